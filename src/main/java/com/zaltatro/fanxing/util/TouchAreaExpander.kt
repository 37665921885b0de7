/*
 * Enlarges a view's tappable area by growing its hit rect and registering it with the parent's
 * ExpandedTouchDelegate, creating one if the parent has no delegate. The work is deferred with
 * post, so the hit rect is read later, typically after layout has placed the view. A parent
 * holding a delegate of another type is left unchanged.
 */
@file:JvmName("TouchAreaExpander")

package com.zaltatro.fanxing.util

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import com.zaltatro.fanxing.allinone.common.base.Logger

@JvmName("expand")
public fun View.expandClick(horizontal: Int, vertical: Int) {
   this.post(Runnable {
      val bounds: Rect = Rect();
      this.getHitRect(bounds);
      Logger.debug("expandClick", "bounds:" + bounds);
      // For example, a hit rect of (10,10,50,50) with horizontal 20 and vertical 5 becomes
      // (-10,5,70,55).
      bounds.inset(-horizontal, -vertical);
      Logger.debug("expandClick", "bounds:" + bounds);
      val parent = this.getParent();
      if (parent != null) {
         val group: ViewGroup? = parent as? ViewGroup;
         if (group != null) {
            if (group.getTouchDelegate() == null) {
               group.setTouchDelegate(ExpandedTouchDelegate(bounds, this));
            } else {
               val expandedDelegate: ExpandedTouchDelegate? = group.getTouchDelegate() as? ExpandedTouchDelegate;
               if (expandedDelegate != null) {
                  expandedDelegate.putBounds(bounds, this);
               }
            }
         }
      }
   });
}
