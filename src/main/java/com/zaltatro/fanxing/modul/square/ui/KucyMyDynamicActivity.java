/*
 * Shows the user's own posts by hosting KucySquareMyDynamicFragment under a title bar, whose
 * right-hand icon opens another page through the router, and closes when a task-finish event
 * arrives.
 */
package com.zaltatro.fanxing.modul.square.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.event.KucyTaskFinishEvent;
import com.zaltatro.fanxing.router.FARouterManager;

@PageInfoAnnotation(id = 886674195)
public class KucyMyDynamicActivity extends BaseUIActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fa_kucy_me_my_dynamic_layout);
        enableTitleBar(true);
        setTitle("我的动态");
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.fa_kucy_me_my_dynamic_msg);

        // The icon fills the bar's height, is centred vertically and keeps 20 dp from the right
        // edge.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.rightMargin = DensityUtils.dip2px(this, 20f);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        addTitleRightView(imageView, layoutParams);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // opens the message list page
                FARouterManager.getInstance().startActivity(getActivity(), 146656213, bundle);
            }
        });

        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores it by tag, and if none is found the page closes.
        if (savedInstanceState == null) {
            KucySquareMyDynamicFragment fragment = new KucySquareMyDynamicFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fa_kucy_me_my_dynamic_root, fragment, "KucySquareMyDynamicFragment").commit();
            // commit() schedules the transaction rather than running it at once, so arguments set
            // right after it are in place before the fragment is attached. With no intent, an
            // empty bundle is passed.
            fragment.setArguments(getIntent() != null ? getIntent().getExtras() : new Bundle());
        } else {
            KucySquareMyDynamicFragment fragment = (KucySquareMyDynamicFragment) getSupportFragmentManager().findFragmentByTag("KucySquareMyDynamicFragment");
            if (fragment == null)
                finish();
        }
    }

    /**
     * Closes the page on a KucyTaskFinishEvent unless it is already finishing or the event is
     * null.
     */
    public void onEventMainThread(KucyTaskFinishEvent event) {
        if (isFinishing()) return;
        if (event == null) return;
        finish();
    }
}
