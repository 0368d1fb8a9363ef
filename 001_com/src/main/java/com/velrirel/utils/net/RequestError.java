package com.velrirel.utils.net;

import java.nio.charset.StandardCharsets;

/**
 * Base of every error a request can end with. One built from a NetworkResponse carries the status
 * code and body of that answer as its message.
 */
@SuppressWarnings("serial")
public class RequestError extends Exception {
    public final NetworkResponse networkResponse;

    public RequestError() {
        networkResponse = null;
    }

    public RequestError(NetworkResponse response) {
        super(response.statusCode + " " + new String(response.data, StandardCharsets.UTF_8));
        networkResponse = response;
    }

    public RequestError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }
}
