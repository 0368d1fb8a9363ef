/*
 * Blocking helpers that send form-encoded parameters with GET (in the query string) or POST (in
 * the body) over HttpURLConnection. Both return the response body only on status 200, with its
 * lines joined and no separators between them. Any other status, or any exception, gives null, and
 * exceptions are logged through VelriRelLog. Both build their parameter string with paramsFormat.
 * Both log the URL and the status code at error priority.
 */
package com.velrirel.utils.net;

import android.text.TextUtils;

import com.velrirel.utils.log.VelriRelLog;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

@Deprecated
public class HttpUtil {
    private static final String NAME_VALUE_SEPARATOR = "=";

    private static final String PARAMETER_SEPARATOR = "&";

    public static String httpGet(Map<String, String> params, String urlStr) {
        // Stays null unless the status is 200 and the body is read in full.
        String result = null;
        HttpURLConnection conn = null;
        InputStreamReader in = null;
        try {
            String paramsEncoded = paramsFormat(params, "utf-8");
            String fullUrlStr = urlStr + "?" + paramsEncoded;
            VelriRelLog.getInstance().e("fullUrlStr:" + fullUrlStr);
            URL url = new URL(fullUrlStr);
            conn = (HttpURLConnection) url.openConnection();
            // The first getResponseCode sends the request, and the second call on the next line
            // reuses that status.
            VelriRelLog.getInstance().e("getResponseCode==" + conn.getResponseCode());
            if (conn.getResponseCode() == 200) {
                in = new InputStreamReader(conn.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(in);
                StringBuilder stringBuilder = new StringBuilder();
                String str;
                // readLine drops line breaks, so a body "a\nb" comes back as "ab".
                while ((str = bufferedReader.readLine()) != null) {
                    stringBuilder.append(str);
                }
                result = stringBuilder.toString();
            }
        } catch (Exception e) {
            VelriRelLog.getInstance().e(e);
        } finally {
            // Runs on success, on non-200 and after exceptions, so the connection and reader are
            // released in every case.
            if (conn != null) {
                conn.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    VelriRelLog.getInstance().e(e);
                }
            }
        }
        return result;
    }

    public static String httpPost(Map<String, String> params, String urlStr) {
        String result = null;
        HttpURLConnection connection = null;
        InputStreamReader in = null;
        VelriRelLog.getInstance().e("httpPost::" + urlStr);
        try {
            // A malformed URL throws here and is caught below, which gives a null result.
            URL url = new URL(urlStr);
            String paramEncoded = paramsFormat(params, "utf-8");
            VelriRelLog.getInstance().e("paramEncoded::" + paramEncoded);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            // Output must be enabled before getOutputStream, or no request body can be written.
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");

            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Charset", "utf-8");
            connection.getOutputStream();
            DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
            // writeBytes keeps only the low byte of each char, which is enough because URLEncoder
            // output is plain ASCII.
            dos.writeBytes(paramEncoded);
            dos.flush();
            dos.close();
            VelriRelLog.getInstance().e("getResponseCode==" + connection.getResponseCode());
            // A status such as 201 or 204 still gives null, because only 200 is read.
            if (connection.getResponseCode() == 200) {
                in = new InputStreamReader(connection.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(in);
                StringBuilder stringBuilder = new StringBuilder();
                String str;
                while ((str = bufferedReader.readLine()) != null) {
                    stringBuilder.append(str);
                }
                result = stringBuilder.toString();
            }
        } catch (Throwable e) {
            VelriRelLog.getInstance().e(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    VelriRelLog.getInstance().e(e);
                }
            }
        }
        return result;
    }

    /**
     * Joins the pairs in the map's iteration order as key=value, with & between pairs, and
     * percent-encodes each side in the given charset.
     */
    public static String paramsFormat(Map<String, String> params, String charset) throws UnsupportedEncodingException {
        StringBuilder paramsEncoded = new StringBuilder();
        for (String key : params.keySet()) {
            String value = params.get(key);
            // Pairs with an empty or null key or value are left out, so {a:"1", b:""} gives "a=1".
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }
            // The separator goes only between kept pairs, so there is never a leading or trailing
            // &.
            if (paramsEncoded.length() > 0) {
                paramsEncoded.append(PARAMETER_SEPARATOR);
            }
            // URLEncoder turns a space into "+", so "a b" is encoded as "a+b".
            paramsEncoded.append(URLEncoder.encode(key, charset)).append(NAME_VALUE_SEPARATOR)
                    .append(URLEncoder.encode(value, charset));
        }
        return paramsEncoded.toString();
    }
}
