/*
 * Maps emoticon indexes, resource ids, text codes and drawables onto the name list from
 * EmojiHelper, and reads that list again on each call. Lookups by index go through nameAt, so an
 * out-of-range index yields null, 0 or -1 instead of throwing. Lookups by resource id scan the
 * names in order. Drawables come from the given context, or from BaseContextHolder's when it is
 * null. The load, clear and apply methods put those drawables into ImageViews and TextViews, while
 * the two sets are only added to and removed from.
 */
package com.zaltatro.fanxing.allinone.provider.emoticon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.helper.EmojiHelper;
import com.zaltatro.fanxing.allinone.adapter.emoticon.EmoticonAdapter;
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's emoticons for the host: the index is the position in EmojiHelper's emoticon names,
 * the resource is the drawable of that name, and an emoticon is written in text as "[/name]".
 * The small form of an emoticon is drawn at half its size.
 */
public class EmoticonAdapterImpl implements EmoticonAdapter {

    /**
     * Filled by registerEmoticon; being a HashSet, a name registered twice is kept once, and a
     * single unregister removes it.
     */
    private final Set<String> registered = new HashSet<>();
    /**
     * Views given to attachEmoticonView, kept until detachEmoticonView removes the same instance.
     */
    private final Set<View> attachedViews = new HashSet<>();

    /**
     * A null list becomes an empty array, so the count is 0 and every index is out of range
     * instead of failing with a NullPointerException.
     */
    private static String[] names() {
        String[] names = EmojiHelper.getEmoticonNames();
        return names != null ? names : new String[0];
    }

    private static String nameAt(int index) {
        String[] names = names();
        // Valid indexes are 0 to length - 1; with 30 names, both 30 and -1 give null.
        return index >= 0 && index < names.length ? names[index] : null;
    }

    private static Context context(Context context) {
        // The no-context overloads pass null here and rely on this fallback to the context held by
        // BaseContextHolder.
        return context != null ? context : BaseContextHolder.getContext();
    }

    @Override
    public int getEmoticonResId(Context context, int index) {
        String name = nameAt(index);
        // 0 stands for "no emoticon"; drawableAt and getEmoticonDrawable treat it as absent.
        return name == null ? 0 : EmojiHelper.getEmoticonResId(context(context), name);
    }

    @Override
    public String getEmoticonName(int resId) {
        // Goes resource id to index by scanning, then index to name; an unknown id gives index -1
        // and so null.
        return nameAt(getEmoticonIndex(resId));
    }

