/*
 * A one-method callback that receives whether the phone number is bound.
 */
package com.zaltatro.fanxing.modul.dynamics;

/**
 * 手机号绑定检查的结果。
 */
public interface PhoneBindCallback {
    void onPhoneBindResult(boolean isPhoneBind);
}
