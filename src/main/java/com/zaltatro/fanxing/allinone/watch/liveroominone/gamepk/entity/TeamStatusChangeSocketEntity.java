/*
 * Wraps a team status change push whose content carries an action id (defaulting to empty), a gid
 * and a team id.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.gamepk.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

public class TeamStatusChangeSocketEntity extends MobileSocketEntity {
    public Content content;

    /**
     * Both a missing content and a non-positive team id make the push invalid.
     */
    public boolean isValid() {
        Content content = this.content;
        return content != null && content.teamId > 0;
    }

    public static class Content implements BaseEntity {
        public String actionId = "";
        public long gid;
        public long teamId;
    }
}
