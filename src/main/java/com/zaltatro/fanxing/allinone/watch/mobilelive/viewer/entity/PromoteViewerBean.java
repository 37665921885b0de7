/*
 * One promoted viewer's identity, avatar, richLevel and behavior code, with an equals that matches
 * on either id.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class PromoteViewerBean implements BaseEntity {

    public long userId;
    public long kugouId;
    public String nickName = "";
    public String userLogo = "";
    public int behavior;//用户行为，equals匹配时同步给对方
    public int richLevel;

    /**
     * Equal when kugouId or userId matches, so one shared id is enough. On such a match
     * this.behavior is written into obj, which means list.contains(bean) copies bean's behavior
     * into the matched element. The same-instance case returns without copying.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PromoteViewerBean) {
            PromoteViewerBean bean = (PromoteViewerBean) obj;
            if (this == bean) {
                return true;
            }
            if (bean.kugouId == kugouId || bean.userId == userId) {
                bean.behavior = behavior;
                return true;
            }
        }
        return false;
    }
}
