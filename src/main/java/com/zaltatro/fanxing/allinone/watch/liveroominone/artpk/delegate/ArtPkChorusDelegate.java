/*
 * Fetches and relays chorus state for an art PK. Entering a room subscribes this listener to the
 * room socket. PK mode changes, and the blood bar appearing in a multi room, schedule a delayed
 * fetch on the main thread. The fetched result, or a chorus object pushed by socket, is stored
 * through RoomStateHelper and posted as message 205331. Pushed score lists are posted as message
 * 205335 and may raise a toast for the current user, while the requesting flag stops fetches from
 * overlapping.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.delegate;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener2;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.LiveRoomToastEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.callback.ArtPkCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.protocol.PkChorusRequest;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.ArtPkInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.PkChorusScoreEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.helper.PkStageHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomCommonListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.PKChorusInfoEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.utils.PkJsonUtil;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;

import java.util.List;

import org.json.JSONObject;

public class ArtPkChorusDelegate extends LiveRoomMediaBase implements SocketMessageListener2, ArtPkCallback, LiveRoomCommonListener {
   /**
    * Passed as the flag argument to each PkStageHelper and RoomStateHelper lookup, and to
    * setChorusInfo.
    */
   private boolean isPkActive;
   /**
    * True from the start of a fetch until its success or failure callback clears it, so triggers
    * that arrive while a request is pending are dropped.
    */
   private boolean requesting;
   /**
    * Runs on the main looper. Message what 1 is the delayed fetch trigger: the mode and blood bar
    * callbacks post it, and leaving PK mode removes it.
    */
   private final Handler mainHandler = new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
         super.handleMessage(msg);
         if (msg.what == 1) {
            requestChorusData();
         }
      }
   };

   public ArtPkChorusDelegate(Activity activity, MediaContext mediaContext) {
      super(activity, mediaContext);
   }

   @Override
   public void onEnterRoom(long roomId) {
      // Registers this object for the room's socket messages; the command array passed is empty.
      SocketManager.subscribe(roomId, true, this, new int[]{});
   }

   /**
    * Returns quietly unless there is a PK id, a PK info object, a stage that PkStageHelper counts
    * as a PK stage, and no fetch already pending.
    */
   private void requestChorusData() {
      final String artPkId = PkStageHelper.getArtPkId(isPkActive);
      if (TextUtils.isEmpty(artPkId)) return;
      ArtPkInfo artPkInfo = RoomStateHelper.getArtPkInfo(isPkActive);
      if (artPkInfo == null) return;
      if (!PkStageHelper.isPkStage(artPkInfo.stage)) return;
      if (requesting) return;

      requesting = true;
      // singer1 is the current user in both branches. singer2 is the competitor's id when isMaster
      // is 1 and the master's id otherwise.
      long singer1, singer2;
      if (artPkInfo.isMaster == 1) {
         singer1 = RoomStateHelper.getUserId();
         singer2 = artPkInfo.competitorKugouId;
      } else {
         singer1 = RoomStateHelper.getUserId();
         singer2 = artPkInfo.masterKugouId;
      }
      PkChorusRequest.request(getContext(), artPkId, singer1, singer2, new RequestCallback() {
         @Override
         public void onSuccess(Object response) {
            final PKChorusInfoEntity entity = (PKChorusInfoEntity) response;
            handleChorusInfo(entity);
         }

         @Override
         public void onFail(Integer code, String message) {
            if (isHostInvalid()) return;
            requesting = false;
         }

         @Override
         public void onNetworkError() {
            // Network loss is routed through onFail with code 100000, so its only effect is
            // clearing the pending flag.
            onFail(100000, "当前没有网络,请检查网络设置");
         }

         public void handleChorusInfo(PKChorusInfoEntity entity) {
            // Clears the pending flag before looking at the entity. A null entity goes through
            // onFail with code 200002, and an entity whose show is not 1 is dropped without being
            // displayed.
            if (isHostInvalid()) return;
            requesting = false;
            if (entity == null) {
               onFail(200002, "");
               return;
            }
            if (entity.show == 1) {
               // fromReq marks the entity as fetched; socket pushes set it to false.
               entity.fromReq = true;
               showChorusInfo(entity);
            }
         }
      });
   }

   @Override
   public void onLiveRoomModeChanged(LiveRoomMode liveRoomMode) {
      // Entering PK schedules a fetch in 1000 ms if the stage is active or the match is not type
      // 4, as PkStageHelper reports. Any other mode cancels a pending trigger. Repeated calls can
      // queue several triggers, but the pending flag keeps requests from overlapping.
      if (liveRoomMode == LiveRoomMode.PK) {
         if (PkStageHelper.isPkStageActive(isPkActive) ||
                 !PkStageHelper.isPkMatchType4(isPkActive)) {
            mainHandler.sendEmptyMessageDelayed(1, 1000);
         }
      } else {
         mainHandler.removeMessages(1);
      }
   }

   @Override
   public void onBloodBarShowed() {
      // Posts the same 1000 ms trigger as a switch to PK mode, but only inside a multi room.
      if (RoomStateHelper.isInMultiRoom()) {
         if (PkStageHelper.isPkStageActive(isPkActive) ||
                 !PkStageHelper.isPkMatchType4(isPkActive)) {
            mainHandler.sendEmptyMessageDelayed(1, 1000);
         }
      }
   }

   @Override
   public void onBloodBarHided() {

   }

   @Override
   public void onBloodBarProgress(long updateTime, long leftMills) {

   }

   @Override
   public void onBloodBarUpdate(long updateTime, long maxMills) {

   }

   @Override
   public void onSocketMessage(SocketMessage message) {
      if (isHostInvalid() || message == null) return;
      // Command 300433 carries a full chorus info object, which is shown at once without going
      // through the request path or its pending flag.
      if (message.getCmd() == 300433) {
         PKChorusInfoEntity entity = PkJsonUtil.fromJson(message.body, PKChorusInfoEntity.class);
         if (entity != null) {
            entity.fromReq = false;
            showChorusInfo(entity);
         }
      } else if (message.getCmd() == 300434) {
         try {
            // The score list sits at body.content.scoreItems and is converted to
            // PkChorusScoreEntity items by Gson, using a TypeToken for the generic list type.
            JSONObject obj = new JSONObject(message.body).optJSONObject("content");
            if (obj != null) {
               obj = new JSONObject(obj.toString());
               Object scoreItemsObj = obj.opt("scoreItems");
               if (scoreItemsObj != null) {
                  List<PkChorusScoreEntity> scoreItems = (List<PkChorusScoreEntity>)
                          GsonUtil.fromJson(scoreItemsObj.toString(), new TypeToken<List<PkChorusScoreEntity>>() {}.getType());
                  if (scoreItems != null) {
                     // The whole list is posted first, whatever the toast outcome below.
                     sendMessage(obtainMessage(205335, scoreItems));

                     // Only the first score item of the current user counts
                     String msg = "";
                     // A score of 2 gives the toast text SSS. A score of 1, any other score, or no
                     // matching item leaves the text empty, and then no toast is posted.
                     for (PkChorusScoreEntity item : scoreItems) {
                        if (item.kugouId == RoomStateHelper.getUserId()) {
                           if (item.score == 1) {
                              msg = "";
                           } else if (item.score == 2) {
                              msg = "SSS";
                           }
                           break;
                        }
                     }
                     if (!TextUtils.isEmpty(msg)) {
                        LiveRoomToastEvent toastEvent = new LiveRoomToastEvent(msg, LiveRoomConfig.getRoomId());
                        toastEvent.lastEventTime = true;
                        EventBus2.getInstance().post(toastEvent);
                     }
                  }
               }

            }
         } catch (Exception e) {
            // Any parse or cast error is printed and swallowed; if it occurs before the list is
            // posted, nothing is posted.
            e.printStackTrace();
         }
      }
   }

   @Override
   public void onViewReset() {

   }

   /**
    * Stores the entity in room state first, then posts it as the payload of message 205331.
    */
   private void showChorusInfo(PKChorusInfoEntity entity) {
      RoomStateHelper.setChorusInfo(entity, isPkActive);
      sendMessage(obtainMessage(205331, entity));
   }
}
