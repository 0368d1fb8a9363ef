/*
 * A NetworkError subtype with no fields of its own, optionally carrying a cause.
 */
package com.velrirel.utils.net;

@SuppressWarnings("serial")
public class NoConnectionError extends NetworkError {
    public NoConnectionError() {
        super();
    }

    public NoConnectionError(Throwable cause) {
        super(cause);
    }
}
