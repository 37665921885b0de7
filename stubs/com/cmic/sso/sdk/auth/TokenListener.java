// Stand-in for the China Mobile one-tap login SDK (com.cmic.sso, not served by any registry): it has
// no operator gateway to ask, so every number or token request answers a failure; no login is ever done.
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {

    void onGetTokenComplete(JSONObject result);
}
