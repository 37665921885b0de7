/*
 * Int constants for an avatar entry's role, kept only in source; AvatarSaveHolder starts at
 * TYPE_UNKNOW and uses TYPE_DECORATE when built from saved data.
 */
package com.zaltatro.fanxing.virtualavatar.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/*
虚拟模型类型
* */
@Retention(RetentionPolicy.SOURCE)
public @interface VirtualAvatarRoleType {
    int TYPE_UNKNOW = -1;     // 未知类型
    int TYPE_CLEAR = 1;       // 清除捏脸形象
    int TYPE_DECORATE = 2;    // 已捏脸形象
    int TYPE_ADD_NEW = 3;     // 增加一个可捏脸的形象
}
