package com.zaltatro.fanxing.allinone.base.famp.ui;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * A mini program over the whole screen, without a title row.
 */
public class FAMPFullScreenActivity extends FAMPActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void addHeader(LinearLayout parent) {
    }
}
