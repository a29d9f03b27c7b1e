// Stand-in for OkGo's Response (not served by any registry): the result handed to a callback.
package com.lzy.okgo.model;

public final class Response<T> {

    private final T body;
    private final int code;
    private final Throwable exception;

    private Response(T body, int code, Throwable exception) {
        this.body = body;
        this.code = code;
        this.exception = exception;
    }

    public static <T> Response<T> success(T body, int code) {
        return new Response<T>(body, code, null);
    }

    public static <T> Response<T> error(Throwable exception) {
        return new Response<T>(null, -1, exception);
    }

    public T body() {
        return body;
    }

    /** The HTTP status code, or -1 when no reply arrived. */
    public int code() {
        return code;
    }

    public Throwable getException() {
        return exception;
    }
}
