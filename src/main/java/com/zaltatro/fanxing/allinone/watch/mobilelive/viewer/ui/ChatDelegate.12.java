package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.adapter.HostAdapter;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.RoomLayoutListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.RoomLifecycleListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.RoomStatusListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomStateListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaStateListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.BaseMediaDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.RoomUiDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.ChatRecyclerView;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.event.MPChatInputStateEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.adapter.MobileChatAdapter;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.callback.ChatListCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.callback.ChatViewCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ChatInteractSocketEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

public class ChatDelegate extends BaseMediaDelegate implements SocketMessageListener, RoomLifecycleListener,
        RoomLayoutListener, RoomStatusListener, LiveRoomStateListener, MediaStateListener,
        RoomUiDelegate.Listener, MobileChatAdapter.OnItemClickListener, MobileChatAdapter.OnItemLongClickListener,
        MobileChatAdapter.OnNameClickListener, MobileChatAdapter.OnAvatarClickListener,
        MobileChatAdapter.OnLinkClickListener, MobileChatAdapter.OnReplyClickListener,
        MobileChatAdapter.OnFollowClickListener, MobileChatAdapter.OnGiftClickListener,
        MobileChatAdapter.OnBadgeClickListener, MobileChatAdapter.OnImageClickListener,
        MobileChatAdapter.OnContentClickListener,
        ChatListCallback, ChatListCallback.ScrollListener, ChatViewCallback {

    private boolean chatListShown;
    private int chatListOffset;
    private int collapsedHeight;
    private boolean chatInputShowing;

    private ImageView foldButton;

    // 聊天列表部分
    private ChatRecyclerView chatRecyclerView;
    private MobileChatAdapter chatAdapter;
    private int expandedHeight;
    private LinearSmoothScroller smoothScroller;

    private boolean allowScrollSwitch = true;

    private ValueAnimator animator;

    private ValueAnimator fadeShowAnimator;

    // 顶部渐隐区域与底部渐隐之间的动画偏移
    private int animatedOffset = 0;

    private boolean fadeDisabled = false;

    private ValueAnimator alphaAnimator;

    public com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper viewerHelper;
    private Gson gson;
    public long lastMsgTime = 0;
    private com.zaltatro.fanxing.allinone.watch.liveroom.hepler.ChatMessageHelper chatHelper;

    private void showFadeEdge() {
        if (isHostInvalid()) return;
        if (fadeShowAnimator == null) {
            // Created once and reused. It runs the middle band from 40dp down to 0 over 150 ms,
            // and each frame repaints so the decoration picks up the new animatedOffset.
            fadeShowAnimator = ValueAnimator.ofInt(DisplayUtils.dp2px(context, 40), 0);
            fadeShowAnimator.setDuration(150);
            fadeShowAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    animatedOffset = (int) animation.getAnimatedValue();
                    chatRecyclerView.invalidate();
                }
            });
        }
        // Jumps a running alpha animation to its end value so it does not run alongside the fade.
        if (alphaAnimator != null && alphaAnimator.isRunning()) {
            alphaAnimator.end();
        }
        fadeShowAnimator.start();
    }

    private void scrollToBottomIfAllowed() {
        // Auto-scroll is skipped while the chat input is open or switching is turned off, so the
        // user's reading position is kept.
        if (!chatInputShowing && allowScrollSwitch) {
            scrollToBottom();
        }
    }

    private void scrollToBottom() {
        if (chatRecyclerView != null && chatAdapter != null) {
            // The cast assumes the list uses a LinearLayoutManager; the second call repeats the
            // jump with a zero offset.
            chatRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
            ((LinearLayoutManager) chatRecyclerView.getLayoutManager()).scrollToPositionWithOffset(chatAdapter.getItemCount() - 1, 0);
        }
    }

    private void smoothScrollToBottomIfAllowed() {
        if (!chatInputShowing && allowScrollSwitch) {
            smoothScrollToBottom();
        }
    }

    //平滑地滚动到底部
    private void smoothScrollToBottom() {
        if (chatRecyclerView != null && chatAdapter != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) chatRecyclerView.getLayoutManager();
            // Clamped so an empty list targets 0 instead of -1; with one item the target is also
            // 0. The same scroller instance is reused for every call.
            smoothScroller.setTargetPosition(chatAdapter.getItemCount() - 1 > 0 ? chatAdapter.getItemCount() - 1 : 0);
            layoutManager.startSmoothScroll(smoothScroller);
        }
    }

    @Override
    public void onChatListScrollStateChanged(int newState) {
        if (fadeDisabled) {
            return;
        }
        // Only SETTLING is above DRAGGING, so a fling takes the large path and idle or dragging
        // takes the small one.
        if (newState > RecyclerView.SCROLL_STATE_DRAGGING) {
            animateShowLarge();
        } else {
            animateShowSmall();
        }
    }

    @Override
    public void onChatListScrolled(int dx) {
        if (fadeDisabled) {
            // With fading disabled, the middle band is collapsed and repainted at once instead of
            // animated.
            animatedOffset = 0;
            chatRecyclerView.invalidate();
        } else {
            // Horizontal moves of 1px or less count as no movement.
            if (dx > 1) {
                showFadeEdge();
            } else {
                animateHideSmall();
            }
        }
    }

    public void onEventMainThread(MPChatInputStateEvent event) {
        if (isHostInvalid())
            return;
        // Only handled inside the Fanxing app: the view pauses while the input is shown and
        // resumes when it hides.
        if (event == null || !HostAdapter.isFanxingApp()) {
            return;
        }

        if (event.isChatInputShow) {
            onPauseView();
        } else {
            onResumeView();
        }
    }

    public void onEventMainThread(com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.ChatInteractEvent event) {
        if (isHostInvalid())
            return;
        if (event.entity == null)
            return;
        ChatInteractSocketEntity chatEntity = event.entity;
        // A null content, sender or receiver throws inside the try, and the message is dropped
        // with only a stack trace.
        try {
            // feeType 为 0 且发送者和接收者都不是自己时，忽略这条消息
            if (chatEntity.content.feeType == 0 && chatEntity.content.sender.kugouId != com.zaltatro.fanxing.allinone.common.global.UserSession.getKugouId() &&
                    chatEntity.content.receiver.kugouId != com.zaltatro.fanxing.allinone.common.global.UserSession.getKugouId())
                return;
            MobileChatMsg msg = new MobileChatMsg();
            msg.isSalesExclusiveWhiteList = chatEntity.isSalesExclusiveWhiteList;
            msg.cmd = chatEntity.cmd;
            msg.roomid = chatEntity.roomid;
            msg.senderid = chatEntity.senderid;
            msg.receiverid = chatEntity.receiverid;
            msg.time = chatEntity.time;
            msg.senderkugouid = chatEntity.senderkugouid;
            msg.receiverkugouid = chatEntity.receiverkugouid;
            msg.ext = chatEntity.ext;
            msg.extByteString = chatEntity.extByteString;

            msg.content = new MobileChatMsg.Content();
            msg.content.chatmsg = chatEntity.content.tip;
            msg.content.receiverid = chatEntity.content.receiver.userId;
            msg.content.receiverkugouid = chatEntity.content.receiver.kugouId;
            msg.content.receivername = chatEntity.content.receiver.nickName;
            msg.content.receiverrichlevel = chatEntity.content.receiver.richLevel;
            msg.content.senderid = chatEntity.content.sender.userId;
            msg.content.senderkugouid = chatEntity.content.sender.kugouId;
            msg.content.sendername = chatEntity.content.sender.nickName;
            msg.content.senderrichlevel = chatEntity.content.sender.richLevel;

            // Consume time is kept only when the current user is the receiver.
            if (chatEntity.content.receiver.kugouId == com.zaltatro.fanxing.allinone.common.global.UserSession.getKugouId()) {
                msg.content.consumeTime = chatEntity.content.consumeTime;
            }

            msg.sinfo = new MobileChatMsg.SInfo();
            msg.sinfo.svipl = chatEntity.content.sender.starVipLevel;
            msg.sinfo.svip = chatEntity.content.sender.starVipType;

            addChatMsg(msg);
            if (msg.content != null && chatHelper != null) {
                chatHelper.onChatMessage(msg.content.chatmsg, msg.content.senderkugouid);
            }
            // Relies on MobileChatMsg being a MobileSocketEntity; a failed cast is caught like any
            // other error here.
            addSocketEntity((MobileSocketEntity) msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEventMainThread(com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.ChatItemUpdateEvent event) {
        if (!isHostInvalid()) {
            if (chatAdapter != null) {
                chatAdapter.updateItem(event.data);
            }
        }
    }

    public void onEventMainThread(com.zaltatro.fanxing.allinone.watch.liveroom.event.LiveRoomEvent event) {
        if (!isHostInvalid()) {
            if (chatAdapter != null) {
                // Room events are handled only once the adapter exists.
                onRoomEvent(event.getData());
            }
        }
    }

    @Override
    public void onEventMainThread(com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.MobileViewerEvent event) {

    }

    // 以 DST_IN 混合模式在列表上方绘制渐隐遮罩
    private class ChatFadeDecoration extends RecyclerView.ItemDecoration {
        private Xfermode xfermode;

        private float offset = 0;

        private LinearGradient topGradient;

        private LinearGradient middleGradient;

        private int topFadeHeight;

        private int middleFadeHeight;

        private int bottomFadeHeight;

        private LinearGradient bottomGradient;

        private Paint paint;

        private int lastSaveCount;

        private Matrix matrix;

        public ChatFadeDecoration() {
            topFadeHeight = DisplayUtils.dp2px(context, 50);
            middleFadeHeight = DisplayUtils.dp2px(context, 25);
            bottomFadeHeight = DisplayUtils.dp2px(context, 30);

            paint = new Paint();
            // DST_IN keeps the items only where the mask is opaque, so a transparent mask erases
            // them and a transparent-to-black ramp fades them in. Rows outside the drawn rects are
            // left as they are.
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
            bottomGradient = new LinearGradient(0, 0, 0, bottomFadeHeight, new int[]{Color.TRANSPARENT, Color.BLACK},
                    new float[]{0, 1}, Shader.TileMode.CLAMP);
            matrix = new Matrix();

            middleGradient = new LinearGradient(0, 0, 0, middleFadeHeight, new int[]{Color.TRANSPARENT, Color.TRANSPARENT},
                    new float[]{0, 1}, Shader.TileMode.CLAMP);

            topGradient = new LinearGradient(0, 0, 0, topFadeHeight, new int[]{Color.TRANSPARENT, Color.TRANSPARENT},
                    new float[]{0, 1}, Shader.TileMode.CLAMP);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
            paint.setXfermode(xfermode);

            // Reset on every draw because the field accumulates the band heights.
            offset = 0;
            // Example: list shown and not in link-mic mode gives a 50dp cleared top strip, then
            // animatedOffset more cleared, then a 30dp fade-in; with animatedOffset at 40dp the
            // items are fully visible from 120dp down.
            if (chatListShown) {
                if (!com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig.isLinkMicMode()) {
                    paint.setShader(topGradient);
                    c.drawRect(0, 0, parent.getRight(), topFadeHeight, paint);
                    offset += topFadeHeight;
                }
            }
            paint.setShader(middleGradient);
            c.drawRect(0, offset, parent.getRight(), offset + animatedOffset, paint);
            offset += animatedOffset;

            // The gradient is defined from 0 to bottomFadeHeight, so it is shifted to start at the
            // current offset; without this the ramp would stay at the top.
            matrix.reset();
            matrix.postTranslate(0, offset);
            bottomGradient.setLocalMatrix(matrix);
            paint.setShader(bottomGradient);
            c.drawRect(0, offset, parent.getRight(), offset + bottomFadeHeight, paint);
            paint.setXfermode(null);
            // Composites the masked layer back; this must pair with the saveLayer in onDraw, which
            // runs before this method.
            c.restoreToCount(lastSaveCount);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            // Opens an offscreen layer before the items are drawn; onDrawOver masks that layer and
            // restores it, so the saved count must carry from this call to that one.
            lastSaveCount = c.saveLayer(0, 0, parent.getWidth(), parent.getHeight(), paint, Canvas.ALL_SAVE_FLAG);
        }
    }
}
