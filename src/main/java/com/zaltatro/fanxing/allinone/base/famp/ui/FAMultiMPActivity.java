package com.zaltatro.fanxing.allinone.base.famp.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.famp.ui.entity.MPSimpleEntity;

import java.util.List;

/**
 * Several mini programs on one page ("appInfoList"): a row of their names above the web view;
 * picking one shows it and puts the one before in the background.
 */
public class FAMultiMPActivity extends FAMPActivity {

    @Override
    protected void addHeader(LinearLayout parent) {
        @SuppressWarnings("unchecked")
        List<MPSimpleEntity> apps = (List<MPSimpleEntity>) getIntent().getSerializableExtra("appInfoList");
        LinearLayout tabs = new LinearLayout(this);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        if (apps != null) {
            for (final MPSimpleEntity entity : apps) {
                if (entity == null) {
                    continue;
                }
                TextView tab = new TextView(this);
                tab.setText(entity.appName);
                tab.setPadding(24, 16, 24, 16);
                tab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openApp(entity.appId);
                    }
                });
                tabs.addView(tab);
            }
        }
        parent.addView(tabs);
    }
}
