/*
 * Finds scripts and iframes in a loaded page whose source is another site. inject() runs a script
 * that collects every script and iframe src and passes the page URL and the newline-joined list to
 * an object the page knows as hijeck_caller. HijackCaller.check then compares each source's host
 * with the page's own host and with the hosts from getBridge(). Each source that matches neither
 * is reported as an fx_web_js_hijack event tagged with the caller's pageId. The script only checks
 * for window.hijeck_caller, so nothing is reported unless that object was added to the page before
 * inject() runs.
 */
package com.zaltatro.fanxing.allinone.watch.browser.helper;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.zaltatro.fanxing.allinone.browser.h5.wrapper.WebViewWrapper;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * 网页劫持检测：页面加载完后注入一段脚本，把页面里脚本和 iframe 的来源交给 "hijeck_caller"；
 * 来源既不是页面自己的域名、也不是应用的域名时，当作被插入的内容上报。
 */
public class JsHijackHelper {

    /**
     * Elements without a src, such as inline scripts, are skipped. URLs are joined with a newline,
     * and check() splits on the same character.
     */
    private static final String SCRIPT = "javascript:(function(){var a=[];"
            + "var s=document.getElementsByTagName('script');for(var i=0;i<s.length;i++){if(s[i].src)a.push(s[i].src);}"
            + "var f=document.getElementsByTagName('iframe');for(var j=0;j<f.length;j++){if(f[j].src)a.push(f[j].src);}"
            + "if(window.hijeck_caller)window.hijeck_caller.check(location.href,a.join('\\n'));})()";

    private JsHijackHelper() {
    }

    /** 页面加载完后检查一次 */
    public static void inject(WebViewWrapper view, String url) {
        // Only http and https pages are checked, since "https" also starts with "http"; other
        // schemes are left alone.
        if (view == null || TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return;
        }
        view.loadUrl(SCRIPT);
    }

    /** 可信的域名：应用自己的各个域名 */
    public static List<String> getBridge() {
        // addHost drops empty and repeated hosts, so if the H5 and web hosts share a domain it
        // appears once.
        List<String> hosts = new ArrayList<>();
        addHost(hosts, AppConfig.getDomainName());
        addHost(hosts, Uri.parse(AppConfig.getH5Host()).getHost());
        addHost(hosts, Uri.parse(AppConfig.getWebHost()).getHost());
        addHost(hosts, Uri.parse(AppConfig.getStaticHost()).getHost());
        return hosts;
    }

    public static List<String> getRules() {
        return getBridge();
    }

    private static void addHost(List<String> hosts, String host) {
        if (!TextUtils.isEmpty(host) && !hosts.contains(host)) {
            hosts.add(host);
        }
    }

    /**
     * A source with no host, such as a relative or data: URL, counts as trusted, as does one on
     * the page's exact host. Subdomains match through the dot prefix: img.h.com is trusted under
     * h.com, but zh.com is not.
     */
    static boolean isTrusted(String host, String pageHost, List<String> trustedHosts) {
        if (TextUtils.isEmpty(host) || host.equals(pageHost)) {
            return true;
        }
        for (String trusted : trustedHosts) {
            if (host.equals(trusted) || host.endsWith("." + trusted)) {
                return true;
            }
        }
        return false;
    }

    /** 页面脚本回调的对象；pageId 区分是哪个页面报的 */
    public static class HijackCaller {
        private final List<String> trustedHosts;
        private final int pageId;

        public HijackCaller(List<String> trustedHosts, int pageId) {
            // A null list becomes empty, so only the page's own host and sources without a host
            // pass.
            this.trustedHosts = trustedHosts != null ? trustedHosts : new ArrayList<String>();
            this.pageId = pageId;
        }

        @JavascriptInterface
        public void check(String pageUrl, String sources) {
            // A page with no scripts or iframes that have a src sends an empty list and is not
            // checked.
            if (TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(sources)) {
                return;
            }
            String pageHost = Uri.parse(pageUrl).getHost();
            // Each source is judged and reported on its own, so a page with three foreign scripts
            // sends three events.
            for (String source : sources.split("\n")) {
                if (!isTrusted(Uri.parse(source).getHost(), pageHost, trustedHosts)) {
                    StatisticsReporter.onEvent("fx_web_js_hijack", pageUrl, source, pageId);
                }
            }
        }
    }

    /** 同 {@link HijackCaller} */
    public static class JsHijackCaller extends HijackCaller {
        public JsHijackCaller(List<String> trustedHosts, int pageId) {
            super(trustedHosts, pageId);
        }
    }
}
