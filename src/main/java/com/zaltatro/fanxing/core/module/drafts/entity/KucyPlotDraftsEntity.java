/*
 * Draft of a plot, holding its description and the roles on its left and right sides.
 */
package com.zaltatro.fanxing.core.module.drafts.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyRoleEntity;

public class KucyPlotDraftsEntity implements BaseEntity {

    public String plotDesc = "";
    /**
     * Both role slots start null, unlike the description, so readers must check them first.
     */
    public KucyRoleEntity plotRoleLeft = null;
    public KucyRoleEntity plotRoleRight = null;

}
