/*
 * Builds the widget's content in code as a vertical LinearLayout holding an icon, a title and a
 * subtitle, and puts it in the container that attachView receives. onDataChanged stores the entity
 * and fills the three views, using the entity's logo and app name where the float frame has no
 * image or title. A tap on the icon goes to onImageClick, and a tap anywhere else on the content
 * goes to onContentClick; both receive the entity last given to onDataChanged. Subclasses write to
 * titleView and subTitleView directly.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.watch.liveroom.ui.LiveRoomUi;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPFloatFrameEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPRunningEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.base.MPSuspendDelegate;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.base.MPSuspendWidgetHost;

/**
 * The widget's plain kind: the mini program's float-frame icon (its logo when the frame has none),
 * with the frame's title and subtitle (the app name when the frame has no title).
 */
public class MPSuspendDefaultWidgetDelegate extends MPSuspendDelegate implements View.OnClickListener {

    private LinearLayout content;
    private ImageView iconView;
    protected TextView titleView;
    protected TextView subTitleView;

    public MPSuspendDefaultWidgetDelegate(Activity context, MediaManager mediaManager, MPSuspendWidgetHost widgetHost,
                                          LiveRoomUi roomUi, boolean filterEnabled) {
        super(context, mediaManager, widgetHost, roomUi, filterEnabled);
    }

    @Override
    public void attachView(View container) {
        super.attachView(container);
        // A container that is not a ViewGroup is still recorded by the base class but gets no
        // content.
        if (!(container instanceof ViewGroup)) {
            return;
        }
        // The views are built once and reused. On a later attach the content is first removed from
        // its old parent, because a View can have only one parent and addView would otherwise
        // throw.
        if (content == null) {
            content = new LinearLayout(getContext());
            content.setOrientation(LinearLayout.VERTICAL);
            iconView = new ImageView(getContext());
            titleView = new TextView(getContext());
            subTitleView = new TextView(getContext());
            content.addView(iconView);
            content.addView(titleView);
            content.addView(subTitleView);
            content.setOnClickListener(this);
            iconView.setOnClickListener(this);
        } else if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        ((ViewGroup) container).removeAllViews();
        ((ViewGroup) container).addView(content);
    }

    @Override
    public void onDataChanged(MPRunningEntity runningEntity) {
        // The entity is stored before the checks, so taps use it even when the views are not built
        // yet.
        currentEntity = runningEntity;
        if (runningEntity == null || content == null) {
            return;
        }
        MPFloatFrameEntity frame = runningEntity.floatFrame;
        // A frame with an empty image falls back to the logo. A null frame gives the logo, the app
        // name and an empty subtitle.
        String image = frame != null && !TextUtils.isEmpty(frame.image) ? frame.image : runningEntity.logo;
        ImageLoader.with(getContext()).load(image).into(iconView);
        titleView.setText(frame != null && !TextUtils.isEmpty(frame.title) ? frame.title : runningEntity.appName);
        subTitleView.setText(frame != null ? frame.subTitle : "");
    }

    @Override
    public void reset() {
        currentEntity = null;
    }

    @Override
    public void onClick(View v) {
        if (v == iconView) {
            onImageClick(getEntity());
        } else {
            onContentClick(getEntity());
        }
    }
}
