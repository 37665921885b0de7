/*
 * A tappable span for one policy link in the privacy text. Tapping it opens the policy page
 * through PrivacyUtil, passing the link title, URL and optional offline-file parameters. It draws
 * in the app theme colour with no underline.
 */
package com.zaltatro.fanxing.splash.privacy;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.splash.entity.PrivacyParamEntity;

class PrivacySpan extends ClickableSpan {
    private final String text;
    private final String url;
    private final Context context;
    private PrivacyParamEntity entity ;

    public PrivacySpan(Context context,String text, String url, PrivacyParamEntity entity) {
        this.context = context;
        this.text = text;
        this.url = url;
        this.entity = entity;
    }



    @Override
    public void onClick(View view) {
        PrivacyUtil.openPrivacyPage(context, text, url,entity);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
        // Color.parseColor throws IllegalArgumentException if the theme colour string is not a
        // valid colour.
        ds.setColor(Color.parseColor(AppConfig.getThemeColor()));
    }
}
