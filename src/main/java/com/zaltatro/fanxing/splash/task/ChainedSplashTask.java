package com.zaltatro.fanxing.splash.task;

/**
 * A splash task that reads and writes its data through a data source, and ends with a result:
 * RESULT_NONE (nothing to do), RESULT_SUCCESS or RESULT_FAILED with an error code and detail.
 */
public abstract class ChainedSplashTask<T> extends SplashTask {
    public static final int RESULT_NONE = 0;
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILED = 2;

    private volatile T dataSource;
    private volatile int result = RESULT_NONE;
    private volatile String errorCode;
    private volatile int errorDetail;

    protected ChainedSplashTask(int index, int runMode, String name) {
        super(index, runMode, name);
    }

    protected ChainedSplashTask(int index, String name) {
        super(index, name);
    }

    public void setDataSource(T dataSource) {
        this.dataSource = dataSource;
    }

    protected T getDataSource() {
        return dataSource;
    }

    public int getResult() {
        return result;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public int getErrorDetail() {
        return errorDetail;
    }

    protected void finish(int result) {
        this.result = result;
        finish();
    }

    protected void fail(String errorCode, int errorDetail) {
        this.errorCode = errorCode;
        this.errorDetail = errorDetail;
        finish(RESULT_FAILED);
    }
}
