/*
 * Shows the dynamics settings screen with a back button and a feedback entry that opens
 * DynamicsFeedbackListActivity. The entry is visible only when DynamicFeedbackHelper reports
 * feedback as enabled, though its click listener is attached in both cases. A dialog field, if
 * set, is dismissed and cleared when the activity is destroyed.
 */
package com.zaltatro.fanxing.modul.dynamics.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.zaltatro.allinone.watch.dynamic.helper.DynamicFeedbackHelper;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.utils.SVLightModeHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.ContainerLayout;
import com.zaltatro.fanxing.resource.ResourceIds;
import com.zaltatro.fanxing.shortvideo.song.helper.ShortVideoThemeHelper;

@PageInfoAnnotation(id = 132279879)
public class DynamicsSettingActivity extends BaseUIActivity
{
    /**
     * Dismissed and set to null in onDestroy when non-null.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setLightStatusBar(false);
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutIds.activityDynamicsSetting);
        ShortVideoThemeHelper.apply(this);
        SVLightModeHelper.setLightMode(this, true);

        // The ContainerLayout is attached only on API 21 and above, after the theme and light mode
        // are applied.
        if (Build.VERSION.SDK_INT >= 21)
        {
            ContainerLayout layout = new ContainerLayout(this);
            layout.attach(this);
        }
        bindViews();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (dialog != null)
        {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void bindViews()
    {
        View back = findViewById(ResourceIds.IdRes.settingBackButton);
        // The back view is looked up by id and wired only if the layout contains it. Its tap calls
        // finish() directly.
        if (back != null)
            back.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    finish();
                }
            });

        View feedbackView = findView(ResourceIds.IdRes.feedbackEntry);
        // Hidden with GONE rather than INVISIBLE, so it takes no space when feedback is disabled.
        if (DynamicFeedbackHelper.isFeedbackEnabled())
            feedbackView.setVisibility(View.VISIBLE);
        else
            feedbackView.setVisibility(View.GONE);
        feedbackView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(DynamicsSettingActivity.this, DynamicsFeedbackListActivity.class);
                startActivity(intent);
            }
        });
    }
}
