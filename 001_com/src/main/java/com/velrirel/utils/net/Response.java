package com.velrirel.utils.net;

/**
 * The private constructors set exactly one of result or error. success(null) therefore yields a
 * response with both fields null.
 */
public class Response<T> {
    /** Callback interface for delivering parsed responses. */
    public interface Listener<T> {
        /** Called when a response is received. */
        public void onResponse(T response);
    }

    /** Callback interface for delivering error responses. */
    public interface ErrorListener {
        /** Called when the request failed with the given error. */
        public void onErrorResponse(RequestError error);
    }


    /** Returns a successful response containing the parsed result. */
    public static <T> Response<T> success(T result) {
        return new Response<T>(result);
    }

    /** Returns a failed response containing the given error. */
    public static <T> Response<T> error(RequestError error) {
        return new Response<T>(error);
    }

    /** Parsed response, or null in the case of error. */
    public final T result;

    /** Detailed error information, or null in the case of success. */
    public final RequestError error;

    public boolean intermediate = false;

    private Response(T result) {
        this.result = result;
        this.error = null;
    }

    private Response(RequestError error) {
        this.result = null;
        this.error = error;
    }

    /** Returns whether this response is considered successful. */
    public boolean isSuccess() {
        return error == null;
    }
}
