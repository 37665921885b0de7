/*
 * Takes an Activity result Intent from Sina single sign-on and returns a boolean.
 */
package com.zaltatro.fanxing.liveapi.account;

import android.content.Intent;

public interface SinaHelper {
    boolean handleSsoResult(Intent data);

}
