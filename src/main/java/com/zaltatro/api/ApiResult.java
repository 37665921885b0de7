package com.zaltatro.api;

/**
 * The answer of a server call: whether it succeeded, its data, and the server's error code when it
 * did not.
 */
public class ApiResult<T> {
    private final boolean success;
    private final T data;
    private final int errorCode;

    public ApiResult(boolean success, T data) {
        this(success, data, 0);
    }

    public ApiResult(boolean success, T data, int errorCode) {
        this.success = success;
        this.data = data;
        this.errorCode = errorCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
