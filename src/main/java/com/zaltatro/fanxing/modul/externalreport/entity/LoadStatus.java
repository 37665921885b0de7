package com.zaltatro.fanxing.modul.externalreport.entity;

/**
 * The state of a request that a view model hands to its page: loading (0), done with its data
 * (2), or failed with the error's code and message (3).
 */
public class LoadStatus<T> {
    public static final int STATUS_LOADING = 0;
    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_ERROR = 3;

    public final int status;
    public final T data;
    public final int errorCode;
    public final String errorMessage;

    private LoadStatus(int status, T data, int errorCode, String errorMessage) {
        this.status = status;
        this.data = data;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public static <T> LoadStatus<T> loading() {
        return new LoadStatus<>(STATUS_LOADING, null, 0, null);
    }

    public static <T> LoadStatus<T> success(T data) {
        return new LoadStatus<>(STATUS_SUCCESS, data, 0, null);
    }

    public static <T> LoadStatus<T> error(Integer errorCode, String errorMessage) {
        return new LoadStatus<>(STATUS_ERROR, null, errorCode != null ? errorCode : 0, errorMessage);
    }
}
