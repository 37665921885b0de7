package com.zaltatro.fanxing.allinone.watch.roomadmin.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * How many room admins the user has in all.
 */
public class ManagerCountEntity implements BaseResponse {
    public int totalCount;
    public int managerCount;
    public int manageRoomCount;
}
