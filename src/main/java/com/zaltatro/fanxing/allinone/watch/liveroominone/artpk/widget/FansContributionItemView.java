package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;

/**
 * A fan's place on a PK side's contribution rank: the fan's avatar (or the empty place's picture)
 * and, once the PK is decided, the result mark over it.
 */
public class FansContributionItemView extends FrameLayout {

    private final ImageView avatarView;
    private final ImageView resultView;
    private boolean placeholder = true;

    public FansContributionItemView(Context context) {
        this(context, null);
    }

    public FansContributionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        avatarView = new ImageView(context);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(avatarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        resultView = new ImageView(context);
        resultView.setVisibility(View.GONE);
        addView(resultView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /** Shows a fan of the master's (isMaster) or the competitor's side: the fan's avatar. */
    public void bind(boolean isMaster, boolean isMasterRoom, String logo, long votes, boolean showVotes, boolean animate) {
        placeholder = false;
        setVisibility(View.VISIBLE);
        ImageLoader.with(getContext()).load(logo).into(avatarView);
    }

    /** The empty place's picture (no fan on this place yet). */
    public void showPlaceholder(int resId) {
        placeholder = true;
        setVisibility(View.VISIBLE);
        avatarView.setImageResource(resId);
    }

    public boolean isPlaceholder() {
        return placeholder;
    }

    /** Clears the result mark. */
    public void reset() {
        setResultIcon(0);
    }

    /** The PK's result over the avatar; 0 shows none. */
    public void setResultIcon(int resId) {
        if (resId == 0) {
            resultView.setImageDrawable(null);
            resultView.setVisibility(View.GONE);
        } else {
            resultView.setImageResource(resId);
            resultView.setVisibility(View.VISIBLE);
        }
    }
}
