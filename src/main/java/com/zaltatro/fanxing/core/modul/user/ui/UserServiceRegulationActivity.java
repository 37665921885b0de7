/*
 * Shows the app's bundled service-regulations HTML page from the assets folder. It builds a
 * WebView in code and makes it the whole content view, with password and form-data saving turned
 * off and JavaScript and DOM storage turned on.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import android.os.Bundle;
import android.view.View;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.WebSettings;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.browser.h5.wrapper.FAWebView;
import com.zaltatro.fanxing.allinone.common.utils.DeviceUtils;

@PageInfoAnnotation(id = 111272838)
public class UserServiceRegulationActivity extends BaseUIActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackNavigationEnabled(true);
        setTitle(getString(R.string.fx_register_user_service_regulations));

        FAWebView webView = new FAWebView(this);
        WebSettings webSettings = webView.getWebSettings();
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        // File access is enabled only when DeviceUtils.isSupported() returns true.
        if (DeviceUtils.isSupported()) {
            webSettings.setAllowFileAccess(true);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(1);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getWebSettings().setDomStorageEnabled(true);

        webView.loadUrl("file:///android_asset/html/user_register_deal.html");

        // The WebView created in code is the entire layout, so no layout resource is inflated.
        setContentView(webView);
    }
}
