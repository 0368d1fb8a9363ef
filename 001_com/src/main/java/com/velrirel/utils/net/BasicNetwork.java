package com.velrirel.utils.net;

import java.io.IOException;

/**
 * Runs a Request on a HurlStack: a connection that fails becomes NoConnectionError, an answer
 * outside 2xx becomes ServerError.
 */
public class BasicNetwork {
    protected final HurlStack mHttpStack;

    public BasicNetwork(HurlStack httpStack) {
        mHttpStack = httpStack;
    }

    public NetworkResponse performRequest(Request<?> request) throws RequestError {
        NetworkResponse networkResponse;
        try {
            networkResponse = mHttpStack.performRequest(request);
        } catch (IOException e) {
            throw new NoConnectionError(e);
        }
        if (networkResponse.statusCode < 200 || networkResponse.statusCode > 299) {
            throw new ServerError(networkResponse);
        }
        return networkResponse;
    }
}
