/*
 * Shows a full-screen page listing rule lines that arrive in the launching intent as a string
 * array, one inflated row per non-empty entry, over an animated star-sky view. onCreate attaches a
 * container and then sets the layout, moves the title below the status bar, and builds each row's
 * text with buildRuleText. buildRuleText replaces every "%s" placeholder with an icon sized from
 * the row's font metrics via getTextHeight. The animation starts after the view is laid out, and
 * onDestroy stops it.
 */
package com.zaltatro.fanxing.modul.msgcenter.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.span.TextSpanBuilder;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.ContainerLayout;

@PageInfoAnnotation(id = 379721827)
public class FxVoiceMatchRuleDetailActivity extends BaseUIActivity {
    private FxStarSkyView starSkyView;
    private LinearLayout ruleContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLightStatusBar(false);
        super.onCreate(savedInstanceState);
        initContainer();
        setContentView(R.layout.fx_voice_match_detail_activity);
        this.starSkyView = (FxStarSkyView) findView(R.id.fx_im_match_waiting_star_sky_view);
        // Deferred with post so the animation starts only after the view has been attached and
        // measured, not while onCreate is still running.
        this.starSkyView.post(new Runnable() {
            @Override
            public void run() {
                starSkyView.startAnimation(1);
            }
        });
        findView(R.id.fx_im_match_waiting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ruleContainer = (LinearLayout) findView(R.id.fx_voice_match_rule_container);
        View mtitleContainer = findViewById(R.id.fx_im_match_waiting_title_container);
        // The status bar height is added only when the parent gives margin-capable params;
        // otherwise the title keeps its layout position.
        if (mtitleContainer.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams)mtitleContainer.getLayoutParams()).topMargin = DisplayUtils.getStatusBarHeight(this);
        }
        int margin = DisplayUtils.dip2px(this, 8.f);
        // A missing extra leaves the container empty; nothing is added.
        String[] ruleArrayText = getIntent().getStringArrayExtra("EXTRA_RULE_DETAIL_ARRAY_TEXT");
        if (ruleArrayText != null) {
            final int length = ruleArrayText.length;
            for (int i = 0; i < length; i++) {
                View ruleLine = LayoutInflater.from(this).inflate(R.layout.fx_voice_match_rule_line, ruleContainer, false);
                View mIcon = ruleLine.findViewById(R.id.fx_voice_match_icon);
                // Every row hides its icon; icons appear only inline, through the placeholder
                // spans.
                mIcon.setVisibility(View.GONE);
                TextView mText = ruleLine.findViewById(R.id.fx_voice_match_text);
                mText.getPaint().setAlpha(0xe5);
                mText.setTextSize(14);
                // Null or empty entries are skipped after inflation but before addView, so they
                // add neither a row nor a gap.
                if (TextUtils.isEmpty(ruleArrayText[i])) {
                    continue;
                }
                mText.setText(buildRuleText(this, ruleArrayText[i], mText));
                // The 8dp bottom margin goes on every row whose array index is not the last; for
                // example, with three entries, rows 0 and 1 get it.
                if (i + 1 < length) {
                    ((ViewGroup.MarginLayoutParams) mText.getLayoutParams()).bottomMargin = margin;
                }
                ruleContainer.addView(ruleLine);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (starSkyView != null) {
            starSkyView.stop();
        }
    }

    private void initContainer() {
        ContainerLayout containerLayout = new ContainerLayout(this);
        containerLayout.attachTo(this);
        containerLayout.setFitsSystemWindows(true);
    }

    /**
     * Replaces every "%s" in the rule text with the love icon, scaled to the text height.
     */
    private SpannableStringBuilder buildRuleText(Context mContext, String text, TextView textView) {
        if (text.contains("%s")) {
            TextSpanBuilder.SpanBuilder spanBuilder = TextSpanBuilder.create("");
            // The icon height is the font's ascent-to-descent height minus 4dp, so the icon sits
            // slightly inside the text line.
            int height = getTextHeight(textView.getPaint())  - DisplayUtils.dip2px(mContext, 4.f);
            Drawable drawableLove = mContext.getResources().getDrawable(R.drawable.fx_im_match_rule_love_icon);
            drawableLove.setAlpha(0xff);
            // The width keeps the drawable's aspect ratio; for example, intrinsic 40x32 scaled to
            // height 20 gives width 40/32*20 = 25.
            drawableLove.setBounds(0, 0,
                    (int) ((double) drawableLove.getIntrinsicWidth() * 1d / (double) drawableLove.getIntrinsicHeight() * (double)height), height);
            // A limit of -1 keeps trailing empty pieces, so "a%sb%s" splits into ["a","b",""] and
            // gets two icons; a plain split would drop the last piece and its icon.
            String[] arr = text.split("%s", -1);
            for (int i = 0; i < arr.length; i++) {
                spanBuilder.append(arr[i]);
                if (i != arr.length - 1) {
                    // The literal "%s" is appended as the characters that the image span then
                    // covers.
                    spanBuilder.append("%s").setImage(drawableLove).setImageMargin(DisplayUtils.dip2px(mContext, 4.f));
                }
            }
            return spanBuilder.build();
        }
        return TextSpanBuilder.create(text).build();
    }

    private int getTextHeight(TextPaint textPaint) {
        // Ascent is negative in font metrics, so descent minus ascent gives the positive line
        // height.
        return textPaint.getFontMetricsInt().descent - textPaint.getFontMetricsInt().ascent;
    }
}
