package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.ShareBitmapLoader;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.LiveroomShareEntity;

/**
 * A share card of a live room: the subclass lays it out and binds a share entity to it; its
 * background comes through a ShareBitmapLoader, and the card dims while it loads.
 */
public abstract class AbsShareLayoutView extends FrameLayout {

    protected ImageView qrCodeImage;
    protected View liveStatusContainer;
    protected LiveroomShareEntity shareEntity;
    private boolean released;

    public AbsShareLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract void bindShareData(LiveroomShareEntity data, ShareBitmapLoader loader);

    /** Loads the card's background again (recycle: the loader fetches it anew). */
    public abstract void refreshShare(boolean recycle);

    /** The card's view that a share captures. */
    public abstract View getContainer();

    public void showLoading() {
        setAlpha(0.5f);
    }

    public void hideLoading() {
        setAlpha(1f);
    }

    public boolean isReleased() {
        return released;
    }

    /** The card is done with: later loads are not shown. */
    public void release() {
        released = true;
    }
}
