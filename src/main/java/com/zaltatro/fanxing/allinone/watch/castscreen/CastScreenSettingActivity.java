package com.zaltatro.fanxing.allinone.watch.castscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;

/**
 * The room's cast-to-TV page (route 867455477), which the room's cast button opens. The page's
 * content (the TV devices and the cast) is not in this program: it shows its title over an empty
 * page.
 */
@PageInfoAnnotation(id = 867455477)
public class CastScreenSettingActivity extends BaseUIActivity {

    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CastScreenSettingActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("投屏");
        TextView emptyView = new TextView(this);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("暂无内容");
        setContentView(emptyView);
    }
}
