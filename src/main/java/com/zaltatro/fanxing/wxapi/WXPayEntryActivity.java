package com.zaltatro.fanxing.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the WeChat pay entry (package.wxapi.WXPayEntryActivity): the WeChat pay SDK is not
 * in this build (README), so a payment request that opens this page is never sent; the page
 * reports the request as unpaid and finishes.
 */
public class WXPayEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("WXPayEntryActivity", "pay request not sent: " + getIntent().getStringExtra("pay_app_type"));
        setResult(RESULT_CANCELED);
        finish();
    }
}
