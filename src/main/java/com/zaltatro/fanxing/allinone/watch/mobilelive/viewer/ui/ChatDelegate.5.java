package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.adapter.AdapterProvider;
import com.zaltatro.fanxing.allinone.base.fawatchdog.core.WatchdogReporter;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.socket.callback.SocketMessageListener;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.CollectionUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.drawable.ShapeDrawableBuilder;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.allinone.resources.R;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.SystemBroadcastMsg;
import com.zaltatro.fanxing.allinone.watch.follow.RoomFollowEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.LiveRoomRankEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.LiveRoomSocketStarLightEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LiveRoomExtObject;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomCommonListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.EnterRoomEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.entity.KuCardChatBuyMsg;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.entity.KuCardUserSwitch;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.LiveRoomLifecycleListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.LiveRoomListenerF;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.PageReadyListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveRoomMediaListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.SuspendWidgetDelegate;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.adapter.ChatViewHolders;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.FxSongSquareMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.LikeStarMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatGuideMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileFollowMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileGameBoxMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileShakeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSystemMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.StarOpenMessageMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.ChatFoldEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.ChatRefreshEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.ChatResetEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.LiveLayoutEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.SystemEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatLayoutHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatRoomHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.EnterRoomMsgHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.socket.MobileMsgManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.socket.MobileSocketListener;
import com.zaltatro.fanxing.allinone.watch.randomnames.entity.LocalRandomNicknameMsg;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatDelegate extends LiveRoomMediaBase implements SocketMessageListener, LiveRoomListenerF,
        PageReadyListener, LiveRoomLifecycleListener, LiveRoomCommonListener, LiveRoomMediaListener, SuspendWidgetDelegate.VisibilityListener,
        ChatViewHolders.OnGiftClickListener, ChatViewHolders.OnFollowListener, ChatViewHolders.OnSendListener, ChatViewHolders.OnTipListener,
        ChatViewHolders.OnAvatarClickListener, ChatViewHolders.OnChatActionListener, ChatViewHolders.OnRoomJumpListener, ChatViewHolders.OnNoticeListener, ChatViewHolders.OnShareListener, ChatViewHolders.OnLoginListener, ChatViewHolders.OnMessageListener,
        MobileSocketListener, MobileSocketListener.MessageListener, MobileMsgManager {
    public long lastMsgTime = 0;
    public ChatRoomHelper viewerHelper;
    private int layoutState;
    private ChatPanelHelper chatHelper2;
    private ChatViewHolders chatAdapter;
    private FixLinearLayoutManager layoutManager;
    private volatile boolean isIdle = true;
    private boolean hidden = false;
    private Queue<MobileFollowMsg> followMsgQueue;
    private int lastMsgCount = -1;
    private Gson gson;

    private ValueAnimator animator;
    private Handler mainHandler;
    private boolean isChatInitialized = false;
    private ImageView foldButton;
    private View anchorView;
    private int pendingCount;
    private boolean hasBroadcast = false;
    private boolean fadeDisabled = false;
    private long lastGiftGuideTime;
    private View contentView;
    private LiveRoomType roomType;
    private boolean chatListShown;
    private static List<Long> historyRoomIds = new ArrayList<>();

    /**
     * Reports whether a like-star entry from the current user sits in the visible window,
     * comparing each entry's kugouId with UserSession.getKugouId().
     */
    private boolean hasLikeStarVisible() {
        if (layoutManager == null || chatAdapter == null) return false;
        List<MobileSocketEntity> list = chatAdapter.getData();
        if (CollectionUtils.isEmpty(list)) return false;
        int size = list.size();
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        if (firstVisible < 0 || firstVisible >= size) return false;
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        if (lastVisible < 0 || lastVisible >= size || lastVisible < firstVisible) return false;
        // Shifts the window so it ends on the last item while keeping its width. With size 10 and
        // visible 3..5, offset is 4 and the scan covers 7..9. When the last item is already
        // visible, offset is 0 and nothing moves.
        int offset = size - 1 - lastVisible;
        if (offset > 0) {
            firstVisible += offset;
            lastVisible += offset;
        }
        for (int i = firstVisible; i <= lastVisible; i++) {
            MobileSocketEntity entity = list.get(i);
            if (entity instanceof LikeStarMsg) {
                LikeStarMsg.LikeStarContent content = ((LikeStarMsg) entity).getLikeStarContent();
                if (content != null && content.getKugouId() == UserSession.getKugouId()) {
                    return true;
                }
            }
        }
        return false;
    }

    private void parseStarOpenMessage(SocketMessage entity, StarOpenMessageMsg msg) throws JSONException {
        // Throws JSONException when the body is not valid JSON. A missing "content" object leaves
        // msg untouched. Absent fields become empty strings or 0.
        JSONObject content = new JSONObject(entity.body).optJSONObject("content");
        if (content == null)
            return;

        msg.commentId = content.optString("commentId");
        msg.content = content.optString("content");
        msg.commentTime = content.optInt("commentTime");
        msg.userLogo = content.optString("userLogo");
        msg.nickName = content.optString("nickName");
        msg.kugouId = content.optLong("kugouId");
        msg.logoUrl = content.optString("logoUrl");
    }

    public void onStarLightMessage(String socketMsg, String roomId) {
        if (!LiveRoomConfig.isStarLightNoticeEnabled()) {
            return;
        }

        // Parsing happens outside the try block below, so a failure here is not caught by it.
        LiveRoomSocketStarLightEntity bean = gson.fromJson(socketMsg, LiveRoomSocketStarLightEntity.class);
        if (!bean.roomid.equals(String.valueOf(roomId))) return;
        List<LiveRoomRankEntity> list = bean.content.currentList;
        if (list != null && list.size() > 0) {
            LiveRoomRankEntity starRank = list.get(0);
            // lastMsgTime holds the kugouId of the last reminded top sender, not a time. A
            // repeated top sender produces no second reminder.
            if (lastMsgTime == starRank.kugouId) {
                return;
            }
            try {
                // 组装ChatGuideMsg对象
                MobileChatGuideMsg chatGuideMsg = new MobileChatGuideMsg();
                chatGuideMsg.roomid = bean.roomid;
                chatGuideMsg.setContent(new MobileChatGuideMsg.Content());
                chatGuideMsg.content.setNoticeType(4);
                chatGuideMsg.content.setUserId(starRank.senderId);
                chatGuideMsg.content.setNickname(starRank.nickName);
                chatGuideMsg.content.setRichlevel(starRank.richLevel);
                chatGuideMsg.content.setUserLogo(starRank.userLogo);
                chatGuideMsg.content.setKugouId(starRank.kugouId);
                chatGuideMsg.content.starvipLevel = starRank.starvipLevel;
                chatGuideMsg.content.starvipType = starRank.starvipType;
                chatGuideMsg.content.mysticStatus = starRank.mysticStatus;

                // Set before appending, so if appendMessage throws, the same sender is still
                // suppressed next time.
                lastMsgTime = starRank.kugouId;
                appendMessage(chatGuideMsg);
                StatisticsReporter.onEvent(getHostActivity(), FAStatisticsKey.fx3_chat_contribution_list_first_remind_show.getKey());
            } catch (Exception e) {
                Logger.error("ChatDelegate", "socket字段缺失");
            }
        }
    }

    public void showNicknameSayHiTip(String nickname, String logoUrl) {
        try {
            // The last argument is "1" for a logged-in user and "2" otherwise.
            StatisticsReporter.onEvent(getContext(), "fx_nickename_say_hi_tips_show", UserSession.isLogin() ? "1" : "2");
            LocalRandomNicknameMsg msg = new LocalRandomNicknameMsg();
            msg.nickname = nickname;
            msg.logoUrl = logoUrl;
            appendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onKuCardUserSwitch(KuCardUserSwitch kuCardUserSwitch) {
        try {
            String tips = kuCardUserSwitch.getChatTips();
            // A null or empty tip adds no chat message.
            if (!TextUtils.isEmpty(tips)) {
                appendMessage(new KuCardChatBuyMsg(tips));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ==================消息处理==================

    /**
     * 添加关注消息
     */
    private void enqueueFollowMsg(MobileFollowMsg msg) {
        if (msg == null) return;
        if (followMsgQueue == null) followMsgQueue = new ConcurrentLinkedQueue<>();
        // Drops the oldest entries first. The queue never exceeds 51 entries after the offer.
        // ConcurrentLinkedQueue.size() walks the whole queue, so this loop costs linear time per
        // check.
        while (followMsgQueue.size() > 50) {
            followMsgQueue.poll();
        }
        followMsgQueue.offer(msg);
        // isIdle is cleared before posting, so later calls only enqueue and do not post
        // followMsgRunnable again until isIdle becomes true. It is volatile because this flag is
        // read and written across threads.
        if (isShowing && isIdle) {
            isIdle = false;
            mainHandler.post(followMsgRunnable);
        }
    }

    public void onEventBackgroundThread(SystemEvent event) {
        if (event == null) {
            return;
        }
        if (event.type == 0) {
            if (!TextUtils.isEmpty(event.payload)) {
                MobileSystemMsg msg = MobileSystemMsg.parse(99, event.payload, roomType);
                if (msg != null && !TextUtils.isEmpty(msg.content)) {
                    // Both system messages and broadcasts built here are marked with
                    // isSalesExclusiveWhiteList before appending.
                    msg.isSalesExclusiveWhiteList = true;
                    appendMessage(msg);

                    if (msg.cmd == 99 || msg.cmd == 606) {
                        WatchdogReporter.getInstance().report(2008, 2, getChatStatParams());
                    }

                }
            }
        } else if (event.type == 1) {
            // Set for every type 1 event, even when the broadcast has no content and nothing is
            // appended.
            hasBroadcast = true;
            if (event.broadcast != null && !TextUtils.isEmpty(event.broadcast.content)) {
                SystemBroadcastMsg broadcastMsg = new SystemBroadcastMsg();

                broadcastMsg.isSalesExclusiveWhiteList = true;

                broadcastMsg.content = new SystemBroadcastMsg.Content();
                broadcastMsg.content.actionId = 1;
                broadcastMsg.content.data = new SystemBroadcastMsg.Content.Data();
                // String.valueOf turns a null field into the literal text "null", not an empty
                // string.
                broadcastMsg.content.data.appCllectionId = String.valueOf(event.broadcast.appCllectionId);
                broadcastMsg.content.data.inRoomShow = "1";
                broadcastMsg.content.data.publicChat = "1";
                broadcastMsg.content.data.appLinkType = String.valueOf(event.broadcast.appLinkType);
                broadcastMsg.content.data.appRoomType = String.valueOf(event.broadcast.appRoomType);
                broadcastMsg.content.data.appLink = String.valueOf(event.broadcast.appLink);
                broadcastMsg.content.data.appCllectionTitle = String.valueOf(event.broadcast.appCllectionTitle);
                broadcastMsg.content.data.appRoomId = String.valueOf(event.broadcast.appRoomId);
                broadcastMsg.content.data.appTopicNums = String.valueOf(event.broadcast.appTopicNums);
                broadcastMsg.content.data.content = String.valueOf(event.broadcast.content);
                broadcastMsg.content.data.kugouId = String.valueOf(event.broadcast.kugouId);
                broadcastMsg.content.data.specialCllectionId = String.valueOf(event.broadcast.specialCllectionId);
                appendMessage(broadcastMsg);
            }
        }
    }

    private void handleSongSquareMsg(String json) {
        if (TextUtils.isEmpty(json)) return;
        FxSongSquareMsg msg = gson.fromJson(json, FxSongSquareMsg.class);
        // Drops song square messages whose roomid does not match the current room, compared as
        // strings.
        if (msg != null && TextUtils.equals(msg.roomid, "" + LiveRoomConfig.getRoomId())) {
            appendMessage(msg);
        }
    }

    private MobileGameBoxMsg parseGameBoxMsg(JSONObject header, JSONObject object) throws JSONException {
        MobileGameBoxMsg msg = new MobileGameBoxMsg();
        msg.cmd = 613;
        // The header key "recieveId" is spelled this way in the incoming data, and this lookup
        // relies on that spelling.
        msg.receiverid = header.optString("recieveId");
        msg.senderid = header.optString("senderid");
        msg.roomid = header.optString("roomid");
        msg.time = GsonUtil.optLong(header, "time");

        msg.recieveId = GsonUtil.optLong(object, "recieveId");
        msg.sendername = object.optString("sendername");
        msg.num = object.optInt("num");
        msg.userId = GsonUtil.optLong(object, "userId");
        msg.recieveName = object.optString("recieveName");
        msg.richLevel = object.optInt("richLevel");
        msg.recieveRichLevel = object.optInt("recieveRichLevel");
        msg.coin = object.optInt("coin");
        msg.isContinuous = object.optInt("isContinuous");
        List<MobileGameBoxMsg.Prize> prizeList = new ArrayList<>();
        // getJSONObject throws JSONException when prizeList is missing or not an object, so the
        // whole parse fails instead of producing an empty list.
        JSONObject prizeListObject = object.getJSONObject("prizeList");
        if (prizeListObject != null) {
            Iterator<String> keys = prizeListObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Every value in prizeList must itself be an object, or the parse throws.
                JSONObject item = prizeListObject.getJSONObject(key);
                if (item != null) {
                    MobileGameBoxMsg.Prize prize = new MobileGameBoxMsg.Prize();
                    prize.id = item.optInt("id");
                    prize.cost = item.optInt("cost");
                    prize.num = item.optInt("num");
                    prize.name = item.optString("name");
                    prize.image = item.optString("image");
                    prize.big = item.optString("big");
                    prizeList.add(prize);
                }
            }
        }
        msg.prizeList = prizeList;
        return msg;
    }

    private MobileShakeMsg parseShakeMsg(JSONObject object) throws JSONException {

        // content carries a JSON string that Gson parses again. A missing content key throws
        // JSONException.
        MobileShakeMsg msg = new Gson().fromJson(object.getString("content"), MobileShakeMsg.class);
        // Shake messages use the same cmd 613 as game box messages.
        msg.cmd = 613;
        msg.receiverid = object.optString("recieveId");
        msg.senderid = object.optString("senderid");
        msg.roomid = object.optString("roomid");
        msg.time = GsonUtil.optLong(object, "time");
        msg.ext = object.optString("ext");
        msg.extObject = LiveRoomExtObject.parse(msg.ext);
        return msg;
    }

    // Keeps at most the first three ids of the given list
    public void updateTopRankIds(List<Long> rankIds) {
        if (rankIds == null) {
            return;
        }
        // historyRoomIds is static, so every instance shares it. A null input leaves it unchanged,
        // while an empty input clears it.
        historyRoomIds.clear();
        for (int i = 0; i < rankIds.size(); i++) {
            Long id = rankIds.get(i);
            if (i >= 3) {
                break;
            }
            // Null ids are copied as they are.
            historyRoomIds.add(i, id);
        }
    }

    @Override
    public void onEventMainThread(ChatRefreshEvent event) {
        viewerHelper.loadRoomInfo(LiveRoomConfig.getRoomId(), 1, false);
    }

    public void onEventMainThread(ChatResetEvent event) {
        if (event == null)
            return;
        if (chatHelper2 != null) {
            chatHelper2.refresh();
        }
    }

    public void onEventMainThread(LiveLayoutEvent event) {
        if (isDestroyed()) return;
        if (event == null) return;
        if (!AdapterProvider.isEnabled()) return;
        // Stored before the needsUpdate check, so the height is kept even when no relayout
        // follows. A hidden layout stores 0.
        pendingCount = event.visible ? event.height : 0;
        if ((event.needsUpdate)) {
            if (LiveRoomConfig.isLandscape()) {
                // In landscape this argument is always true.
                updateLayoutHeight(LiveRoomConfig.isLandscape() || (roomType == LiveRoomType.PC && !LiveRoomConfig.isPcPortraitMode()));
                return;
            }
            // Prefers the measured height of anchorView. Before layout that height can still be 0.
            if (anchorView != null) {
                updateChatHeight(anchorView.getMeasuredHeight());
            } else {
                updateLayoutHeight(LiveRoomConfig.isLandscape() || (roomType == LiveRoomType.PC && !LiveRoomConfig.isPcPortraitMode()));
            }
        }
    }

    public void onEventMainThread(ChatFoldEvent event) {
        if (isDestroyed()) return;
        if (event == null) return;
        // isChatInitialized holds the fold state. true means folded, and it picks the folded icon.
        isChatInitialized = event.folded;
        if (foldButton == null) {
            // Created lazily. This stays null while rootView is null or lacks the button, and the
            // null checks below then skip the icon update.
            setupFoldButton();
        }
        if (foldButton != null) {
            foldButton.setVisibility(event.folded ? View.VISIBLE : View.GONE);
            foldButton.setImageResource(isChatInitialized ? R.drawable.chat_folded_icon : R.drawable.chat_unfolded_icon);
        }
        refreshLayoutHeight();
    }

    /**
     * Applies the same height rules as the LiveLayoutEvent handler, after the fold state changes.
     */
    private void refreshLayoutHeight() {
        if (LiveRoomConfig.isLandscape()) {
            updateLayoutHeight(LiveRoomConfig.isLandscape() || (roomType == LiveRoomType.PC && !LiveRoomConfig.isPcPortraitMode()));
            return;
        }
        if (anchorView != null) {
            updateChatHeight(anchorView.getMeasuredHeight());
        } else {
            updateLayoutHeight(LiveRoomConfig.isLandscape() || (roomType == LiveRoomType.PC && !LiveRoomConfig.isPcPortraitMode()));
        }
    }

    private void setupFoldButton() {
        if (rootView == null) {
            return;
        }
        foldButton = (ImageView) rootView.findViewById(R.id.chat_fold_button);
        if (foldButton != null) {
            Drawable drawable = new ShapeDrawableBuilder()
                    .setSolidColor(getHostResources().getColor(R.color.chat_fold_button_bg))
                    .setCornerRadius(DisplayUtils.dpToPx(getContext(), 11.0f))
                    .build();
            ViewCompat.setBackground(foldButton, drawable);
        }

        if (foldButton != null) {
            foldButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores rapid repeat clicks so the fold state does not toggle twice.
                    if (!ClickThrottle.tryAcquire()) {
                        return;
                    }
                    isChatInitialized = !isChatInitialized;
                    foldButton.setImageResource(isChatInitialized ? R.drawable.chat_folded_icon : R.drawable.chat_unfolded_icon);
                    refreshLayoutHeight();
                    // Reports 0 after folding and 1 after unfolding.
                    StatisticsReporter.onEvent(hostContext, FAStatisticsKey.fx_party_bomb_chat_area_fold_click.getKey(), String.valueOf(isChatInitialized ? 0 : 1));
                }
            });
        }
    }

    public void onEventMainThread(EnterRoomEvent event) {
        if (isDestroyed()) return;
        // Queues a follow prompt only for normal entries into the current room. The incoming
        // roomid is trimmed before the comparison.
        if (event != null
                && event.enterRoomMsg != null
                && !TextUtils.isEmpty(event.enterRoomMsg.roomid)
                && ChatLayoutHelper.isEnabled()
                && event.enterRoomMsg != null
                && EnterRoomMsgHelper.isNormalEnter(event.enterRoomMsg)
                && event.enterRoomMsg.roomid.trim().equals(String.valueOf(LiveRoomConfig.getRoomId()))) {
            MobileFollowMsg msg = new MobileFollowMsg();
            msg.enterRoomMsg = event.enterRoomMsg;
            enqueueFollowMsg(msg);
        }
    }

    public void onEventMainThread(RoomFollowEvent event) {
        Logger.info("new_fans", "ChatDelegate: onEventMainThread: RoomFollowEvent");
        if (event == null) return;
        if (chatAdapter != null) {
            // Rebinds every row so follow state shown in the chat reflects the change.
            chatAdapter.notifyDataSetChanged();
        }
    }

}
