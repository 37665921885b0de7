/*
 * Replaces SmartTabLayout's default tabs with inflated items that hold a title and a red dot,
 * styled from the style fields the base class provides. On each selection every tab is restyled:
 * the chosen tab gets bold text, the selected size and the selected colours, and the rest revert
 * to normal. The red dot of any tab can be shown or hidden by position.
 */
package com.zaltatro.fanxing.modul.square.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.library.smarttablayout.SmartTabLayout;

public class KucySquareSmartTabLayout extends SmartTabLayout {

	public KucySquareSmartTabLayout(Context context) {
		super(context);
	}

	public KucySquareSmartTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KucySquareSmartTabLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * isNumberRedPoint is ignored, so every default tab is a TabItemView.
	 */
	@Override
	protected View createDefaultTabView(CharSequence title, boolean isNumberRedPoint) {
		return createTabView(title);
	}

	private View createTabView(CharSequence title) {
		final TabItemView textView = new TabItemView(getContext());
		textView.titleView.setText(title);
		textView.titleView.setTextColor(tabViewTextColors);
		textView.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabViewTextSize);

		// TextView.setAllCaps needs API level 14.
		if (Build.VERSION.SDK_INT >= 14) {
			textView.titleView.setAllCaps(tabViewTextAllCaps);
		}

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.titleView.getLayoutParams();
		params.leftMargin = tabViewTextHorizontalPadding;
		textView.titleView.setLayoutParams(params);

		params = (RelativeLayout.LayoutParams) textView.redPointView.getLayoutParams();
		// The right margin is the padding less the dot's width: a padding of 12 px and a dot 8 px
		// wide give 4 px.
		params.rightMargin = tabViewTextHorizontalPadding - params.width;
		textView.redPointView.setLayoutParams(params);

		// A minimum width is applied only when it is configured above zero.
		if (tabViewTextMinWidth > 0) {
			textView.titleView.setMinWidth(tabViewTextMinWidth);
		}

		return textView;
	}

	@Override
	protected void onTabSelected(int position) {
		final int childCount = tabStrip.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View tabView = getTabAt(i);
			updateTabSelection(tabView, position == i);
		}
	}

	/**
	 * Tabs that are not a TabItemView, such as custom tab views, are left unstyled.
	 */
	private void  updateTabSelection(View v, boolean b) {
		if (!(v instanceof TabItemView)) {
			return;
		}
		TabItemView tabItemView = (TabItemView) v;
		tabItemView.titleView.setSelected(b);
		tabItemView.titleView.setTypeface(Typeface.defaultFromStyle(b ? Typeface.BOLD : Typeface.NORMAL));
		tabItemView.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, b ? tabViewSelectTextSize : tabViewTextSize);
		tabItemView.titleView.setTextColor(b ? selTabViewTextColors : tabViewTextColors);
	}

	public void setRedPointVisible(int position, boolean visible) {
		if(position<0||position>tabStrip.getChildCount()){
			return;
		}
		View tabAt = getTabAt(position);
		// INVISIBLE rather than GONE keeps the dot's space in the layout.
		if(tabAt instanceof TabItemView){
			((TabItemView)tabAt).redPointView.setVisibility(visible?View.VISIBLE:View.INVISIBLE);
		}
	}

	public class  TabItemView extends RelativeLayout {
		public TextView titleView;
		private View redPointView;

		public TabItemView(Context context) {
			super(context);
			initViews(context);
		}

		/**
		 * Inflates with attachToRoot true so the layout's views become children of this item,
		 * where the id lookups below find them.
		 */
		public void initViews(Context context) {
			LayoutInflater.from(getContext()).inflate( R.layout.fx_square_smart_tab_red_point_item, this, true);
			titleView = (TextView) findViewById( R.id.fa_samrt_title);
			redPointView =  findViewById( R.id.fa_samrt_topic_redpoint);
		}


	}
}
