/*
 * Contract for a controller that is created, bound to a view and handed Activity results.
 */
package com.zaltatro.fanxing.shortvideo.controller;

import android.content.Intent;
import android.view.View;

public interface ActivityResultHandler extends IController {
    void onCreate();

    void bindView(View resultView);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
