package com.zaltatro.fanxing.modul.category.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;

/**
 * The rooms the user has watched (opened with the action com.zaltatro.fanxing.ACTION_MANAGER).
 * The page's list is not in this program yet: it shows its title over an empty page.
 */
public class HaveSeenActivity extends BaseUIActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("看过");
        TextView emptyView = new TextView(this);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("暂无内容");
        setContentView(emptyView);
    }
}
