/*
 * A RequestError that can carry the exception that caused it.
 */
package com.velrirel.utils.net;

@SuppressWarnings("serial")
public class NetworkError extends RequestError {
    public NetworkError() {
        super();
    }

    public NetworkError(Throwable cause) {
        super(cause);
    }
}
