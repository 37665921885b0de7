/*
 * Shows the dynamics feedback list through a FeedbackListDelegate with its header turned off,
 * styled with the short-video theme in light mode. Resume, pause and destroy are forwarded to the
 * delegate, which is marked visible to the user only between onResume and onPause.
 */
package com.zaltatro.fanxing.modul.dynamics.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.utils.SVLightModeHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.ContainerLayout;
import com.zaltatro.fanxing.resource.ResourceIds;
import com.zaltatro.fanxing.modul.dynamics.delegate.FeedbackListDelegate;
import com.zaltatro.fanxing.shortvideo.song.helper.ShortVideoThemeHelper;

@PageInfoAnnotation(id = 877487086)
public class DynamicsFeedbackListActivity extends BaseUIActivity
{
    private FeedbackListDelegate feedbackDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Set before super.onCreate, ahead of the base-class setup.
        setLightStatusBar(false);
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutIds.activityDynamicsFeedbackList);
        ShortVideoThemeHelper.apply(this);
        SVLightModeHelper.setLightMode(this, true);

        // The ContainerLayout is attached only on API 21 and above.
        if(Build.VERSION.SDK_INT >= 21){
            ContainerLayout layout = new ContainerLayout(this);
            layout.attach(this);
        }

        bindBackButton();

        feedbackDelegate = new FeedbackListDelegate(this);
        feedbackDelegate.setHeaderEnabled(false);
        // The delegate binds to the list root, which exists only after setContentView.
        feedbackDelegate.attachView((findView(ResourceIds.IdRes.feedbackListRoot)));
    }

    private void bindBackButton(){
        setViewClickListener(ResourceIds.IdRes.topBarBack, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The null check skips the forwarding if onCreate never created the delegate.
        if (feedbackDelegate != null)
        {
            feedbackDelegate.onResume();
            feedbackDelegate.setVisibleToUser(true);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if (feedbackDelegate != null)
        {
            feedbackDelegate.onPause();
            // Visibility is cleared after the delegate's own onPause.
            feedbackDelegate.setVisibleToUser(false);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (feedbackDelegate != null)
        {
            feedbackDelegate.onDestroy();
        }
    }
}
