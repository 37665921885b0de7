/*
 * Response model holding only the team query status as an int.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

public class MultiPkQueryTeamEntity implements BaseResponse {

    public int queryStatus;
}
