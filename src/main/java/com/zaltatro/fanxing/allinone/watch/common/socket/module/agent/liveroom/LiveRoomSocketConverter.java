/*
 * Turns live-room socket pushes into the app's own message objects. The code handles only a
 * ProtoMessage whose content is a Content, and its command number picks one private converter.
 * Most converters parse the Content's payload bytes as a protobuf message and copy fields into a
 * new entity. The enter-room, chat and star-game handlers instead read the Content's codec and
 * either decode UTF-8 JSON with the shared Gson instance or parse protobuf. Nearly every failure
 * turns into a null result, so callers get either a filled entity or null; the one exception is
 * the old-friend-recall handler.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.liveroom;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.protobuf.InvalidProtocolBufferException;
import com.zaltatro.fanxing.allinone.base.facore.log.LiveLog;
import com.zaltatro.fanxing.allinone.base.fasocket.service.message.Message2;
import com.zaltatro.fanxing.allinone.base.fasocket.service.message.ProtoMessage;
import com.zaltatro.fanxing.allinone.common.log.CommonLog;
import com.zaltatro.fanxing.allinone.common.socket.entity.pb.CommonChatMsg;
import com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameDragonHp;
import com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGamePlaneTakeOff;
import com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameRankDamageByPlayer;
import com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameResult;
import com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameStart;
import com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonGameStartCountDown;
import com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonServicePrize;
import com.zaltatro.fanxing.allinone.common.socket.entity.pb.DragonServiceTreasure;
import com.zaltatro.fanxing.allinone.common.socket.entity.pb.FxCeremonyGiftNoticeEntity;
import com.zaltatro.fanxing.allinone.common.socket.entity.pb.FxCeremonyMatchFailEntity;
import com.zaltatro.fanxing.allinone.common.socket.entity.pb.FxCeremonyMatchSuccessEntity;
import com.zaltatro.fanxing.allinone.common.socket.entity.pb.FxDanceServicePushMsg;
import com.zaltatro.fanxing.allinone.common.socket.entity.pb.FxRewardChallengePushMsg;
import com.zaltatro.fanxing.allinone.common.socket.entity.pb.FxRewardServicePushMsg;
import com.zaltatro.fanxing.allinone.common.socket.entity.pb.FxRoomDancePushMsg;
import com.zaltatro.fanxing.allinone.common.socket.entity.pb.GiftEffectSocketMsg;
import com.zaltatro.fanxing.allinone.common.socket.entity.pb.KugouContent;
import com.zaltatro.fanxing.allinone.common.socket.entity.pb.KugouContent.Content;
import com.zaltatro.fanxing.allinone.common.socket.entity.pb.KugouMessage;
import com.zaltatro.fanxing.allinone.common.socket.entity.pb.KugouSinfo;
import com.zaltatro.fanxing.allinone.common.socket.entity.pb.LoginCommand;
import com.zaltatro.fanxing.allinone.common.socket.entity.pb.OldFriendRecallMsg;
import com.zaltatro.fanxing.allinone.common.socket.entity.pb.StarGameChangeProtoMsg;
import com.zaltatro.fanxing.allinone.common.socket.entity.pb.TowerdefenceSocket;
import com.zaltatro.fanxing.allinone.watch.common.socket.SocketConverter;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.ChallengeOrderCreatedEntity;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.ChallengeOrderFinishedEntity;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.ChallengeRefundEntity;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.ChallengeStartOrEndEntity;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.DanceBossEnterSocketEntity;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.DanceOrderStatusChangeEntity;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.DanceStartOrEndServiceSocketEntity;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.EnterRoomMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.GiftSendMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.OldFriendRecallEntity;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.RewardUpdateEntity;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.RoomDanceCreatedEntity;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.RoomDanceRefundEntity;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.RoomDanceRemindWaitEntity;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.RoomDanceScoreEntity;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.RoomDanceStartOrEndEntity;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.ShooterCriticalBuffMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.TankGameInfoEntity;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.pb.ChatCommand;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.pb.ClanPkQuickMessageProto;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.pb.LuckynumSocket;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.pb.MultiPkChangeRoundMsgProto;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.pb.MultiPkLoseToWinMsgProto;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.pb.MultiPkQueryTeamMsgProto;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.pb.ShooterCriticalBuffSocket;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.pb.TankpkSocketSimple;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity.DragonGameDragonHpMsg;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity.KillDragonBuildMsg;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity.KillDragonDamageListEntity;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity.KillDragonPrizeMsg;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity.KillDragonResultEntity;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity.KillDragonResultMsg;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity.KillDragonStartMsg;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity.KillDragonTakeOffSocketEntity;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity.ValuePair;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.AllSetCeremonyGiftEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ClanPkQuickMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.LuckyNumInfoMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MonsterSocketMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MultiPkChangeRoundEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MultiPkLoseToWinEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MultiPkQueryTeamEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PrizeTriggerMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.StarGameChangeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.CommonChatContentMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless apart from the shared Gson, so a single instance can serve every incoming message. The
 * result type of convert varies with the command number, and callers must check its runtime type.
 */
public class LiveRoomSocketConverter implements SocketConverter {
    /**
     * Log tags that are passed to CommonLog.d and LiveLog.log in the failure paths.
     */
    private static final String SOCKET = "socket";
    private static final String TAG = "LiveRoomSocketConverter";

    /**
     * A single Gson instance, reused by every JSON-codec branch (enter room, mobile chat, star
     * game change), so no converter builds its own.
     */
    private Gson gson = new Gson();

    /**
     * Public entry point: delegates to convertInner and turns anything it throws into a null
     * result. Even an Error or an exception from code outside a converter's own try block is
     * logged here and never reaches the caller.
     */
    @Override
    public Object convert(Message2 msg) {
        Object object = null;
        // Catching Throwable rather than Exception matters for convertEnterRoom and
        // convertMobileChat. Their header-copying steps run outside their own try blocks, so a
        // failure there lands here.
        try {
            object = convertInner(msg);
        } catch (Throwable e) {
            CommonLog.d(SOCKET, TAG, "Convert, convertInner error: " + e);
            LiveLog.log(TAG, "convert error:" + e);
        }

        return object;
    }

