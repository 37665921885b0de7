package com.zaltatro.api;

/**
 * The answer of a server call: whether it succeeded, and its data.
 */
public class ApiResult<T> {
    private final boolean success;
    private final T data;

    public ApiResult(boolean success, T data) {
        this.success = success;
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }
}
