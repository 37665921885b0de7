/*
 * One album's data: cover path, album name and photo count, with both strings defaulting to empty.
 */
package com.zaltatro.fanxing.core.module.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class PhotoAlbumEntity implements BaseEntity {
    /**
     * 相册封面
     */
    public String albumCover = "";
    /**
     * 相册名称
     */
    public String albumName = "";
    /**
     * 图片数量
     */
    public int photoCount;
}
