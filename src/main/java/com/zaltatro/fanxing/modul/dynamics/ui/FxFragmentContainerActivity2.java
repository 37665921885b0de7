/*
 * A generic host that loads a fragment class named in the intent extras and passes the whole
 * extras bundle to it as arguments. Other extras set the title, hide the top bar, make the status
 * bar immersive and control sliding. No fragment is added on recreation or when the class cannot
 * be loaded. Back presses go to the fragment when it implements CallViewCallback, and otherwise
 * get the default handling.
 */
package com.zaltatro.fanxing.modul.dynamics.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.ContainerLayout;
import com.zaltatro.fanxing.allinone.watch.songsquare.hunting.CallViewCallback;
import com.zaltatro.fanxing.resource.ResourceIds.LayoutIds;
import com.zaltatro.fanxing.resource.ResourceIds.IdRes;

@PageInfoAnnotation(id = 505466330)
public class FxFragmentContainerActivity2 extends BaseUIActivity
{
    /**
     * These defaults stay in place when the intent has no extras.
     */
    private String title = "";
    private String fragmentClassName = "";
    private boolean hideTopBar = false;
    private boolean immerse = false;
    /**
     * Defaults to true and is returned as is by isSlidingAllowed.
     */
    private boolean slideEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        // Extras are read on every creation. After recreation no new fragment is added, and only
        // the fragment restored by the FragmentManager is shown.
        if (bundle != null)
        {
            title = bundle.getString("extra_title");
            fragmentClassName = bundle.getString("extra_fragment");
            hideTopBar = bundle.getBoolean("extra_hide_topbar");
            immerse = bundle.getBoolean("extra_is_immerse");
            // Sliding defaults to true when the key is absent, while the other two flags default
            // to false.
            slideEnabled = bundle.getBoolean("extra_enable_slide", true);
        }

        // On API 21 and above, content is laid out behind a transparent status bar. The
        // ContainerLayout is attached on every API level and set to fit system windows.
        if (immerse)
        {
            if (Build.VERSION.SDK_INT >= 21)
            {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(0x00000000);
            }
            ContainerLayout layout = new ContainerLayout(this);
            layout.attach(this);
            layout.setFitsSystemWindows(true);
        }
        setContentView(LayoutIds.activityFragmentContainer);

        // The title is shown only when neither flag is set. For example, immerse true with
        // extra_hide_topbar false still hides the top bar.
        if (!immerse && !hideTopBar)
            setTitle(title);
        else
            hideTopBar();

        // A null class name makes Class.forName throw, so it counts as a missing class and no
        // fragment is added.
        boolean isClassExist = classExists(fragmentClassName);
        if (savedInstanceState != null || !isClassExist)
            return;

        try
        {
            Class fragmentClass = Class.forName(fragmentClassName);
            Fragment fragment = (Fragment) fragmentClass.newInstance();
            fragment.setArguments(bundle);
            // The commit runs immediately and does not throw if the state has already been saved.
            getSupportFragmentManager().beginTransaction().replace(IdRes.fragmentContainer, fragment).commitNowAllowingStateLoss();
        } catch (Throwable e)
        {
            // Instantiation or cast failures are only printed, which leaves the container empty.
            e.printStackTrace();
        }
    }

    /**
     * Loads the class by name and treats any Throwable as absent, including errors thrown by
     * static initialisers.
     */
    private boolean classExists(String className)
    {
        boolean success = true;
        try
        {
            Class.forName(className);
        } catch (Throwable e)
        {
            success = false;
        }

        return success;
    }

    @Override
    public void onBackPressed()
    {
        // Looks up the fragment currently in the container. A CallViewCallback fragment takes the
        // back press in full, and the default handling is then skipped.
        Fragment f = getSupportFragmentManager().findFragmentById(com.zaltatro.fanxing.allinone.resource.ResourceIds.IdRes.fragmentContainer);
        if (f instanceof CallViewCallback)
        {
            ((CallViewCallback) f).handleBackPressed();
        } else
        {
            super.onBackPressed();
        }
    }

    @Override
    public boolean isSlidingAllowed()
    {
        return slideEnabled;
    }
}
