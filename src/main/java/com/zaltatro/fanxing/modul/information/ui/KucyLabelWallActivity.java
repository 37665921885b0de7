/*
 * Shows the user's saved labels as a wall of bubbles that can be left only through the enter
 * button, because back presses do nothing. On creation it shows a loading dialog and fetches the
 * labels; on success each label becomes a colored text bubble, pinned alternately to the left and
 * right edges, stacked downward with random margins and, for short names, a random text size. Each
 * bubble then plays an entry animation chosen by its side. Failures dismiss the dialog and show a
 * toast, leaving the wall empty.
 */
package com.zaltatro.fanxing.modul.information.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.LoadingDialog;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.protocol.KucyApi;
import com.zaltatro.fanxing.modul.information.ui.entity.KucyUserLabelEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@PageInfoAnnotation(id =  665876654)
public class KucyLabelWallActivity extends BaseUIActivity implements View.OnClickListener {

    private RelativeLayout labelContainer;
    private TextView enterButton;
    private Dialog loadingDialog;
    private List<KucyUserLabelEntity> labels = new ArrayList<>();
    /**
     * Text sizes in sp to pick from; names of six or more characters always use the first one.
     */
    private int textSizes[] = {11, 13, 15};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fx_kucy_label_wall_layout);
        hideTitleBar();
        setSlideBackEnabled(false);
        loadingDialog = new LoadingDialog(getActivity(), 565733484)
                .setCancelable(false)
                .build();
        initViews();
        refreshLabels();
    }

    /**
     * Shows the dialog before fetching; handleLabels or a failure callback dismisses it.
     */
    public void refreshLabels() {
        showLoading();
        fetchLabels();
    }

    public void initViews() {
        labelContainer = findViewById(R.id.fx_kucy_label_container);
        enterButton = findViewById(R.id.fx_kucy_enter_btn);
        enterButton.setOnClickListener(this);
    }

    public void fetchLabels() {
        KucyApi.getUserLabels(0, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                List<KucyUserLabelEntity> entities = (List<KucyUserLabelEntity>) result;
                handleLabels(entities);
            }

            @Override
            public void onFail(Integer code, String msg) {
                if (isFinishingOrDestroyed()) {
                    return;
                }
                dismissLoading();
                FxToast.show(getActivity(), msg);
            }

            @Override
            public void onNetworkError() {
                if (isFinishingOrDestroyed()) {
                    return;
                }
                dismissLoading();
                FxToast.show(getActivity(), "当前没有网络,请检查网络设置");
            }
        });
    }

    /**
     * A null or empty list only closes the dialog; otherwise the response list replaces labels and
     * is drawn.
     */
    public void handleLabels(List<KucyUserLabelEntity> entities) {
        if (isFinishingOrDestroyed()) {
            return;
        }
        dismissLoading();
        if (entities != null && entities.size() > 0) {
            labels = entities;
            showLabels();
        }
    }

    public void showLabels() {
        for (int i = 0; i<labels.size(); i++) {
            final KucyUserLabelEntity entity = labels.get(i);
            TextView labelTextView = new TextView(getActivity());
            labelTextView.setText(entity.labelName);
            int textSize = textSizes[0];
            // Names under six characters get a random entry from textSizes, e.g. randomInt(0, 2)
            // returning 2 gives 15; longer names stay at 11.
            if (entity.labelName.length() < 6) {
                textSize = textSizes[randomInt(0, 2)];
            }
            labelTextView.setTextSize(textSize);
            labelTextView.setTextColor(getResources().getColor(R.color.fx_white));
            // Padding is in raw pixels, while the margins below are converted from dp.
            labelTextView.setPadding(40, 20, 40, 20);
            labelTextView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            ));
            GradientDrawable drawable = new GradientDrawable();
            // Falls back to the fixed default color when the label's color is empty or
            // Color.parseColor rejects it.
            try {
                if (TextUtils.isEmpty(entity.color)) {
                    drawable.setColor(Color.parseColor("#998BFF"));
                } else {
                    drawable.setColor(Color.parseColor(entity.color));
                }
            } catch (Exception e) {
                drawable.setColor(Color.parseColor("#998BFF"));
            }
            int radius = DensityUtils.dip2px(getActivity(), 20);
            // 左侧标签去掉右下角圆角，右侧标签去掉左下角圆角
            float leftLabelRadius[] = {radius, radius, radius, radius, 0f, 0f, radius, radius};
            float rightLabelRadius[] = {radius, radius, radius, radius, radius, radius, 0f, 0f};
            // Even indexes are left bubbles and odd indexes right bubbles, so the wall alternates
            // sides starting on the left.
            if (i % 2 == 0) {
                drawable.setCornerRadii(leftLabelRadius);
            } else {
                drawable.setCornerRadii(rightLabelRadius);
            }
            labelTextView.setBackgroundDrawable(drawable);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            if (i % 2 == 0) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                // Inset from its edge by a random 10 to 50 dp.
                layoutParams.leftMargin = DensityUtils.dip2px(getActivity(), randomInt(10, 50));
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.rightMargin = DensityUtils.dip2px(getActivity(), randomInt(10, 50));
            }
            // Each bubble sits lower with its index: a random step of 40 to 45 dp times the index,
            // plus 10 dp, e.g. index 3 with a random 2 gives (2 + 40) * 3 + 10 = 136 dp. The step
            // is drawn anew for each bubble, so the spacing varies.
            layoutParams.topMargin = DensityUtils.dip2px(getActivity(), (randomInt(0, 5) + 40) * i + 10);
            labelTextView.setLayoutParams(layoutParams);
            labelContainer.addView(labelTextView);
            // The animation matches the side the bubble is pinned to.
            animateLabel(labelTextView, i % 2 == 0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fx_kucy_enter_btn) {
            // The only way out of this page.
            finish();
        }
    }

    /**
     * A new Random on each call. max must not be less than min, or nextInt throws
     * IllegalArgumentException.
     */
    public int randomInt(int min, int max) {
        Random r = new Random();
        // Inclusive at both ends: nextInt(max - min + 1) gives 0 to max - min, then min is added;
        // e.g. (10, 50) yields 10 to 50.
        return r.nextInt(max - min + 1) + min;
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    private void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    /**
     * Loads the left or right scale animation and starts it only when one was loaded.
     */
    public void animateLabel(View view, boolean isLeft) {
        Animation animation;
        if (isLeft) {
            animation = AnimationUtils.loadAnimation(KucyLabelWallActivity.this, R.anim.fx_kucy_left_label_scale_anim);
        } else {
            animation = AnimationUtils.loadAnimation(KucyLabelWallActivity.this, R.anim.fx_kucy_right_label_scale_anim);
        }
        if (animation != null) {
            view.startAnimation(animation);
        }
    }

    /**
     * Replaces the default back handling, so the back key does nothing here.
     */
    @Override
    public void onBackPressed() {

    }
}
