/*
 * Socket message wrapping one tip text; content starts null while its msg defaults to empty.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

public class MysteryTipsMsg extends MobileSocketEntity {

    public Content content;

    public static class Content implements BaseResponse {
        public String msg = "";
    }
}
