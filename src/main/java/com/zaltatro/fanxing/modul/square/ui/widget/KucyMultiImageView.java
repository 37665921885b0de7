/*
 * Shows a list of image URLs either as one square picture or as a grid of rounded, centre-cropped
 * thumbnails, built from horizontal rows stacked in this vertical layout. Cell sizes depend on the
 * width, which the first measure pass captures into a static field shared by every instance. If
 * setImageList runs before any width is known, only a blank placeholder is added. onMeasure then
 * replays setImageList once the width arrives, and that call computes sizes, builds the layout
 * params and rebuilds the children. Each image click must pass a login check before its position
 * goes to the listener.
 */
package com.zaltatro.fanxing.modul.square.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundedImageView;

import java.util.List;

public class KucyMultiImageView extends LinearLayout{



	/**
	 * Shared by all instances. Here only onMeasure writes it, and only while it is still zero, so
	 * the first positive width seen is reused for every later view of this type.
	 */
	public static int measuredWidth = 0;

	private List<String> imageUrls;
	private LinearLayout.LayoutParams itemParams, spacedParams, wrapParams, rowParams;
	private int singleSize = DensityUtils.dip2px(getContext(), 160.0F);
	/**
	 * Zero means the grid sizes and layout params are not built yet; onMeasure relies on this to
	 * know it must replay setImageList.
	 */
	private int gridItemSize = 0;
	private int spacing = DensityUtils.dip2px(getContext(), 5.0F);
	/**
	 * Two for exactly four images, giving a 2x2 grid, otherwise three; rebuildLayout sets it and
	 * createImageItem reads it to find the first cell of a row.
	 */
	private int columnCount = 3;
	private OnImageClickListener clickListener;
	private int itemMargin = DensityUtils.dip2px(getContext(), 5.0F);
	private int cornerRadius = DensityUtils.dip2px(getContext(), 4.0F);

	private final int bottomBarHeight = DensityUtils.dip2px(getContext(), 30.0F);
	private int smallSize = DensityUtils.dip2px(getContext(), 120.0F);
	private int defaultSize = DensityUtils.dip2px(getContext(), 160.0F);

	public void setOnImageClickListener(OnImageClickListener clickListener) {
		this.clickListener = clickListener;
	}


	public KucyMultiImageView(Context context) {
		this(context, null);
	}

