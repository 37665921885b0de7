package com.zaltatro.fanxing.core.module.rolechat.event;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyPlotEntity;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyScriptEntity;

/**
 * Posted when a plot or a script has been written: the pages of the writing flow close, and the
 * script page adds the new plot unless the event is silent.
 */
public class KucyPlotFinishEvent implements BaseEntity {
    public static final int TYPE_ADD_PLOT = 1;
    public static final int TYPE_ADD_SCRIPT = 2;

    public int num;
    public int type;
    public boolean isSilent;
    public KucyPlotEntity plotEntity;
    public KucyScriptEntity scriptEntity;
    public String roleName;
    public String partnerRoleName;

    public KucyPlotFinishEvent(int num, int type, boolean isSilent, KucyPlotEntity plotEntity, KucyScriptEntity scriptEntity) {
        this.num = num;
        this.type = type;
        this.isSilent = isSilent;
        this.plotEntity = plotEntity;
        this.scriptEntity = scriptEntity;
    }
}
