/*
 * Listens for pushed socket commands about boss-group call red packets, group invites and join
 * confirmations, and turns each one into a dialog activity or an event-bus post. init creates one
 * shared instance and release tears it down. The constructor registers the instance on EventBus2
 * and, for VIP users, registers the socket listener. Login and SongEvent handlers then disconnect
 * the socket or re-register the listener as state changes. In exclusion mode, pendingDialogs and
 * dialogStates are shared between the ExclusionTask callbacks and
 * onEventMainThread(CallDialogStateEvent), which marks a task inactive and may dismiss it.
 */
package com.zaltatro.fanxing.allinone.watch.bossteam.call;

import android.content.Context;
import android.util.SparseArray;

import com.zaltatro.host.player.event.SongEvent;
import com.zaltatro.fanxing.FanxingConfig;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.socket.SocketKey;
import com.zaltatro.fanxing.allinone.common.socket.listener.ReplyListener;
import com.zaltatro.fanxing.allinone.common.socket.entity.CmdPayload;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.user.event.LoginStateEvent;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionTask;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.pb.BossJoinTeamProtocol;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.pb.CallRedPacketProtocol;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.pb.InviteGroupContentProtocol;
import com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.core.SocketAgent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.entity.TeamPacketEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BossCallManager {
    /**
     * Used to start dialog activities, build ExclusionTasks and report statistics, and held for as
     * long as the manager lives.
     */
    private Context context;
    private static BossCallManager instance;

    /**
     * Created on the first exclusion-mode red packet and keyed by red-packet id, so a
     * CallDialogStateEvent can find the task shown for that packet. A later packet with the same
     * id replaces the earlier entry.
     */
    private SparseArray<ExclusionTask> pendingDialogs;
    /**
     * Created alongside pendingDialogs. A task maps to true once its dialog activity has been
     * started and to false after a CallDialogStateEvent, and its entry is removed when the task is
     * dismissed.
     */
    private Map<ExclusionTask, Boolean> dialogStates;

    /**
     * The event-bus registration comes first and has no VIP check, so login and song events reach
     * this object even for non-VIP users. The socket listener is registered here only for VIP
     * users.
     */
    public BossCallManager(Context mContext) {
        context = mContext;
        EventBus2.getInstance().register(this);
        if (LoginUser.isVip()) {
            registerSocketListener();
        }
    }

    /**
     * Builds the instance only once. Later calls are ignored, even with another context, until
     * release clears it.
     */
    public static void init(Context mContext) {
        if (instance == null) {
            instance = new BossCallManager(mContext);
        }
    }

    public static void release() {
        if (instance != null) {
            // Undoes the event-bus registration and drops the socket listeners.
            EventBus2.getInstance().unregister(instance);
            SocketAgent.clearListeners();
            instance = null;
        }
    }

    /**
     * For type 257, a logged-in event first disconnects the socket, and in both cases the listener
     * is then re-registered, here without the VIP check. Type 260 only disconnects, and other
     * types are ignored.
     */
    public void onEventMainThread(LoginStateEvent event) {
        if (event == null) {
            return;
        }
        if (event.type == 257) {
            if (event.login) {
                SocketAgent.disconnect();
            }
            registerSocketListener();
        } else if (event.type == 260) {
            SocketAgent.disconnect();
        }
    }

    /**
     * An online event disconnects the socket. Otherwise the listener is re-registered, but only
     * for VIP users.
     */
    public void onEventMainThread(SongEvent event) {
        if (event == null) {
            return;
        }
        if (event.online) {
            SocketAgent.disconnect();
        } else {
            if (LoginUser.isVip()) {
                registerSocketListener();
            }
        }
    }

    /**
     * Clears existing listeners before registering the new one, so repeated calls from login and
     * song events never leave duplicate listeners. The listener subscribes to commands 6001001
     * through 6001004.
     */
    private void registerSocketListener() {
        List<SocketKey> socketKeys = new ArrayList<>();
        SocketKey socketKey = new SocketKey("socket.service.example", 8090);
        socketKey.retryCount = 10000;
        socketKeys.add(socketKey);
        SocketAgent.clearListeners();
        SocketAgent.registerListener(new ReplyListener() {
            @Override
            public void onReply(CmdPayload cmdPayload) {
                if (cmdPayload == null) {
                    return;
                }
                // Commands 6001001 and 6001004 both carry a call red packet and are handled the
                // same way.
                if (cmdPayload.getCmd() == 6001001
                        || cmdPayload.getCmd() == 6001004) {
                    // The push is skipped while MobileLiveStaticCache reports a live room id above
                    // zero.
                    if (NumberFormatUtils.toNumber(MobileLiveStaticCache.getLiveRoomId()) > 0) {
                        return;
                    }
                    // The instanceof test also rejects null, so a payload of any other type is
                    // dropped without notice.
                    if (cmdPayload.getPayload() != null && cmdPayload.getPayload() instanceof CallRedPacketProtocol.CallRedPacket) {
                        CallRedPacketProtocol.CallRedPacket callRedPacket = (CallRedPacketProtocol.CallRedPacket) cmdPayload.getPayload();
                        // Copies each field of the protobuf message into a TeamPacketEntity, which
                        // both the dialog activity and CallRedPacketEvent receive. The variable is
                        // final so the task callbacks below can read it.
                        final TeamPacketEntity teamPacketEntity = new TeamPacketEntity();
                        teamPacketEntity.redPacketId = callRedPacket.getRedPacketId();
                        teamPacketEntity.callId = callRedPacket.getCallId();
                        teamPacketEntity.bossGroupId = callRedPacket.getBossGroupId();
                        teamPacketEntity.bossGroupName = callRedPacket.getBossGroupName();
                        teamPacketEntity.masterKugouId = callRedPacket.getMasterKugouId();
                        teamPacketEntity.masterUserId = callRedPacket.getMasterUserId();
                        teamPacketEntity.masterNickname = callRedPacket.getMasterNickname();
                        teamPacketEntity.masterLogo = callRedPacket.getMasterLogo();
                        teamPacketEntity.roomId = callRedPacket.getRoomId();
                        teamPacketEntity.starKugouId = callRedPacket.getStarKugouId();
                        teamPacketEntity.starNickname = callRedPacket.getStarNickname();
                        teamPacketEntity.starLogo = callRedPacket.getStarLogo();
                        teamPacketEntity.coin = callRedPacket.getCoin();
                        teamPacketEntity.redPacketNum = callRedPacket.getRedPacketNum();
                        teamPacketEntity.postscript = callRedPacket.getPostscript();
                        teamPacketEntity.currentTime = callRedPacket.getCurrentTime();
                        teamPacketEntity.endTime = callRedPacket.getEndTime();
                        teamPacketEntity.leftTime = callRedPacket.getLeftTime();
                        teamPacketEntity.mysticStatus = callRedPacket.getMysticStatus();
                        teamPacketEntity.senderKugouId = callRedPacket.getSenderKugouId();
                        teamPacketEntity.senderUserId = callRedPacket.getSenderUserId();
                        teamPacketEntity.senderNickname = callRedPacket.getSenderNickname();
                        teamPacketEntity.senderLogo = callRedPacket.getSenderLogo();
                        teamPacketEntity.senderRole = callRedPacket.getSenderRole();
                        teamPacketEntity.groupLogo = callRedPacket.getGroupLogo();

                        //当前正在直播间，直接广播消息
                        if (LiveRoomConfig.getRoomId() > 0 && teamPacketEntity.roomId == LiveRoomConfig.getRoomId()) {
                            EventBus2.getInstance().post(new CallRedPacketEvent(teamPacketEntity));
                            Statistics.onEvent(context, FAStatisticsKey.fx_tipsnotice_callredpacket_bossgroup_show.getKey(), "1");
                            return;
                        }

                        // With exclusion enabled, the dialog is queued through an ExclusionTask
                        // and opened from onShow. Otherwise the activity starts at once.
                        if (FanxingConfig.exclusionEnabled) {
                            // Taken when the packet arrives, so onShow can measure how long the
                            // task waited.
                            final long startTime = System.currentTimeMillis();
                            if (pendingDialogs == null) {
                                pendingDialogs = new SparseArray<>();
                            }
                            if (dialogStates == null) {
                                dialogStates = new HashMap<>();
                            }
                            ExclusionTask task = new ExclusionTask(context, new ExclusionTask.Callback() {
                                @Override
                                public void onShow(ExclusionTask task) {
                                    long current = System.currentTimeMillis();
                                    // Drops the packet if the wait outlasted leftTime, comparing
                                    // elapsed milliseconds with leftTime as given. Example: with
                                    // leftTime 30000, onShow running 31000 ms after arrival
                                    // dismisses the task.
                                    if (current - startTime > teamPacketEntity.leftTime) {
                                        task.dismiss();
                                        return;
                                    }
                                    // The task is marked active before the activity starts, so
                                    // isActive reports true while the dialog is up.
                                    dialogStates.put(task, true);
                                    BossCallDialogActivity.start(context, teamPacketEntity);
                                    Statistics.onEvent(context, FAStatisticsKey.fx_tipsnotice_callredpacket_bossgroup_show.getKey(), "0");
                                }

                                @Override
                                public void onDismiss(ExclusionTask task) {
                                    dialogStates.remove(task);
                                    EventBus2.getInstance().post(new CallRedPacketDismissEvent(teamPacketEntity.redPacketId, true));
                                }

                                @Override
                                public boolean isActive(ExclusionTask task) {
                                    if (dialogStates == null || task == null) {
                                        return false;
                                    }
                                    Boolean state = dialogStates.get(task);
                                    if (state == null) {
                                        return false;
                                    } else {
                                        return state;
                                    }
                                }
                            });
                            task.tag = FALiveRoomInOneActivity.class.getSimpleName();
                            // Stored before show, so a CallDialogStateEvent that arrives after the
                            // dialog opens can find the task.
                            pendingDialogs.put(teamPacketEntity.redPacketId, task);
                            task.show();
                        } else {
                            BossCallDialogActivity.start(context, teamPacketEntity);
                            Statistics.onEvent(context, FAStatisticsKey.fx_tipsnotice_callredpacket_bossgroup_show.getKey(), "0");

                        }
                    }
                } else if (cmdPayload.getCmd() == 6001002) {
                    if (NumberFormatUtils.toNumber(MobileLiveStaticCache.getLiveRoomId()) > 0) {
                        return;
                    }
                    if (cmdPayload.getPayload() != null && cmdPayload.getPayload() instanceof InviteGroupContentProtocol.InviteGroupContent) {
                        InviteGroupContentProtocol.InviteGroupContent content = (InviteGroupContentProtocol.InviteGroupContent) cmdPayload.getPayload();
                        BossCallInviteEntity inviteEntity = new BossCallInviteEntity();
                        inviteEntity.bossGroupId = content.getBossGroupId();
                        inviteEntity.bossGroupName = content.getBossGroupName();
                        inviteEntity.inviteId = content.getInviteId();
                        inviteEntity.managerKugouId = content.getManagerKugouId();
                        inviteEntity.managerNickname = content.getManagerNickname();
                        inviteEntity.managerRichLevel = content.getManagerRichLevel();
                        inviteEntity.managerRole = content.getManagerRole();
                        inviteEntity.managerUserId = content.getManagerUserId();
                        inviteEntity.arliveRichLevel = content.getArliveRichLevel();
                        BossInviteDialogActivity.start(context, inviteEntity);
                    }
                } else if (cmdPayload.getCmd() == 6001003) {
                    Logger.debug("dev-boss", "收到加团成功的推送");
                    if (cmdPayload.getPayload() != null && cmdPayload.getPayload() instanceof BossJoinTeamProtocol.JoinContent) {
                        BossJoinTeamProtocol.JoinContent content = (BossJoinTeamProtocol.JoinContent) cmdPayload.getPayload();
                        BossJoinEntity entity = new BossJoinEntity();
                        entity.kugouId = content.getKugouId();
                        entity.bossGroupId = content.getBossGroupId();
                        entity.bossGroupName = content.getBossGroupName();
                        entity.masterNickname = content.getMasterNickname();
                        // The dialog appears only when the joined id equals the logged-in user's
                        // id, so pushes about other users are ignored.
                        if (content.getKugouId() == LoginUser.getKugouId()) {
                            BossJoinDialogActivity.start(context, entity.masterNickname, entity.bossGroupName);
                        } else {
                            return;
                        }

                    }
                }
            }
        }, 6001001, 6001002, 6001003, 6001004);
    }

    /**
     * Marks the matching task inactive every time. When keepOpen is false, it also removes the
     * task from pendingDialogs and dismisses it. Ids with no pending task, or events before any
     * exclusion task exists, are ignored.
     */
    public void onEventMainThread(CallDialogStateEvent event) {
        if (event == null || pendingDialogs == null) {
            return;
        }
        ExclusionTask task = pendingDialogs.get(event.redPacketId);
        if (task == null) {
            return;
        }
        if (dialogStates != null) {
            dialogStates.put(task, false);
        }
        if (!event.keepOpen) {
            pendingDialogs.remove(event.redPacketId);
            task.dismiss();
        }
    }
}
