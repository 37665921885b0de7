/*
 * Holds one page of VideoEntity results, starting as an empty list, and the int hasNextPage from
 * the response.
 */
package com.zaltatro.fanxing.modul.video.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.utils.NoneNullArrayList;

public class VideoResultEnity implements BaseResponse {
    public NoneNullArrayList<VideoEntity> list = new NoneNullArrayList<>();
    public int hasNextPage;
}
