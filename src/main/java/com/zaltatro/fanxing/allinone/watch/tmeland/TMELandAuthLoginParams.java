package com.zaltatro.fanxing.allinone.watch.tmeland;

import java.util.List;

/**
 * The authorization that a TMELand page asks for (the JSON that the bridge's authLogin hands on):
 * the asking app, where the code goes, the scope, the lines that list what is shared and the app's
 * logo (a Base64 image).
 */
public class TMELandAuthLoginParams {
    public String appId;
    public String redirect_uri;
    public String scope;
    public List<String> content;
    public String logo;

    @Override
    public String toString() {
        return "TMELandAuthLoginParams{appId=" + appId + ", redirect_uri=" + redirect_uri + ", scope=" + scope + "}";
    }
}