    /**
     * Validates the message shape, then routes on the command number. Every converter gets only
     * the Content, except the gift converter, which also needs the ProtoMessage for its request
     * number.
     */
    private Object convertInner(Message2 msg) {
        // Any other Message2 subtype is logged and dropped with null, because the code below reads
        // getContent and getCmd, which only ProtoMessage offers here.
        if (!(msg instanceof ProtoMessage)) {
            CommonLog.d(SOCKET, TAG, "ConvertInner, unexpected response: " + msg);
            return null;
        }

        ProtoMessage socketResponse = (ProtoMessage) msg;
        Object object = socketResponse.getContent();
        // A ProtoMessage whose content is not a Content (including a null content, since
        // instanceof is false for null) is dropped silently with null.
        if (!(object instanceof Content)) {
            return null;
        }

        Content content = (Content) object;
        // The command comes from the outer ProtoMessage, not from the Content. The Content's own
        // cmd is copied separately by some converters into their result.
        int cmdId = socketResponse.getCmd();
        // Each case returns directly, so there is no fall-through between handlers except the
        // deliberate grouping below. A command not listed falls out of the switch and yields null.
        switch (cmdId) {
            case 201: {
                return convertEnterRoom(content);
            }
            case 501:
                return convertMobileChat(content);

            case 601:
                return convertSendGiftMsg(socketResponse, content);

            case 303901:
                return convertRewardUpdate(content);

            case 304008:
                return convertDanceStartOrEndService(content);

            case 304009:
                return convertDanceOrderStatusChange(content);

            case 304005:
                return convertDanceBossEnter(content);

            case 400601:
                return convertStarGameChange(content);

            case 400001:
                return convertAllSetCeremonyGift(content);

            case 400101:
                return convertLuckyNumInfo(content);

            case 400102:
                return convertPrizeTrigger(content);

            case 400103:
                return convertKillDragonBuild(content);

            case 400104:
                return convertKillDragonStart(content);

            case 400105:
                return convertKillDragonResult(content);

            case 400106:
                return convertDragonGameDragonHp(content);
            case 400107:
                return convertKillDragonTakeOff(content);
            case 400109:
                return convertKillDragonPrize(content);
            case 400110:
                return convertDragonTreasure(content);

            case 400111:
                return convertKillDragonDamageList(content);

            case 302315: //独立出千人手游塔防消息
                return convertMonsterPush(content);

            // These three command numbers share one converter and all produce a
            // CommonChatContentMsg. Callers that need to tell them apart cannot do so from the
            // result.
            case 400301:
            case 400302:
            case 400303:
                return convertCommonChat(content);

            case 400401:
                return convertChallengeStartOrEnd(content);

            case 400402:
                return convertChallengeRefund(content);

            case 400403:
                return convertChallengeOrderCreated(content);

            case 400404:
                return convertChallengeOrderFinished(content);

            case 400406:
                return convertRoomDanceStartOrEnd(content);

            case 400407:
                return convertRoomDanceRefund(content);
            case 400408:
                return convertRoomDanceCreated(content);
            case 400409:
                return convertRoomDanceRemindWait(content);
            case 400410:
                return convertRoomDanceScore(content);

            case 302316:
                return convertShooterCriticalBuff(content);

            case 400304:
                return convertOldFriendRecall(content);

            case 302607:
                return convertClanPkQuick(content);

            case 400701:
                return convertMultiPkChangeRound(content);

            case 400702:
                return convertMultiPkLoseToWin(content);

            case 400703:
                return convertMultiPkQueryTeam(content);

            case 401001:
                return convertMatchSuccess(content);

            case 401002:
                return convertMatchFail(content);

            case 400112: //坦克大战位移信息
                return convertTankGameInfo(content);
        }

        // Reached only for a command number absent from the switch.
        return null;
    }

