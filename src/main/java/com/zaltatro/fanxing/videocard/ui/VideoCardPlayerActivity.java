package com.zaltatro.fanxing.videocard.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;

import java.util.List;

/**
 * The video card player, opened with where it was opened from ("key.from", "key.from.list.source")
 * and, when the caller has them, the videos to page through. The player's list and pages are not
 * in this program yet: it shows its title over an empty page.
 */
public class VideoCardPlayerActivity extends BaseUIActivity {

    public static void start(Context context, Bundle args, List<?> videos) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, VideoCardPlayerActivity.class);
        if (args != null) {
            intent.putExtras(args);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("视频");
        TextView emptyView = new TextView(this);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("暂无内容");
        setContentView(emptyView);
    }
}
