/*
 * A read-only holder: it has getters but no setters or constructor, so other code has no method to
 * change tipSwitch or tipContent.
 */
package com.zaltatro.allinone.watch.dynamic.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 批量发布集锦的结果：发布后是否弹出提示及提示内容
 */
public class UserHLVideoBatchPublishEntity implements BaseResponse {

    private boolean tipSwitch;
    private String tipContent;

    public boolean isTipSwitch() {
        return tipSwitch;
    }

    public String getTipContent() {
        return tipContent;
    }
}
