/*
 * Describes one music tag on a room card and answers which of its parts can show. Each check needs
 * non-empty text, and the color checks also need a string that Color.parseColor accepts.
 * Parcelable lets it pass between Android components; writeToParcel and the Parcel constructor
 * handle the same twelve values in the same order, ending with pictureResId.
 */
package com.zaltatro.fanxing.allinone.watch.category.entity;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * 直播间卡片上的音乐标签：文字标签（名称与颜色）、图片标签、封面描边与角标图。
 */
public class FAMusicTagEntity implements BaseEntity, Parcelable {

    /** 前两个标签的文字合计超过这个长度时，第二个标签换到下一行 */
    private static final int MAX_LABEL_LENGTH = 8;

    /**
     * Fallback colors, used only by getSafeColor when colorStart does not parse.
     */
    private static final String DEFAULT_COLOR = "#999999";
    private static final String DEFAULT_ACCENT_COLOR = "#FF5A5F";

    public String tagId = "";
    public String tagName = "";
    /** 图片标签：没有文字时显示这张图 */
    public String tagUrl = "";
    public String iconPath = "";
    /**
     * Defaults to white, so isShowVersionFiveTag holds for any tag with a name unless the data
     * replaces this with an unparsable string.
     */
    public String fontColor = "#FFFFFF";
    public String borderColor = "";
    public String colorStart = "";
    public String colorEnd = "";
    /** 封面描边的渐变色 */
    public String photoBorderColorStart = "";
    public String photoBorderColorEnd = "";
    /** 封面角标图：网络图片或本地资源 */
    public String picturePath = "";
    public int pictureResId;

    public FAMusicTagEntity() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; a new field must go in the same position in
     * both, or every later value is read into the wrong field.
     */
    protected FAMusicTagEntity(Parcel in) {
        tagId = in.readString();
        tagName = in.readString();
        tagUrl = in.readString();
        iconPath = in.readString();
        fontColor = in.readString();
        borderColor = in.readString();
        colorStart = in.readString();
        colorEnd = in.readString();
        photoBorderColorStart = in.readString();
        photoBorderColorEnd = in.readString();
        picturePath = in.readString();
        pictureResId = in.readInt();
    }

    /** 有文字，按文字标签显示 */
    public boolean canShowTag() {
        return !TextUtils.isEmpty(tagName);
    }

    /** 标签的底色：colorStart 能解析时用它，否则用默认色（accent 为强调色） */
    public String getSafeColor(boolean accent) {
        // Only colorStart is tried here; colorEnd is ignored. Example: colorStart "#12" does not
        // parse, so the result is "#999999", or "#FF5A5F" when accent is true.
        if (isColor(colorStart)) {
            return colorStart;
        }
        return accent ? DEFAULT_ACCENT_COLOR : DEFAULT_COLOR;
    }

    public boolean isShowCoverBorder() {
        return !TextUtils.isEmpty(photoBorderColorStart);
    }

    public boolean isShowTagImage() {
        // Either a network path or a positive resource id is enough to show the image.
        return !TextUtils.isEmpty(picturePath) || pictureResId > 0;
    }

    /** 新版样式的文字标签：有文字，且文字颜色能解析 */
    public boolean isShowVersionFiveTag() {
        return canShowTag() && isColor(fontColor);
    }

    public boolean isGradientStyle() {
        return isColor(colorStart) && isColor(colorEnd);
    }

    /**
     * Example: the names "Piano" (5) and "Rock" (4) total 9, which is over 8, so this returns
     * true; a third tag is never counted. A null or empty list gives false.
     */
    public static boolean isNewLabelTooLong(List<FAMusicTagEntity> tags) {
        if (tags == null) {
            return false;
        }
        int length = 0;
        for (int i = 0; i < tags.size() && i < 2; i++) {
            FAMusicTagEntity tag = tags.get(i);
            // Null tags and null names add 0 instead of throwing.
            if (tag != null && tag.tagName != null) {
                length += tag.tagName.length();
            }
        }
        return length > MAX_LABEL_LENGTH;
    }

    /**
     * parseColor throws IllegalArgumentException for a string it cannot read; catching it turns a
     * bad color into false instead of a crash.
     */
    private static boolean isColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return false;
        }
        try {
            Color.parseColor(color);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tagId);
        dest.writeString(tagName);
        dest.writeString(tagUrl);
        dest.writeString(iconPath);
        dest.writeString(fontColor);
        dest.writeString(borderColor);
        dest.writeString(colorStart);
        dest.writeString(colorEnd);
        dest.writeString(photoBorderColorStart);
        dest.writeString(photoBorderColorEnd);
        dest.writeString(picturePath);
        dest.writeInt(pictureResId);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    public static final Creator<FAMusicTagEntity> CREATOR = new Creator<FAMusicTagEntity>() {
        @Override
        public FAMusicTagEntity createFromParcel(Parcel in) {
            return new FAMusicTagEntity(in);
        }

        @Override
        public FAMusicTagEntity[] newArray(int size) {
            return new FAMusicTagEntity[size];
        }
    };
}
