package com.zaltatro.fanxing.allinone.watch.partyroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 派对房用户头像：头像（布局里的子 View）之上叠一层头像框（装扮）。
 */
public class PrtRoomUserLogoView extends FrameLayout {

    private final ImageView dressView;

    public PrtRoomUserLogoView(Context context) {
        this(context, null);
    }

    public PrtRoomUserLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dressView = new ImageView(context);
        dressView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /** The frame goes over the avatar that the layout puts inside. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(dressView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The frame's image view, for the frame picture to be loaded into. */
    public ImageView getDressView() {
        if (dressView.getParent() == null) {
            addView(dressView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return dressView;
    }

    public void clearDress() {
        dressView.setImageDrawable(null);
    }

    /** The ornament is the frame over the avatar. */
    public ImageView getOrnamentView() {
        return getDressView();
    }

    public void clearOrnament() {
        clearDress();
    }
}
