package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.base.Logger;

/**
 * Shows the live cover that UploadStarCoverActivity is about to publish, full width. It gets that
 * page's own intent: the action is "inline-data" (bitmap in the extra "data") or the image's Uri.
 */
public class StarCoverPreviewActivity extends BaseUIActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView coverImage = new ImageView(this);
        coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(coverImage);
        enableTitleBar(true);
        setTitle("预览");

        Intent intent = getIntent();
        String action = intent.getAction();
        Bitmap cover = null;
        if ("inline-data".equals(action)) {
            Bundle extra = intent.getExtras();
            if (extra != null) {
                cover = (Bitmap) extra.get("data");
            }
        } else if (!TextUtils.isEmpty(action)) {
            try {
                cover = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(action));
            } catch (Exception e) {
                Logger.debug(e.getMessage());
            }
        }
        if (cover != null) {
            coverImage.setImageBitmap(cover);
        }
    }
}
