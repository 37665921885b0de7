/*
 * Plays a six-second score reveal for both singers of a chorus PK. Each side shows one or three
 * stars with a light, a badge, a title and a colour ribbon over its part of the video.
 * showChorusScore checks and stores the scores. ensureViews lazily inflates the stub, lays the
 * views out against the computed video height and builds one animator set per side.
 * startScoreAnimation then fills the stars and starts both sets. The end of either set hides the
 * root, so the display removes itself after its fade-out; view reset, hiding and transparency
 * changes act on the same root and sets.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.delegate;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltatro.allinone.watch.dynamic.shineview.EasingInterpolator;
import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.utils.AnimatorUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.callback.ArtPkCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.ArtPkInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.PkChorusScoreEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.widget.ColorRibbonView;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;

import java.util.List;

public class ChorusScoreDelegate extends LiveRoomMediaBase implements ArtPkCallback {
   private View rootView;
   /**
    * Set by prepare, which has nothing to load and always returns true.
    */
   private boolean prepared;
   private boolean viewsInflated;
   /**
    * Blocks a second start; showChorusScore clears it so each accepted score list replays.
    */
   private boolean animationShown;
   private int screenWidth;
   private int videoHeight;
   private View leftScoreView;
   private View rightScoreView;
   /**
    * Scores from the last accepted call, read when the animation starts.
    */
   private List<PkChorusScoreEntity> scoreList;
   /**
    * One set per side, built once in ensureViews from that side's score view and ribbon; null
    * until then.
    */
   private AnimatorSet leftAnimatorSet;
   private AnimatorSet rightAnimatorSet;
   private boolean transparent;
   private ColorRibbonView leftRibbonView;
   private ColorRibbonView rightRibbonView;
   private boolean isFullScreen;

   public ChorusScoreDelegate(Activity activity, MediaContext mediaContext, boolean isFullScreen) {
      super(activity, mediaContext);
      this.isFullScreen = isFullScreen;
   }

   /**
    * Height is 3/4 of the screen width unless ratio adaptation is on, both source sizes are
    * positive, the height/width ratio is under 0.75 and the default ratio is not forced. Then the
    * ratio is used instead: a 1080 px screen with a 1280x720 source gives 607 rather than 810.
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
               return;
            }
            this.videoHeight = (int)((float)this.screenWidth * ratio);
            return;
         }
      }

      this.videoHeight = (int)((float)this.screenWidth * 3.0F / 4.0F);
   }

   /**
    * All five animators start together, and their delays form a timeline. The light grows over 0
    * to 500 ms. The badge grows and the title fades in over 200 to 700 ms. The stars shrink from
    * double size while fading in over 700 to 1000 ms. The ribbon runs from 700 to 3700 ms, and the
    * container fades out over 5700 to 6000 ms, so the set lasts 6000 ms.
    */
   private AnimatorSet createScoreAnimator(final View container, final ColorRibbonView ribbonView) {
      final View lightView = container.findViewById(ResourceIds.IdRes.chorus_score_light);
      EasingInterpolator interpolator = new EasingInterpolator(15);
      ValueAnimator lightAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
      lightAnimator.addUpdateListener(new AnimatorUpdateListener() {
         @Override
         public void onAnimationUpdate(ValueAnimator animation) {
            lightView.setPivotX((float)lightView.getWidth() * 0.5F);
            lightView.setPivotY((float)lightView.getHeight() * 0.5F);
            lightView.setScaleX((Float)animation.getAnimatedValue());
            lightView.setScaleY((Float)animation.getAnimatedValue());
         }
      });
      lightAnimator.setInterpolator(interpolator);
      lightAnimator.setDuration(500L);
      final View badgeView = container.findViewById(ResourceIds.IdRes.chorus_score_badge);
      final View titleView = container.findViewById(ResourceIds.IdRes.chorus_score_title);
      ValueAnimator badgeAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
      badgeAnimator.setStartDelay(200L);
      badgeAnimator.addUpdateListener(new AnimatorUpdateListener() {
         @Override
         public void onAnimationUpdate(ValueAnimator animation) {
            badgeView.setPivotX((float)badgeView.getWidth() * 0.5F);
            badgeView.setPivotY((float)badgeView.getHeight() * 0.5F);
            Float animatedValue = (Float)animation.getAnimatedValue();
            badgeView.setScaleX(animatedValue);
            badgeView.setScaleY(animatedValue);
            titleView.setAlpha(animatedValue);
         }
      });
      badgeAnimator.setInterpolator(interpolator);
      badgeAnimator.setDuration(500L);
      final View starsView = container.findViewById(ResourceIds.IdRes.chorus_score_stars);
      ValueAnimator starsAnimator = ValueAnimator.ofFloat(2.0F, 1.0F);
      starsAnimator.setStartDelay(700L);
      starsAnimator.addUpdateListener(new AnimatorUpdateListener() {
         @Override
         public void onAnimationUpdate(ValueAnimator animation) {
            // Alpha follows the raw fraction rather than the eased value, so the stars fade in
            // linearly while their scale eases.
            starsView.setAlpha(animation.getAnimatedFraction());
            Float animatedValue = (Float)animation.getAnimatedValue();
            starsView.setPivotX((float)starsView.getWidth() * 0.5F);
            starsView.setPivotY((float)starsView.getHeight() * 0.5F);
            starsView.setScaleX(animatedValue);
            starsView.setScaleY(animatedValue);
         }
      });
      starsAnimator.setInterpolator(interpolator);
      starsAnimator.setDuration(300L);
      ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(container, "alpha", new float[]{1.0F, 0.0F});
      fadeOutAnimator.setStartDelay(5700L);
      fadeOutAnimator.setInterpolator(interpolator);
      fadeOutAnimator.setDuration(300L);
      ValueAnimator ribbonAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
      ribbonAnimator.setStartDelay(700L);
      ribbonAnimator.addUpdateListener(new AnimatorUpdateListener() {
         @Override
         public void onAnimationUpdate(ValueAnimator animation) {
            Float animatedValue = (Float)animation.getAnimatedValue();
            ribbonView.setProgress(animatedValue);
            // fade in over the first three quarters, fade out over the last quarter
            float offset = animatedValue - 0.75F;
            // For example, a value of 0.375 gives alpha 0.5, 0.75 gives 1 and 0.875 gives 0.5
            // again, while 0 and 1 both give 0.
            if(offset < 0.0F) {
               ribbonView.setAlpha(offset / 0.75F + 1.0F);
            } else {
               ribbonView.setAlpha(1.0F - offset / 0.25F);
            }
         }
      });
      ribbonAnimator.setInterpolator(interpolator);
      ribbonAnimator.setDuration(3000L);
      AnimatorSet animatorSet = new AnimatorSet();
      animatorSet.addListener(new AnimatorUtils.AnimatorEndAdapter() {
         @Override
         public void onAnimationStart(Animator animation) {
            lightView.setPivotX((float)lightView.getWidth() * 0.5F);
            lightView.setPivotY((float)lightView.getHeight() * 0.5F);
            lightView.setScaleX(0.0F);
            lightView.setScaleY(0.0F);
            badgeView.setPivotX((float)badgeView.getWidth() * 0.5F);
            badgeView.setPivotY((float)badgeView.getHeight() * 0.5F);
            badgeView.setScaleX(0.0F);
            badgeView.setScaleY(0.0F);
            titleView.setAlpha(0.0F);
            starsView.setAlpha(0.0F);
            container.setAlpha(1.0F);
         }

         @Override
         public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            ChorusScoreDelegate.this.hideRoot();
         }
      });
      animatorSet.playTogether(lightAnimator, badgeAnimator, starsAnimator, fadeOutAnimator, ribbonAnimator);
      return animatorSet;
   }

   /**
    * Both score views share one top margin, 150 dp above the video's bottom, less the status bar
    * height in full screen. They sit 30 dp from the left (gravity 3) or right (gravity 5) edge.
    * Each ribbon spans the video height from the video top and is 35% of the screen width, inset
    * 15 dp; on a 1080 px screen that is 378 px wide.
    */
   private void updateLayout() {
      int videoHeight = this.videoHeight;
      if(videoHeight > 0) {
         int topMargin = videoHeight + LiveRoomConfig.getVideoTopMargin()
               - (this.isFullScreen ? DisplayUtils.getStatusBarHeight(AppFacade.getApplication()) : 0)
               - DisplayUtils.dip2px(this.getContext(), 150.0F);
         View leftScoreView = this.leftScoreView;
         if(leftScoreView != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)leftScoreView.getLayoutParams();
            layoutParams.topMargin = topMargin;
            layoutParams.gravity = 3;
            layoutParams.leftMargin = DisplayUtils.dip2px(this.getContext(), 30.0F);
            this.leftScoreView.setLayoutParams(layoutParams);
         }

         ColorRibbonView leftRibbonView = this.leftRibbonView;
         if(leftRibbonView != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)leftRibbonView.getLayoutParams();
            layoutParams.topMargin = LiveRoomConfig.getVideoTopMargin();
            layoutParams.gravity = 3;
            layoutParams.height = this.videoHeight;
            layoutParams.leftMargin = DisplayUtils.dip2px(this.getContext(), 15.0F);
            layoutParams.width = (int)((float)this.screenWidth * 0.35F);
            this.leftRibbonView.setLayoutParams(layoutParams);
         }

         ColorRibbonView rightRibbonView = this.rightRibbonView;
         if(rightRibbonView != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)rightRibbonView.getLayoutParams();
            layoutParams.topMargin = LiveRoomConfig.getVideoTopMargin();
            layoutParams.gravity = 5;
            layoutParams.height = this.videoHeight;
            layoutParams.rightMargin = DisplayUtils.dip2px(this.getContext(), 15.0F);
            layoutParams.width = (int)((float)this.screenWidth * 0.35F);
            this.rightRibbonView.setLayoutParams(layoutParams);
         }

         View rightScoreView = this.rightScoreView;
         if(rightScoreView != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)rightScoreView.getLayoutParams();
            layoutParams.topMargin = topMargin;
            layoutParams.gravity = 5;
            layoutParams.rightMargin = DisplayUtils.dip2px(this.getContext(), 30.0F);
            this.rightScoreView.setLayoutParams(layoutParams);
         }
      }
   }

   @Override
   public void onViewReset() {
      super.onViewReset();
      // Cancelling fires the sets' end listeners, which hide the root; hideRoot still runs for the
      // case where nothing was playing.
      this.cancelAnimations();
      this.hideRoot();
      this.animationShown = false;
   }

   /**
    * Runs once and returns false only while the base root view is absent. The sets are built after
    * the score and ribbon views are found, so each set captures the views of its own side.
    */
   private boolean ensureViews() {
      if(this.viewsInflated) {
         return true;
      }
      if(super.rootView == null) {
         return false;
      }
      this.initVideoSize();
      View view = super.rootView.findViewById(ResourceIds.IdRes.chorus_score_root);
      if(view instanceof ViewStub) {
         view = ((ViewStub)view).inflate();
      }
      this.rootView = view;
      this.leftRibbonView = (ColorRibbonView)view.findViewById(ResourceIds.IdRes.chorus_score_ribbon_left);
      this.leftScoreView = view.findViewById(ResourceIds.IdRes.chorus_score_left);
      this.rightScoreView = view.findViewById(ResourceIds.IdRes.chorus_score_right);
      this.rightRibbonView = (ColorRibbonView)view.findViewById(ResourceIds.IdRes.chorus_score_ribbon_right);
      this.updateLayout();
      this.leftAnimatorSet = this.createScoreAnimator(this.leftScoreView, this.leftRibbonView);
      this.rightAnimatorSet = this.createScoreAnimator(this.rightScoreView, this.rightRibbonView);
      view.setAlpha(this.transparent ? 0.0F : 1.0F);
      // prepare always returns true, so its result is not needed here.
      this.prepare();
      this.viewsInflated = true;
      return true;
   }

   private boolean prepare() {
      if(this.prepared) {
         return true;
      }
      this.prepared = true;
      return true;
   }

   /**
    * A null or empty list hides the root. A list with any score other than 1 or 2 is dropped
    * without hiding or storing anything. An accepted list is stored before the view and effect
    * checks, so it is kept even when hidden effects stop the reveal.
    */
   public void showChorusScore(List<PkChorusScoreEntity> scoreList) {
      if(scoreList != null && !scoreList.isEmpty()) {
         // only scores of 1 or 2 can be displayed
         for(PkChorusScoreEntity entity : scoreList) {
            if(entity.score != 1 && entity.score != 2) {
               return;
            }
         }

         this.scoreList = scoreList;
         if(!this.ensureViews()) {
            return;
         }

         if(LiveRoomConfig.isPkEffectHidden()) {
            return;
         }

         // Cleared so every accepted list replays, even if a reveal already ran.
         this.animationShown = false;
         this.startScoreAnimation();
         return;
      }
      this.hideRoot();
   }

   /**
    * animationShown is set only after every guard passes and the PK info is found, so a blocked
    * attempt leaves it clear for a later try.
    */
   private void startScoreAnimation() {
      if(this.ensureViews() && !this.animationShown) {
         if(!this.prepare()) {
            return;
         }
         if(LiveRoomConfig.isAnimationDisabled()) {
            return;
         }
         if(RoomStateHelper.isEffectBlocked(this.isFullScreen)) {
            return;
         }
         if(this.scoreList == null) {
            return;
         }
         ArtPkInfo artPkInfo = RoomStateHelper.getArtPkInfo(false);
         if(artPkInfo == null) {
            return;
         }
         long currentKugouId;
         long competitorKugouId;
         // The room's own star always goes on the left. When isMaster is 1 the right side uses
         // competitorKugouId; any other value uses masterKugouId.
         if(artPkInfo.isMaster == 1) {
            currentKugouId = RoomStateHelper.getStarKugouId();
            competitorKugouId = artPkInfo.competitorKugouId;
         } else {
            currentKugouId = RoomStateHelper.getStarKugouId();
            competitorKugouId = artPkInfo.masterKugouId;
         }

         // Entries matching neither id are ignored, and a side with no matching entry keeps the
         // stars from its previous fill.
         for(PkChorusScoreEntity entity : this.scoreList) {
            if(entity.kugouId == currentKugouId) {
               this.fillStars(this.leftScoreView, entity.score);
            }

            if(entity.kugouId == competitorKugouId) {
               this.fillStars(this.rightScoreView, entity.score);
            }
         }

         this.animationShown = true;
         // Cancelling a running set fires its end listener and hides the root, so showRoot has to
         // come after the restarts.
         this.leftAnimatorSet.cancel();
         this.rightAnimatorSet.cancel();
         this.leftAnimatorSet.start();
         this.rightAnimatorSet.start();
         this.showRoot();
      }
   }

   /**
    * Rebuilds the star row inside the score view. A score of 2 gives three 27x41 dp stars, each
    * after the first pulled 10 dp left to overlap, 61 dp wide in total. Any other score gives one
    * star.
    */
   private void fillStars(View scoreView, int score) {
      LinearLayout starsLayout = (LinearLayout)scoreView.findViewById(ResourceIds.IdRes.chorus_score_stars);
      starsLayout.removeAllViews();
      int starWidth = DisplayUtils.dip2px(this.getContext(), 27.0F);
      int starHeight = DisplayUtils.dip2px(this.getContext(), 41.0F);
      if(score == 2) {
         // three overlapping stars
         for(int index = 0; index < 3; ++index) {
            ImageView starView = new ImageView(this.getContext());
            starView.setImageResource(ResourceIds.DrawableRes.chorus_score_star);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(starWidth, starHeight);
            if(index > 0) {
               params.leftMargin = -DisplayUtils.dip2px(this.getContext(), 10.0F);
            }

            starsLayout.addView(starView, params);
         }
      } else {
         ImageView starView = new ImageView(this.getContext());
         starView.setImageResource(ResourceIds.DrawableRes.chorus_score_star);
         starsLayout.addView(starView, new LinearLayout.LayoutParams(starWidth, starHeight));
      }
   }

   private void cancelAnimations() {
      // The sets exist only after ensureViews, so nothing is cancelled before the views are
      // inflated.
      if(!this.viewsInflated) {
         return;
      }
      this.leftAnimatorSet.cancel();
      this.rightAnimatorSet.cancel();
   }

   private void showRoot() {
      if(this.viewsInflated) {
         this.rootView.setVisibility(View.VISIBLE);
      }
   }

   private void hideRoot() {
      if(this.viewsInflated) {
         this.rootView.setVisibility(View.GONE);
      }
   }

   @Override
   public void onHiddenChanged(boolean hidden) {
      super.onHiddenChanged(hidden);
      if(hidden) {
         AnimatorSet leftAnimatorSet = this.leftAnimatorSet;
         if(leftAnimatorSet == null || !leftAnimatorSet.isRunning()) {
            AnimatorSet rightAnimatorSet = this.rightAnimatorSet;
            if(rightAnimatorSet == null || !rightAnimatorSet.isRunning()) {
               return;
            }
         }
         this.cancelAnimations();
      }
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
