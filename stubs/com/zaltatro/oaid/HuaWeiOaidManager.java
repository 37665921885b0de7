// Stand-in for the maker's OAID library (com.zaltatro.oaid, not served by any registry): Huawei's id
// comes from HMS Core on the device, which this device does not have; the answer is an empty id,
// given on a background thread as the real service answers.
package com.zaltatro.oaid;

public class HuaWeiOaidManager {

    public interface OnOaidCallBack {
        void onCallBack(String oaidValue);
    }

    public static void getOaid(final OnOaidCallBack callBack) {
        if (callBack == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                callBack.onCallBack("");
            }
        }, "HuaWeiOaid").start();
    }
}
