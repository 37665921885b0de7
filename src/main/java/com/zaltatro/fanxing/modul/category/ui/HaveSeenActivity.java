package com.zaltatro.fanxing.modul.category.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;

/**
 * The room managers page under its older route: the mine page's manager entry and
 * showManagerUser open it with the action com.zaltatro.fanxing.ACTION_MANAGER (RoomManagerActivity
 * is the newer one). The managers list is not in this program yet: it shows its title over an
 * empty page.
 */
public class HaveSeenActivity extends BaseUIActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("房管");
        TextView emptyView = new TextView(this);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("暂无内容");
        setContentView(emptyView);
    }
}
