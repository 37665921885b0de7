package com.zaltatro.fanxing.core.module.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 修改用户基本资料网络请求Entity
 *
 */
public class UpdateUserBaseInfoEntity implements BaseEntity {

}
