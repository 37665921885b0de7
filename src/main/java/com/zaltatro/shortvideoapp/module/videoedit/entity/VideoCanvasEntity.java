/*
 * Describes the editor's canvas background, which itemType picks from local image, blur,
 * recommended image or solid colour, together with a resource id, a blur amount, an image path and
 * a thumbnail. It moves between components as a Parcel. It can be overwritten in place from
 * another entity with update, and duplicated with clone, which makes a field-by-field copy.
 */
package com.zaltatro.shortvideoapp.module.videoedit.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * Description: 画板设置(颜色,图片,模糊)
 */
public class VideoCanvasEntity implements Parcelable, BaseEntity, Cloneable {

    /**
     * Values stored in itemType.
     */
    public static final int ITEM_TYPE_LOCAL_IMAGE = 1;      //本地画布
    public static final int ITEM_TYPE_GAUSS = 2;            //模糊
    public static final int ITEM_TYPE_RECOMMENT_IMAGE = 3;  //推荐画布
    public static final int ITEM_TYPE_COLOR = 4;            //纯色

    public int itemType;//背景类型  ,1,自定义设置 2,模糊,3推荐,4纯色
    public int bgType;
    public int resId = 0;//色板 资源id
    public float gauss;//模糊度
    public String imagePath;    //自定义路径
    public String thumb;        //缩略图
    public String canvasId = ""; //唯一id

    /**
     * thumb is not set here and stays null until update or a Parcel supplies it; canvasId takes
     * the id argument as given, even if it is null.
     */
    public VideoCanvasEntity(int itemType, int bgType, int resId, String imagePath, float gauss,
                             String id) {
        this.itemType = itemType;
        this.bgType = bgType;
        this.resId = resId;
        this.imagePath = imagePath;
        this.gauss = gauss;
        this.canvasId = id;
    }

    /**
     * Copies every field, including thumb and canvasId; a null argument leaves this entity
     * unchanged.
     */
    public void update(VideoCanvasEntity canvasEntity) {
        if (canvasEntity == null) {
            return;
        }
        this.itemType = canvasEntity.itemType;
        this.bgType = canvasEntity.bgType;
        this.resId = canvasEntity.resId;
        this.imagePath = canvasEntity.imagePath;
        this.gauss = canvasEntity.gauss;
        this.thumb = canvasEntity.thumb;
        this.canvasId = canvasEntity.canvasId;
    }

    /**
     * The field order must match writeToParcel: three ints, a float, then three strings.
     */
    protected VideoCanvasEntity(Parcel in) {
        itemType = in.readInt();
        bgType = in.readInt();
        resId = in.readInt();
        gauss = in.readFloat();
        imagePath = in.readString();
        thumb = in.readString();
        canvasId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemType);
        dest.writeInt(bgType);
        dest.writeInt(resId);
        dest.writeFloat(gauss);
        dest.writeString(imagePath);
        dest.writeString(thumb);
        dest.writeString(canvasId);
    }

    public static final Creator<VideoCanvasEntity> CREATOR = new Creator<VideoCanvasEntity>() {
        @Override
        public VideoCanvasEntity createFromParcel(Parcel in) {
            return new VideoCanvasEntity(in);
        }

        @Override
        public VideoCanvasEntity[] newArray(int size) {
            return new VideoCanvasEntity[size];
        }
    };

    @Override
    public String toString() {
        // Omits itemType, thumb and canvasId, so two entries that differ only in those print the
        // same.
        return "VideoCanvasEntity{" +
                "bgType=" + bgType +
                ", resId=" + resId +
                ", gauss=" + gauss +
                ", imagePath='" + imagePath + '\'' +
                '}';
    }

    @Override
    public VideoCanvasEntity clone() {
        VideoCanvasEntity o = null;
        try {
            o = (VideoCanvasEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