	public KucyMultiImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	/**
	 * Throws on null; an empty list leaves no children. Example: a width of 1080 px with a 15 px
	 * gap gives cells of (1080 - 30) / 3 = 350 px and a single image of 1080 * 2 / 3 = 720 px.
	 */
	public void setImageList(List<String> imageUrls) throws IllegalArgumentException{
		if(imageUrls == null) {
			throw new IllegalArgumentException("imageList is null...");
		}

		this.imageUrls = imageUrls;

		if(measuredWidth > 0) {
			gridItemSize = (measuredWidth - spacing * 2) / 3;
			singleSize = measuredWidth * 2 / 3;
			initLayoutParams();
		}

		rebuildLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// make imageView present via MultiImageView do not get the width value.
		if(measuredWidth == 0) {
			int width = getSpecSize(widthMeasureSpec);
			if(width > 0) {
				measuredWidth = width;
			}
		}
		// Replays setImageList before super.onMeasure so the newly built children are measured in
		// this same pass.
		if (measuredWidth > 0 && gridItemSize == 0 && imageUrls != null && imageUrls.size() > 0) {
			setImageList(imageUrls);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Returns the spec size for EXACTLY and AT_MOST; UNSPECIFIED gives zero, which leaves
	 * measuredWidth unset.
	 */
	private int getSpecSize(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else if (specMode == MeasureSpec.AT_MOST) {
			result = specSize;
		}
		return result;
	}

	private void initLayoutParams() {
		wrapParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// itemParams serves the first cell of each row and spacedParams the others, so three cells
		// and two gaps fill the width: 3 * 350 + 2 * 15 = 1080.
		itemParams = new LinearLayout.LayoutParams(gridItemSize, gridItemSize);

		spacedParams = new LinearLayout.LayoutParams(gridItemSize, gridItemSize);
		spacedParams.setMargins(spacing, 0, 0, 0);

		rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	private void rebuildLayout() {
		setOrientation(VERTICAL);
		removeAllViews();

		// With no width there are no sizes yet, so only a blank View is added; onMeasure rebuilds
		// once the width is known.
		if(measuredWidth == 0) {
			addView(new View(getContext()));
			return;
		}

		if(imageUrls == null || imageUrls.size() == 0) {
			return;
		}

		if(imageUrls.size() == 1) {
			// 单图
			View view = createImageItem(0, false);
			addView(view);
		} else{
			// 多图
			int allCount = imageUrls.size();

			if(allCount == 4) {
				columnCount = 2;
			} else {
				columnCount = 3;
			}

			// 算出多少行
			int rowCount = allCount / columnCount + (allCount % columnCount > 0 ? 1 : 0);

			for(int rowCursor = 0; rowCursor < rowCount ; rowCursor++) {
				// 添加一行LinearLayout
				LinearLayout rowLayout = new LinearLayout(getContext());
				rowLayout.setOrientation(LinearLayout.HORIZONTAL);
				rowLayout.setLayoutParams(rowParams);
				if(rowCursor != 0) {
					// Top padding on every row but the first makes the vertical gap match the
					// horizontal one.
					rowLayout.setPadding(0, spacing, 0, 0);
				}

				// 算出每行多少列
				int columnCount = this.columnCount;

				// end row
				if(allCount % columnCount != 0 && rowCursor == rowCount-1) {
					columnCount = allCount % columnCount;
				}
				addView(rowLayout);

				// Uses the full column count, not the shortened one, so the last row of seven
				// images starts at index 6.
				int rowOffset = rowCursor * this.columnCount;// 行偏移

				for(int columnCursor = 0; columnCursor < columnCount; columnCursor++) {
					int position = columnCursor + rowOffset;

					View view = createImageItem(position, true);
					rowLayout.addView(view);
				}
			}
		}

	}

	@SuppressWarnings("ResourceAsColor")
	private View createImageItem(final int position, boolean isGrid) {
		String url = this.imageUrls.get(position);

		RoundedImageView iv = new RoundedImageView(getContext());
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		iv.setCornerRadius((float) cornerRadius);
		ViewGroup.LayoutParams rivParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		iv.setLayoutParams(rivParams);
		RelativeLayout mRelativeLayout=new RelativeLayout(getContext());

		if(isGrid) {
			// Each row starts at a multiple of columnCount, so a zero remainder marks the row's
			// first cell, which gets no left margin.
			mRelativeLayout.setLayoutParams(position % columnCount == 0 ? itemParams : spacedParams);
		} else {
			mRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(singleSize, singleSize));
		}
		// The view id equals the image's index in the list.
		iv.setId(position);
		iv.setOnClickListener(new ImageClickWrapper(position));
		mRelativeLayout.addView(iv);

		RelativeLayout.LayoutParams mTextParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams bottomParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,bottomBarHeight);
		bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mTextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mTextParams.setMargins(0,0,itemMargin,itemMargin);

		// Both the single and the grid layouts request the 200x200 sized variant of the URL and
		// show the default photo until it loads.
		ImageLoader.from(getContext()).load(ImageUrlHelper.getSizedUrl(url, "200x200")).placeholder(R.drawable.fa_default_photo).into(iv);
		return mRelativeLayout;
	}



	public static interface OnImageClickListener {
		void onImageClick(View view, int position);
	}

	private class ImageClickWrapper implements View.OnClickListener {
		private int position;

		public ImageClickWrapper(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// A click that fails the login check is dropped silently; the listener is optional.
			if(!LoginHelper.check()){
				return;
			}

			if(clickListener != null) {
				clickListener.onImageClick(v, position);
			}
		}
	}
}
