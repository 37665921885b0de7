/*
 * Receives a Bitmap with a JSONObject, and has a second form that also carries an int code.
 */
package com.zaltatro.fanxing.allinone.adapter.web;

import android.graphics.Bitmap;

import org.json.JSONObject;

/**
 * 图片与JSON结果回调接口
 */
public interface BitmapJsonCallback {
    void onBitmapJson(Bitmap bitmap, JSONObject json);
    void onBitmapJsonCode(Bitmap bitmap, JSONObject json, int code);
}
