/*
 * Builds one icon for each item the share manager offers, skipping items that are not a
 * ShareEntrance and the copy-link item, and keeps channels and channelViews index-matched. A tap
 * on an icon or selectPlatform picks at most one channel and dims the rest. share then sends a
 * bundle with the live's title, city, link and cover to that channel and marks the live shared.
 * onShareEvent only toasts failures.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.common.constant.FanxingConfig;
import com.zaltatro.fanxing.allinone.common.share.ShareEntrance;
import com.zaltatro.fanxing.allinone.common.share.ShareItem;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.watch.common.share.FxShareManager;
import com.zaltatro.fanxing.allinone.watch.common.share.ShareBundleBuilder;
import com.zaltatro.fanxing.allinone.watch.common.share.ShareEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LocationTask;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.LiveViewerBaseUi;
import com.zaltatro.fanxing.core.common.session.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The share row of the live-prepare page: one icon a platform; the star picks at most one, and
 * the live is shared there once as it starts.
 */
public class LiveShareDelegate extends LiveViewerBaseUi {

    /**
     * channels.get(i) is drawn by channelViews.get(i); only onViewCreated fills them, together and
     * in the same order.
     */
    private final List<ShareItem> channels = new ArrayList<>();
    private final List<View> channelViews = new ArrayList<>();
    /**
     * Null means no platform is picked, and share then does nothing.
     */
    private ShareItem selected;
    /**
     * Set once share passes its null check, before the channel shares, and never cleared, so it
     * stays true even when the share later fails.
     */
    private boolean shared;

    public LiveShareDelegate(Activity activity, ViewerHelper viewerHelper) {
        super(activity, viewerHelper);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // A non-ViewGroup view gets no icons, which leaves both lists empty, so every pick
        // resolves to none.
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup row = (ViewGroup) view;
        // Each icon is 30 dp square with 8 dp on each side, which puts 16 dp between neighbours.
        int size = DisplayUtils.dip2px(getActivity(), 30);
        int margin = DisplayUtils.dip2px(getActivity(), 8);
        for (ShareItem item : new FxShareManager(getActivity()).getShareItems()) {
            if (!(item instanceof ShareEntrance) || item instanceof com.zaltatro.fanxing.allinone.watch.common.share.item.CopyLinkShareItem) {
                continue;
            }
            final ImageView icon = new ImageView(getActivity());
            icon.setImageResource(item.getIconRes());
            icon.setContentDescription(item.getName());
            // Half alpha marks an unpicked icon; select raises the picked one to full alpha.
            icon.setAlpha(0.5f);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            row.addView(icon, params);
            final ShareItem channel = item;
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the icon that is already picked passes null and clears the pick; any
                    // other tap moves the pick to this channel.
                    select(selected == channel ? null : channel);
                }
            });
            channels.add(item);
            channelViews.add(icon);
        }
    }

    /**
     * Walks every icon, so at most one ends selected and opaque: the one whose item is this
     * channel by identity, or none for null.
     */
    private void select(ShareItem channel) {
        selected = channel;
        for (int i = 0; i < channels.size(); i++) {
            View icon = channelViews.get(i);
            boolean on = channels.get(i) == channel;
            icon.setSelected(on);
            icon.setAlpha(on ? 1.0f : 0.5f);
        }
    }

    /** Picks the channel of that platform (none when no channel has it). */
    public void selectPlatform(int platform) {
        ShareItem channel = null;
        // There is no break, so if two channels share a platform the last one wins; an unknown
        // platform passes null and clears the pick.
        for (ShareItem item : channels) {
            if (item.getPlatform() == platform) {
                channel = item;
            }
        }
        select(channel);
    }

    public ShareItem getSelectedChannel() {
        return selected;
    }

    public boolean hasShared() {
        return shared;
    }

    /** Shares the live to the picked platform; nothing when none is picked. */
    public void share(String title, Bitmap cover, String coverUrl, LocationTask.LocationInfo location) {
        if (selected == null) {
            return;
        }
        shared = true;
        // An empty title falls back to a fixed message; with a city, a title "Hi" and city "Lyon"
        // become "Hi @Lyon".
        String content = TextUtils.isEmpty(title) ? "我正在直播，快来看看吧" : title;
        if (location != null && !TextUtils.isEmpty(location.city)) {
            content = content + " @" + location.city;
        }
        // The link carries the star's id as kugouId, and the bundle is tagged with the picked
        // channel's platform.
        ShareBundleBuilder builder = ShareBundleBuilder.create()
                .setTitle(UserSession.getUserNickname() + "正在直播")
                .setContent(content)
                .setUrl(FanxingConfig.getPrepareMobileLiveShareUrl() + "?kugouId=" + UserSession.getKugouId())
                .setImageUrl(coverUrl)
                .setShareType(selected.getPlatform());
        // A recycled bitmap can't be drawn, so only a live bitmap is attached; the image URL is
        // set either way.
        if (cover != null && !cover.isRecycled()) {
            builder.setBitmap(cover);
        }
        selected.share(builder.build());
    }

    /** A share that failed tells the star why. */
    public void onShareEvent(ShareEvent event) {
        // A nonzero status that was not canceled toasts the event's message, or a fixed one when
        // it has none; canceled shares stay silent.
        if (event.status != 0 && !event.canceled) {
            FxToast.show(getActivity(), TextUtils.isEmpty(event.msg) ? "分享失败" : event.msg);
        }
    }
}
