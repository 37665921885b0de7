/*
 * Routes touches that land in enlarged areas of a parent to the child views those areas belong to.
 * The constructor and putBounds record bounds for each view. On ACTION_DOWN, the first bounds
 * containing the point choose the target view. Later events of the same gesture are moved in place
 * to that view's centre, or far outside it once they leave the bounds plus touch slop, and are
 * then dispatched to the view.
 */
package com.zaltatro.fanxing.util

import android.graphics.Rect
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import android.view.ViewConfiguration
import java.util.WeakHashMap

internal class ExpandedTouchDelegate(bounds: Rect, delegateView: View) : TouchDelegate(bounds, delegateView) {
   /**
    * Weak keys let an entry be dropped once nothing else references its view. The bounds are
    * compared directly with event coordinates, so they must share the coordinate space of the
    * incoming events.
    */
   private final val delegateBounds: WeakHashMap<View, Rect>
   private final var touchedEntry: MutableMap.MutableEntry<View, Rect>? = null
   private final val touchSlop: Int

   init {
      val configuration: ViewConfiguration = ViewConfiguration.get(delegateView.getContext());
      this.delegateBounds = WeakHashMap<View, Rect>();
      this.touchSlop = configuration.getScaledTouchSlop();
      this.delegateBounds.put(delegateView, bounds);
   }

   fun putBounds(bounds: Rect, delegateView: View) {
      this.delegateBounds.put(delegateView, bounds);
   }

   /**
    * WeakHashMap iteration order is unspecified, so where bounds overlap either view may be
    * chosen.
    */
   private fun findEntryAt(x: Int, y: Int): MutableMap.MutableEntry<View, Rect>? {
      for (entry in delegateBounds.entries) {
         if (entry.value.contains(x, y)) {
            return entry;
         }
      }
      return null;
   }

   public override fun onTouchEvent(event: MotionEvent): Boolean {
      val x: Int = event.getX().toInt();
      val y: Int = event.getY().toInt();
      var insideSlop: Boolean = true;
      when (event.getActionMasked()) {
         MotionEvent.ACTION_DOWN -> {
            this.touchedEntry = this.findEntryAt(x, y);
         }

         MotionEvent.ACTION_UP, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP -> {
            val entry = this.touchedEntry;
            if (entry != null) {
               val entryBounds: Rect? = entry.value;
               if (entryBounds != null) {
                  val slopBounds: Rect = Rect(entryBounds);
                  val slop: Int = this.touchSlop;
                  // A negative inset grows the rect on every side. For example, (0,0,100,50) with
                  // slop 8 becomes (-8,-8,108,58).
                  slopBounds.inset(-slop, -slop);
                  insideSlop = slopBounds.contains(x, y);
               }
            }
         }

         MotionEvent.ACTION_CANCEL -> {
            this.touchedEntry = null;
         }

         else -> {
            this.touchedEntry = null;
         }
      }

      val delegateView: View? = this.touchedEntry?.key;
      if (delegateView != null) {
         if (insideSlop) {
            // Centring ensures the delegate sees the touch inside itself, whichever part of the
            // enlarged area was hit.
            event.setLocation(delegateView.getWidth() / 2.0f, delegateView.getHeight() / 2.0f);
         } else {
            // Move the event well outside the view so it is treated as leaving it
            val outsideOffset: Float = -(this.touchSlop * 2).toFloat();
            event.setLocation(outsideOffset, outsideOffset);
         }

         return delegateView.dispatchTouchEvent(event);
      }

      // Returns false when no recorded bounds claimed the gesture's down event.
      return false;
   }
}
