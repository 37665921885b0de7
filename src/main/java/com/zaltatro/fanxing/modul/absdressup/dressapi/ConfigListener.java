package com.zaltatro.fanxing.modul.absdressup.dressapi;

/**
 * 服饰请求监听
 *
 * 成功时 onSuccess，失败时 onFailure 并带失败原因 resultCode
 */
public interface ConfigListener {
    void onSuccess();
    /**
     * In DressGiftApi every failure path passes 0, so the code carries no reason.
     */
    void onFailure(int resultCode);
}
