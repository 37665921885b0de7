/*
 * Turns animator callbacks into optional lambdas. Each setter stores one lambda and replaces any
 * earlier one. Each overridden callback passes the animator to the matching lambda if one is set,
 * and otherwise does nothing.
 */
package com.zaltatro.fanxing.util

import android.animation.Animator

class AnimatorCallbacks : SimpleAnimatorListener() {
   /**
    * Each listener starts null, so a callback that fires before its setter has run is ignored.
    */
   private var onStartListener: ((Animator) -> Unit)? = null
   private var onRepeatListener: ((Animator) -> Unit)? = null
   private var onEndListener: ((Animator) -> Unit)? = null
   private var onCancelListener: ((Animator) -> Unit)? = null

   /**
    * The lambda is stored here and is only invoked later by the overrides below, not when it is
    * registered.
    */
   fun setOnStartListener(onAnimationStart: (Animator) -> Unit) {
      this.onStartListener = onAnimationStart;
   }

   fun setOnEndListener(onAnimationEnd: (Animator) -> Unit) {
      this.onEndListener = onAnimationEnd;
   }

   fun setOnCancelListener(onAnimationCancel: (Animator) -> Unit) {
      this.onCancelListener = onAnimationCancel;
   }

   public override fun onAnimationStart(animation: Animator) {
      this.onStartListener?.invoke(animation);
   }

   public override fun onAnimationEnd(animation: Animator) {
      this.onEndListener?.invoke(animation);
   }

   public override fun onAnimationCancel(animation: Animator) {
      this.onCancelListener?.invoke(animation);
   }

   public override fun onAnimationRepeat(animation: Animator) {
      this.onRepeatListener?.invoke(animation);
   }
}
