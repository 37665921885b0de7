/*
 * Source-retained annotation listing int push stream type codes; SOURCE retention means it exists
 * only for compile-time checks.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.helper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface StarPushStreamType {
    //普通推流
    int TYPE_NORMAL_LIVE_STREAM = 1000;
    //连麦推流
    int TYPE_CONNECT_MIC_STREAM = 1005;
    //才艺比拼
    int TYPE_ART_PK_STREAM = 1007;
}
