package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;

/**
 * The PK's fans panel (its layout holds both sides' rank places and vote buttons) with the chief
 * fan's tip: the chief fan's avatar and result mark beside a line of text, on the winner's side,
 * shown for a while.
 */
public class LoyalFansLayout extends RelativeLayout {

    private final LinearLayout tipLayout;
    private final ImageView chiefAvatarView;
    private final ImageView chiefResultView;
    private final TextView tipView;
    private final Runnable hideTipsTask = new Runnable() {
        @Override
        public void run() {
            hideTips();
        }
    };

    public LoyalFansLayout(Context context) {
        this(context, null);
    }

    public LoyalFansLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tipLayout = new LinearLayout(context);
        tipLayout.setGravity(Gravity.CENTER_VERTICAL);
        tipLayout.setVisibility(View.GONE);
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        chiefAvatarView = new ImageView(context);
        tipLayout.addView(chiefAvatarView, new LinearLayout.LayoutParams(size, size));
        chiefResultView = new ImageView(context);
        tipLayout.addView(chiefResultView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tipView = new TextView(context);
        tipView.setTextColor(0xFFFFFFFF);
        tipLayout.addView(tipView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(tipLayout, params);
    }

    public void setTipText(CharSequence text) {
        tipView.setText(text);
    }

    /** The chief fan's avatar and the result mark beside it. */
    public void setChiefFans(String logo, int resultIconRes) {
        ImageLoader.with(getContext()).load(logo).into(chiefAvatarView);
        chiefResultView.setImageResource(resultIconRes);
    }

    /** The tip goes on the left (the room's star on the left) or on the right. */
    public void setLeftSide(boolean left) {
        LayoutParams params = (LayoutParams) tipLayout.getLayoutParams();
        params.removeRule(left ? ALIGN_PARENT_RIGHT : ALIGN_PARENT_LEFT);
        params.addRule(left ? ALIGN_PARENT_LEFT : ALIGN_PARENT_RIGHT);
        tipLayout.setLayoutParams(params);
    }

    public void setOnChiefFansClickListener(View.OnClickListener listener) {
        chiefAvatarView.setOnClickListener(listener);
    }

    /** Shows the tip; it hides again after durationMs (0: it stays). */
    public void showTips(long durationMs) {
        removeCallbacks(hideTipsTask);
        tipLayout.setVisibility(View.VISIBLE);
        if (durationMs > 0) {
            postDelayed(hideTipsTask, durationMs);
        }
    }

    public void hideTips() {
        removeCallbacks(hideTipsTask);
        tipLayout.setVisibility(View.GONE);
    }

    /** Hides the tip and clears the chief fan it showed. */
    public void resetTips() {
        hideTips();
        tipView.setText(null);
        chiefAvatarView.setImageDrawable(null);
        chiefResultView.setImageDrawable(null);
        chiefAvatarView.setOnClickListener(null);
    }
}
