/*
 * Adds no fields; only its type tells a script-info change apart from the KucyPlotModifyEvent it
 * extends, whose plot and script it carries.
 */
package com.zaltatro.fanxing.core.module.rolechat.event;

import com.zaltatro.fanxing.core.module.rolechat.entity.KucyPlotEntity;
import com.zaltatro.fanxing.core.module.rolechat.entity.KucyScriptEntity;

/**
 * 剧本信息（封面、分区、分类）修改后发出；订阅 KucyPlotModifyEvent 的页面也会收到
 */
public class KucyScriptModifyEvent extends KucyPlotModifyEvent {

    public KucyScriptModifyEvent(KucyPlotEntity plotEntity, KucyScriptEntity scriptEntity) {
        super(plotEntity, scriptEntity);
    }
}
