/*
 * Holds one eagerly created instance whose setSuccess hands a result to an ApmDataEnum item; a
 * null item is ignored, and every non-null item has end called on it.
 */
package com.zaltatro.fanxing.allinone.common.apm;

/**
 * 按指标记结果的入口
 */
public class ApmManager {

    private static final ApmManager INSTANCE = new ApmManager();

    private ApmManager() {
    }

    public static ApmManager getInstance() {
        return INSTANCE;
    }

    /** 进行中的指标以失败或成功结束；没有进行中时记一次新结果 */
    public void setSuccess(ApmDataEnum item, boolean success) {
        if (item == null) {
            return;
        }
        if (!item.isRunning()) {
            item.startRate(success);
        } else if (!success) {
            item.addError("E1", "01", 0);
        }
        item.end();
    }
}
