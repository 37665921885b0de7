package com.zaltatro.fanxing.modul.mainframe.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;

/**
 * The face score (颜值) page that the home page's module row opens for a logged-in user. The
 * page's content is not in this program yet: it shows its title over an empty page.
 */
public class FaceScoreActivity extends BaseUIActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("颜值");
        TextView emptyView = new TextView(this);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("暂无内容");
        setContentView(emptyView);
    }
}
