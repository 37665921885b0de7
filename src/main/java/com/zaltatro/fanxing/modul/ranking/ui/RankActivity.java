package com.zaltatro.fanxing.modul.ranking.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;

/**
 * The rankings (the intent's RANK_TYPE_EXTRA names the ranking).
 * The page's list is not in this program yet: it shows its title over an empty page.
 */
public class RankActivity extends BaseUIActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("排行榜");
        TextView emptyView = new TextView(this);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("暂无内容");
        setContentView(emptyView);
    }
}
