/*
 * Plays a frame-by-frame opening animation when a chorus PK reaches status 4, then fades in a
 * pulsing tip near the bottom of the video. The views are inflated lazily from a stub under the
 * base class's root view. ensureViews also lays them out against the computed video height and
 * builds the animators, so the tip and animator helpers assume it has already run. The frame
 * animator's start and end listeners swap the frame image for the tip. animationShown and the
 * stored chorus info stop one chorus id from replaying the frames. Hiding, view reset and
 * transparency changes all act on the same root view.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.delegate;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zaltatro.allinone.watch.dynamic.shineview.EasingInterpolator;
import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.cache.DrawableCache;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.AnimatorUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.callback.ArtPkCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.PKChorusInfoEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;

import java.util.HashMap;

public class ChorusPkStartDelegate extends LiveRoomMediaBase implements ArtPkCallback {
   /**
    * Inflated container found inside the base class's root view; super.rootView is the parent it
    * is looked up in, not the same view.
    */
   private View rootView;
   private ImageView frameImageView;
   /**
    * Set once all 33 frames have loaded from the drawable cache, so later checks skip the lookups.
    */
   private boolean resourcesReady;
   /**
    * Set at the end of ensureViews; until then the view fields are null and the show and hide
    * helpers do nothing.
    */
   private boolean viewsInflated;
   /**
    * Stops the frame animation from replaying; cleared on view reset and whenever a new chorus id
    * arrives.
    */
   private boolean animationShown;
   private int screenWidth;
   private ValueAnimator frameAnimator;
   /**
    * Height of the video area in pixels, used to size the frame image and to place the tip.
    */
   private int videoHeight;
   private View tipView;
   /**
    * Last chorus info that was shown, kept to compare chorus ids on the next push.
    */
   private PKChorusInfoEntity chorusInfo;
   private ValueAnimator pulseAnimator;
   private View pulseView;
   /**
    * Requested transparency; ensureViews applies it as the root alpha when the views are inflated
    * later.
    */
   private boolean transparent;
   private boolean isFullScreen;

   public ChorusPkStartDelegate(Activity activity, MediaContext mediaContext, boolean isFullScreen) {
      super(activity, mediaContext);
      this.isFullScreen = isFullScreen;
   }

   /**
    * Uses a 4:3 height unless four things hold: ratio adaptation is on, both source sizes are
    * positive, the height/width ratio is below 0.75, and the default ratio is not forced. For
    * example, a 1080 px wide screen with a 1280x720 source gives ratio 0.5625 and height 607. The
    * 4:3 fallback gives 810.
    */
   private void initVideoSize() {
      this.screenWidth = DisplayUtils.getScreenWidth(this.getActivity());
      int sourceWidth = LiveRoomConfig.getVideoWidth();
      int sourceHeight = LiveRoomConfig.getVideoHeight();
      if(AppConstants.isVideoRatioAdaptEnabled() && sourceWidth > 0 && sourceHeight > 0) {
         float ratio = (float)sourceHeight * 1.0F / (float)sourceWidth;
         if(ratio < 0.75F) {
            if(LiveRoomConfig.useDefaultVideoRatio()) {
               this.videoHeight = (int)((float)this.screenWidth * 3.0F / 4.0F);
            } else {
               this.videoHeight = (int)((float)this.screenWidth * ratio);
            }
         } else {
            this.videoHeight = (int)((float)this.screenWidth * 3.0F / 4.0F);
         }
      } else {
         this.videoHeight = (int)((float)this.screenWidth * 3.0F / 4.0F);
      }

      // The animators are built here, so they exist only after ensureViews has run; 33 must match
      // the frame count checked in prepareResources.
      this.initAnimators(33, "fa_live_chorus_pk_%02d");
   }

   private void initAnimators(final int frameCount, final String framePattern) {
      final DrawableCache drawableCache = DrawableCache.getInstance(this.getContext());
      // Counts 0 to 33 at 125 ms per frame, 4125 ms in all; the final value 33 has no frame and is
      // filtered out by the range check below.
      this.frameAnimator = ValueAnimator.ofInt(0, frameCount);
      this.frameAnimator.setDuration(frameCount * 125);
      this.frameAnimator.setInterpolator(new LinearInterpolator());
      this.frameAnimator.addUpdateListener(new AnimatorUpdateListener() {
         @Override
         public void onAnimationUpdate(ValueAnimator animation) {
            try {
               Integer frameIndex = (Integer)animation.getAnimatedValue();
               if(frameIndex.intValue() >= 0 && frameIndex.intValue() < frameCount && ChorusPkStartDelegate.this.frameImageView != null) {
                  // The pattern pads the index to two digits, so index 5 loads the name ending in
                  // 05.
                  Drawable drawable = drawableCache.getDrawable(String.format(framePattern, frameIndex));
                  if(drawable != null) {
                     ChorusPkStartDelegate.this.frameImageView.setImageDrawable(drawable);
                  }
               }
            } catch (Exception e) {
               // a frame that fails to load is skipped
            }
         }
      });
      // The frame image and the tip take turns: the tip fades out as the frames begin and fades
      // back in, with its pulse, once they end.
      this.frameAnimator.addListener(new AnimatorUtils.AnimatorEndAdapter() {
         @Override
         public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            ChorusPkStartDelegate.this.frameImageView.setVisibility(View.VISIBLE);
            ChorusPkStartDelegate.this.hideTip();
         }

         @Override
         public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if(ChorusPkStartDelegate.this.frameImageView != null) {
               // Drops the last frame so it is not seen when the image is next made visible.
               ChorusPkStartDelegate.this.frameImageView.setImageBitmap(null);
            }

            ChorusPkStartDelegate.this.frameImageView.setVisibility(View.GONE);
            ChorusPkStartDelegate.this.showTip();
         }
      });
      // Breathing scale for the tip, 1.0 to 0.9 over one second, reversing and repeating without
      // end until showTip or hideTip cancels it.
      this.pulseAnimator = ValueAnimator.ofFloat(1.0F, 0.9F);
      this.pulseAnimator.setDuration(1000L);
      this.pulseAnimator.setInterpolator(new EasingInterpolator(15));
      this.pulseAnimator.setRepeatMode(2);
      this.pulseAnimator.setRepeatCount(-1);
      this.pulseAnimator.addUpdateListener(new AnimatorUpdateListener() {
         @Override
         public void onAnimationUpdate(ValueAnimator animation) {
            // The pivot is set from the current size on every update so the scale stays centred.
            ChorusPkStartDelegate.this.pulseView.setPivotX((float)ChorusPkStartDelegate.this.pulseView.getWidth() * 0.5F);
            ChorusPkStartDelegate.this.pulseView.setPivotY((float)ChorusPkStartDelegate.this.pulseView.getHeight() * 0.5F);
            ChorusPkStartDelegate.this.pulseView.setScaleX((Float)animation.getAnimatedValue());
            ChorusPkStartDelegate.this.pulseView.setScaleY((Float)animation.getAnimatedValue());
         }
      });
   }

   /**
    * Does nothing until videoHeight is positive. The frame image covers the video area, and the
    * tip's top edge sits 112 dp above the video's bottom. In full screen both move up by the
    * status bar height.
    */
   private void updateLayout() {
      if(this.videoHeight > 0) {
         ImageView frameImageView = this.frameImageView;
         int noOffset = 0;
         if(frameImageView != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)frameImageView.getLayoutParams();
            layoutParams.topMargin = LiveRoomConfig.getVideoTopMargin()
                  - (this.isFullScreen ? DisplayUtils.getStatusBarHeight(AppFacade.getApplication()) : 0);
            layoutParams.height = this.videoHeight;
            this.frameImageView.setLayoutParams(layoutParams);
         }

         View tipView = this.tipView;
         if(tipView != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)tipView.getLayoutParams();
            layoutParams.topMargin = this.videoHeight + LiveRoomConfig.getVideoTopMargin()
                  - (this.isFullScreen ? DisplayUtils.getStatusBarHeight(AppFacade.getApplication()) : noOffset)
                  - DisplayUtils.dip2px(this.getContext(), 112.0F);
            this.tipView.setLayoutParams(layoutParams);
         }
      }
   }

   @Override
   public void onViewReset() {
      super.onViewReset();
      this.hideRoot();
      // Cleared after hiding so the next chorus can play the frames again.
      this.animationShown = false;
   }

   /**
    * Runs once; returns false only while the base root view is absent, so callers get another try
    * on their next call. The ViewStub check covers both a stub that needs inflating and a view
    * that is already present.
    */
   private boolean ensureViews() {
      if(this.viewsInflated) {
         return true;
      }
      if(super.rootView == null) {
         return false;
      }
      this.initVideoSize();
      View view = super.rootView.findViewById(ResourceIds.IdRes.chorus_pk_start_root);
      if(view instanceof ViewStub) {
         view = ((ViewStub)view).inflate();
      }
      this.rootView = view;
      this.frameImageView = (ImageView)view.findViewById(ResourceIds.IdRes.chorus_pk_start_frame);
      this.tipView = view.findViewById(ResourceIds.IdRes.chorus_pk_start_tip);
      this.pulseView = view.findViewById(ResourceIds.IdRes.chorus_pk_start_pulse);
      this.updateLayout();
      view.setAlpha(this.transparent ? 0.0F : 1.0F);
      // The result is ignored here; startFrameAnimation checks it again before playing.
      this.prepareResources();
      this.viewsInflated = true;
      return true;
   }

   // checks that the start animation frames can be loaded
   private boolean prepareResources() {
      if(this.resourcesReady) {
         return true;
      }
      try {
         DrawableCache drawableCache = DrawableCache.getInstance(this.getContext());
         for(int index = 0; index < 33; ++index) {
            if(drawableCache.getDrawable(String.format("fa_live_chorus_pk_%02d", Integer.valueOf(index))) == null) {
               return false;
            }
         }
      } catch (Exception e) {
         return false;
      }
      this.resourcesReady = true;
      return true;
   }

   /**
    * Acts only for status 4; null or any other status hides everything. A push (fromReq false)
    * with a first or new chorus id plays the frames, and their end listener then shows the tip. A
    * repeat of the same id, or info from a request, goes straight to the tip. When effects are
    * hidden the method returns before storing the info, so a later push is still treated as new.
    */
   public void showChorusStart(PKChorusInfoEntity chorusInfo) {
      if(chorusInfo != null && chorusInfo.status == 4) {
         if(!this.ensureViews()) {
            return;
         }

         if(LiveRoomConfig.isPkEffectHidden()) {
            return;
         }

         if(!chorusInfo.fromReq) {
            PKChorusInfoEntity lastInfo = this.chorusInfo;
            if(lastInfo == null || lastInfo.chrousId != chorusInfo.chrousId) {
               this.animationShown = false;
               this.startFrameAnimation();
            } else {
               this.showTip();
            }
         } else {
            this.showTip();
         }

         this.showRoot();
         this.chorusInfo = chorusInfo;
         HashMap<String, String> params = new HashMap<>(0);
         params.put("actorid", String.valueOf(LiveRoomConfig.getActorId()));
         params.put("roomid", String.valueOf(LiveRoomConfig.getRoomId()));
         // Reports a show event with the actor and room ids each time the view is shown.
         StatisticsReporter.onEvent(FanxingAppFacade.getAppContext(), FAStatisticsKey.fx_Chorus_User_Chorus_show.getKey(), params);
         return;
      }
      this.hideRoot();
   }

   /**
    * animationShown is set only after every guard passes, so an attempt blocked by missing frames
    * or disabled effects can be retried. Cancelling first restarts a running animation from frame
    * 0.
    */
   private void startFrameAnimation() {
      if(this.ensureViews() && !this.animationShown) {
         if(!this.prepareResources()) {
            return;
         }
         if(LiveRoomConfig.isAnimationDisabled()) {
            return;
         }
         if(RoomStateHelper.isEffectBlocked(this.isFullScreen)) {
            return;
         }
         this.animationShown = true;
         this.frameAnimator.cancel();
         this.frameAnimator.start();
      }
   }

   /**
    * Cancelling a started animator also fires its end listener, which shows the tip; hideRoot
    * therefore calls hideTip after this.
    */
   private void stopFrameAnimation() {
      if(!this.viewsInflated) {
         return;
      }
      this.frameImageView.setVisibility(View.GONE);
      this.frameAnimator.cancel();
   }

   /**
    * Restarts the pulse from 1.0 and fades the tip in from transparent over 300 ms. Clearing the
    * listener keeps hideTip's GONE callback from running when this fade ends.
    */
   private void showTip() {
      this.pulseAnimator.cancel();
      this.pulseAnimator.start();
      this.tipView.setVisibility(View.VISIBLE);
      this.tipView.setAlpha(0.0F);
      this.tipView.animate().alpha(1.0F).setListener(null).setDuration(300L).start();
   }

   /**
    * Stops the pulse and fades the tip out over 300 ms. The tip is set GONE whether the fade
    * completes or is cut short by a newer fade.
    */
   private void hideTip() {
      this.pulseAnimator.cancel();
      this.tipView.animate().alpha(0.0F).setListener(new AnimatorUtils.AnimatorEndAdapter() {
         @Override
         public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            ChorusPkStartDelegate.this.tipView.setVisibility(View.GONE);
         }

         @Override
         public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
            ChorusPkStartDelegate.this.tipView.setVisibility(View.GONE);
         }
      }).setDuration(300L).start();
   }

   private void showRoot() {
      if(this.viewsInflated) {
         this.rootView.setVisibility(View.VISIBLE);
      }
   }

   private void hideRoot() {
      if(this.viewsInflated) {
         this.rootView.setVisibility(View.GONE);
         this.stopFrameAnimation();
         this.hideTip();
      }
   }

   @Override
   public void onHiddenChanged(boolean hidden) {
      super.onHiddenChanged(hidden);
      if(hidden) {
         ValueAnimator frameAnimator = this.frameAnimator;
         if(frameAnimator != null && frameAnimator.isRunning()) {
            this.stopFrameAnimation();
         }
      }
   }

   public void hide() {
      this.hideRoot();
   }

   /**
    * Fades the root in or out over 200 ms when the flag changes; before inflation only the flag is
    * stored, and ensureViews applies it.
    */
   public void setTransparent(boolean transparent) {
      if(this.transparent != transparent) {
         this.transparent = transparent;
         View rootView = this.rootView;
         if(rootView != null) {
            if(transparent) {
               rootView.animate().alpha(0.0F).setDuration(200L).start();
            } else {
               rootView.animate().alpha(1.0F).setDuration(200L).start();
            }
         }
      }
   }

   @Override
   public void onPkStateChanged(long first, long second) {
   }

   @Override
   public void onPkTimeChanged(long first, long second) {
   }

   @Override
   public void onPkFinished() {
   }

   @Override
   public void onPkStarted() {
   }

   @Override
   public void onPkReset() {
   }
}
