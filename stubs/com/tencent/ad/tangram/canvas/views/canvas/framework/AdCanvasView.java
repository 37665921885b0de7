// Stand-in for the Tencent tangram ad canvas SDK (com.tencent.ad.tangram, not served by any registry):
// it keeps the adapters the app registers and hands calls to them; it shows no ad content.
package com.tencent.ad.tangram.canvas.views.canvas.framework;

import android.app.Activity;
import android.widget.FrameLayout;

import com.tencent.ad.tangram.canvas.views.canvas.AdCanvasData;

/**
 * The view that shows a canvas. It keeps its data and the activity's state; going back from the
 * canvas closes its activity.
 */
public class AdCanvasView extends FrameLayout {

    private final Activity mActivity;
    private AdCanvasData mData;
    private boolean mResumed;
    private boolean mDestroyed;

    public AdCanvasView(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    public void setData(AdCanvasData data) {
        mData = data;
    }

    public void onActivityResume() {
        mResumed = true;
    }

    public void onActivityPause() {
        mResumed = false;
    }

    public void onActivityDestroy() {
        mDestroyed = true;
        mData = null;
    }

    public void back() {
        if (!mDestroyed) {
            mActivity.finish();
        }
    }
}
