package com.zaltatro.fanxing.modul.dynamics.delegate;

import android.view.ViewGroup;

import com.zaltatro.fanxing.modul.dynamics.entity.DynamicRedPacketEntity;
import com.zaltatro.fanxing.modul.dynamics.ui.DynamicEditActivity;
import com.zaltatro.fanxing.modul.dynamics.ui.SupportChecker;
import com.zaltatro.fanxing.modul.dynamics.ui.TopicEditCallback;

/**
 * The red packet of the dynamic edit page: the packet that a RedPacketEvent sets, published with
 * the text through the page's publisher.
 */
public class RedPacketDelegate extends BaseDelegate {
    private final DynamicEditActivity activity;
    private final DynamicPublishController publisher;
    private final SupportChecker checker;
    private DynamicRedPacketEntity redPacket;
    private boolean shown;

    public RedPacketDelegate(DynamicEditActivity activity, DynamicPublishController publisher, SupportChecker checker, TopicEditCallback callback) {
        super(activity, callback);
        this.activity = activity;
        this.publisher = publisher;
        this.checker = checker;
    }

    /** The packet has no view of its own on this page. */
    public void attachTo(ViewGroup root) {
    }

    /** A packet is refused while another kind of content is chosen. */
    public void setRedPacket(DynamicRedPacketEntity packet) {
        if (packet != null && checker != null && checker.hasConflict(2)) {
            return;
        }
        this.redPacket = packet;
    }

    public boolean hasRedPacket() {
        return redPacket != null;
    }

    public boolean hasContent() {
        return shown && hasRedPacket();
    }

    public void showRedPacket() {
        shown = true;
    }

    public void reset() {
        shown = false;
    }

    /** Called when the page gets the focus back. */
    public void refreshOnFocus() {
    }

    @Override
    public void showPhotoList() {
        showRedPacket();
    }

    @Override
    public void hidePhotoList() {
        reset();
    }

    @Override
    public boolean hasPhotos() {
        return hasRedPacket();
    }

    @Override
    public boolean isPhotoListVisible() {
        return shown;
    }

    @Override
    public void publish(String content) {
        publisher.publish(activity, null, content, "0");
    }

    @Override
    String getContentType() {
        return "红包";
    }

    @Override
    public void onDestroy() {
        redPacket = null;
    }
}
