/*
 * Glide target that puts a loaded drawable into an image span inside a TextView's text. The
 * constructor stores the request's default drawable in a SparseArray kept as a View tag, keyed by
 * spanKey, so several targets on one TextView each find their own placeholder. When a resource
 * arrives, the target finds the DrawableSpan whose drawable is that same default instance. It
 * replaces that span, over the same range and with the same flags, by a LiveIconSpan that holds
 * the loaded drawable. It then registers itself as the drawable's callback, so frame invalidations
 * redraw the TextView, and clearing the load detaches that callback again.
 */
package com.zaltatro.fanxing.core.common.iconload.target;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.Spanned;
import android.util.SparseArray;
import android.widget.TextView;

import com.bumptech.glide.request.transition.Transition;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.core.common.iconload.listener.IconLoadListener;
import com.zaltatro.fanxing.core.common.iconload.key.IconRequestBuilder;
import com.zaltatro.fanxing.res.ResourceIds;

public class ImageSpanDrawableTextViewTarget extends IconTarget<android.graphics.drawable.Drawable> implements Drawable.Callback {

	private Drawable currentDrawable;
	private IconLoadListener<Drawable> callback;
	/**
	 * Returned by getKey and used as the SparseArray index, so targets with equal keys on the same
	 * view overwrite each other's stored default.
	 */
	private int spanKey;
	private int width;
	private int height;

	public ImageSpanDrawableTextViewTarget(IconRequestBuilder<TextView> requestBuilder) {
		super(requestBuilder.getView());
		callback = requestBuilder.getListener();
		width = requestBuilder.getWidth();
		height = requestBuilder.getHeight();
		spanKey = requestBuilder.getSpanKey();
		storeDrawableTag(requestBuilder.getDefaultDrawable());
	}

	// 按 key 把默认 drawable 存入 View 的 tag
	private void storeDrawableTag(Drawable defaultDrawable) {
		// Without a default nothing is stored, so onResourceReady finds no span and only informs
		// the listener.
		if (defaultDrawable == null) {
			return;
		}
		Object object = view.getTag(ResourceIds.IdRes.iconDrawableTag);
		// A tag that exists but is not a SparseArray is left alone, and no default is stored.
		if (object == null) {
			SparseArray<Drawable> sparseArray = new SparseArray<>();
			sparseArray.put(getKey(), defaultDrawable);
			view.setTag(ResourceIds.IdRes.iconDrawableTag, sparseArray);
		} else if (object instanceof SparseArray) {
			((SparseArray<Drawable>) object).put(getKey(), defaultDrawable);
		}
	}

	private Drawable getStoredDrawable() {
		Object object = view.getTag(ResourceIds.IdRes.iconDrawableTag);
		if (object instanceof SparseArray) {
			// Gives null when no default was stored for this key.
			return ((SparseArray<Drawable>) object).get(getKey());
		} else {
			return null;
		}
	}

	@Override
	public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
		Logger.debug("star_level_icon", "ImageSpanDrawableTextViewTarget: onResourceReady: ");
		if (drawable == null) {
			return;
		}
		currentDrawable = drawable;
		if (callback != null) {
			// The listener is called before any span lookup, so it is told even when no matching
			// span exists.
			callback.onIconReady(drawable, currentDrawable.getIntrinsicWidth(), currentDrawable.getIntrinsicHeight(), width, height);
		}

		Drawable storedDrawable = getStoredDrawable();
		com.zaltatro.fanxing.allinone.common.widget.DrawableSpan span = findSpan(storedDrawable);
		// No span still holds the stored default, for example after the text was replaced, so the
		// text is left unchanged.
		if (span == null) {
			return;
		}
		CharSequence source = view.getText();
		// Only Spannable text can have spans swapped in place; text that is only Spanned is not
		// changed.
		if (source instanceof Spannable) {
			Logger.debug("star_level_icon", "ImageSpanDrawableTextViewTarget: onResourceReady: 1");
			Spannable sp = (Spannable) source;
			// 用新 drawable 替换原 span
			int spanStart = sp.getSpanStart(span);
			int spanEnd = sp.getSpanEnd(span);
			int spanFlags = sp.getSpanFlags(span);
			sp.removeSpan(span);
			// The new span takes the old span's extra and uses the start, end and flags read
			// before removal, so it covers the same characters.
			if (span instanceof com.zaltatro.fanxing.allinone.watch.mobilelive.widget.LiveIconSpan) {
				com.zaltatro.fanxing.allinone.watch.mobilelive.widget.LiveIconSpan iconSpan = new com.zaltatro.fanxing.allinone.watch.mobilelive.widget.LiveIconSpan(currentDrawable);
				iconSpan.extra = ((com.zaltatro.fanxing.allinone.watch.mobilelive.widget.LiveIconSpan) span).extra;
				sp.setSpan(iconSpan, spanStart, spanEnd, spanFlags);
			}
			// Registering this target as the drawable's callback routes its invalidations to
			// invalidateDrawable, which redraws the TextView.
			currentDrawable.setCallback(this);

			applyResource(drawable);
		}
	}

	private com.zaltatro.fanxing.allinone.common.widget.DrawableSpan findSpan(Drawable target) {
		if (target == null) {
			return null;
		}
		CharSequence source = view.getText();
		if (source instanceof Spanned) {
			Spanned ss = (Spanned) source;
			com.zaltatro.fanxing.allinone.common.widget.DrawableSpan[] spans = ss.getSpans(0, source.length(), com.zaltatro.fanxing.allinone.common.widget.DrawableSpan.class);
			if (spans != null && spans.length > 0) {
				for (com.zaltatro.fanxing.allinone.common.widget.DrawableSpan span : spans) {
					// Matched by reference, not equals, so only the exact default instance stored
					// for this key matches.
					if (target == span.getDrawable()) {
						return span;
					}
				}
			}
		}
		return null;
	}

	@Override
	public void onLoadCleared(Drawable placeholder) {
		Logger.debug("star_level_icon", "ImageSpanDrawableTextViewTarget: onLoadCleared: ");
		super.onLoadCleared(placeholder);
		if (currentDrawable != null) {
			// Detaching stops a released drawable from invalidating this view.
			currentDrawable.setCallback(null);
		}
	}

	@Override
	protected int getKey() {
		return spanKey;
	}

	@Override
	public void onLoadFailed(Drawable errorDrawable) {
		Logger.debug("star_level_icon", "ImageSpanDrawableTextViewTarget: onLoadFailed: ");
		super.onLoadFailed(errorDrawable);
	}

	@Override
	public void onLoadStarted(Drawable placeholderDrawable) {
		Logger.debug("star_level_icon", "ImageSpanDrawableTextViewTarget: onLoadStarted: ");
		super.onLoadStarted(placeholderDrawable);
	}

	@Override
	public void onStart() {
		Logger.debug("star_level_icon", "ImageSpanDrawableTextViewTarget: onStart: ");
		super.onStart();
	}

	@Override
	public void onStop() {
		Logger.debug("star_level_icon", "ImageSpanDrawableTextViewTarget: onStop: ");
		super.onStop();
	}

	@Override
	public void invalidateDrawable(Drawable who) {
		// The whole TextView is redrawn, because a span cannot invalidate only its own area.
		view.invalidate();
	}

	@Override
	public void scheduleDrawable(Drawable who, Runnable what, long when) {

	}

	@Override
	public void unscheduleDrawable(Drawable who, Runnable what) {

	}
}
