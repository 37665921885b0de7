/*
 * Tests how WebViewWrapper connects its own WebClient to the WebViewClient it installs on the
 * inner Android WebView. Robolectric's shadow exposes that engine-side client. The tests call its
 * shouldInterceptRequest directly with a hand-built WebResourceRequest and check whether the
 * wrapper's H5Response comes back as a WebResourceResponse, or as null, which tells the WebView to
 * load the resource itself.
 */
package com.zaltatro.fanxing.allinone.browser.h5.wrapper;

import android.app.Application;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.H5Request;
import com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit.H5Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A page's resource request reaches the page's web client in the terms that the client names (here
 * the room pages' form), and its answer goes back to the engine; a client that names none lets the
 * engine load the resource.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebViewWrapperClientTest {

    /**
     * A minimal request in which only the URL varies: a sub-frame GET with no redirect, no gesture
     * and no headers.
     */
    private static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return false;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    /**
     * Reads the client that the wrapper set on its inner WebView through the shadow, so the test
     * calls the same object the engine would call.
     */
    private static WebViewClient engineClientOf(WebViewWrapper wrapper) {
        return shadowOf((WebView) wrapper.getInnerView()).getWebViewClient();
    }

    @Test
    public void theRoomPagesFormAnswersTheEnginesRequest() {
        WebViewWrapper wrapper = new WebViewWrapper(RuntimeEnvironment.getApplication());
        wrapper.setWebViewClient(new WebClient() {
            @Override
            public H5Response shouldInterceptRequest(WebViewWrapper view, H5Request req, WebRequestHelper.Callback callback) {
                // Only paths ending in .js get an answer; for anything else the client returns
                // null, and the wrapper is expected to pass that null on.
                if (!req.getUrl().getPath().endsWith(".js")) {
                    return null;
                }
                // The body is a fixed in-memory stream; only the MIME type is asserted below.
                return new H5Response("application/javascript", "UTF-8", new ByteArrayInputStream("ok()".getBytes()));
            }
        });
        WebViewClient engine = engineClientOf(wrapper);

        // app.js matches the client's .js rule, so the engine is expected to get a response that
        // carries the client's MIME type.
        WebResourceResponse answer = engine.shouldInterceptRequest((WebView) wrapper.getInnerView(), request("https://h5.local/a/app.js"));
        assertEquals("application/javascript", answer.getMimeType());
        // page.html does not match, so the engine should get null and load it itself.
        assertNull(engine.shouldInterceptRequest((WebView) wrapper.getInnerView(), request("https://h5.local/a/page.html")));
    }

    @Test
    public void aClientThatNamesNoFormLetsTheEngineLoad() {
        WebViewWrapper wrapper = new WebViewWrapper(RuntimeEnvironment.getApplication());
        // The empty subclass overrides nothing, so WebClient's own shouldInterceptRequest decides;
        // the test expects null, meaning the engine loads app.js itself.
        wrapper.setWebViewClient(new WebClient() {
        });
        assertNull(engineClientOf(wrapper).shouldInterceptRequest((WebView) wrapper.getInnerView(), request("https://h5.local/a/app.js")));
    }
}
