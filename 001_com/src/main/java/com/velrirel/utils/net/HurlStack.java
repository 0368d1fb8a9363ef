/*
 * Sends every request as a POST carrying the request's form body and content type. It then reads
 * the status, the first value of each header and the whole body into a NetworkResponse. Statuses
 * of 400 and above are read from the error stream and returned, not thrown, and the connection is
 * disconnected on every path.
 */
package com.velrirel.utils.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs a Request with HttpURLConnection (http or https, as its url says) and gives back whatever
 * status the server answered with.
 */
public class HurlStack {
    /**
     * Used for both the connect timeout and the read timeout, 10 seconds each.
     */
    private static final int TIMEOUT_MS = 10000;

    public NetworkResponse performRequest(Request<?> request) throws IOException, RequestError {
        URL url = new URL(request.getUrl());
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            byte[] body = request.getBody();
            // The method is POST whatever the request is; setDoOutput is what lets getOutputStream
            // below open a request body.
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", request.getBodyContentType());
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();

            int responseCode = connection.getResponseCode();
            if (responseCode == -1) {
                throw new IOException("Could not retrieve response code from HttpUrlConnection.");
            }
            Map<String, String> headers = new HashMap<String, String>();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                // HttpURLConnection reports the status line under a null key, so that entry is
                // skipped. Only the first value of a repeated header is kept.
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            InputStream in = responseCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new NetworkResponse(responseCode, readAll(in), headers);
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        // getErrorStream can return null when an error answer has no body; that case gives an
        // empty array here.
        if (in == null) {
            return new byte[0];
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return bytes.toByteArray();
        } finally {
            in.close();
        }
    }
}
