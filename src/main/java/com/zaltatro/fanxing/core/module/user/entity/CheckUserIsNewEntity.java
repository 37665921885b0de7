package com.zaltatro.fanxing.core.module.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * Defaults mean not a new user and that nickname and sex may be changed.
 */
public class CheckUserIsNewEntity implements BaseEntity {
    public int isNew = 0;               /** 是否是新用户 0 不是新用户 1 是新用户 */
    public int canUpdateNickname = 1;   /** 是否可以更改昵称 1 可以更改昵称 2 不可以更改昵称 */
    public int canUpdateSex = 1;        /** 是否可以更改性别 1 可以修改 2 不可以修改 */
}
