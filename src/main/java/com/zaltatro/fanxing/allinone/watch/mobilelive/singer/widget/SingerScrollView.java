/*
 * Passes this ScrollView's scroll-position changes and over-scroll events on to one optional
 * listener, so outside code can react to scrolling without subclassing. Each override runs the
 * ScrollView behavior first and then calls the listener, if setScrollListener has supplied one.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.singer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class SingerScrollView
  extends ScrollView
{
  /**
   * Null until setScrollListener runs; while it is null, scrolling works like a plain ScrollView
   * and nothing is reported.
   */
  private SingerScrollView.ScrollListener listener;
  
  public SingerScrollView(Context paramContext)
  {
    super(paramContext);
  }
  
  public SingerScrollView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public SingerScrollView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  public SingerScrollView(Context paramContext, AttributeSet paramAttributeSet, int paramInt1, int paramInt2)
  {
    super(paramContext, paramAttributeSet, paramInt1, paramInt2);
  }
  
  public void setScrollListener(SingerScrollView.ScrollListener paramScrollListener)
  {
    this.listener = paramScrollListener;
  }
  
  @Override
  protected void onOverScrolled(int paramInt1, int paramInt2, boolean paramBoolean1, boolean paramBoolean2)
  {
    // Runs first so the listener sees the state after ScrollView has applied the over-scroll; the
    // arguments are the scroll x and y and whether each was clamped.
    super.onOverScrolled(paramInt1, paramInt2, paramBoolean1, paramBoolean2);
    if (this.listener != null) {
      this.listener.onOverScrolled2(paramInt1, paramInt2, paramBoolean1, paramBoolean2);
    }
  }
  
  @Override
  protected void onScrollChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    // The arguments are new x, new y, old x and old y, in the order ScrollView reports them.
    super.onScrollChanged(paramInt1, paramInt2, paramInt3, paramInt4);
    if (this.listener != null) {
      this.listener.onScrollChanged2(paramInt1, paramInt2, paramInt3, paramInt4);
    }
  }
  
  public static abstract interface ScrollListener
  {
    public abstract void onScrollChanged2(int paramInt1, int paramInt2, int paramInt3, int paramInt4);
    
    public abstract void onOverScrolled2(int paramInt1, int paramInt2, boolean paramBoolean1, boolean paramBoolean2);
  }
}
