/*
 * Draft of a script, holding its region and classify ids, name, description, cover location and
 * the roles on its left and right.
 */
package com.zaltatro.fanxing.core.module.drafts.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyRoleEntity;

public class KucyScriptDraftsEntity implements BaseEntity {

    /**
     * The ids default to 0 when unset, the roles default to null, and the strings default to
     * empty.
     */
    public int regionId;
    public int classifyId;
    public String scriptName = "";
    public String scriptDesc = "";
    public KucyRoleEntity scriptRoleLeft = null;
    public KucyRoleEntity scriptRoleRight = null;
    public String scriptCoverUri = "";

}
