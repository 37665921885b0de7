/*
 * Result of one DIY engine step: success, or a failure with step, position and extra info.
 */
package com.zaltatro.fanxing.allinone.watch.gift.diyrocket.entity;

/**
 * DIY礼物引擎一步的结果：无参构造为成功，否则带着失败的步骤、位置和附带信息
 */
public class DiyFailEntity {
    public boolean success;
    public int fs;
    public int position;
    public String para1;

    public DiyFailEntity() {
        // On success fs and position stay 0 and para1 stays null.
        this.success = true;
    }

    public DiyFailEntity(int fs, int position, String para1) {
        // The same three values that DiyRocketPlayListener.onFail receives.
        this.success = false;
        this.fs = fs;
        this.position = position;
        this.para1 = para1;
    }
}
