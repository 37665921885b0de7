/*
 * Measures one operation with two optional ApmDataEnum metrics, one for time and one for rate,
 * that share one map of string parameters. start resets the result to failure, clears the three
 * error keys and starts timing; the set methods then fill the map and the result. end copies the
 * map onto the time metric and ends it only on success, otherwise removes it, and, when a rate
 * metric exists, records the result with the same map. Keys other than the error keys survive
 * across start calls.
 */
package com.zaltatro.fanxing.allinone.common.apm.tracker;

import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;

/**
 * 一次操作的耗时与成功率：start 开始计时，setSuccess 记下结果，end 结束并同时记下成功率。
 * set* 给的值作为两条记录的参数。
 */
public class ApmTracker {

    private final ApmDataEnum timeEnum;
    private final ApmDataEnum rateEnum;
    /**
     * Insertion order is kept, so parameters reach the metrics in the order they were first set;
     * setting a key again replaces its value.
     */
    private final java.util.Map<String, String> params = new java.util.LinkedHashMap<>();
    private boolean success;
    /**
     * Set by start and never cleared, so isStarted stays true even after end.
     */
    private boolean started;

    public ApmTracker(ApmDataEnum timeEnum, ApmDataEnum rateEnum) {
        this.timeEnum = timeEnum;
        this.rateEnum = rateEnum;
    }

    public void start() {
        // Unless setSuccess(true) follows, end treats this run as a failure.
        success = false;
        started = true;
        params.remove("error_type");
        params.remove("error_step");
        params.remove("error_code");
        if (timeEnum != null) {
            timeEnum.startTimeConsuming();
        }
    }

    /** start 之后为 true */
    public boolean isStarted() {
        return started;
    }

    /** 所测列表的分类 id */
    public void setCategoryId(String value) {
        param("cid", value);
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void markSuccess(boolean success) {
        setSuccess(success);
    }

    private void param(String key, String value) {
        params.put(key, value);
    }

    public void setTag(String value) {
        param("tag", value);
    }

    public void setSource(String value) {
        param("source", value);
    }

    public void setType(String value) {
        param("type", value);
    }

    public void setSubType(String value) {
        param("sub_type", value);
    }

    public void setParam(String value) {
        param("para", value);
    }

    public void setExtra(String value) {
        param("extra", value);
    }

    /** 失败的种类（E3 解析、E4 服务端）、出错的环节与错误码，随成功率一起记下 */
    public void setError(String errorType, String step, int code) {
        param("error_type", errorType);
        param("error_step", step);
        param("error_code", String.valueOf(code));
    }

    /** 结束计时（只有成功时记耗时），并记下一次成功率 */
    public void end() {
        if (timeEnum != null && timeEnum.isRunning()) {
            // A failed run discards its timing, so durations come only from successful runs.
            if (success) {
                for (java.util.Map.Entry<String, String> e : params.entrySet()) {
                    timeEnum.addParams(e.getKey(), e.getValue());
                }
                timeEnum.end();
            } else {
                timeEnum.remove();
            }
        }
        if (rateEnum != null) {
            // A fresh startRate runs on every end, even if start was never called, so calling end
            // twice records two rate results.
            rateEnum.startRate(success);
            for (java.util.Map.Entry<String, String> e : params.entrySet()) {
                rateEnum.addParams(e.getKey(), e.getValue());
            }
            rateEnum.end();
        }
    }

    public void finish() {
        end();
    }
}
