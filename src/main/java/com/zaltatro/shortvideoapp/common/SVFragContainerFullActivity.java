package com.zaltatro.shortvideoapp.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * The fragment container over the whole screen, status bar included: the same page as
 * {@link SVFragContainerActivity}, for the full-screen short video pages.
 */
public class SVFragContainerFullActivity extends SVFragContainerActivity {

    public static void startForResult(Activity activity, Class fragClazz, String title, Bundle extra, int requestCode) {
        Intent intent = createFragmentIntent(activity, fragClazz, title, extra);
        intent.setClass(activity, SVFragContainerFullActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }
}
