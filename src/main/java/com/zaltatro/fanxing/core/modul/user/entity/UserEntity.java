package com.zaltatro.fanxing.core.modul.user.entity;

/**
 * The account pages' name for the app's user entity.
 */
public class UserEntity extends com.zaltatro.fanxing.allinone.common.user.entity.UserEntity {
}
