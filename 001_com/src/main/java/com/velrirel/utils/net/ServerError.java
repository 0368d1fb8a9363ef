/*
 * A RequestError subtype, built empty or from a NetworkResponse, with no fields of its own.
 */
package com.velrirel.utils.net;

@SuppressWarnings("serial")
public class ServerError extends RequestError {
    public ServerError(NetworkResponse networkResponse) {
        super(networkResponse);
    }

    public ServerError() {
        super();
    }
}
