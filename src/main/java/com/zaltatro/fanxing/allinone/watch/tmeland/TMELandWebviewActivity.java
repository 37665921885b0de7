/*
 * Hosts a TMELandWebFragment for the URL given in the tme_land_url intent extra and relays
 * activity events to it. onCreate sets up the container, reads the URL and attaches the fragment.
 * After that, back presses, show and hide, activity results and window focus changes are passed on
 * to the fragment.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.common.base.BaseFragment;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.ContainerLayout;

import java.util.List;

@PageInfoAnnotation(id = 338278192)
public class TMELandWebviewActivity extends BaseUIActivity {
    private Fragment fragment;
    private String url;
    private ContainerLayout containerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The URL has to be read before attachFragment runs, because it is copied into the
        // fragment's arguments at that point.
        initContainer();

        setContentView(ResourceIds.LayoutIds.tmeland_webview_layout);
        url = getIntent().getStringExtra("tme_land_url");
        hideTopBar();
        attachFragment();
    }

    private void initContainer() {
        containerLayout = new ContainerLayout(this);
        containerLayout.attachTo(this);
        containerLayout.setFitsSystemWindows(true);
    }

    private void attachFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace is used rather than add, so any fragment already in the container is swapped
        // out. The fragment gets the URL only through its arguments, under the same key as the
        // intent extra.
        fragment = Fragment.instantiate(getActivity(), TMELandWebFragment.class.getName());
        Bundle arguments = new Bundle();
        arguments.putString("tme_land_url",url);
        fragment.setArguments(arguments);
        transaction.replace(ResourceIds.IdRes.tmeland_fragment_container,fragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes go to every added BaseFragment, not only the stored one. Null entries and
        // fragments that are not added are skipped.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null || fragments.isEmpty())
            return;
        for (Fragment tmp : fragments) {
            if (tmp == null || !(tmp instanceof BaseFragment) || !tmp.isAdded())
                continue;
            ((BaseFragment) tmp).onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onBackPressed() {
        // result is true unless the stored fragment is a TMELandWebFragment whose onBackPressed
        // returns true. In that case the fragment has handled back and the activity stays open.
        boolean result = ((fragment == null || !(fragment instanceof TMELandWebFragment)) || !((TMELandWebFragment)fragment).onBackPressed());
        if (result)
            super.onBackPressed();
    }

    @Override
    protected void onShow() {
        super.onShow();
        if (fragment != null && fragment instanceof TMELandWebFragment){
            ((TMELandWebFragment) fragment).onShow();
        }
    }

    @Override
    protected void onHide() {
        super.onHide();
        if (fragment != null && fragment instanceof TMELandWebFragment){
            ((TMELandWebFragment) fragment).onHide();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The fragment sees the result before the base class does.
        if (fragment!=null && fragment instanceof TMELandWebFragment){
            ((TMELandWebFragment)fragment).onActivityResult(requestCode,resultCode,data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
