/*
 * Declares the callbacks an implementation must supply. The first three give access to the
 * Application, a Handler and a channel id. The rest are page actions that take a Context, or an
 * Activity for the photo and touch methods, plus the parameters each action needs. The interface
 * holds no state and sets no call order, so what each method does is left entirely to the
 * implementation.
 */
package com.zaltatro.fanxing.core.common.levelicon;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;

import com.zaltatro.fanxing.core.common.utils.TakingUserImageUtil;

import org.json.JSONObject;

/**
 * What {@link AccountJumpHelper} asks of the page router that the application sets: the
 * application, the channel, and the pages that the router opens.
 */
public interface PageController {
    Application getApp();

    Handler getMainHandler();

    int getConferenceChannelId();

    /**
     * The JSONObject is handed over as it is; this interface places no rule on its keys or on
     * null.
     */
    void jumpByPageType(Context context, boolean goForward, JSONObject json);

    void openMainFrame(Context context, int tabIndex, Bundle extras);

    void openUrlInBrowser(Context context, String url, boolean chooser);

    void onContextIntEventB(Context context, int tabIndex);

    void onContextEventB(Context context);

    void onContextBoolEvent(Context context, boolean hasLoginButton);

    void onContextIntEvent(Context context, int tabIndex);

    void onContextEventC(Context context);

    void onContextEventD(Context context);

    void onContextEventE(Context context);

    void onContextEventH(Context context);

    void onContextIntBoolEvent(Context context, int rankType, boolean gandan);

    /**
     * Takes the same three parameters as onContextIntBoolEvent, in the same order, plus one more
     * flag, gift.
     */
    void onContextIntBoolsEvent(Context context, int rankType, boolean gandan, boolean gift);

    void onShareEvent(Context context, int mountId, String picPath, String name, int pricePerMonth, int richLimit);

    void onPhotoSelected(Activity activity, int requestCode, boolean noTailorSpace);

    void onPhotoCropStart(Activity activity, int requestCode, boolean noTailorSpace, TakingUserImageUtil.CropOptions options);

    /**
     * Has the same parameters as onPhotoCropStart, in the same order.
     */
    void onActivityPhotoCrop(Activity activity, int requestCode, boolean noTailorSpace, TakingUserImageUtil.CropOptions options);

    void onPhotoCropWithOptions(Activity activity, int requestCode, boolean isxgb, boolean acceptCrop, boolean needSize, TakingUserImageUtil.CropOptions options);

    /**
     * Takes the same parameters as onPhotoCropWithOptions except for the isxgb flag.
     */
    void onPhotoCropWithFlags(Activity activity, int requestCode, boolean acceptCrop, boolean needSize, TakingUserImageUtil.CropOptions options);

    void onBaseActivityDispatchTouchEvent(Activity activity, MotionEvent event);
}
