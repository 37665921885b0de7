package com.zaltatro.fanxing.modul.dynamics.delegate;

import android.app.Activity;
import android.view.ViewGroup;

import com.zaltatro.allinone.watch.dynamic.card.RedPacketPresenter;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicRedPacketEntity;
import com.zaltatro.fanxing.modul.dynamics.ui.DynamicEditActivity;
import com.zaltatro.fanxing.modul.dynamics.ui.SupportChecker;
import com.zaltatro.fanxing.modul.dynamics.ui.TopicEditCallback;

/**
 * The red packet of the dynamic edit page: the packet that a RedPacketEvent sets, published with
 * the text through the page's publisher. On the detail page (the Activity constructor) it is the
 * dynamic's packet to receive, handed on to RedPacketPresenter.
 */
public class RedPacketDelegate extends BaseDelegate {
    private final DynamicEditActivity activity;
    private final DynamicPublishController publisher;
    private final SupportChecker checker;
    private DynamicRedPacketEntity redPacket;
    private boolean shown;
    private RedPacketPresenter presenter;

    /** A packet that needs a comment asks for it (the comment's key and the star it goes to). */
    public interface OnReplyListener {
        void onReply(String commentKey, long toKugouId, long toUserId);
    }

    public interface OnCheckListener {
        void onCheckSuccess();

        void onCheckFail(String errorMsg);
    }

    public RedPacketDelegate(DynamicEditActivity activity, DynamicPublishController publisher, SupportChecker checker, TopicEditCallback callback) {
        super(activity, callback);
        this.activity = activity;
        this.publisher = publisher;
        this.checker = checker;
    }

    public RedPacketDelegate(Activity activity) {
        super(null, null);
        this.activity = null;
        this.publisher = null;
        this.checker = null;
        this.presenter = new RedPacketPresenter(activity);
    }

    public void setOnReplyListener(final OnReplyListener listener) {
        presenter.setOnCommentActionListener(listener == null ? null : new RedPacketPresenter.OnCommentActionListener() {
            @Override
            public void onCommentAction(String commentKey, long toKugouId, long toUserId) {
                listener.onReply(commentKey, toKugouId, toUserId);
            }
        });
    }

    /** Whether the viewer may receive the packet. */
    public void checkRedPacket(String dynamicId, boolean isNeedPassWord, String packetId, final OnCheckListener listener) {
        presenter.checkRedPacket(dynamicId, isNeedPassWord, packetId, new RedPacketPresenter.RedPacketCallback() {
            @Override
            public void onClaimed() {
                listener.onCheckSuccess();
            }

            @Override
            public void onFailed(String message) {
                listener.onCheckFail(message);
            }
        });
    }

    public void openRedPacket(String dynamicId, String packetId, String commentId, long kugouId, String userLogo,
                              String nickName, boolean withComment, long commentCount) {
        presenter.openRedPacket(dynamicId, packetId, commentId, kugouId, userLogo, nickName, withComment, commentCount);
    }

    public void openRedPacketDetail(int pageType, String dynamicId, String packetId, long kugouId, String userLogo,
                                    String nickName, boolean normalPacket) {
        presenter.openRedPacketDetail(pageType, dynamicId, packetId, kugouId, userLogo, nickName, normalPacket);
    }

    public void release() {
        if (presenter != null) {
            presenter.release();
        }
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
