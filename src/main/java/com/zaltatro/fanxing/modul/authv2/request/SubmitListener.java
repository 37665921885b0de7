/*
 * AuthCallback extends this interface and routes onFail to its own onFailure.
 */
package com.zaltatro.fanxing.modul.authv2.request;

import com.zaltatro.fanxing.modul.authv2.entity.AuthEntity;

/** 提交实名信息的结果：服务端开出的认证单，或失败的提示 */
public interface SubmitListener {
    void onSuccess(AuthEntity entity);

    void onFail(String errorMsg);
}
