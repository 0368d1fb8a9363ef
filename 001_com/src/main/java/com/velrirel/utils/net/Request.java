package com.velrirel.utils.net;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * A form POST to one url. Subclasses turn the answer into T and deliver it; errors go to the
 * ErrorListener. Both are called on the thread that ran the request.
 */
public abstract class Request<T> {
    private static final String DEFAULT_PARAMS_ENCODING = "UTF-8";

    private final String mUrl;
    private final Map<String, String> mParams;
    private final Response.ErrorListener mErrorListener;

    public Request(String url, Map<String, String> params, Response.ErrorListener listener) {
        mUrl = url;
        mParams = params;
        mErrorListener = listener;
    }

    public String getUrl() {
        return mUrl;
    }

    /** Content type of the body that getBody gives. */
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + DEFAULT_PARAMS_ENCODING;
    }

    /**
     * The params form-encoded (entries with an empty key or value are left out).
     */
    public byte[] getBody() throws RequestError {
        try {
            return HttpUtil.paramsFormat(mParams, DEFAULT_PARAMS_ENCODING).getBytes(DEFAULT_PARAMS_ENCODING);
        } catch (UnsupportedEncodingException e) {
            throw new RequestError(e);
        }
    }

    /** Parses the raw answer into a Response, or into an error one. */
    public abstract Response<T> parseNetworkResponse(NetworkResponse response);

    /** Hands a parsed result to its listener. */
    public abstract void deliverResponse(T response);

    public void deliverError(RequestError error) {
        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(error);
        }
    }
}
