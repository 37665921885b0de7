package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.base.fawatchdog.report.WatchdogReporter;
import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.base.net.core.FxNetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.allinone.common.socket.entity.proto.ChatProto;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.bossteam.team.dialog.TeamApplyJoinInDialog;
import com.zaltatro.fanxing.allinone.watch.common.protocol.header.ProtocolHeaderManager;
import com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.liveroom.ChatMsgParser;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.HistoryChatLoadedEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.LiveRoomLifecycleListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.LiveRoomStateListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.PageReadyListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomCommonListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.KgLiveInfoEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.condition.ConditionRepoManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveRoomMediaListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.ChatPanel;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.ChatRecyclerView;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.adapter.ChatViewHolders;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.callback.MobileMsgManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.callback.MobileSocketListener;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatGuideMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SprintPkGiftGuideMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatMsgCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatRoomHelper;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Chat delegate for the mobile live room. It loads chat history, merges it with socket messages
 * that arrived first, shows the room notice dialog, and handles clicks from chat rows.
 */
public class ChatDelegate extends LiveRoomMediaBase
        implements SocketMessageListener, LiveRoomStateListener, PageReadyListener, LiveRoomLifecycleListener,
        LiveRoomCommonListener, LiveRoomMediaListener, ChatPanel.ChatPanelListener,
        ChatViewHolders.OnGiftClickListener, ChatViewHolders.OnFollowListener,
        ChatViewHolders.OnSendListener, ChatViewHolders.OnTipListener, ChatViewHolders.OnAvatarClickListener,
        ChatViewHolders.OnChatActionListener, ChatViewHolders.OnRoomJumpListener, ChatViewHolders.OnNoticeListener,
        ChatViewHolders.OnShareListener, ChatViewHolders.OnLoginListener, ChatViewHolders.OnMessageListener,
        MobileSocketListener, MobileSocketListener.MsgHandler, MobileMsgManager
{
    private int displayMode;
    private Dialog dialog;
    private View contentView;
    private ValueAnimator animator;
    private ChatRecyclerView chatRecyclerView;
    private ChatViewHolders chatAdapter;
    private boolean chatListShown;
    private boolean chatInputShowing;
    private boolean allowScrollSwitch = true;
    private long roomId;
    private long lastUpdateTime;
    private int chatState;
    public long lastMsgTime = 0;
    /**
     * Stays -1 until the first history result. After that it is the merged message count, or 0
     * when the history request fails.
     */
    private int lastMsgCount = -1;
    private long lastEventTime = -1;
    private boolean fadeDisabled = false;

    /**
     * The dialog is built only once. Later calls only resize it, show it and reload the header
     * image, so the title, text and background colour set on the first call stay in place.
     */
    private void showRoomNotice(final KgLiveInfoEntity info) {
        int width = DisplayUtils.dip2px(mActivity, 344.5f);
        int height = DisplayUtils.dip2px(mActivity, 295.0f);
        int picHeight = DisplayUtils.dip2px(mActivity, 110.0f);
        // On small screens every size drops to 90% using integer division. For example, 1034 px
        // becomes 1034 * 9 / 10 = 930.
        if (LiveRoomConfig.isSmallScreen()) {
            width = width * 9 / 10;
            height = height * 9 / 10;
            picHeight = picHeight * 9 / 10;
        }
        if (dialog == null) {
            contentView = View.inflate(getHostActivity(), R.layout.fA_room_notice_view, null);
            GradientDrawable drawable = new GradientDrawable();
            try {
                // Any failure to parse desColor, including a missing value, falls back to the
                // room_notice_bg resource colour.
                drawable.setColor(Color.parseColor(info.desColor));
            } catch (Exception e) {
                drawable.setColor(mActivity.getResources().getColor(R.color.room_notice_bg));
            }
            int dip2 = DisplayUtils.dip2px(FanxingAppFacade.getApplication(), 4.0f);
            int dip = DisplayUtils.dip2px(FanxingAppFacade.getApplication(), 4.0f);
            // The array holds x/y radius pairs in this order: top-left, top-right, bottom-right,
            // bottom-left. All corners are 4dp here.
            drawable.setCornerRadii(new float[]{dip, dip, dip, dip, dip2, dip2, dip2, dip2});
            contentView.setBackgroundDrawable(drawable);
            TextView title = (TextView) contentView.findViewById(R.id.notice_title);
            // An empty title hides both the title and the line under it.
            if (!TextUtils.isEmpty(info.title)) {
                title.setText(info.title);
                title.setVisibility(View.VISIBLE);
            } else {
                title.setVisibility(View.GONE);
                contentView.findViewById(R.id.notice_title_line).setVisibility(View.GONE);
            }
            ((TextView) contentView.findViewById(R.id.notice_content)).setText(info.des);
            contentView.findViewById(R.id.btn_know).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissNotice();
                }
            });
            dialog = DialogCallbacks.createDialog(getHostActivity(), contentView, null, null, null);
            contentView.getLayoutParams().height = width;
            contentView.findViewById(R.id.header_image).getLayoutParams().height = picHeight;
            contentView.getLayoutParams().width = height;
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = height;
            lp.height = width;
            dialog.getWindow().setAttributes(lp);
        } else {
            contentView.getLayoutParams().height = width;
            contentView.findViewById(R.id.header_image).getLayoutParams().height = picHeight;
            contentView.getLayoutParams().width = height;
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = height;
            lp.height = width;
            dialog.getWindow().setAttributes(lp);
            dialog.show();
        }
        ImageLoader.with(getHostActivity()).load(info.desImg).into((ImageView) contentView.findViewById(R.id.header_image));
    }

    private void dismissNotice() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The stored position must still be this message's index in the adapter data, because
     * remove(int) deletes by index. After removing it, the method opens the user card of the user
     * the guide refers to.
     */
    private void removeGuideMsg(MobileChatGuideMsg guideMsg) {
        chatAdapter.getData().remove(guideMsg.getPosition());
        chatAdapter.notifyDataSetChanged();
        StatisticsReporter.onEvent(mActivity, FAStatisticsKey.fx3_chat_contribution_list_first_remind_click.getKey());
        sendChatMsg(guideMsg.content.getUserId(), guideMsg.content.getKugouId(), guideMsg.content.getRichlevel(), guideMsg.content.getNickname(), null, null);
    }

    private Gson gson;
    public ChatRoomHelper viewerHelper;
    private TeamApplyJoinInDialog teamApplyDialog;

    /**
     * Both branches drop results that arrive after the host is gone or after the user has moved to
     * another room. Only a non-empty result marks history as ready and files the 2008 watchdog
     * report.
     */
    private void loadHistoryChat(final int roomId, boolean isUseCache, final List<MobileSocketEntity> datas) {
        Logger.debug("jdoe", "getHistoryChat : isUseCache == " + isUseCache + " , time == "+(System.currentTimeMillis() - FALiveRoomRouter.time));
        if (AppConstants.usePbHistoryChat()) {
            String url = FxConfigManager.getInstance().getUrl(ApiPaths.HISTORY_CHAT_PB);
            if (TextUtils.isEmpty(url)) {
                url = "https://service1.liveroom.example/service/room/chat/receive/pb/";
            }
            url += roomId;
            Logger.debug("ChatDelegate", "getHistoryChat url = " + url);
            // loadChatForRoom always passes isUseCache false, so useCache is 0 on that path.
            RequestAgent requestAgent = HttpClientFactory.createArrayRequest().url(url).param("roomId", Integer.valueOf(roomId)).cacheMode(4).useCache(isUseCache ? 1 : 0).method("GET");
            if (ProtocolHeaderManager.getInstance().hasHeader()) {
                requestAgent.addHeader(ProtocolHeaderManager.getInstance().getHeader());
            }
            requestAgent.execute(new ApiCallback<String[]>() {
                @Override
                public void onSuccess(FxNetResponse<String[]> response) {
                    if (isHostInvalid()) return;
                    if (response == null || response.data == null) return;
                    // roomId here is the captured parameter. A response for a room the user has
                    // already left is ignored.
                    if (roomId != LiveRoomConfig.getRoomId()) return;
                    Logger.debug("ChatDelegate", "getHistoryChat success roomId:" + roomId + ", currentRoomId = " + LiveRoomConfig.getRoomId());
                    String[] data = response.data;
                    // An empty history cancels watchdog 2008 and returns early. onHistoryChatReady
                    // and requestProgramInfo are not called on this path.
                    if (data == null || data.length == 0) {
                        Logger.debug("ChatDelegate", "getHistoryChat success 无历史数据");
                        WatchdogReporter.getInstance().cancel(2008);
                        return;
                    }
                    // The chat is marked ready before parsing. Because of this, a bad item still
                    // ends the APM timing and still leads to the report and program-info request
                    // below.
                    ApmDataEnum.APM_LIVE_CHAT_SHOW_TIME.end();
                    onHistoryChatReady();
                    try {
                        List<MobileSocketEntity> entities = new ArrayList<>();
                        for (String item : data) {
                            Logger.debug("ChatDelegate", "getHistoryChat success item =" + item);
                            // Each item is a Base64-encoded protobuf ChatMessage. A protobuf parse
                            // error drops the whole batch, including items already parsed, so
                            // nothing is merged.
                            ChatProto.ChatMessage pbMsg = ChatProto.ChatMessage.parseFrom(Base64.decode(item, Base64.DEFAULT));
                            MobileChatMsg mobileChatMsg = new ChatMsgParser().parse(pbMsg);
                            // Messages are flagged as history only when the room config asks for
                            // it and the message has content.
                            if (LiveRoomConfig.isMarkHistoryChat() && mobileChatMsg.content != null) {
                                mobileChatMsg.content.isHistoryChat = true;
                            }
                            entities.add(mobileChatMsg);
                        }
                        mergeHistoryChat(entities, datas);
                        EventBus2.getDefault().post(new HistoryChatLoadedEvent(roomId));
                    } catch (InvalidProtocolBufferNanoException e) {
                        e.printStackTrace();
                        Logger.debug("ChatDelegate", "getHistoryChat success error: " + e.getMessage());
                    }
                    WatchdogReporter.getInstance().report(2008, 2, getChatStatParams());
                    requestProgramInfo();
                }

                @Override
                public void onFailure(FxNetResponse<String[]> response) {
                    onHistoryChatFailure(datas, response);
                }
            });
        } else {
            // This stays null when there is no protocol header, so the request is sent without
            // one.
            Header[] headers = ProtocolHeaderManager.getInstance().hasHeader() ? new Header[]{ProtocolHeaderManager.getInstance().getHeader()} : null;
            String url = FxConfigManager.getInstance().getUrl(ApiPaths.HISTORY_CHAT);
            if (TextUtils.isEmpty(url)) {
                url = AppConstants.getHistoryChatUrl();
            }
            RequestAgent requestAgent = HttpClientFactory.createBytesRequest().url(url + roomId)
                    .headers(headers).cacheMode(4).useCache(isUseCache ? 1 : 0).method("GET");
            requestAgent.bindActivity(FALiveRoomInOneActivity.class);
            requestAgent.execute(new ApiCallback<byte[]>() {
                @Override
                public void onSuccess(FxNetResponse<byte[]> response) {
                    if (isHostInvalid()) return;
                    if (response == null || response.data == null) return;
                    if (roomId != LiveRoomConfig.getRoomId()) return;
                    Logger.debug("ChatDelegate", "getHistoryChat success roomId:" + roomId + ", currentRoomId = " + LiveRoomConfig.getRoomId());
                    String responseString = new String(response.data);
                    // An empty body cancels watchdog 2008 without marking the chat ready.
                    if (isHostInvalid() || TextUtils.isEmpty(responseString)) {
                        WatchdogReporter.getInstance().cancel(2008);
                        return;
                    }
                    ApmDataEnum.APM_LIVE_CHAT_SHOW_TIME.end();
                    onHistoryChatReady();
                    // The prefix "chatHisJsonCallBack(" is 20 characters long, so a length above
                    // 20 keeps substring(20, length - 1) in range. For example,
                    // "chatHisJsonCallBack([])" has length 23 and yields substring(20, 22) = "[]".
                    // An empty call skips parsing but still reports and requests program info.
                    if (!responseString.equals("chatHisJsonCallBack()") && responseString.length() > 20) {
                        // strip the "chatHisJsonCallBack(" prefix and the closing ")"
                        responseString = responseString.substring(20, responseString.length() - 1);
                        try {
                            JSONArray array = new JSONArray(responseString);
                            List<MobileSocketEntity> entities = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                // Array entries may be JSON-encoded strings or plain objects. Both
                                // kinds go through Gson into MobileChatMsg.
                                Object item = array.get(i);
                                if (item instanceof String) {
                                    MobileChatMsg mobileChatMsg = gson.fromJson((String) item, MobileChatMsg.class);
                                    if (LiveRoomConfig.isMarkHistoryChat() && mobileChatMsg.content != null) {
                                        mobileChatMsg.content.isHistoryChat = true;
                                    }
                                    entities.add(mobileChatMsg);
                                } else {
                                    JSONObject jsonObject = array.getJSONObject(i);
                                    MobileChatMsg mobileChatMsg = gson.fromJson(jsonObject.toString(), MobileChatMsg.class);
                                    if (LiveRoomConfig.isMarkHistoryChat() && mobileChatMsg.content != null) {
                                        mobileChatMsg.content.isHistoryChat = true;
                                    }
                                    entities.add(mobileChatMsg);
                                }
                            }
                            mergeHistoryChat(entities, datas);
                            // Only the JSON path signals this condition after merging.
                            ConditionRepoManager.INSTANCE.achieveDelay("fragment_ready_to_init_extra_delegate", 100);
                            EventBus2.getDefault().post(new HistoryChatLoadedEvent(roomId));
                            Logger.debug("ChatDelegate", "getHistoryChat onSuccess responseString = " + responseString);
                            Logger.debug("jdoe", "getHistoryChat : onSuccess time == "+(System.currentTimeMillis() - FALiveRoomRouter.time));
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.debug("ChatDelegate", "ChatDelegate: onSuccess: error: " + e.getMessage());
                        }
                    }
                    WatchdogReporter.getInstance().report(2008, 2, getChatStatParams());
                    requestProgramInfo();
                }

                @Override
                public void onFailure(FxNetResponse<byte[]> response) {
                    onHistoryChatFailure(datas, response);
                }
            });
        }
    }

    /**
     * 合并历史消息和实时接收消息
     *
     * @param hisEntities  历史消息
     * @param realTimeMsgs 实时接收的消息
     */
    private void mergeHistoryChat(List<MobileSocketEntity> hisEntities, List<MobileSocketEntity> realTimeMsgs) {
        // With no buffered socket messages, each history item is added one at a time through
        // addMsg. Otherwise the merged list is added to the adapter in a single batch.
        if (realTimeMsgs == null || realTimeMsgs.size() == 0) {
            for (MobileSocketEntity item : hisEntities) {
                processChatMsg((MobileChatMsg) item);
                addMsg(item);
            }
        } else {
            for (MobileSocketEntity item : hisEntities) {
                processChatMsg((MobileChatMsg) item);
            }
            // Only the newest hisEntities.size() socket messages are checked for duplicates. For
            // example, with 10 socket messages and 4 history items, count = 6 and indices 9 to 6
            // are checked. With 3 socket messages and 4 history items, count = 0 and all three are
            // checked.
            int count = realTimeMsgs.size() >= hisEntities.size() ? (realTimeMsgs.size() - hisEntities.size()) : 0;
            // The loop runs backwards so that remove(i) never shifts an index that has not been
            // visited yet. In the checked range, non-chat entities are always removed, and chat
            // messages are removed when history already contains an equal one.
            for (int i = (realTimeMsgs.size() - 1); i >= count; i--) {
                MobileSocketEntity item = realTimeMsgs.get(i);
                if (item instanceof MobileChatMsg) {
                    if (hisEntities.contains(item)) {
                        realTimeMsgs.remove(i);
                    }
                } else {
                    realTimeMsgs.remove(i);
                }
            }
            if (realTimeMsgs != null && realTimeMsgs.size() > 0) {
                // The remaining socket messages go in front of the history items, at index 0.
                hisEntities.addAll(0, realTimeMsgs);
            }

            if (hisEntities != null && hisEntities.size() > 0) {
                chatAdapter.addData(hisEntities, allowScrollSwitch, 0);
                scrollToBottomIfAllowed();
            }
        }
        // In the merge branch, addAll has already extended hisEntities, so this count includes the
        // socket messages that were kept.
        lastMsgCount = hisEntities.size();
    }

    /**
     * On failure, the buffered socket messages are shown as they are, without history. The chat is
     * still marked ready and program info is still requested.
     */
    private void onHistoryChatFailure(List<MobileSocketEntity> datas, FxNetResponse response) {
        Logger.debug("ChatDelegate", "getHistoryChat failure roomId:" + roomId + ", currentRoomId = " + LiveRoomConfig.getRoomId());
        if (isHostInvalid()) return;
        // This compares the roomId field, not a captured parameter, with the current room.
        if (roomId != LiveRoomConfig.getRoomId()) return;
        if (datas != null && datas.size() > 0) {
            chatAdapter.addData(datas, allowScrollSwitch, 0);
            scrollToBottomIfAllowed();
        }
        WatchdogReporter.getInstance().cancel(2008);
        onHistoryChatReady();
        resetChatState();
        lastMsgCount = 0;
        requestProgramInfo();
        // The error is recorded before end() so that it belongs to this APM measurement.
        ApmDataEnum.APM_LIVE_CHAT_SHOW_TIME.addError("E2", "01", response.errorCode);
        ApmDataEnum.APM_LIVE_CHAT_SHOW_TIME.end();
    }


    /**
     * The scroll-switch flag only chooses which cache supplies the buffered socket messages.
     * History is always fetched with the cache turned off.
     */
    public void loadChatForRoom(int roomId, boolean isAllowScrollSwitch) {
        Logger.debug("jdoe", "getHistoryChat : "+(System.currentTimeMillis() - FALiveRoomRouter.time) + " , isAllowScrollSwitch :"+isAllowScrollSwitch);
        if (isAllowScrollSwitch) {
            List<MobileSocketEntity> datas = ChatMsgCache.getInstance().getSwitchRoomMsgs(roomId);
            loadHistoryChat(roomId, false, datas);
        } else {
            List<MobileSocketEntity> datas = ChatMsgCache.getInstance().getRoomMsgs(roomId);
            loadHistoryChat(roomId, false, datas);
        }
    }

    /**
     * Returns null when the room id is not positive or there is no source. ext is "1" only for
     * KAN_SWITCH_SCREEN.
     */
    private Map<String, Object> getChatStatParams() {
        Map<String, Object> map = null;
        int rid = LiveRoomConfig.getRoomId();
        Source source = LiveRoomConfig.getSource();
        if (rid > 0 && source != null) {
            map = new HashMap<>();
            map.put("rid", String.valueOf(rid));
            map.put("ext", source == Source.KAN_SWITCH_SCREEN ? "1" : "0");
        }
        return map;
    }

    /**
     * The flag is stored even when the list view does not exist yet, so later merges and failures
     * use it. Turning it on re-attaches the adapter and scrolls to the bottom unless chat input is
     * open.
     */
    public void setAllowScrollSwitch(boolean allowScrollSwitch) {
        this.allowScrollSwitch = allowScrollSwitch;
        if (chatRecyclerView == null) return;
        if (allowScrollSwitch) {
            chatRecyclerView.setAdapter(chatAdapter);
            if(!chatInputShowing) {
                scrollToBottom();
            }
        }
    }

    @Override
    public void sendChatMsg(long userId, long kugouId, int richlevel, String nickName, String richLevelUrl, byte[] svipInfoBytes) {
        // Opens the user card for the given user, with -1 as the last argument.
        showUserCard(userId, kugouId, richlevel, nickName, richLevelUrl, svipInfoBytes, -1);
    }


    /**
     * Appends a local guide row with fixed text for the given gift through addMsg.
     */
    public void showSprintPkGiftGuide(int giftId) {
        SprintPkGiftGuideMsg msg = new SprintPkGiftGuideMsg();
        msg.contentMsg = "\u4e3b\u64ad\u5904\u4e8e\u9177\u6691\u51b2\u523aPK\u6a21\u5f0f\u4e2d\uff0c\u9700\u8d60\u9001\u9177\u6691\u51b2\u523a\u8d5b\u9650\u5b9a\u793c\u7269\u624d\u80fd\u52a0\u7968\uff0c\u4e14\u6363\u86cb\u7968\u65e0\u6cd5\u6263\u9664PK\u7968\u6570\uff0c\u5feb\u53bb\u652f\u6301\u4e3b\u64ad\u5427\u3002\u652f\u6301\u4e00\u4e0b";
        msg.giftId = giftId;
        addMsg(msg);
    }
}
