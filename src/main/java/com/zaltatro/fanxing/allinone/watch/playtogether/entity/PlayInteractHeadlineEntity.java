/*
 * Holds the list of broadcast headlines, which may be null.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.List;

public class PlayInteractHeadlineEntity implements BaseResponse {

    public List<PlayBroadcastEntity> headlines = null;

    /**
     * Null and empty lists both count as empty.
     */
    public boolean isHeadLineEmpty() {
        return headlines == null || headlines.isEmpty();
    }

    /**
     * Returns 0 for a null list instead of throwing.
     */
    public int getSize() {
        return headlines != null ? headlines.size() : 0;
    }

}
