// Stand-in for the Tencent tangram ad canvas SDK (com.tencent.ad.tangram, not served by any registry):
// it keeps the adapters the app registers and hands calls to them; it shows no ad content.
package com.tencent.ad.tangram.canvas.views.canvas.components.appbutton;

/**
 * The app an ad's download button installs.
 */
public class AdAppBtnData {
    public String packageName;
    public String mGdtAd_appId;
}
