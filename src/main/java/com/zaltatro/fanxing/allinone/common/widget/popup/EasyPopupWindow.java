/*
 * Collects popup settings in fields through chained setters that return self(), then turns them
 * into one PopupWindow in apply(). Every show method calls apply() first, and apply() copies all
 * settings again on each call. Showing then measures the content as needed and places the window.
 * onShown dims the activity window and registers the popup with WidgetManager. The dismiss
 * listener made once in apply undoes both and then calls the caller's listener. A layout-change
 * listener on the content view reports the content's screen position and size while the popup
 * shows. Many methods are alternate names that only forward to another.
 */
package com.zaltatro.fanxing.allinone.common.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup built call by call (content, size, focus, outside touch, dimming, animation) and shown
 * beside an anchor view. The anchor places it with a vertical gravity (0 centre, 1 above, 2 below,
 * 3 aligned to its top, 4 aligned to its bottom) and a horizontal one (0 centre, 1 left of it,
 * 2 right of it, 3 aligned to its left edge, 4 aligned to its right edge), then the offsets.
 */
@SuppressWarnings("unchecked")
public class EasyPopupWindow<T extends EasyPopupWindow<T>> extends BasePopup {
    /**
     * Used to inflate layouts and, when it is an Activity, to dim its window. If nothing set it
     * before, it is taken from the first content view.
     */
    private Context context;
    /**
     * Null until the first apply(); after that it is kept and updated, so one popup object reuses
     * one window across shows.
     */
    private PopupWindow popupWindow;
    private View contentView;
    /**
     * WRAP_CONTENT unless set; spec() measures any value of 0 or below with no limit.
     */
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean focusable = true;
    private boolean outsideTouchable = true;
    private boolean touchable = true;
    private boolean dimEnabled;
    /**
     * Fraction taken off the activity window's alpha while the popup shows: 0.3 gives alpha 0.7.
     */
    private float dimValue = 0.3f;
    private boolean clippingEnabled = true;
    private int backgroundColor = Color.TRANSPARENT;
    /**
     * When false, the content is measured only while its measured width is still 0.
     */
    private boolean needReMeasure;
    /**
     * -1 leaves the window's animation as it is. Any other value is passed to setAnimationStyle in
     * apply(), and setAnimationEnabled(false) stores 0.
     */
    private int animationStyle = -1;
    /**
     * Applied to the window only when above 0.
     */
    private float elevation;
    /**
     * A caller-chosen tag with no effect on showing; three getters return it.
     */
    private int type;
    private PopupWindow.OnDismissListener dismissListener;
    private OnLayoutListener layoutListener;
    /**
     * Registered on whichever view is the current content. It reports nothing unless a layout
     * listener is set and the popup is showing, so layout passes before a show are ignored.
     * Example: content laid out with left 0 and right 240 reports width 240 along with its
     * on-screen position.
     */
    private final View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (layoutListener != null && isShowing()) {
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                layoutListener.onLayout(EasyPopupWindow.this, location[0], location[1], right - left, bottom - top);
            }
        }
    };

    /**
     * Without a context, a later setLayout has none to inflate with unless setContext or
     * setContentView(View) came first.
     */
    public static EasyPopupWindow create() {
        return new EasyPopupWindow();
    }

    public static EasyPopupWindow create(Context context) {
        return new EasyPopupWindow().setContext(context);
    }

    public static EasyPopupWindow createFor(Context context) {
        return create(context);
    }

    public static EasyPopupWindow builder() {
        return new EasyPopupWindow();
    }

    public static EasyPopupWindow builder(Context context) {
        return create(context);
    }

    /**
     * An unchecked cast that lets a subclass's chained calls keep the subclass type; the static
     * factories return the raw type.
     */
    protected T self() {
        return (T) this;
    }

    // Building.

    public T setContext(Context context) {
        this.context = context;
        return self();
    }

    public T attachTo(Activity activity) {
        return setContext(activity);
    }

    public T setContentView(View view) {
        // The listener is taken off the old content, so a replaced view no longer reports for this
        // popup.
        if (contentView != null) {
            contentView.removeOnLayoutChangeListener(layoutChangeListener);
        }
        this.contentView = view;
        // The view's context fills in only when no context was given, so an explicit one is kept.
        if (view != null && context == null) {
            context = view.getContext();
        }
        if (view != null) {
            view.addOnLayoutChangeListener(layoutChangeListener);
        }
        return self();
    }

    public T withContentView(View view) {
        return setContentView(view);
    }

    /**
     * The size is stored first and takes effect on the next apply().
     */
    public T setContentView(View view, int width, int height) {
        this.width = width;
        this.height = height;
        return setContentView(view);
    }

    /**
     * Replaces any earlier context with this one, then inflates the layout with no parent.
     */
    public T setContentView(Context context, int layoutId) {
        this.context = context;
        return setContentView(LayoutInflater.from(context).inflate(layoutId, null));
    }

    /** The content from a layout, inflated with the context given before. */
    public T setLayout(int layoutId) {
        return setContentView(context, layoutId);
    }

    public T setWidth(int width) {
        this.width = width;
        return self();
    }

    public T withWidth(int width) {
        return setWidth(width);
    }

    public T setHeight(int height) {
        this.height = height;
        return self();
    }

    public T withHeight(int height) {
        return setHeight(height);
    }

    public T setFocusable(boolean focusable) {
        this.focusable = focusable;
        return self();
    }

    public T withFocusable(boolean focusable) {
        return setFocusable(focusable);
    }

    public T setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return self();
    }

    /** Whether a touch outside the popup dismisses it. */
    public T withOutsideDismiss(boolean dismiss) {
        // Unlike setOutsideTouchable, this also changes an already made window at once; update()
        // makes a showing window pick up the change.
        this.outsideTouchable = dismiss;
        if (popupWindow != null) {
            popupWindow.setOutsideTouchable(dismiss);
            popupWindow.update();
        }
        return self();
    }

    /**
     * One switch for both focus and outside touch; setCancelable goes through here.
     */
    public T setFocusAndOutsideEnable(boolean enable) {
        this.focusable = enable;
        this.outsideTouchable = enable;
        return self();
    }

    public T setTouchable(boolean touchable) {
        this.touchable = touchable;
        return self();
    }

    /** Dims the window behind the popup while it shows. */
    public T setDimEnabled(boolean dimEnabled) {
        this.dimEnabled = dimEnabled;
        return self();
    }

    /**
     * This method and the next four names all forward to setDimEnabled.
     */
    public T setBackgroundDim(boolean dimEnabled) {
        return setDimEnabled(dimEnabled);
    }

    public T withBackgroundDim(boolean dimEnabled) {
        return setDimEnabled(dimEnabled);
    }

    public T setDimBackground(boolean dimEnabled) {
        return setDimEnabled(dimEnabled);
    }

    public T setBackgroundDimEnable(boolean dimEnabled) {
        return setDimEnabled(dimEnabled);
    }

    public T setBackgroundDimEnabled(boolean dimEnabled) {
        return setDimEnabled(dimEnabled);
    }

    /** Whether the popup may go past the screen's edges (when not, it is kept inside). */
    public T setClippingEnabled(boolean enabled) {
        this.clippingEnabled = enabled;
        return self();
    }

    /** How dark the dimming is: 0 none, 1 black. */
    public T setDimValue(float dimValue) {
        this.dimValue = dimValue;
        return self();
    }

    /** Whether a touch outside or the back key dismisses the popup. */
    public T setCancelable(boolean cancelable) {
        return setFocusAndOutsideEnable(cancelable);
    }

    public T setAnimationEnabled(boolean enabled) {
        // true stores -1, so apply() then leaves the window's current animation style as it is;
        // false stores 0.
        this.animationStyle = enabled ? -1 : 0;
        return self();
    }

    public T setAnimStyle(int style) {
        this.animationStyle = style;
        return self();
    }

    public T setAnimationStyle(int style) {
        return setAnimStyle(style);
    }

    public T setAnimEnabled(boolean enabled) {
        return setAnimationEnabled(enabled);
    }

    /** The popup's background colour (transparent unless set). */
    public T setBackgroundColor(int color) {
        this.backgroundColor = color;
        return self();
    }

    /**
     * Forwards to setAnimStyle; it sets no other style.
     */
    public T setStyle(int style) {
        return setAnimStyle(style);
    }

    public T setElevation(float elevation) {
        this.elevation = elevation;
        return self();
    }

    /** Measures the content again before each show, for content whose size changes. */
    public T setNeedReMeasure(boolean needReMeasure) {
        this.needReMeasure = needReMeasure;
        return self();
    }

    public T setNeedReMeasureWH(boolean needReMeasure) {
        return setNeedReMeasure(needReMeasure);
    }

    /** A number that the caller gives the popup to tell its popups apart. */
    public T setType(int type) {
        this.type = type;
        return self();
    }

    public T withTipType(int type) {
        return setType(type);
    }

    public T setTipType(int type) {
        return setType(type);
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the same tag as getType.
     */
    public int getStatus() {
        return type;
    }

    public int getTipType() {
        return type;
    }

    public T setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
        return self();
    }

    public T setDismissListener(PopupWindow.OnDismissListener listener) {
        return setOnDismissListener(listener);
    }

    /** Makes the popup window from what was set; the show calls make it when not yet made. */
    public T apply() {
        // The window and its dismiss listener are made only once. The settings below are copied on
        // every call, so setters used between shows take effect at the next show.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(contentView, width, height, focusable);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Order on dismiss: leave WidgetManager's list, undo the dimming, then tell
                    // the caller's listener.
                    WidgetManager.getInstance().remove(EasyPopupWindow.this);
                    setDim(false);
                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    }
                }
            });
        }
        // A new ColorDrawable is made on each call; it is transparent unless a colour was set.
        popupWindow.setBackgroundDrawable(new ColorDrawable(backgroundColor));
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        popupWindow.setFocusable(focusable);
        popupWindow.setOutsideTouchable(outsideTouchable);
        popupWindow.setTouchable(touchable);
        popupWindow.setClippingEnabled(clippingEnabled);
        if (animationStyle != -1) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        if (elevation > 0) {
            popupWindow.setElevation(elevation);
        }
        return self();
    }

    public T build() {
        return apply();
    }

    /** Told where the content lies on screen, and its size, each time it is laid out while shown. */
    public T setOnLayoutListener(OnLayoutListener listener) {
        this.layoutListener = listener;
        return self();
    }

    // The content.

    public View getContentView() {
        return contentView;
    }

    public View getPopupContentView() {
        return contentView;
    }

    public View findView(int id) {
        return findViewById(id);
    }

    public View findViewById(int id) {
        // Returns null when there is no content, instead of throwing.
        return contentView != null ? contentView.findViewById(id) : null;
    }

    /**
     * Returns the stored context, which need not be an Activity despite the method's name.
     */
    public Context getActivity() {
        return context;
    }

    // Showing.

    public boolean isShowing() {
        // Also false before the first apply().
        return popupWindow != null && popupWindow.isShowing();
    }

    public boolean isPopupShowing() {
        return isShowing();
    }

    public void dismiss() {
        // Does nothing before apply(). Otherwise the dismiss listener set there undims and
        // deregisters.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void dismissPopup() {
        dismiss();
    }

    public void hide() {
        dismiss();
    }

    public void showAsDropDown(View anchor, int offsetX, int offsetY) {
        // Each show makes or refreshes the window, measures as needed, shows, then dims and
        // registers.
        apply();
        measure();
        popupWindow.showAsDropDown(anchor, offsetX, offsetY);
        onShown();
    }

    /** Drops down from the anchor, aligned to it by gravity (Gravity.START, END...). */
    public void showAsDropDown(View anchor, int offsetX, int offsetY, int gravity) {
        apply();
        measure();
        popupWindow.showAsDropDown(anchor, offsetX, offsetY, gravity);
        onShown();
    }

    public void showBelow(View anchor) {
        showAsDropDown(anchor, 0, 0);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        apply();
        // Skips measure(), since placement here comes only from the gravity and the x and y given.
        popupWindow.showAtLocation(parent, gravity, x, y);
        onShown();
    }

    public void showAtAnchorView(View anchor, int verticalGravity, int horizontalGravity) {
        showAtAnchorView(anchor, verticalGravity, horizontalGravity, 0, 0);
    }

    public void showAtAnchorView(View anchor, int verticalGravity, int horizontalGravity, int offsetX) {
        showAtAnchorView(anchor, verticalGravity, horizontalGravity, offsetX, 0);
    }

    public void showAtAnchorView(View anchor, int verticalGravity, int horizontalGravity, int offsetX, int offsetY) {
        // A null anchor returns before anything is made or shown.
        if (anchor == null) {
            return;
        }
        apply();
        measure();
        // The measured sizes drive the placement; with no content the popup counts as 0 by 0.
        int popupWidth = contentView != null ? contentView.getMeasuredWidth() : 0;
        int popupHeight = contentView != null ? contentView.getMeasuredHeight() : 0;
        int[] location = new int[2];
        // Starts from the anchor's position in its window, and the offsets are added before
        // gravity adjusts the position.
        anchor.getLocationInWindow(location);
        int x = location[0] + offsetX;
        int y = location[1] + offsetY;
        // Any value other than 1 to 4 centres. Example: anchor at x 100 with width 80 and a popup
        // 120 wide, horizontal 0 gives 100 + (80 - 120) / 2 = 80.
        switch (horizontalGravity) {
            case 1:
                x -= popupWidth;
                break;
            case 2:
                x += anchor.getWidth();
                break;
            case 3:
                break;
            case 4:
                x += anchor.getWidth() - popupWidth;
                break;
            default:
                x += (anchor.getWidth() - popupWidth) / 2;
                break;
        }
        // Same scheme vertically. With anchor y 300, anchor height 40 and popup height 60,
        // vertical 1 gives 240, just above, and vertical 2 gives 340, just below.
        switch (verticalGravity) {
            case 1:
                y -= popupHeight;
                break;
            case 2:
                y += anchor.getHeight();
                break;
            case 3:
                break;
            case 4:
                y += anchor.getHeight() - popupHeight;
                break;
            default:
                y += (anchor.getHeight() - popupHeight) / 2;
                break;
        }
        // NO_GRAVITY makes x and y the plain top-left position.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        onShown();
    }

    public void showAtAnchor(View anchor, int verticalGravity, int horizontalGravity) {
        showAtAnchorView(anchor, verticalGravity, horizontalGravity, 0, 0);
    }

    public void showAtAnchor(View anchor, int verticalGravity, int horizontalGravity, int offsetX, int offsetY) {
        showAtAnchorView(anchor, verticalGravity, horizontalGravity, offsetX, offsetY);
    }

    public void showAtAnchorWithOffset(View anchor, int verticalGravity, int horizontalGravity, int offsetX, int offsetY) {
        showAtAnchorView(anchor, verticalGravity, horizontalGravity, offsetX, offsetY);
    }

    public void showAt(View anchor, int verticalGravity, int horizontalGravity) {
        showAtAnchorView(anchor, verticalGravity, horizontalGravity, 0, 0);
    }

    /**
     * The only showAt variant that returns the popup for chaining.
     */
    public T showAt(View anchor, int verticalGravity, int horizontalGravity, int offsetX, int offsetY) {
        showAtAnchorView(anchor, verticalGravity, horizontalGravity, offsetX, offsetY);
        return self();
    }

    public void show(View anchor, int verticalGravity, int horizontalGravity, int offsetX, int offsetY) {
        showAtAnchorView(anchor, verticalGravity, horizontalGravity, offsetX, offsetY);
    }

    /**
     * Despite its name, this places the popup by gravity like showAtAnchorView, not as a
     * drop-down.
     */
    public void showAsDropDownWithOffset(View anchor, int verticalGravity, int horizontalGravity, int offsetX, int offsetY) {
        showAtAnchorView(anchor, verticalGravity, horizontalGravity, offsetX, offsetY);
    }

    /** Moves the showing popup up or down by dy pixels. */
    public void offsetVertically(int dy) {
        // Nothing happens when the popup is not showing or has no content. Passing -1 for width
        // and height keeps the current size.
        if (isShowing() && contentView != null) {
            int[] location = new int[2];
            contentView.getLocationOnScreen(location);
            popupWindow.update(location[0], location[1] + dy, -1, -1);
        }
    }

    private void measure() {
        // Skipped when the content already has a measured width, unless re-measuring was asked
        // for. Content whose measured width comes out as 0 is measured again on each show.
        if (contentView != null && (needReMeasure || contentView.getMeasuredWidth() == 0)) {
            contentView.measure(spec(width), spec(height));
        }
    }

    private static int spec(int size) {
        // A positive size measures exactly: 300 gives EXACTLY 300. WRAP_CONTENT, MATCH_PARENT and
        // 0 all give UNSPECIFIED, so the content takes its own size.
        return size > 0 ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    /** The popup shows: the window dims, and WidgetManager counts it among the popups that show. */
    private void onShown() {
        setDim(true);
        WidgetManager.getInstance().add(this);
    }

    private void setDim(boolean dim) {
        // No dimming unless it is enabled and the context is an Activity; an application context,
        // for example, gets none.
        if (!dimEnabled || !(context instanceof Activity)) {
            return;
        }
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        // Dimming lowers the whole activity window's alpha: dimValue 0.3 gives 0.7. Undimming
        // always sets 1, not any earlier value.
        params.alpha = dim ? 1f - dimValue : 1f;
        ((Activity) context).getWindow().setAttributes(params);
    }
}
