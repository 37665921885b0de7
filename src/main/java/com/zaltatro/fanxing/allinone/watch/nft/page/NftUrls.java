/*
 * Builds web page addresses for collection post details, share pages and the intro page, each by
 * chaining appendParam so every call adds one query parameter to the previous result in call
 * order. Post details open either as a half-screen web dialog, requested through an event, or in
 * the full in-app browser. The intro page and arbitrary addresses always use the full browser.
 */
package com.zaltatro.fanxing.allinone.watch.nft.page;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.event.EventDispatcher;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent;

public class NftUrls {
    public static void openUserPostDetail(Context context, long postId, long userId, int roomId, boolean halfScreen, String from) {
        String url = ImageUrlUtils.appendParam("https://m.shop.example/cterm/e_commerce/m/views/index.html/userPostDetail", "goodId", String.valueOf(postId));
        String url2 = ImageUrlUtils.appendParam(url, "", String.valueOf(userId));
        String url3 = ImageUrlUtils.appendParam(url2, "roomId", String.valueOf(roomId));
        // halfScreen decides both this parameter and, below, how the page is opened.
        String url4 = ImageUrlUtils.appendParam(url3, "type", halfScreen ? "half" : "full");
        String analyticalUrl = ImageUrlUtils.appendParam(url4, "singlePage", String.valueOf(true));
        String analyticalUrl2 = ImageUrlUtils.appendParam(analyticalUrl, "from", from);
        // Half screen builds dialog params from the final address, sets display to 1 and posts an
        // event instead of opening the browser directly.
        if (halfScreen) {
            WebDialogParams params = WebDialogParams.parseParamsByUrl(analyticalUrl2, false);
            params.display = 1;
            EventDispatcher.getInstance().post(new GetCommonWebUrlEvent(analyticalUrl2, params));
            return;
        }
        FanxingAppFacade.showBrowser(context, analyticalUrl2, "", true, false, true, true);
    }

    public static String buildSharePageUrl(long postId, String userName, long id, int roomId, String starName, int videoPage) {
        String url = ImageUrlUtils.appendParam("https://m.shop.example/cterm/e_commerce/m/views/index.html/sharePage", "goodId", String.valueOf(postId));
        String url2 = ImageUrlUtils.appendParam(url, "nickName", userName);
        String url3 = ImageUrlUtils.appendParam(url2, "roomId", String.valueOf(roomId));
        String url4 = ImageUrlUtils.appendParam(url3, "", String.valueOf(id));
        // A null star name is sent as an empty value rather than omitted.
        String url5 = ImageUrlUtils.appendParam(url4, "collectorName", starName == null ? "" : starName);
        // A negative videoPage, such as -1, leaves out the source parameter.
        if (videoPage >= 0) {
            url5 = ImageUrlUtils.appendParam(url5, "source", String.valueOf(videoPage));
        }
        // shareId is the current session's user id, read at build time.
        String url6 = ImageUrlUtils.appendParam(url5, "shareId", String.valueOf(UserSession.getUserId()));
        String url7 = ImageUrlUtils.appendParam(url6, "", String.valueOf(id));
        // productId repeats postId, which is also sent as goodId.
        return ImageUrlUtils.appendParam(url7, "productId", String.valueOf(postId));
    }

    public static void openIntroPage(Context context) {
        // The base address already carries type=full; only singlePage is appended.
        String url = ImageUrlUtils.appendParam("https://m.shop.example/cterm/e_commerce/m/views/index.html/intro?type=full", "singlePage", String.valueOf(true));
        FanxingAppFacade.showBrowser(context, url, "", true, false, true, true);
    }

    public static void openWebUrl(Context context, String url) {
        // An empty address or a null context is silently ignored.
        if (!TextUtils.isEmpty(url) && context != null) {
            FanxingAppFacade.showBrowser(context, url, "", true, false, true, true);
        }
    }
}
