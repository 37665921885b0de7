/*
 * Socket message about changed song-price settings that builds the notice text from its Content. A
 * type of 1 means one price for every song. Otherwise songNames, when it has entries, lists the
 * changed songs, and anything else gets a generic notice.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.Collections;
import java.util.List;

/**
 * 点歌设置修改后的消息实体
 */
public class SongPriceModifiedMsg extends MobileSocketEntity {
    public Content content;
    /**
     * Creates an empty Content, so content is non-null from construction; isValid and
     * getContentMessage still handle a null content.
     */
    public SongPriceModifiedMsg() {
        content = new Content();
    }
    /**
     * Requires type > 0, so the default 0 counts as invalid.
     */
    public boolean isValid() {
        return content != null && content.type > 0;
    }
    public String getContentMessage() {
        return content == null ? "" : content.getMessage();
    }

    public static class Content implements BaseEntity {
        public int type; // 0-无效的消息 1-默认为所有歌曲设置了统一的点歌星币
        public String coin = "";
        public long starKugouId;
        /**
         * Defaults to an immutable empty list, so adding to it throws; assign a new list instead.
         */
        public List<String> songNames = Collections.emptyList();

        public boolean isDefaultPriceUpdate() {
            return type == 1;
        }

        public String getMessage() {
            if (1 == type) { // 为所有点歌歌曲设置了统一的点歌星币
                return "主播修改点歌价格为「" + coin + "星币起」";
            }
            // Titles are joined with the separator, and the multi-song suffix is added only when
            // there is more than one. ["A","B"] gives 主播修改了《A》、《B》等歌曲的点歌价格, while ["A"] gives
            // 主播修改了《A》的点歌价格.
            if (songNames != null && !songNames.isEmpty()) { // 指定歌曲的点歌星币
                int size = songNames.size();
                StringBuilder sb = new StringBuilder("主播修改了");
                for (int n = 0; n < size; n++) {
                    String title = songNames.get(n);
                    sb.append("《" + title + "》");
                    if (n < size - 1) {
                        sb.append("、");
                    }
                }
                if (size > 1) {
                    sb.append("等歌曲");
                }
                sb.append("的点歌价格");
                return sb.toString();
            }
            // 默认逻辑
            return "主播修改了点歌价格";
        }
    }

}
