/*
 * Holds public fields only, with no logic; callers write and read them directly, and unset fields
 * keep Java defaults.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.entity;

/**
 * 一次列表请求的结果状态：哪一页、是否刷新/缓存、是否还有下一页，失败时的错误码与信息。
 */
public class InteractStatusEntity {
    public boolean isRefresh;
    public boolean isFromCache;
    public int page;
    public int pageSize;
    public boolean hasNext;
    public int errorCode;
    public String errorMessage;
}
