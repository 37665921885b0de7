package com.zaltatro.fanxing.allinone.common.user.entity;

import android.graphics.Bitmap;

/**
 * A login verification: the key that the server gave it, and either the picture of the code to
 * type (mVerifyCode) or the url of a page that verifies instead (mUrl), whose ticket stands in for
 * the typed code.
 */
public class ImgVerifyCode {
    public String mVerifyKey;
    public Bitmap mVerifyCode;
    public String mUrl;
    private String ticket;

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
