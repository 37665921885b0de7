/*
 * Declares one contract for emoticons, which are addressed in two ways: by position index and by
 * drawable resource id. getEmoticonResId turns an index into a resource id, and getEmoticonIndex
 * does the reverse. The metric getters describe one emoticon by its index. The drawable and loader
 * methods take a resource id and show the emoticon in a TextView or an ImageView. Several calls
 * come in pairs: attach and detach a View, register and unregister a name, and load and clear an
 * ImageView.
 */
package com.zaltatro.fanxing.allinone.adapter.emoticon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 表情/表情包适配器接口
 */
public interface EmoticonAdapter {
    int getEmoticonResId(Context context, int index);
    String getEmoticonName(int resId);
    int getEmoticonIndex(int resId);
    boolean isEmoticonInRange(int start, int end);
    int getEmoticonCount();
    int getDefaultEmoticonId();
    String getEmoticonAlias(int index);
    String getEmoticonLabel(Context context, int index);
    String getEmoticonCode(int index);
    int getEmoticonWidth(int index);
    /**
     * Width, height and padding each have a second form that also takes a Context; both forms take
     * the same index and return an int.
     */
    int getEmoticonWidthFor(Context context, int index);
    int getEmoticonHeight(int index);
    int getEmoticonHeightFor(Context context, int index);
    int getEmoticonPadding(int index);
    int getEmoticonPaddingFor(Context context, int index);
    int getEmoticonMargin(int index);
    int getEmoticonOrder(int index);
    int getEmoticonGroup(int index);
    int getEmoticonStyle(int index);
    int getEmoticonSize(int index);
    String getEmoticonPath(int index);
    Drawable getEmoticonDrawable(Context context, int resId);
    Drawable getSmallEmoticonDrawable(Context context, int resId);
    void attachEmoticonView(View view);
    void detachEmoticonView(View view);
    void registerEmoticon(String name);
    void unregisterEmoticon(String name);
    /**
     * Takes a resource id, the target TextView, a width and height, and an int of flags, and
     * returns a Drawable.
     */
    Drawable applyEmoticonToText(Context context, int resId, TextView textView, int width, int height, int flags);
    LevelListDrawable getLevelDrawable(Context context);
    LevelListDrawable getGroupDrawable(Context context, int group);
    void loadEmoticon(Context context, int resId, ImageView imageView);
    void loadSmallEmoticon(Context context, int resId, ImageView imageView);
    /**
     * clearEmoticon takes the same Context, resource id and ImageView as loadEmoticon, and each of
     * the sized and flag load variants below has a clear method with the same arguments.
     */
    void clearEmoticon(Context context, int resId, ImageView imageView);
    void loadEmoticonSized(Context context, int resId, ImageView imageView, int width, int height);
    void clearEmoticonSized(Context context, int resId, ImageView imageView, int width, int height);
    void loadEmoticonWithFlag(Context context, int resId, ImageView imageView, boolean showIcon);
    void loadSmallEmoticonWithFlag(Context context, int resId, ImageView imageView, boolean showIcon);
    void loadDefaultEmoticon(Context context, ImageView imageView, boolean showIcon);
    void clearEmoticonWithFlag(Context context, int resId, ImageView imageView, boolean showIcon);
}
