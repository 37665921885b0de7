/*
 * Generic host activity that creates a fragment from a class name in its intent and places it in
 * frag_container. createFragmentIntent packs the caller's extras, the class name and the title
 * into the intent. onCreate instantiates the class by reflection and hands it all intent extras as
 * arguments. Back presses, animation and sliding choices, post-create and post-resume go to the
 * fragment when it implements the matching interface. Activity results go to it directly, and
 * window focus changes reach every added BaseFragment.
 */
package com.zaltatro.shortvideoapp.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseFragment;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.shortvideo.common.base.IBackPressHandler;
import com.zaltatro.shortvideo.common.base.IContainerFragment;
import com.zaltatro.shortvideoapp.module.videoedit.event.FinishPageEvent;

import java.util.List;

@PageInfoAnnotation(id = 384087678)
public class SVFragContainerActivity extends BaseUIActivity {
    private Fragment currentFragment;
    private IBackPressHandler backPressHandler;
    private IContainerFragment lifecycleFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sv_frag_container_activity);
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager already holds the fragment, so no new one is
        // built; backPressHandler and lifecycleFragment are set only in the branch below and stay
        // null in that case.
        Fragment fragment = fm.findFragmentById(R.id.frag_container);
        String fragName = getIntent().getStringExtra("KEY_FRAG_CLASS");
        if (fragment == null && !TextUtils.isEmpty(fragName)) {
            try {
                // Requires a public no-argument constructor; any failure is caught and printed,
                // which leaves the container empty and currentFragment null.
                fragment = (Fragment) Class.forName(fragName).newInstance();
                // Arguments are every intent extra, including "KEY_FRAG_CLASS" and
                // "KEY_FRAG_TITLE", the latter read by BaseShortVideoFragment for its title.
                fragment.setArguments(getIntent().getExtras());
                if(fragment instanceof IBackPressHandler){
                    backPressHandler = (IBackPressHandler) fragment;
                }
                if (fragment instanceof IContainerFragment) {
                    lifecycleFragment = (IContainerFragment) fragment;
                }
                // The class name also serves as the fragment tag.
                fm.beginTransaction().add(R.id.frag_container, fragment, fragName).commit();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        currentFragment = fragment;
    }

    public static void startFragment(Context context, Class fragClazz, String title, Bundle extra) {
        context.startActivity(createFragmentIntent(context, fragClazz, title, extra));
    }

    public static void startFragmentForResult(Activity context, Class fragClazz, String title, Bundle extra, int requestCode) {
        context.startActivityForResult(createFragmentIntent(context, fragClazz, title, extra), requestCode);
    }

    public static Intent createFragmentIntent(Context context, Class fragClazz, String title, Bundle extra) {
        Intent intent = new Intent(context, SVFragContainerActivity.class);
        if (extra != null) {
            intent.putExtras(extra);
        }
        // Set after the caller's extras, so these two keys override any keys of the same name in
        // extra.
        intent.putExtra("KEY_FRAG_CLASS", fragClazz.getName());
        intent.putExtra("KEY_FRAG_TITLE", title);
        // Starting an activity from a non-Activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public void onBackPressed() {
        // The handler fully replaces the default, so it must finish the activity itself when back
        // should close the page.
        if (backPressHandler != null) {
            backPressHandler.handleBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean isActivityAnimationEnabled() {
        // BaseShortVideoFragment answers false here and for sliding, so its pages get neither
        // unless a subclass overrides it.
        if (lifecycleFragment != null) {
            return lifecycleFragment.isContainerAnimationEnabled();
        }
        return super.isActivityAnimationEnabled();
    }

    @Override
    public boolean isSlidingAllowed() {
        if (lifecycleFragment != null) {
            return lifecycleFragment.isContainerSlidingAllowed();
        }
        return super.isSlidingAllowed();
    }

    @Override
    public void applyActivityAnimation() {
        if (lifecycleFragment != null) {
            lifecycleFragment.applyContainerAnimation();
        } else {
            super.applyActivityAnimation();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (lifecycleFragment != null) {
            lifecycleFragment.onContainerPostCreate(savedInstanceState);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (lifecycleFragment != null) {
            lifecycleFragment.onContainerPostResume();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded explicitly so the hosted fragment receives results for requests made through
        // this activity.
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onEventMainThread(FinishPageEvent event) {//关闭页面
        // Null events, or events whose shouldFinish is false, leave the page open.
        if (event != null && event.shouldFinish() == true) {
            finish();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && !fragments.isEmpty()) {
            for (Fragment fragment : fragments) {
                // Only fragments that are still added receive the focus change.
                if (fragment != null && (fragment instanceof BaseFragment)
                        && fragment.isAdded()) {
                    ((BaseFragment) fragment).onWindowFocusChanged(hasFocus);
                }
            }
        }
    }
}
