/*
 * Data holder whose single public field carries the recommended video entries of a response.
 */
package com.zaltatro.fanxing.modul.newuser.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.newuser.entity.RecommendedVideoEntity;

import java.util.List;

public class NewUserRecommendedVideoListEntity implements BaseEntity {
	public List<RecommendedVideoEntity> list;
}
