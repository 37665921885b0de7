// Stand-in for the UnionPay payment SDK (com.unionpay, not served by any registry): there is no payment
// plug-in, so no payment is ever made.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The SDK's payment page: with no payment service it closes at once, answering "fail".
 */
public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("pay_result", "fail");
        setResult(RESULT_CANCELED, data);
        finish();
    }
}
