/*
 * Puts three art PK view delegates (full, simple and blood bar) behind one ArtPkView2 and forwards
 * most calls to whichever one is active. The constructor picks the first active delegate from the
 * full PK mode flags and pkBottomMode. Each room mode change picks again, using the full mode
 * flags and ArtPkUtils.isArtPkStyle. Blood bar events from all three children reach the registered
 * listeners only while their source is active. Destroy and view reset go to all children, resume
 * and pause to the active one, visibility to the blood delegate, and the end PK view to the simple
 * one.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;

import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.callback.ArtPkCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.contract.ArtPkView2;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.ArtPkInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.helper.ArtPkUtils;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.ArtPkGuessListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.BaseMediaModule;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobilePKActionMsg;
import com.zaltatro.fanxing.entity.ArtPkGuessEntity;
import com.zaltatro.fanxing.entity.ArtPkRealSingVoteEntity;

import java.util.HashSet;
import java.util.Set;

public class ArtPkDelegate extends BaseMediaModule implements ArtPkView2, ArtPkGuessListener {
   private ArtPkView2 fullDelegate;
   private ArtPkView2 simpleDelegate;
   private ArtPkView2 bloodDelegate;
   /**
    * Target of the forwarding methods. It is never null after construction, since every
    * constructor branch assigns one of the three children.
    */
   private ArtPkView2 activeDelegate;
   /**
    * Holds the isAnchor argument and is used as the flag for RoomStateHelper lookups.
    */
   private boolean isMaster;
   /**
    * Recomputed from LiveRoomConfig and MobileLiveStaticCache in resolveDelegate and
    * onRoomModeChange, so it holds the latest check rather than the value at construction.
    */
   private boolean useFullDelegate;
   /**
    * Outside listeners added through addBloodBarListener. Being a HashSet, it keeps one entry when
    * the same callback is added twice, and it is cleared on destroy.
    */
   private Set<ArtPkCallback> bloodBarListeners = new HashSet<>();

   public ArtPkDelegate(Activity activity, BaseContextHolder baseContextHolder,
                        View root, MediaContext mediaContext, boolean isAnchor, boolean pkBottomMode) {
      super(activity, baseContextHolder, mediaContext);
      isMaster = isAnchor;
      // Full PK mode from either source wins. Otherwise pkBottomMode false picks the simple
      // delegate and true picks the blood delegate. Example: full mode off and pkBottomMode true
      // gives bloodDelegate.
      useFullDelegate = LiveRoomConfig.isFullPkMode() || MobileLiveStaticCache.isFullPkMode();
      fullDelegate = new ArtPkFullDelegate(activity, baseContextHolder, root, mediaContext, isAnchor);
      simpleDelegate = new ArtPkSimpleDelegate(activity, root, mediaContext, isAnchor);
      bloodDelegate = new ArtPkBloodDelegate(activity, root, mediaContext, isAnchor);
      if (useFullDelegate) {
         activeDelegate = fullDelegate;
      } else if (!pkBottomMode) {
         activeDelegate = simpleDelegate;
      } else {
         activeDelegate = bloodDelegate;
      }
      // Each child gets its own relay callback once, here, so later switches of activeDelegate
      // need no rebinding.
      bindBloodBarListener(fullDelegate);
      bindBloodBarListener(simpleDelegate);
      bindBloodBarListener(bloodDelegate);
   }

   @Override
   public void attachView(View root) {
      logCall("attachView ");
      attachedView = root;
      // The full delegate is bound to the whole root. Each child is then attached to its
      // container, falling back to the stub id when the layout id is not found.
      attachFullDelegateView();
      attachDelegateView(root, fullDelegate, ResourceIds.IdRes.fullPkLayout, ResourceIds.IdRes.fullPkStub);
      attachDelegateView(root, simpleDelegate, ResourceIds.IdRes.simplePkLayout, ResourceIds.IdRes.simplePkStub);
      attachDelegateView(root, bloodDelegate, ResourceIds.IdRes.bloodPkLayout, ResourceIds.IdRes.bloodPkStub);
      // Cross-PK layout is bound to the blood bar delegate
      if (RoomStateHelper.isCrossPk(isMaster) && root != null) {
         // The inflated layout is looked up first and the stub only as a fallback. A stub found
         // here is inflated, and its inflated view is bound instead. If neither id exists,
         // bindView receives null.
         View fourDisplayStub = root.findViewById(ResourceIds.IdRes.crossPkLayout);
         if (fourDisplayStub == null) {
            fourDisplayStub = root.findViewById(ResourceIds.IdRes.crossPkStub);
         }
         if (fourDisplayStub instanceof ViewStub) {
            fourDisplayStub = ((ViewStub) fourDisplayStub).inflate();
         }
         if (bloodDelegate instanceof ArtPkBloodDelegate) {
            ((ArtPkBloodDelegate)bloodDelegate).bindView(fourDisplayStub);
         }
      }
   }

   private void attachFullDelegateView() {
      if (fullDelegate instanceof ArtPkFullDelegate) {
         ((ArtPkFullDelegate)this.fullDelegate).bindView(attachedView);
      }
   }

   private void attachDelegateView(View root, ArtPkView2 delegate, int containerResId, int placeHolderResId) {
      // With a null root or delegate nothing is attached. If neither id is found, the child's
      // attachView receives null.
      if (root == null || delegate == null) return;
      View container = root.findViewById(containerResId);
      if (container == null) {
         container = root.findViewById(placeHolderResId);
      }
      delegate.attachView(container);
   }

   /**
    * Makes the same choice as onRoomModeChange but leaves activeDelegate unchanged; it does
    * refresh useFullDelegate.
    */
   public ArtPkView2 resolveDelegate() {
      useFullDelegate = LiveRoomConfig.isFullPkMode() || MobileLiveStaticCache.isFullPkMode();
      if (useFullDelegate) {
         return fullDelegate;
      }
      ArtPkInfo pkInfo = RoomStateHelper.getArtPkInfo(isMaster);
      boolean artPkStyle = ArtPkUtils.isArtPkStyle(pkInfo);
      return artPkStyle ? bloodDelegate : simpleDelegate;
   }

   @Override
   public void onStageChange(MobilePKActionMsg.Content content, long receiveTime) {
      logCall("onStageChange ");
      if (activeDelegate != null) {
         activeDelegate.onStageChange(content, receiveTime);
      }
   }

   @Override
   public void syncTimer(MobilePKActionMsg.Content content, long receiveTime) {
      logCall("syncTimer ");
      if (activeDelegate != null)
         activeDelegate.syncTimer(content, receiveTime);
   }

   @Override
   public void updateTimer(int seconds) {
      logCall("updateTimer ");
      if (activeDelegate != null)
         activeDelegate.updateTimer(seconds);
   }

   @Override
   public void onRealSingVote(ArtPkRealSingVoteEntity entity) {
      logCall("onRealSingVote ");
      if (activeDelegate != null)
         activeDelegate.onRealSingVote(entity);
   }

   @Override
   public boolean isShowing() {
      // Reports false when there is no active delegate, and otherwise the active delegate's own
      // answer.
      boolean showing = activeDelegate != null;
      if (activeDelegate != null) {
         logCall("isShowing: " + activeDelegate.isShowing());
         showing = activeDelegate.isShowing();
      }
      return showing;
   }

   @Override
   public void addBloodBarListener(ArtPkCallback callback) {
      logCall("addBloodBarListener ");
      // Outside listeners are kept here rather than on a child, so they keep receiving events
      // across delegate switches.
      bloodBarListeners.add(callback);
   }

   private void bindBloodBarListener(ArtPkView2 delegate) {
      delegate.addBloodBarListener(new ArtPkCallback() {
         @Override
         public void onBloodBarShowed() {
            logCall("onBloodBarShowed ");
            // The check runs when the event arrives, so after a switch the previous delegate's
            // events are dropped. delegate is the captured parameter of bindBloodBarListener.
            if (delegate == activeDelegate) {
               for (ArtPkCallback listener : bloodBarListeners) {
                  listener.onBloodBarShowed();
               }
            }
         }

         @Override
         public void onBloodBarHided() {
            logCall("onBloodBarHided ");
            if (delegate == activeDelegate) {
               for (ArtPkCallback listener : bloodBarListeners) {
                  listener.onBloodBarHided();
               }
            }
         }

         @Override
         public void onBloodBarProgress(long receiveTime, long serverTime) {
            if (delegate == activeDelegate) {
               for (ArtPkCallback listener : bloodBarListeners) {
                  listener.onBloodBarProgress(receiveTime, serverTime);
               }
            }
         }

         @Override
         public void onBloodBarUpdate(long receiveTime, long serverTime) {
            if (delegate == activeDelegate) {
               for (ArtPkCallback listener : bloodBarListeners) {
                  listener.onBloodBarUpdate(receiveTime, serverTime);
               }
            }
         }
      });
   }

   @Override
   public void updateGuidePKTopic(int mid) {
      logCall("updateGuidePKTopic");
      if (activeDelegate != null) {
         activeDelegate.updateGuidePKTopic(mid);
      }
   }

   @Override
   public void onBloodStatus(PkFlashDelegate.BloodStatus status) {
      logCall("getCurrentBlood");
      if (activeDelegate != null) {
         activeDelegate.onBloodStatus(status);
      }
   }

   @Override
   public void updateGuildGameRule() {
      logCall("updateGuildGameRule");
      if (activeDelegate != null) {
         activeDelegate.updateGuildGameRule();
      }
   }

   @Override
   public void setEndPkView(View view) {
      logCall("setEndPkView");
      // Goes to the simple delegate whichever one is active.
      if (simpleDelegate != null) {
         simpleDelegate.setEndPkView(view);
      }
   }

   @Override
   public void updateSprintPkResultDesc() {
      logCall("updateSprintPkResultDesc");
      if (activeDelegate != null) {
         activeDelegate.updateSprintPkResultDesc();
      }
   }

   @Override
   public void onKeyboardStateChanged(boolean show, int keyboardHeight) {
      logCall("onKeyboardStateChanged");
      if (activeDelegate != null) {
         activeDelegate.onKeyboardStateChanged(show, keyboardHeight);
      }
   }

   @Override
   public void setTimerShown(boolean isShow) {
      if (activeDelegate != null)
         activeDelegate.setTimerShown(isShow);
   }

   @Override
   public void setTimerPaused(boolean isPause) {
      if (activeDelegate != null)
         activeDelegate.setTimerPaused(isPause);
   }

   @Override
   public void onRoomModeChange(LiveRoomMode currentMode) {
      logCall("onRoomModeChange: " + currentMode);
      useFullDelegate = LiveRoomConfig.isFullPkMode() || MobileLiveStaticCache.isFullPkMode();
      // With no PK info the current delegate is kept and only receives the new mode.
      final ArtPkInfo pkInfo = RoomStateHelper.getArtPkInfo(isMaster);
      if (pkInfo != null) {
         ArtPkView2 nextDelegate;
         if (useFullDelegate) {
            nextDelegate = fullDelegate;
         } else if (ArtPkUtils.isArtPkStyle(pkInfo)) {
            nextDelegate = bloodDelegate;
         } else {
            nextDelegate = simpleDelegate;
         }
         // The outgoing delegate is told the room is NORMAL before the switch, and the incoming
         // one then gets currentMode. Example: blood is active, full mode is turned on, and the
         // mode is PK, so blood gets NORMAL, then full becomes active and gets PK.
         if (activeDelegate != null && activeDelegate != nextDelegate) {
            activeDelegate.onRoomModeChange(LiveRoomMode.NORMAL);
         }
         activeDelegate = nextDelegate;
      }
      // activeDelegate is non-null here because every constructor branch sets it and the switch
      // above only assigns one of the three children.
      activeDelegate.onRoomModeChange(currentMode);
   }

   @Override
   public MessageFactory getDelegate() {
      logCall("getDelegate");
      return this;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      logCall("onDestroy");
      // All three children are destroyed, not just the active one, and the outside listener set is
      // emptied.
      if (simpleDelegate instanceof LiveRoomMediaBase) {
         ((LiveRoomMediaBase) simpleDelegate).onDestroy();
      }
      if (bloodDelegate instanceof LiveRoomMediaBase) {
         ((LiveRoomMediaBase)bloodDelegate).onDestroy();
      }
      if (fullDelegate instanceof LiveRoomMediaBase) {
         ((LiveRoomMediaBase) fullDelegate).onDestroy();
      }
      if (bloodBarListeners != null) {
         bloodBarListeners.clear();
      }
   }

   @Override
   public void onResume() {
      super.onResume();
      // Only the active delegate is resumed, and likewise paused below; inactive children get
      // neither call.
      if (activeDelegate instanceof LiveRoomMediaBase) {
         ((LiveRoomMediaBase) activeDelegate).onResume();
      }
   }

   @Override
   public void onPause() {
      super.onPause();
      if (activeDelegate instanceof LiveRoomMediaBase) {
         ((LiveRoomMediaBase) activeDelegate).onPause();
      }
   }

   @Override
   public void onViewReset() {
      logCall("onViewReset");
      // Reset goes to all three children regardless of which one is active.
      if (simpleDelegate instanceof LiveRoomMediaBase) {
         ((LiveRoomMediaBase) simpleDelegate).onViewReset();
      }
      if (bloodDelegate instanceof LiveRoomMediaBase) {
         ((LiveRoomMediaBase)bloodDelegate).onViewReset();
      }
      if (fullDelegate instanceof LiveRoomMediaBase) {
         ((LiveRoomMediaBase) fullDelegate).onViewReset();
      }
   }

   @Override
   public void onVisibilityChanged(boolean visible) {
      super.onVisibilityChanged(visible);
      // Only the blood delegate receives visibility changes.
      if (bloodDelegate instanceof LiveRoomMediaBase) {
         ((LiveRoomMediaBase)bloodDelegate).onVisibilityChanged(visible);
      }
   }

   private void logCall(String functionName) {
   }

   @Override
   public void onGuessStart(ArtPkGuessEntity entity) {
      // Guess events reach the active delegate only if it implements ArtPkGuessListener;
      // instanceof is also false for null.
      if (activeDelegate != null && activeDelegate instanceof ArtPkGuessListener) {
         ((ArtPkGuessListener) activeDelegate).onGuessStart(entity);
      }
   }

   @Override
   public void onGuessUpdate(ArtPkGuessEntity entity) {
      if (activeDelegate != null && activeDelegate instanceof ArtPkGuessListener) {
         ((ArtPkGuessListener) activeDelegate).onGuessUpdate(entity);
      }
   }

   @Override
   public void onGuessEnd(ArtPkGuessEntity entity) {
      if (activeDelegate != null && activeDelegate instanceof ArtPkGuessListener) {
         ((ArtPkGuessListener) activeDelegate).onGuessEnd(entity);
      }
   }

   @Override
   public void onGuessCountdown(int remainTime) {
      if (activeDelegate != null && activeDelegate instanceof ArtPkGuessListener) {
         ((ArtPkGuessListener) activeDelegate).onGuessCountdown(remainTime);
      }
   }
}
