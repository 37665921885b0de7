/*
 * Delegate that binds a CustomTopBar, found in the attached view by top_bar_layout, and exposes
 * setters for its title, title color, background and right icon. Every setter does nothing until
 * attachView finds the bar, so calls made before attaching, or on a layout without that view, are
 * lost. The back button is made visible. Its clicks go to a custom BackClickListener when one is
 * set, and otherwise to the host activity's back press.
 */
package com.zaltatro.shortvideoapp.common;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.base.CustomTopBar;

public class FragmentTopBar extends MessageFactory {
    private CustomTopBar topBar;
    private boolean showTopBar;
    private int titleBarHeight;
    private BackClickListener backClickListener;

    public FragmentTopBar(Activity context, boolean showTopBar) {
        super(context);
        titleBarHeight = getHostActivity().getResources().getDimensionPixelOffset(R.dimen.fa_common_title_bar_height);
        this.showTopBar = showTopBar;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        topBar = (CustomTopBar) view.findViewById(R.id.top_bar_layout);
        applyTopBarVisibility();
        if (topBar != null) {
            topBar.getBackView().setVisibility(View.VISIBLE);
            topBar.getBackView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read on each click, so setBackClickListener takes
                    // effect whether it is called before or after attachView.
                    if (backClickListener != null) {
                        backClickListener.onClick(v);
                    }else{
                        onBackClicked();
                    }
                }
            });
        }
    }

    private void applyTopBarVisibility() {
        // DisplayUtils adjusts the bar against rootView; with showTopBar false the bar is left as
        // inflated.
        if (topBar != null && showTopBar && rootView != null) {
            DisplayUtils.adjustTopBar(topBar, rootView);
        }
    }

    public void setTopBarBackground(int bgResId) {
        if (topBar != null) {
            topBar.setBackgroundResource(bgResId);
            topBar.getBarLayout().setBackgroundResource(bgResId);
        }
    }

    public void setTitle(String title) {
        if (topBar != null) {
            topBar.getTitleView().setText(title);
        }
    }

    public void setRightAction(int iconId, View.OnClickListener listener) {
        if (topBar != null) {
            // An iconId of 0 clears the icon instead of loading a resource.
            Drawable drawable = (iconId == 0 ? null : getHostActivity().getResources().getDrawable(iconId));
            ImageView imageView = topBar.getRightIconView();
            imageView.setImageDrawable(drawable);
            // Replaces any earlier listener; passing null removes the click handler.
            imageView.setOnClickListener(listener);
        }
    }

    public void setRightIconResource(int iconId) {
        if (topBar != null) {
            Drawable drawable = (iconId == 0 ? null : getHostActivity().getResources().getDrawable(iconId));
            topBar.getRightIconView().setImageDrawable(drawable);
        }
    }

    public void setTitleColor(int colorId) {
        if (topBar != null) {
            // colorId is a color resource id resolved through the host's resources, not a color
            // value.
            int color = getHostActivity().getResources().getColor(colorId);
            topBar.getTitleView().setTextColor(color);
        }
    }

    protected void onBackClicked() {
        if (!isHostInvalid()) {
            getHostActivity().onBackPressed();
        }
    }

    /**
     * Separate marker type, so only listeners declared for the back button can be passed to
     * setBackClickListener.
     */
    public interface BackClickListener extends View.OnClickListener {

    }

    public void setBackClickListener(BackClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }

    public CustomTopBar getTopBarView(){
        return topBar;
    }
}
