/*
 * Gson shape of the version answer: the "info" array becomes a list of VersionEntity, each pairing
 * a list id with its version.
 */
package com.zaltatro.fanxing.allinone.watch.cloudlist.entity;

import com.google.gson.annotations.SerializedName;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * The current version of each of the user's cloud lists.
 */
public class CloudMusicVersionData implements BaseEntity {
    @SerializedName("info")
    private List<VersionEntity> listEntities;

    /**
     * Null when the answer carried no "info" key.
     */
    public List<VersionEntity> getListEntities() {
        return listEntities;
    }

    public static class VersionEntity implements BaseEntity {
        /**
         * A key missing from an entry leaves its int at 0.
         */
        @SerializedName("listid")
        private int listId;
        @SerializedName("version")
        private int version;

        public int getListId() {
            return listId;
        }

        public int getVersion() {
            return version;
        }
    }
}
