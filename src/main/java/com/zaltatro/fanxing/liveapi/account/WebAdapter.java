package com.zaltatro.fanxing.liveapi.account;

/**
 * The user info of the web login, handed out by StartHostApi.getKwUserInfo().
 */
public interface WebAdapter {
}
