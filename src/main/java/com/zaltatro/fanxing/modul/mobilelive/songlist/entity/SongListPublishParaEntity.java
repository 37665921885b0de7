/*
 * Extends the create parameters with totalVer, listId and a from field that defaults to 3, and
 * serialises the object through JsonUtils.
 */
package com.zaltatro.fanxing.modul.mobilelive.songlist.entity;

import com.zaltatro.fanxing.allinone.json.JsonUtils;

public class SongListPublishParaEntity extends BaseSongListCreateParaEntity {
    public String totalVer = "";
    public String listId = "";
    public int from = 3;

    public void setTotalVer(String totalVer) {
        this.totalVer = totalVer;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    /**
     * Copies only the picture, name, tags and intro; the identity fields set by this object's
     * constructor stay, and a null argument changes nothing.
     */
    public void setCreateParaEntity(SongListCreateParaEntity songListCreateParaEntity) {
        if (songListCreateParaEntity != null) {
            this.pic = songListCreateParaEntity.pic;
            this.name = songListCreateParaEntity.name;
            this.tags = songListCreateParaEntity.tags;
            this.intro = songListCreateParaEntity.intro;
        }
    }

    public String toJsonString() {
        return JsonUtils.toJson(this);
    }
}
