package com.zaltatro.fanxing.allinone.base.famp.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.base.famp.MPCore;
import com.zaltatro.fanxing.allinone.base.famp.core.external.ViewFeature;
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.MPCallback;

import java.io.Serializable;

/**
 * Shows a view that the host app provides as a feature, named by "externalDialogViewFlag"; the
 * feature hears the app id and the view's params as its first event. A feature that can't be
 * loaded closes the page.
 */
public class MPExternalDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String viewFlag = getIntent().getStringExtra("externalDialogViewFlag");
        final String appId = getIntent().getStringExtra("appId");
        final Serializable params = getIntent().getSerializableExtra("externalDialogViewParams");
        MPCore.getInstance().getExternalFeatureLoader().loadFeature(viewFlag, new MPCallback<ViewFeature>() {
            @Override
            public void onSuccess(ViewFeature feature) {
                if (isFinishing()) {
                    return;
                }
                ViewGroup view = feature.createView(MPExternalDialogActivity.this);
                if (view == null) {
                    finish();
                    return;
                }
                setContentView(view);
                feature.start();
                feature.dispatchEvent(appId, params);
            }

            @Override
            public void onFail(int code, String msg) {
                finish();
            }
        });
    }
}
