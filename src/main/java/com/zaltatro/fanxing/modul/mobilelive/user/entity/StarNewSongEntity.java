/*
 * Describes one song of a star's song list and implements Playable so that PlayQueue can hold it.
 * Two entities are equal when their songHash values match, which PlayQueue's contains, indexOf and
 * removeAll rely on; TextUtils.equals makes two null hashes equal as well. canPlay and isVipSong
 * both read the level that PrivilegeChecker derives from privilege.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.entity;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.constant.FanxingConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.PrivilegeChecker;

import java.util.Objects;

public class StarNewSongEntity implements Playable, BaseEntity {
    /**
     * 歌曲id
     */
    public long mixSongId;
    /**
     * 	歌曲hash
     */
    public String songHash;
    /**
     * 歌曲路径
     */
    public String path;
    /**
     * 歌名
     */
    public String songName;
    /**
     * 歌手名字
     */
    public String singer;
    /**
     * 类型
     */
    public String type;
    /**
     * 文件的比特值
     */
    public int bitrate;
    /**
     * 文件大小
     */
    public long fileSize;
    /**
     * 文件扩展名
     */
    public String extName;
    /**
     * 添加方式
     */
    public String addType;
    /**
     * 审核状态
     */
    public int status;
    /**
     * 歌曲权限标识
     */
    public int privilege;

    public long createTime;
    /** 是否被选中 */
    private boolean isSelected;

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final StarNewSongEntity that = (StarNewSongEntity) o;
        return TextUtils.equals(songHash, that.songHash);
    }

    @Override
    public int hashCode() {
        return Objects.hash(songHash);
    }

    @Override
    public boolean canPlay(){
        int level = PrivilegeChecker.getPrivilegeLevel(privilege);
        // Level 0 is never playable, level 3 is playable only when status is above 0, and any
        // other level is playable.
        return level != 0 && (level != 3 || status > 0);
    }

    public boolean isVipSong(){
        // Once the level is 3 and the free-accompaniment switch is on, songName must be non-null,
        // because contains is called on it.
        return PrivilegeChecker.getPrivilegeLevel(privilege) == 3 &&
                !(FanxingConfig.isFreeAccompanimentSwitch() && songName.contains("伴奏"));
    }

    @Override
    public String toString() {
        return "StarNewSongEntity =" +
                ", songName='" + songName;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelected() {
        return isSelected;
    }

}
