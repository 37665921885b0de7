package com.zaltatro.fanxing.modul.auth.entity;

/**
 * The auth center page asks its listeners to refresh the user's authentication state.
 */
public class AuthCenterEvent {
}
