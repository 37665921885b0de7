/*
 * Data holder for a little-guard user count, together with a kugouId and a plate name.
 */
package com.zaltatro.fanxing.allinone.sdk.main.beanFan.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

//小守护的用户个数
public class LittleGuardCountEntity implements BaseResponse {
    public long kugouId;
    public String plateName;
    public int count;
}