    /**
     * Parses a LocationSocketInfo and copies its top-level timing and id fields. It then copies
     * the nested tank position into a TankDetailInfo. Any parse or copy failure is printed and
     * gives null.
     */
    private TankGameInfoEntity convertTankGameInfo(Content content) {
        try {
            TankpkSocketSimple.LocationSocketInfo vo = TankpkSocketSimple.LocationSocketInfo.parseFrom(content.getContent());
            TankGameInfoEntity info = new TankGameInfoEntity();
            info.systime = vo.getSystime();
            info.pkId = vo.getPkId();
            info.timeAt = vo.getTimeAt();
            info.kgId = vo.getKgId();
            // The nested detail object is attached only when the getter returns non-null;
            // otherwise info.tankInfo keeps whatever default TankGameInfoEntity gives it.
            TankpkSocketSimple.SocketTankLocationInfo locationInfo = vo.getTankInfo();
            if(locationInfo != null) {
                TankGameInfoEntity.TankDetailInfo tankDetailInfo = new TankGameInfoEntity.TankDetailInfo();
                tankDetailInfo.tankId = locationInfo.getTankId();
                tankDetailInfo.x = locationInfo.getX();
                tankDetailInfo.y = locationInfo.getY();
                tankDetailInfo.tankAngle = locationInfo.getTankAngle();
                tankDetailInfo.gunAngle = locationInfo.getGunAngle();
                tankDetailInfo.horizontal = locationInfo.getHorizontal();
                tankDetailInfo.force = locationInfo.getForce();
                info.tankInfo = tankDetailInfo;
            }
            return info;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike most handlers, this one and convertMatchFail return the parsed protobuf object itself
     * with no entity mapping. Callers receive the generated message type directly.
     */
    private FxCeremonyMatchSuccessEntity.MatchSuccessMessage convertMatchSuccess(Content content) {
        try {
            return FxCeremonyMatchSuccessEntity.MatchSuccessMessage.parseFrom(content.getContent());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private FxCeremonyMatchFailEntity.MatchFailMessage convertMatchFail(Content content) {
        try {
            return FxCeremonyMatchFailEntity.MatchFailMessage.parseFrom(content.getContent());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Maps an OrderScorePushMsg onto RoomDanceScoreEntity. The order id arrives as text and is
     * parsed to a long.
     */
    private RoomDanceScoreEntity convertRoomDanceScore(Content content) {
        try {
            FxRoomDancePushMsg.OrderScorePushMsg msg = FxRoomDancePushMsg.OrderScorePushMsg.parseFrom(content.getContent());
            if (msg != null) {
                RoomDanceScoreEntity entity = new RoomDanceScoreEntity();
                // Long.parseLong fails on an empty or non-numeric id. For example, "8812" becomes
                // 8812L, but "" throws NumberFormatException, which the catch below turns into a
                // null result for the whole message.
                entity.orderId = Long.parseLong(msg.getOrderId());
                entity.kugouId = msg.getKugouId();
                entity.starKugouId = msg.getStarKugouId();
                entity.nickName = msg.getNickName();
                entity.score = msg.getScore();
                entity.remark = msg.getRemark();

                return entity;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same pattern as the score handler, but orderId is assigned straight from the getter with no
     * parsing, so this handler cannot fail on a non-numeric order id.
     */
    private RoomDanceRemindWaitEntity convertRoomDanceRemindWait(Content content) {
        try {
            FxRoomDancePushMsg.OrderRemindWaitPushMsg msg = FxRoomDancePushMsg.OrderRemindWaitPushMsg.parseFrom(content.getContent());
            if (msg != null) {
                RoomDanceRemindWaitEntity entity = new RoomDanceRemindWaitEntity();
                entity.orderId = msg.getOrderId();
                entity.kugouId = msg.getKugouId();
                entity.starKugouId = msg.getStarKugouId();
                entity.remark = msg.getRemark();
                entity.rewardCoin = msg.getRewardCoin();

                return entity;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The entity is created before parsing, but a parse failure still returns null rather than a
     * half-filled entity, because the catch returns null explicitly.
     */
    private AllSetCeremonyGiftEntity convertAllSetCeremonyGift(Content content) {
        try {
            AllSetCeremonyGiftEntity entity = new AllSetCeremonyGiftEntity();
            FxCeremonyGiftNoticeEntity.Msg vo = FxCeremonyGiftNoticeEntity.Msg.parseFrom(content.getContent());
            entity.senderName = vo.getSenderName();
            entity.receiverName = vo.getReceiverName();
            entity.giftName = vo.getGiftName();
            entity.giftId = vo.getGiftId();
            entity.giftImg = vo.getGiftImg();
            entity.giftNum = vo.getGiftNum();
            entity.addTime = vo.getAddTime();
            entity.showSeconds = vo.getShowSeconds();
            entity.roomId = vo.getRoomId();
            entity.backgroundPic = vo.getBackgroundPic();
            entity.coinValue = vo.getCoinValue();

            return entity;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Maps an OrderCreatePushMsg to RoomDanceCreatedEntity field by field. It takes orderId as
     * given, like the remind-wait handler, and uses the same print-and-null failure path.
     */
    private RoomDanceCreatedEntity convertRoomDanceCreated(Content content) {
        try {
            FxRoomDancePushMsg.OrderCreatePushMsg msg = FxRoomDancePushMsg.OrderCreatePushMsg.parseFrom(content.getContent());
            if (msg != null) {
                RoomDanceCreatedEntity entity = new RoomDanceCreatedEntity();
                entity.orderId = msg.getOrderId();
                entity.kugouId = msg.getKugouId();
                entity.starKugouId = msg.getStarKugouId();
                entity.remark = msg.getRemark();
                entity.rewardCoin = msg.getRewardCoin();
                entity.richLevel = msg.getRichLevel();
                entity.nickName = msg.getNickName();

                return entity;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps an OrderRefundPushMsg. It carries separate user-facing and star-facing text (userMsg
     * and starMsg) alongside the refund type.
     */
    private RoomDanceRefundEntity convertRoomDanceRefund(Content content) {
        try {
            FxRoomDancePushMsg.OrderRefundPushMsg msg = FxRoomDancePushMsg.OrderRefundPushMsg.parseFrom(content.getContent());
            if (msg != null) {
                RoomDanceRefundEntity entity = new RoomDanceRefundEntity();
                entity.orderId = msg.getOrderId();
                entity.kugouId = msg.getKugouId();
                entity.starKugouId = msg.getStarKugouId();
                entity.type = msg.getType();
                entity.userMsg = msg.getUserMsg();
                entity.starMsg = msg.getStarMsg();

                return entity;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps an OrderStatusChangePushMsg, which holds the status, type, user profile and reward
     * fields, into RoomDanceStartOrEndEntity.
     */
    private RoomDanceStartOrEndEntity convertRoomDanceStartOrEnd(Content content) {
        try {
            FxRoomDancePushMsg.OrderStatusChangePushMsg msg = FxRoomDancePushMsg.OrderStatusChangePushMsg.parseFrom(content.getContent());
            if (msg != null) {
                RoomDanceStartOrEndEntity entity = new RoomDanceStartOrEndEntity();
                // As in the score handler, a blank or non-numeric order id makes parseLong throw,
                // and the whole message becomes null.
                entity.orderId = Long.parseLong(msg.getOrderId());
                entity.kugouId = msg.getKugouId();
                entity.nickName = msg.getNickName();
                entity.userLogo = msg.getUserLogo();
                entity.starKugouId = msg.getStarKugouId();
                entity.status = msg.getStatus();
                entity.type = msg.getType();
                entity.remark = msg.getRemark();
                entity.richLevel = msg.getRichLevel();
                entity.userId = msg.getUserId();
                entity.rewardCoin = msg.getRewardCoin();
                return entity;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * The only protobuf-side handler that also accepts JSON: the Content's codec picks the
     * decoder, so the same command can arrive in either encoding.
     */
    private StarGameChangeMsg convertStarGameChange(Content content) {
        try {
            StarGameChangeMsg msg = new StarGameChangeMsg();
            // JSON path: the payload bytes are decoded as UTF-8 text and handed to Gson. The
            // object Gson builds replaces the empty StarGameChangeMsg created above.
            if (content.getCodec() == KugouMessage.MCodec.M_JSON) {
                msg = gson.fromJson(new String(content.getContent().toByteArray(), "utf-8"), StarGameChangeMsg.class);
            } else if (content.getCodec() == KugouMessage.MCodec.M_PROTOBUF) {
                // Protobuf path: only cid, gameId, gameName and kugouId are copied onto the
                // pre-built message through its setters.
                StarGameChangeProtoMsg.StarGameChangeMsg m = StarGameChangeProtoMsg.StarGameChangeMsg.parseFrom(content.getContent());
                msg.setCid(m.getCid());
                msg.setGameId(m.getGameId());
                msg.setGameName(m.getGameName());
                msg.setKugouId(m.getKugouId());
                return msg;
            }
            // Reached after the JSON branch, or when the codec is neither JSON nor protobuf. In
            // that second case the caller gets the empty StarGameChangeMsg built at the start
            // instead of null.
            return msg;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Copies the three fields of OrderRewardStatusChangePushMsg (type, msg text, rewardId) with no
     * conversion.
     */
    private DanceOrderStatusChangeEntity convertDanceOrderStatusChange(Content content) {
        try {
            FxDanceServicePushMsg.OrderRewardStatusChangePushMsg msg = FxDanceServicePushMsg.OrderRewardStatusChangePushMsg.parseFrom(content.getContent());
            if (msg != null) {
                DanceOrderStatusChangeEntity entity = new DanceOrderStatusChangeEntity();
                entity.type = msg.getType();
                entity.msg = msg.getMsg();
                entity.rewardId = msg.getRewardId();

                return entity;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Both ids arrive as text and are parsed to longs. Either one being blank or non-numeric makes
     * the whole message null.
     */
    private DanceBossEnterSocketEntity convertDanceBossEnter(Content content) {
        try {
            FxDanceServicePushMsg.RewardUserEnterRoomBroadcastPushMsg msg = FxDanceServicePushMsg.RewardUserEnterRoomBroadcastPushMsg.parseFrom(content.getContent());
            if (msg != null) {
                DanceBossEnterSocketEntity entity = new DanceBossEnterSocketEntity();
                entity.rewardId = Long.parseLong(msg.getRewardId());
                entity.userKugouId = Long.parseLong(msg.getUserKugouId());

                return entity;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Parses kugouId and rewardId from text to long, then copies the star and user display fields
     * and the status and type values as given.
     */
    private DanceStartOrEndServiceSocketEntity convertDanceStartOrEndService(Content content) {
        try {
            FxDanceServicePushMsg.StartOrEndServiceRoomPushMsg msg = FxDanceServicePushMsg.StartOrEndServiceRoomPushMsg.parseFrom(content.getContent());
            if (msg != null) {
                DanceStartOrEndServiceSocketEntity entity = new DanceStartOrEndServiceSocketEntity();
                entity.kugouId = Long.parseLong(msg.getKugouId());
                entity.rewardId = Long.parseLong(msg.getRewardId());
                entity.starNickName = msg.getStarNickName();
                entity.status = msg.getStatus();
                entity.type = msg.getType();
                entity.userLogo = msg.getUserLogo();
                entity.userNickName = msg.getUserNickName();

                return entity;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Parses the two id strings to longs and copies the reward and message types. It keeps the
     * repeated tab-id field as the list the getter returns.
     */
    private RewardUpdateEntity convertRewardUpdate(Content content) {
        try {
            FxRewardServicePushMsg.RewardOrderChangeMsg msg = FxRewardServicePushMsg.RewardOrderChangeMsg.parseFrom(content.getContent());
            if (msg != null) {
                RewardUpdateEntity entity = new RewardUpdateEntity();
                entity.kugouId = Long.parseLong(msg.getKugouId());
                entity.rewardId = Long.parseLong(msg.getRewardId());
                entity.rewardType = msg.getRewardType();
                entity.msgType = msg.getMsgType();
                // The list from getTabIdsList is stored by reference, not copied element by
                // element.
                entity.tabIds = msg.getTabIdsList();

                return entity;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Builds an EnterRoomMsg in two stages. First it copies the envelope fields (ids, time, gid,
     * rpt, ext) from the Content. Then it decodes the codec-specific payload into msg.content.
     */
    private EnterRoomMsg convertEnterRoom(Content content) {
        EnterRoomMsg msg = new EnterRoomMsg();
        msg.cmd = content.getCmd();
        // The numeric ids are stored as strings via String.valueOf. For example, a room id of 1001
        // becomes "1001".
        msg.roomid = String.valueOf(content.getRoomid());
        msg.senderid = String.valueOf(content.getSenderid());
        msg.receiverid = String.valueOf(content.getReceiverid());
        msg.time = content.getTime();
        msg.gid = String.valueOf(content.getGid());
        msg.rpt = content.getRpt();
        msg.extByteString = content.getExt();

        // sinfo is converted only when the field is present, so msg.sinfo keeps its default when
        // the message has none.
        if (content.hasSinfo()) {
            EnterRoomMsg.SInfo sInfo = convertSInfo(content.getSinfo());
            msg.sinfo = sInfo;
        }

        // Only the payload decoding is guarded here. A failure while copying the envelope above is
        // outside this try and is caught by convert instead.
        try {
            // For a JSON payload Gson builds EnterRoomMsg.Content straight from the UTF-8 text.
            // For protobuf, a LoginWelcome is parsed and mapped by convertWelcome.
            if (content.getCodec() == KugouMessage.MCodec.M_JSON) {
                msg.content = gson.fromJson(new String(content.getContent().toByteArray(), "utf-8"), EnterRoomMsg.Content.class);
            } else if (content.getCodec() == KugouMessage.MCodec.M_PROTOBUF) {
                LoginCommand.LoginWelcome welcome = LoginCommand.LoginWelcome.parseFrom(content.getContent());
                msg.content = convertWelcome(welcome);
            }

            // Also reached when the codec matches neither branch, so the caller then gets the
            // message with envelope fields set and msg.content left unset.
            return msg;
        } catch (Throwable e) {

        }

        // Reached only when decoding threw. The exception is swallowed without logging, unlike
        // most other handlers, which print a stack trace.
        return null;
    }

    /**
     * Always returns a new SInfo. A null input yields an object with default fields rather than
     * null.
     */
    private EnterRoomMsg.SInfo convertSInfo(KugouSinfo.Sinfo vo) {
        EnterRoomMsg.SInfo info = new EnterRoomMsg.SInfo();
        if (vo != null) {
            info.svipl = vo.getSvipl();
            info.svip = vo.getSvip();
            info.ck = vo.getCk();
            info.skname = vo.getSkname();
            info.bt = vo.getBt();
        }
        return info;
    }

    /**
     * Like convertSInfo, this always returns a Content, left empty when the parsed welcome is
     * null.
     */
    private EnterRoomMsg.Content convertWelcome(LoginCommand.LoginWelcome vo) {
        EnterRoomMsg.Content content = new EnterRoomMsg.Content();
        if (vo != null) {
            content.nickname = vo.getNickname();
            content.richlevel = vo.getRichlevel();
            content.userid = vo.getUserid();
            content.referer = vo.getReferer();
            content.wellcomes = vo.getWellcomes();
            content.img = vo.getImg();
        }

        return content;
    }

    /**
     * Same two-stage shape as convertEnterRoom, but it also copies sender and receiver kugou ids
     * and an optional risk block. gid and rpt go through setters rather than direct field writes.
     */
    private MobileChatMsg convertMobileChat(Content chat) {
        MobileChatMsg msg = new MobileChatMsg();
        msg.cmd = chat.getCmd();
        msg.roomid = String.valueOf(chat.getRoomid());
        msg.senderid = String.valueOf(chat.getSenderid());
        msg.receiverid = String.valueOf(chat.getReceiverid());
        msg.time = chat.getTime();
        msg.senderkugouid = String.valueOf(chat.getSenderkugouid());
        msg.receiverkugouid = String.valueOf(chat.getReceiverkugouid());
        msg.setGid(String.valueOf(chat.getGid()));
        msg.setRpt(chat.getRpt());
        msg.extByteString = chat.getExt();

        // Present-only copy: without an sinfo field in the message, msg.sinfo stays at its
        // default.
        if (chat.hasSinfo()) {
            MobileChatMsg.SInfo sInfo = convertMobileSInfo(chat.getSinfo());
            msg.sinfo = sInfo;
        }

        // The risk block is attached only when present. convertRisk itself yields null for a null
        // input, so msg.risk may be null either way.
        if (chat.hasRisk()) {
            MobileChatMsg.Risk risk = convertRisk(chat.getRisk());
            msg.risk = risk;
        }

        // JSON is decoded as UTF-8 into MobileChatMsg.Content by Gson. Protobuf is parsed as a
        // ChatResponse and mapped by convertChatResponse. Any other codec leaves content unset but
        // still returns msg.
        try {
            if (chat.getCodec() == KugouMessage.MCodec.M_JSON) {
                msg.content = gson.fromJson(new String(chat.getContent().toByteArray(), "utf-8"), MobileChatMsg.Content.class);
            } else if (chat.getCodec() == KugouMessage.MCodec.M_PROTOBUF) {
                ChatCommand.ChatResponse content = ChatCommand.ChatResponse.parseFrom(chat.getContent());
                msg.content = convertChatResponse(content);
            }

            // A decode failure skips this return and falls through to the null below, again
            // without logging.
            return msg;
        } catch (Throwable e) {

        }

        return null;
    }

    /**
     * 独立出千人手游塔防怪物souce消息
     */
    private MonsterSocketMsg convertMonsterPush(Content content) {
        // Parses a MonsterPushMsgSocketInfo and writes into msg.content without creating it. This
        // relies on MonsterSocketMsg supplying a non-null content object itself; otherwise the
        // NullPointerException is caught and null is returned.
        try {
            TowerdefenceSocket.MonsterPushMsgSocketInfo monster = TowerdefenceSocket.MonsterPushMsgSocketInfo.parseFrom(content.getContent());
            if (monster != null) {
                MonsterSocketMsg msg = new MonsterSocketMsg();
                String gameName = monster.getGameName();
                long kugouId = monster.getKugouId();
                int count = monster.getCount();
                List<Integer> monsterList = monster.getMonsterListList();
                msg.content.gameName = gameName;
                msg.content.count = count;
                msg.content.kugouId = kugouId;
                // Unboxes the repeated Integer list into a primitive array of the same length, for
                // example [3, 7, 7] becomes int[]{3, 7, 7}. A null element would throw on unboxing
                // and make the whole result null.
                int[] monsters = new int[monsterList.size()];
                for (int i = 0; i < monsters.length; i++) {
                    monsters[i] = monsterList.get(i);
                }
                msg.content.monsterList = monsters;
                // Room id and cmd come from the Content envelope, not from the monster payload.
                msg.roomid = String.valueOf(content.getRoomid());
                msg.cmd = content.getCmd();
                return msg;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Copies the seven clan PK fields (star id, appointment window, current time, proportion and
     * both vote counts) one to one, with no conversion.
     */
    private ClanPkQuickMsg convertClanPkQuick(Content content) {
        try {
            ClanPkQuickMessageProto.ClanPkQuickMessage message = ClanPkQuickMessageProto.ClanPkQuickMessage.parseFrom(content.getContent());

            if (message != null) {
                ClanPkQuickMsg msg = new ClanPkQuickMsg();
                msg.starKugouId = message.getStarKugouId();
                msg.appointStartTime = message.getAppointStartTime();
                msg.appointEndTime = message.getAppointEndTime();
                msg.nowTime = message.getNowTime();
                msg.propertion = message.getPropertion();
                msg.appointVote = message.getAppointVote();
                msg.vote = message.getVote();

                return msg;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Maps a MultiPkChangeRoundMsg: the current round, each side's id and win flag, and the two
     * tip display durations.
     */
    private MultiPkChangeRoundEntity convertMultiPkChangeRound(Content content) {
        try {
            MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg msg = MultiPkChangeRoundMsgProto.MultiPkChangeRoundMsg.parseFrom(content.getContent());
            if (msg != null) {
                MultiPkChangeRoundEntity entity = new MultiPkChangeRoundEntity();
                entity.currentRound = msg.getCurrentRound();
                entity.redKid = msg.getRedKid();
                entity.redWinFlag = msg.getRedWinFlag();
                entity.blueKid = msg.getBlueKid();
                entity.blueWinFlag = msg.getBlueWinFlag();
                entity.winTipsStayTime = msg.getWinTipsStayTime();
                entity.nextRoundTipsStayTime = msg.getNextRoundTipsStayTime();

                return entity;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Copies only the clan id, name and logo from the lose-to-win message.
     */
    private MultiPkLoseToWinEntity convertMultiPkLoseToWin(Content content) {
        try {
            MultiPkLoseToWinMsgProto.MultiPkLoseToWinMsg msg = MultiPkLoseToWinMsgProto.MultiPkLoseToWinMsg.parseFrom(content.getContent());
            if (msg != null) {
                MultiPkLoseToWinEntity entity = new MultiPkLoseToWinEntity();
                entity.clanId = msg.getClanId();
                entity.clanName = msg.getClanName();
                entity.clanLogo = msg.getClanLogo();

                return entity;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The query-team message carries a single status value, which is the only field copied.
     */
    private MultiPkQueryTeamEntity convertMultiPkQueryTeam(Content content) {
        try {
            MultiPkQueryTeamMsgProto.MultiPkQueryTeamMsg msg = MultiPkQueryTeamMsgProto.MultiPkQueryTeamMsg.parseFrom(content.getContent());
            if (msg != null) {
                MultiPkQueryTeamEntity entity = new MultiPkQueryTeamEntity();
                entity.queryStatus = msg.getQueryStatus();

                return entity;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Builds a LuckyNumInfoMsg whose nested Content is created here and filled with the kugou id
     * and added count.
     */
    private LuckyNumInfoMsg convertLuckyNumInfo(Content content) {
        try {
            LuckynumSocket.LuckyNumAddSocketInfo luckyNum = LuckynumSocket.LuckyNumAddSocketInfo.parseFrom(content.getContent());

            if (luckyNum != null) {
                LuckyNumInfoMsg msg = new LuckyNumInfoMsg();
                // The room id is taken from the Content envelope and kept in its original type,
                // unlike the String.valueOf conversions in the enter-room and chat handlers.
                msg.roomid = content.getRoomid();

                LuckyNumInfoMsg.Content msgContent = new LuckyNumInfoMsg.Content();
                msg.content = msgContent;

                msgContent.kugouId = luckyNum.getKugouId();
                msgContent.addNum = luckyNum.getAddNum();

                return msg;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Copies the dragon id, result and server time of a DragonGameResultSocket.
     */
    private KillDragonResultMsg convertKillDragonResult(Content content) {
        try {
            DragonGameResult.DragonGameResultSocket msgResult = DragonGameResult.DragonGameResultSocket.parseFrom(content.getContent());

            if (msgResult != null) {
                KillDragonResultMsg msg = new KillDragonResultMsg();
                msg.dragonId = msgResult.getDragonId();
                msg.result = msgResult.getResult();
                msg.systime = msgResult.getSystime();

                return msg;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Copies the dragon id, start and cut-off times and server time; the timing fields keep
     * whatever units the server sends.
     */
    private KillDragonStartMsg convertKillDragonStart(Content content) {
        try {
            DragonGameStart.DragonGameStartSocket msgStart = DragonGameStart.DragonGameStartSocket.parseFrom(content.getContent());

            if (msgStart != null) {
                KillDragonStartMsg msg = new KillDragonStartMsg();
                msg.dragonId = msgStart.getDragonId();
                msg.startMillis = msgStart.getStartMillis();
                msg.cutOffMillis = msgStart.getCutOffMillis();
                msg.systime = msgStart.getSystime();

                return msg;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The countdown message maps to KillDragonBuildMsg, which carries the dragon id, start time
     * and server time but no cut-off.
     */
    private KillDragonBuildMsg convertKillDragonBuild(Content content) {
        try {
            DragonGameStartCountDown.DragonGameStartCountDownSocket msgBuild = DragonGameStartCountDown.DragonGameStartCountDownSocket.parseFrom(content.getContent());

            if (msgBuild != null) {
                KillDragonBuildMsg msg = new KillDragonBuildMsg();
                msg.dragonId = msgBuild.getDragonId();
                msg.startMillis = msgBuild.getStartMillis();
                msg.systime = msgBuild.getSystime();

                return msg;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Builds a KillDragonResultEntity from a DragonServicePrizeSocket. It copies the top-level
     * flags, then attaches the failure details and the success details when their getters return
     * non-null; both may end up attached.
     */
    private KillDragonResultEntity convertKillDragonPrize(Content content) {
        try {
            DragonServicePrize.DragonServicePrizeSocket msgPrize = DragonServicePrize.DragonServicePrizeSocket.parseFrom(content.getContent());

            if (msgPrize != null) {

                KillDragonResultEntity entity = new KillDragonResultEntity();
                entity.gameId = msgPrize.getGameId();
                entity.participated = msgPrize.getParticipated();
                entity.isSlaughter = msgPrize.getIsSlaughter();
                entity.giftId = msgPrize.getGiftId();


                // The failure block copies the status, goal, progress and overlay fields (brief,
                // countdown, description) into a FailEntity.
                if (msgPrize.getFailedData() != null) {
                    DragonServicePrize.DragonServicePrizeSocket.SlaughterFailedData failedData = msgPrize.getFailedData();
                    KillDragonResultEntity.FailEntity failEntity = new KillDragonResultEntity.FailEntity();
                    failEntity.status = failedData.getStatus();
                    failEntity.goal = failedData.getGoal();
                    failEntity.isOverlay = failedData.getIsOverlay();
                    failEntity.overlayBrief = failedData.getOverlayBrief();
                    failEntity.overlayCountDown = failedData.getOverlayCountDown();
                    failEntity.overlayDesc = failedData.getOverlayDesc();
                    failEntity.progress = failedData.getProgress();
                    entity.failEntity = failEntity;
                }

                // The success block becomes a KillDragonPrizeMsg, stored on entity.successData.
                if (msgPrize.getSuccessData() != null) {
                    DragonServicePrize.DragonServicePrizeSocket.SlaughterSuccessData successData = msgPrize.getSuccessData();
                    KillDragonPrizeMsg successEntity = new KillDragonPrizeMsg();
                    successEntity.isMvp = successData.getIsMvp();
                    successEntity.damageRecord = successData.getDamageRecord();
                    successEntity.prizePoolRecord = successData.getPrizePoolRecord();
                    successEntity.hasPrize = successData.getHasPrize();
                    successEntity.userLogo = successData.getUserLogo();

                    List<DragonServicePrize.DragonServicePrizeSocket.PrizeList> prizeList = successData.getPrizeListList();
                    // prizeList is allocated only when there is at least one prize. An empty
                    // repeated field leaves successEntity.prizeList at its default, so readers
                    // must handle that case.
                    if (prizeList != null && prizeList.size() > 0) {
                        successEntity.prizeList = new ArrayList<>();
                        for (DragonServicePrize.DragonServicePrizeSocket.PrizeList entry : prizeList) {
                            KillDragonPrizeMsg.PrizeListEntity itemEntity = new KillDragonPrizeMsg.PrizeListEntity();
                            // The prize type is stored as the enum's numeric value, so an
                            // unrecognised value from the server still comes through as a number
                            // instead of failing.
                            itemEntity.prizeType = entry.getPrizeTypeValue();
                            itemEntity.prizeName = entry.getPrizeName();
                            itemEntity.prizePic = entry.getPrizePic();
                            itemEntity.prizeNum = entry.getPrizeNum();
                            itemEntity.prizePrice = entry.getPrizePrice();
                            successEntity.prizeList.add(itemEntity);
                        }
                    }

                    entity.successData = successEntity;
                }
                return entity;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Copies the HP percentage and per-player hits. Unlike the prize and damage lists, msg.hits is
     * always allocated, so it is an empty list rather than unset when there are no hits.
     */
    private DragonGameDragonHpMsg convertDragonGameDragonHp(Content content) {
        try {
            DragonGameDragonHp.DragonGameDragonHpSocket msgSocket = DragonGameDragonHp.DragonGameDragonHpSocket.parseFrom(content.getContent());

            if (msgSocket != null) {
                DragonGameDragonHpMsg msg = new DragonGameDragonHpMsg();
                msg.systime = msgSocket.getSystime();
                msg.dragonHpPercent = msgSocket.getDragonHpPercent();
                msg.dragonId = msgSocket.getDragonId();
                msg.hits = new ArrayList<>();
                if (msgSocket.getHitsList() != null && msgSocket.getHitsList().size() > 0) {
                    for (DragonGameDragonHp.DragonGameDragonHpSocket.PlaneHit hit : msgSocket.getHitsList()) {
                        // Null entries are skipped, so the size of msg.hits can be smaller than
                        // the size of the source list.
                        if(hit != null) {
                            DragonGameDragonHpMsg.PlaneHitMsg itemMsg = new DragonGameDragonHpMsg.PlaneHitMsg();
                            itemMsg.nickname = hit.getNickname();
                            itemMsg.photo = hit.getPhoto();
                            itemMsg.takeDragonHp = hit.getTakeDragonHp();
                            itemMsg.playerKugouId = hit.getPlayerKugouId();
                            msg.hits.add(itemMsg);
                        }
                    }
                }

                return msg;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Maps a plane take-off message. Note the renaming: getWingManNum fills wingPlaneNum and
     * getWingManPositionsValueList fills wingPlanePositions.
     */
    private KillDragonTakeOffSocketEntity convertKillDragonTakeOff(Content content) {
        try {
            DragonGamePlaneTakeOff.DragonGamePlaneTakeOffSocket msgSocket = DragonGamePlaneTakeOff.DragonGamePlaneTakeOffSocket.parseFrom(content.getContent());

            if (msgSocket != null) {
                KillDragonTakeOffSocketEntity entity = new KillDragonTakeOffSocketEntity();
                entity.systime = msgSocket.getSystime();
                entity.dragonId = msgSocket.getDragonId();
                entity.playerNickname = msgSocket.getPlayerNickname();
                entity.planeTotalHp = msgSocket.getPlaneTotalHp();
                entity.planeModel = msgSocket.getPlaneModel();
                entity.playerKugouId = msgSocket.getPlayerKugouId();
                entity.wingPlaneNum = msgSocket.getWingManNum();
                entity.bulletDelay = msgSocket.getBulletDelay();
                entity.wingManBulletDelay = msgSocket.getWingManBulletDelay();
                // The ValueList getter yields the positions as raw numeric enum values, and the
                // list is kept by reference.
                entity.wingPlanePositions = msgSocket.getWingManPositionsValueList();

                return entity;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Fills a ValuePair from the treasure message: amount takes the room id and count takes the
     * accumulate type.
     */
    private ValuePair convertDragonTreasure(Content content) {
        try {
            DragonServiceTreasure.DragonServiceTreasureSocket socket = DragonServiceTreasure.DragonServiceTreasureSocket.parseFrom(content.getContent());

            if (socket != null) {
                ValuePair valuePair = new ValuePair();
                valuePair.amount = socket.getRoomId();
                valuePair.count = socket.getAccumulateType();
                return valuePair;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Builds the damage ranking. The entries' order in the message decides their rank; nothing is
     * sorted here.
     */
    private KillDragonDamageListEntity convertKillDragonDamageList(Content content) {
        try {
            DragonGameRankDamageByPlayer.DragonGameRankDamageByPlayerSocket socket = DragonGameRankDamageByPlayer.DragonGameRankDamageByPlayerSocket.parseFrom(content.getContent());

            if (socket != null) {
                KillDragonDamageListEntity entity = new KillDragonDamageListEntity();
                entity.participateNum = socket.getParticipateNum();
                entity.dragonId = socket.getDragonId();
                entity.systime = socket.getSystime();

                List<DragonGameRankDamageByPlayer.DragonGameRankDamageByPlayerSocket.Element> rankList = socket.getRankListList();
                // As with the prize list, rankList is allocated only when the message holds at
                // least one entry.
                if (rankList != null && rankList.size() > 0) {
                    entity.rankList = new ArrayList<>();
                    for (int i = 0; i < rankList.size(); i++) {
                        DragonGameRankDamageByPlayer.DragonGameRankDamageByPlayerSocket.Element item = rankList.get(i);
                        KillDragonDamageListEntity.KillDragonDamageEntity itemEntity = new KillDragonDamageListEntity.KillDragonDamageEntity();
                        itemEntity.userLogo = item.getUserLogo();
                        // Ranks are 1-based by list position; a three-entry list gets ranks 1, 2
                        // and 3 in message order.
                        itemEntity.rank = i + 1;
                        itemEntity.damageNum = item.getDamageNum();

                        entity.rankList.add(itemEntity);
                    }
                }
                return entity;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Builds a PrizeTriggerMsg with a freshly created nested Content holding the kugou id and
     * round id. The room id comes from the envelope.
     */
    private PrizeTriggerMsg convertPrizeTrigger(Content content) {
        try {
            LuckynumSocket.PrizeTrigger trigger = LuckynumSocket.PrizeTrigger.parseFrom(content.getContent());

            if (trigger != null) {
                PrizeTriggerMsg msg = new PrizeTriggerMsg();
                msg.roomid = content.getRoomid();

                PrizeTriggerMsg.Content msgContent = new PrizeTriggerMsg.Content();
                msg.content = msgContent;

                msgContent.kugouId = trigger.getKugouId();
                msgContent.roundId = trigger.getRoundId();

                return msg;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Shared by three command numbers. It copies the template and its display options (jump room,
     * click type, url, colour style), plus the gift id and star name, into CommonChatContentMsg.
     */
    private CommonChatContentMsg convertCommonChat(Content content) {
        try {
            CommonChatMsg.Msg chatMsg = CommonChatMsg.Msg.parseFrom(content.getContent());

            if (chatMsg != null) {
                CommonChatContentMsg msg = new CommonChatContentMsg();

                msg.key = chatMsg.getKey();
                msg.jumpRoomId = chatMsg.getJumpRoomId();
                msg.clickType = chatMsg.getClickType();
                msg.url = chatMsg.getUrl();
                msg.useCommonParams = chatMsg.getUseCommonParams();
                msg.template = chatMsg.getTemplate();
                // The repeated images field is stored as the list the getter returns, not copied.
                msg.images = chatMsg.getImagesList();
                msg.giftId = chatMsg.getGiftId();
                msg.colorStyle = chatMsg.getColorStyle();
                msg.starName = chatMsg.getStarName();

                return msg;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * 超高速上升消息
     */
    private ShooterCriticalBuffMsg convertShooterCriticalBuff(Content content) {
        // Maps a ShooterCriticalBuffSocketMsg: player and star identity, room, total and game
        // name. It then builds the prize list and an optional rise-up block.
        try {
            ShooterCriticalBuffSocket.ShooterCriticalBuffSocketMsg vo = ShooterCriticalBuffSocket.ShooterCriticalBuffSocketMsg.parseFrom(content.getContent());
            if (vo != null) {
                ShooterCriticalBuffMsg msg = new ShooterCriticalBuffMsg();
                msg.userId = vo.getUserId();
                msg.userName = vo.getUserName();
                msg.starId = vo.getStarUserId();
                msg.starName = vo.getStarName();
                msg.roomId = vo.getRoomId();
                msg.total = vo.getTotal();
                msg.gameName = vo.getGameName();
                // The prize list is always allocated, so a message with no prizes gives an empty
                // list rather than an unset field.
                msg.prizeList = new ArrayList<ShooterCriticalBuffMsg.PrizeEntry>();
                List<ShooterCriticalBuffSocket.ShooterCriticalBuffSocketMsg.PrizeList> prizeList = vo.getPrizeListList();
                if (prizeList != null) {
                    for (ShooterCriticalBuffSocket.ShooterCriticalBuffSocketMsg.PrizeList item : prizeList) {
                        if (item != null) {
                            // Each non-null prize becomes a PrizeEntry holding its name, count and
                            // picture; null entries are skipped.
                            ShooterCriticalBuffMsg.PrizeEntry prizeEntry = new ShooterCriticalBuffMsg.PrizeEntry(item
                                    .getPrizeName(), item.getPrizeNum(), item.getPrizePic());
                            msg.prizeList.add(prizeEntry);
                        }
                    }
                }

                // 返回一个通用类型的信息
                if (vo.getCommonType() != null) {
                    ShooterCriticalBuffSocket.ShooterCriticalBuffSocketMsg.RiseUpInfo info = vo.getCommonType();
                    msg.riseUpInfo = new ShooterCriticalBuffMsg.RiseUpData();
                    // 获取value值
                    msg.riseUpInfo.riseUpType = info.getType().getNumber();
                    msg.riseUpInfo.riseUpLink = info.getLink();
                    msg.riseUpInfo.riseUpKey = info.getKey();
                }

                return msg;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Chat variant of the sinfo mapping. It copies more fields than convertSInfo (logo, sex, ckid,
     * ckimg), and like it returns an empty object for a null input.
     */
    private MobileChatMsg.SInfo convertMobileSInfo(KugouSinfo.Sinfo sinfo) {
        MobileChatMsg.SInfo obj = new MobileChatMsg.SInfo();

        if (sinfo != null) {
            obj.svipl = sinfo.getSvipl();
            obj.svip = sinfo.getSvip();
            obj.logo = sinfo.getLogo();
            obj.sex = sinfo.getSex();
            obj.ck = sinfo.getCk();
            obj.ckid = sinfo.getCkid();
            obj.ckimg = sinfo.getCkimg();
            obj.skname = sinfo.getSkname();
        }

        return obj;
    }

    /**
     * Unlike the sinfo mappers, this returns null for a null input instead of an empty object.
     * Otherwise it passes the three values to the Risk constructor in the order m, l, t.
     */
    private MobileChatMsg.Risk convertRisk(KugouContent.Risk risk) {
        MobileChatMsg.Risk obj = null;
        if (risk != null) {
            obj = new MobileChatMsg.Risk(risk.getM(), risk.getL(), risk.getT());
        }

        return obj;
    }

    /**
     * Copies the chat text, sender and receiver identities and rich levels, the secret flag, mac
     * and sequence. A complain block is added only when the message has one.
     */
    private MobileChatMsg.Content convertChatResponse(ChatCommand.ChatResponse vo) {
        MobileChatMsg.Content content = new MobileChatMsg.Content();
        if (vo != null) {
            content.chatmsg = vo.getChatmsg();
            content.receiverid = vo.getReceiverid();
            content.receiverkugouid = vo.getReceiverkugouid();
            content.receivername = vo.getReceivername();
            content.receiverrichlevel = vo.getReceiverrichlevel();
            content.senderid = vo.getSenderid();
            content.senderkugouid = vo.getSenderkugouid();
            content.sendername = vo.getSendername();
            content.senderrichlevel = vo.getSenderrichlevel();
            content.issecrect = vo.getIssecrect();
            content.mac = vo.getMac();
            content.seq = vo.getSeq();

            // The present-only check ensures content.complain is created only when the server sent
            // a complaint, and otherwise stays unset.
            if (vo.hasComplain()) {
                ChatCommand.Complain complain = vo.getComplain();
                if (complain != null) {
                    MobileChatMsg.Complain obj = new MobileChatMsg.Complain();
                    content.complain = obj;
                    obj.msg = complain.getMsg();
                    obj.url = complain.getUrl();
                }
            }
        }

        return content;
    }

    /**
     * Departs from the other handlers: a parse failure is printed and the entity is still
     * returned, with content left at its default instead of null.
     */
    private OldFriendRecallEntity convertOldFriendRecall(Content content) {
        OldFriendRecallEntity entity = new OldFriendRecallEntity();
        OldFriendRecallMsg.OldFriendRecallMsgProto oldFriendRecallMsg = null;
        try {
            // Only InvalidProtocolBufferException is caught here. Any other exception escapes to
            // convert, which logs it and returns null.
            oldFriendRecallMsg = OldFriendRecallMsg.OldFriendRecallMsgProto.parseFrom(content.getContent());
            entity.content = oldFriendRecallMsg.getContent();
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * Maps a ChallengeStatusChangePushMsg, which carries status, type, countdowns, play type,
     * title and the user's profile. The order id string is parsed to a long.
     */
    private ChallengeStartOrEndEntity convertChallengeStartOrEnd(Content content) {

        try {
            FxRewardChallengePushMsg.ChallengeStatusChangePushMsg msg = FxRewardChallengePushMsg.ChallengeStatusChangePushMsg.parseFrom(content.getContent());
            if (msg != null) {

                ChallengeStartOrEndEntity entity = new ChallengeStartOrEndEntity();
                // A blank or non-numeric order id throws NumberFormatException; the catch makes
                // the whole message null.
                entity.orderId = Long.parseLong(msg.getOrderId());
                entity.kugouId = msg.getKugouId();
                entity.nickName = msg.getNickName();
                entity.userLogo = msg.getUserLogo();
                entity.starKugouId = msg.getStarKugouId();
                entity.status = msg.getStatus();
                entity.type = msg.getType();
                entity.prepareTimeCount = msg.getPrepareTimeCount();
                entity.playTimeCount = msg.getPlayTimeCount();
                entity.playType = msg.getPlayType();
                entity.title = msg.getTitle();
                entity.remark = msg.getRemark();
                entity.richLevel = msg.getRichLevel();
                entity.isLight = msg.getIsLight();
                entity.userId = msg.getUserId();

                return entity;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Refund counterpart of the room-dance refund handler, with the same separate user and star
     * texts, but here the order id is parsed to a long.
     */
    private ChallengeRefundEntity convertChallengeRefund(Content content) {

        try {
            FxRewardChallengePushMsg.ChallengeRefundPushMsg msg = FxRewardChallengePushMsg.ChallengeRefundPushMsg.parseFrom(content.getContent());
            if (msg != null) {

                ChallengeRefundEntity entity = new ChallengeRefundEntity();
                entity.orderId = Long.parseLong(msg.getOrderId());
                entity.kugouId = msg.getKugouId();
                entity.starKugouId = msg.getStarKugouId();
                entity.type = msg.getType();
                entity.userMsg = msg.getUserMsg();
                entity.starMsg = msg.getStarMsg();

                return entity;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Maps a ChallengeOfferPushMsg: parsed order id, user and star ids, title, remark, coin, rich
     * level, nickname and time count.
     */
    private ChallengeOrderCreatedEntity convertChallengeOrderCreated(Content content) {

        try {
            FxRewardChallengePushMsg.ChallengeOfferPushMsg msg = FxRewardChallengePushMsg.ChallengeOfferPushMsg.parseFrom(content.getContent());
            if (msg != null) {

                ChallengeOrderCreatedEntity entity = new ChallengeOrderCreatedEntity();
                entity.orderId = Long.parseLong(msg.getOrderId());
                entity.kugouId = msg.getKugouId();
                entity.starKugouId = msg.getStarKugouId();
                entity.title = msg.getTitle();
                entity.remark = msg.getRemark();
                entity.coin = msg.getCoin();
                entity.richLevel = msg.getRichLevel();
                entity.nickName = msg.getNickName();
                entity.timeCount = msg.getTimeCount();

                return entity;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Maps a ChallengeCompletePushMsg to ChallengeOrderFinishedEntity, parsing the order id like
     * the other challenge handlers.
     */
    private ChallengeOrderFinishedEntity convertChallengeOrderFinished(Content content) {

        try {
            FxRewardChallengePushMsg.ChallengeCompletePushMsg msg = FxRewardChallengePushMsg.ChallengeCompletePushMsg.parseFrom(content.getContent());
            if (msg != null) {

                ChallengeOrderFinishedEntity entity = new ChallengeOrderFinishedEntity();
                entity.orderId = Long.parseLong(msg.getOrderId());
                entity.kugouId = msg.getKugouId();
                entity.starKugouId = msg.getStarKugouId();
                entity.nickName = msg.getNickName();
                entity.title = msg.getTitle();
                entity.type = msg.getType();

                return entity;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Builds a GiftSendMsg. The envelope fields come from the Content, the request number from the
     * outer ProtoMessage, and the gift details from a parsed GiftEffectSocketMsg.Content. It is
     * the only converter that needs the ProtoMessage.
     */
    private Object convertSendGiftMsg(ProtoMessage socketResponse, Content content) {
        // Set only when the parse returns null, so that this case gets its own log line, separate
        // from an exception.
        boolean dataError = false;
        try {
            GiftEffectSocketMsg.Content gift = GiftEffectSocketMsg.Content.parseFrom(content.getContent());
            if (gift != null) {
                GiftSendMsg msg = new GiftSendMsg();
                msg.cmd = content.getCmd();
                msg.roomid = String.valueOf(content.getRoomid());
                // The kugou ids are kept in their original type, while the other ids go through
                // String.valueOf, so the envelope mixes string and non-string ids.
                msg.senderkugouid = content.getSenderkugouid();
                msg.senderid = String.valueOf(content.getSenderid());
                msg.receiverkugouid = content.getReceiverkugouid();
                msg.receiverid = String.valueOf(content.getReceiverid());
                msg.time = content.getTime();
                msg.extByteString = content.getExt();
                msg.gid = String.valueOf(content.getGid());
                msg.rpt = content.getRpt();

                // The request number is attached only when non-empty; TextUtils.isEmpty is true
                // for both null and "", so msg keeps its default in those cases.
                if (socketResponse != null && !TextUtils.isEmpty(socketResponse.getReqNo())) {
                    msg.setFxReqNo(socketResponse.getReqNo());
                }

                //content内容
                GiftSendMsg.Content msgContent = new GiftSendMsg.Content();
                msg.content = msgContent;

                // The action id is turned into a string here, as the receiver rich level is
                // further down, while the other gift fields keep their protobuf types.
                msgContent.actionId = String.valueOf(gift.getActionId());
                msgContent.giftid = gift.getGiftid();
                msgContent.giftname = gift.getGiftname();
                msgContent.num = gift.getNum();
                msgContent.price = gift.getPrice();
                msgContent.giftUrl = gift.getGiftUrl();
                msgContent.giftMobileUrl = gift.getGiftMobileUrl();
                msgContent.image = gift.getImage();
                msgContent.mobileImage = gift.getMobileImage();
                msgContent.isVideoGift = gift.getIsVideoGift();
                msgContent.specialType = gift.getSpecialType();
                msgContent.roomid = gift.getRoomid();
                msgContent.senderid = gift.getSenderid();
                msgContent.senderkgid = gift.getSenderkgid();
                msgContent.sendername = gift.getSendername();
                msgContent.userLogo = gift.getUserLogo();
                msgContent.senderrichlevel = gift.getSenderrichlevel();
                msgContent.receiverid = gift.getReceiverid();
                msgContent.receivername = gift.getReceivername();
                msgContent.receiverkgid = gift.getReceiverkgid();
                msgContent.receiverrichlevel = String.valueOf(gift.getReceiverrichlevel());
                msgContent.happyObj = gift.getHappyObj();
                msgContent.happyType = gift.getHappyType();
                msgContent.comboLevel = gift.getComboLevel();
                msgContent.comboSum = gift.getComboSum();
                msgContent.comboId = gift.getComboId();
                msgContent.comboLevelV2 = gift.getComboLevelV2();
                msgContent.comboIdV2 = gift.getComboIdV2();
                msgContent.comboSumV2 = gift.getComboSumV2();
                msgContent.rdiffExp = gift.getRdiffExp();
                msgContent.sdiffExp = gift.getSdiffExp();
                msgContent.starvipLevel = gift.getStarvipLevel();
                msgContent.starvipType = gift.getStarvipType();
                msgContent.rlight = gift.getRlight();
                msgContent.slight = gift.getSlight();
                msgContent.shape = gift.getShape();
                msgContent.showInNewVer = gift.getShowInNewVer();
                msgContent.mysticStatus = gift.getMysticStatus();
                msgContent.allinLevel = gift.getAllinLevel();
                msgContent.eventFrom = gift.getEventFrom();
                msgContent.type = gift.getType();
                msgContent.tip = gift.getTip();
                msgContent.token = gift.getToken();
                msgContent.isBoxGift = gift.getIsBoxGift();

                String boxDetailId = gift.getBoxDetailId();
                // The box detail id arrives as text. An empty or null value becomes 0L and "42"
                // becomes 42L, but a non-numeric value throws, and the whole gift message is then
                // dropped as null.
                msgContent.boxDetailId = !TextUtils.isEmpty(boxDetailId) ? Long.parseLong(boxDetailId) : 0L;
                msgContent.noCombo = gift.getNoCombo();
                msgContent.showUp = gift.getShowUp();

                msgContent.duration = gift.getDuration();
                msgContent.receiverUserLogo = gift.getReceiverUserLogo();
                msgContent.giftEffectType = gift.getGiftEffectType();
                msgContent.extJsonDataString = gift.getExtJsonData();

                msgContent.starname = gift.getStarname();
                msgContent.extSocket = gift.getExtSocket();
                msgContent.videoUrl = gift.getVideoUrl();
                msgContent.verticalVideoUrl = gift.getVerticalVideoUrl();
                msgContent.multiVideoUrls = gift.getMultiVideoUrls();

                msgContent.extResource = gift.getExtResource();
                msgContent.isPk = gift.getIsPk();
                msgContent.isFullShow = gift.getIsFullShow();
                msgContent.kingName = gift.getKingName();
                msgContent.luckyToken = gift.getLuckyToken();
                msgContent.burstClick = gift.getBurstClick();
                msgContent.letterFlag = gift.getLetterFlag();
                msgContent.letterContent = gift.getLetterContent();
                msgContent.makeId = gift.getMakeId();
                msgContent.bizType = gift.getBizType();
                msgContent.carNum = gift.getCarNum();
                return msg;
            } else {
                // Only the null-parse case is flagged here; it is logged after the try, below.
                dataError = true;
            }
        } catch (Exception e) {
            // Every parse or mapping failure, including the box-id parse above, is logged here
            // under the socket tag and then falls through to the null result.
            CommonLog.d(SOCKET, TAG, "ConvertToSendGiftMsg, fail to parse: " + e);
            e.printStackTrace();
        }


        // Separates the null-content log line from the exception log line above; both paths return
        // null.
        if (dataError) {
            CommonLog.d(SOCKET, TAG, "ConvertToSendGiftMsg, gift content is null");
        }

        return null;
    }

}