    @Override
    public int getEmoticonIndex(int resId) {
        String[] names = names();
        // One resource lookup per name; resId 0 ends the loop before its first pass. If two names
        // share a resource id, the lower index wins.
        for (int i = 0; resId != 0 && i < names.length; i++) {
            if (EmojiHelper.getEmoticonResId(context(null), names[i]) == resId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean isEmoticonInRange(int start, int end) {
        // True only when start is not above end and both lie in 0..count-1; with 30 emoticons, (0,
        // 29) is in range, (5, 30) and (3, 2) are not.
        return start >= 0 && start <= end && end < getEmoticonCount();
    }

    @Override
    public int getEmoticonCount() {
        return names().length;
    }

    @Override
    public int getDefaultEmoticonId() {
        // The first name's resource id, or 0 when the list is empty.
        return getEmoticonResId(null, 0);
    }

    @Override
    public String getEmoticonAlias(int index) {
        return getEmoticonCode(index);
    }

    @Override
    public String getEmoticonLabel(Context context, int index) {
        return nameAt(index);
    }

    @Override
    public String getEmoticonCode(int index) {
        String name = nameAt(index);
        // A name "smile" at index 3 gives "[/smile]"; an invalid index gives null rather than
        // "[/null]".
        return name == null ? null : "[/" + name + "]";
    }

    private Drawable drawableAt(Context context, int index) {
        int resId = getEmoticonResId(context, index);
        // Loads the drawable from resources on each call, with the fallback context when context
        // is null.
        return resId == 0 ? null : context(context).getResources().getDrawable(resId);
    }

    @Override
    public int getEmoticonWidth(int index) {
        return getEmoticonWidthFor(null, index);
    }

    @Override
    public int getEmoticonWidthFor(Context context, int index) {
        Drawable drawable = drawableAt(context, index);
        // The drawable's intrinsic width in pixels, or 0 when the index is out of range or has no
        // resource.
        return drawable == null ? 0 : drawable.getIntrinsicWidth();
    }

    @Override
    public int getEmoticonHeight(int index) {
        return getEmoticonHeightFor(null, index);
    }

    @Override
    public int getEmoticonHeightFor(Context context, int index) {
        Drawable drawable = drawableAt(context, index);
        return drawable == null ? 0 : drawable.getIntrinsicHeight();
    }

    /** The drawables carry their own spacing, so they are laid out without padding or margin. */
    @Override
    public int getEmoticonPadding(int index) {
        return getEmoticonPaddingFor(null, index);
    }

    @Override
    public int getEmoticonPaddingFor(Context context, int index) {
        return 0;
    }

    @Override
    public int getEmoticonMargin(int index) {
        return 0;
    }

    /** The names' order is the panel's order. */
    @Override
    public int getEmoticonOrder(int index) {
        // A valid index is its own order; -1 marks an index outside the list.
        return nameAt(index) == null ? -1 : index;
    }

    /** All emoticons are in the one normal group, 0. */
    @Override
    public int getEmoticonGroup(int index) {
        return 0;
    }

    @Override
    public int getEmoticonStyle(int index) {
        return 0;
    }

    @Override
    public int getEmoticonSize(int index) {
        // Loads the drawable twice, once per side, and keeps the larger; 48 x 40 gives 48.
        return Math.max(getEmoticonWidth(index), getEmoticonHeight(index));
    }

    @Override
    public String getEmoticonPath(int index) {
        String name = nameAt(index);
        // Built from the name alone with no resource lookup, so it is returned even when the name
        // has no drawable.
        return name == null ? null : "drawable/" + name;
    }

    @Override
    public Drawable getEmoticonDrawable(Context context, int resId) {
        // resId 0 returns null without touching resources.
        return resId == 0 ? null : context(context).getResources().getDrawable(resId);
    }

    @Override
    public Drawable getSmallEmoticonDrawable(Context context, int resId) {
        Drawable drawable = getEmoticonDrawable(context, resId);
        if (drawable != null) {
            // Integer halving of the intrinsic size, so 45 x 45 becomes 22 x 22.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2, drawable.getIntrinsicHeight() / 2);
        }
        return drawable;
    }

    @Override
    public void attachEmoticonView(View view) {
        attachedViews.add(view);
    }

    @Override
    public void detachEmoticonView(View view) {
        attachedViews.remove(view);
    }

    @Override
    public void registerEmoticon(String name) {
        registered.add(name);
    }

    @Override
    public void unregisterEmoticon(String name) {
        registered.remove(name);
    }

    /** Sizes the emoticon to width x height and sets it at the start of the text view. */
    @Override
    public Drawable applyEmoticonToText(Context context, int resId, TextView textView, int width, int height, int flags) {
        Drawable drawable = getEmoticonDrawable(context, resId);
        if (drawable != null && textView != null) {
            // The bounds given here are what setCompoundDrawables draws with; width and height are
            // used as passed, unscaled.
            drawable.setBounds(0, 0, width, height);
            // Replaces all four compound drawables: the emoticon goes on the left and top, right
            // and bottom are cleared.
            textView.setCompoundDrawables(drawable, null, null, null);
        }
        return drawable;
    }

    /** Every emoticon as a level of one drawable, the level being its index. */
    @Override
    public LevelListDrawable getLevelDrawable(Context context) {
        LevelListDrawable levels = new LevelListDrawable();
        // getEmoticonCount reads the name list again on each pass of the loop.
        for (int i = 0; i < getEmoticonCount(); i++) {
            Drawable drawable = drawableAt(context, i);
            if (drawable != null) {
                // Each level range is the single value i, so setLevel(i) shows emoticon i; an
                // index without a drawable leaves that level showing nothing.
                levels.addLevel(i, i, drawable);
            }
        }
        return levels;
    }

    @Override
    public LevelListDrawable getGroupDrawable(Context context, int group) {
        // Only group 0 holds emoticons, as getEmoticonGroup says; any other group gets an empty
        // drawable.
        return group == 0 ? getLevelDrawable(context) : new LevelListDrawable();
    }

    @Override
    public void loadEmoticon(Context context, int resId, ImageView imageView) {
        if (imageView != null) {
            imageView.setImageDrawable(getEmoticonDrawable(context, resId));
        }
    }

    @Override
    public void loadSmallEmoticon(Context context, int resId, ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = getSmallEmoticonDrawable(context, resId);
            // Read before the view takes it: a laid-out ImageView sets the bounds anew.
            if (drawable != null) {
                // The halved bounds become the view's maximum size; adjustViewBounds lets the view
                // shrink to the drawable's aspect ratio within them.
                imageView.setMaxWidth(drawable.getBounds().width());
                imageView.setMaxHeight(drawable.getBounds().height());
                imageView.setAdjustViewBounds(true);
            }
            imageView.setImageDrawable(drawable);
        }
    }

    @Override
    public void clearEmoticon(Context context, int resId, ImageView imageView) {
        if (imageView != null) {
            // Removes whatever the view shows, whichever resId is passed.
            imageView.setImageDrawable(null);
        }
    }

    @Override
    public void loadEmoticonSized(Context context, int resId, ImageView imageView, int width, int height) {
        if (imageView != null) {
            imageView.setImageDrawable(getEmoticonDrawable(context, resId));
            // width and height are maxima, not a fixed size; with adjustViewBounds the view keeps
            // the drawable's aspect ratio inside them.
            imageView.setMaxWidth(width);
            imageView.setMaxHeight(height);
            imageView.setAdjustViewBounds(true);
        }
    }

    @Override
    public void clearEmoticonSized(Context context, int resId, ImageView imageView, int width, int height) {
        clearEmoticon(context, resId, imageView);
    }

    @Override
    public void loadEmoticonWithFlag(Context context, int resId, ImageView imageView, boolean showIcon) {
        // showIcon false empties the view instead of loading the emoticon.
        if (showIcon) {
            loadEmoticon(context, resId, imageView);
        } else {
            clearEmoticon(context, resId, imageView);
        }
    }

    @Override
    public void loadSmallEmoticonWithFlag(Context context, int resId, ImageView imageView, boolean showIcon) {
        if (showIcon) {
            loadSmallEmoticon(context, resId, imageView);
        } else {
            clearEmoticon(context, resId, imageView);
        }
    }

    @Override
    public void loadDefaultEmoticon(Context context, ImageView imageView, boolean showIcon) {
        // Loads the first emoticon; with an empty list the id is 0 and the view ends up empty.
        loadEmoticonWithFlag(context, getDefaultEmoticonId(), imageView, showIcon);
    }

    @Override
    public void clearEmoticonWithFlag(Context context, int resId, ImageView imageView, boolean showIcon) {
        // Empties the view whatever showIcon is.
        clearEmoticon(context, resId, imageView);
    }
}
