package com.zaltatro.fanxing.allinone.adapter.account.callback;

/**
 * Told by the account page that the host opens (AdapterFacade.openPage) once the user's info has
 * changed there; a caller that wants no answer passes null.
 */
public interface UserInfoCallback {
}
