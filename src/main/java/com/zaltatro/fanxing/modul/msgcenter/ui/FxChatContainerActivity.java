/*
 * Hosts one fragment whose class name and title arrive in the intent extras, and relays window and
 * scroll events to the fragments. onCreate checks that the named class loads, creates it by
 * reflection, hands it the whole extras bundle as arguments and adds it to the container. A back
 * press goes to the fragment when it implements CallViewCallback. On the first window focus a
 * CommentScrollHelper starts, and its scroll callbacks reach every added ScrollTarget fragment.
 * onDestroy releases that helper.
 */
package com.zaltatro.fanxing.modul.msgcenter.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.base.WindowFocusListener;
import com.zaltatro.fanxing.allinone.common.helper.scroll.CommentScrollHelper;
import com.zaltatro.fanxing.allinone.common.helper.scroll.ScrollCallback;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.ScrollTarget;
import com.zaltatro.fanxing.allinone.watch.songsquare.hunting.CallViewCallback;

import java.util.List;

@PageInfoAnnotation(id = 244364465)
public class FxChatContainerActivity extends BaseUIActivity {
    /**
     * This tag is used only when the fragment is added; onBackPressed finds the fragment by its
     * container id instead.
     */
    private final String tag = "container";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleBarEnabled(false);
        setContentView(R.layout.fa_fragment_container_activity);
        Bundle bundle = getIntent().getExtras();

        // On recreation the FragmentManager restores the fragment by itself, so adding it again
        // here would put a second copy in the container.
        if (savedInstanceState == null && bundle != null) {
            setTitle(bundle.getString("extra_title"));
            String fragmentName = bundle.getString("extra_fragment");
            // A null or unknown name makes Class.forName throw, so the container stays empty.
            boolean isExist = isFragmentClassAvailable(fragmentName);
            if (isExist) {
                try {
                    Class fragmentClass = Class.forName(fragmentName);
                    // newInstance needs an accessible no-argument constructor. A failure here or a
                    // failed cast to Fragment is caught below, and the container is left empty.
                    Fragment fragment = (Fragment) fragmentClass.newInstance();
                    // The fragment receives every extra, including the title and its own class
                    // name.
                    fragment.setArguments(bundle);
                    FragmentManager ft = getSupportFragmentManager();
                    ft.beginTransaction().add(R.id.fa_fragment_container_fl, fragment, tag).commit();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Any Throwable from loading the class, including errors raised while initialising it, counts
     * as unavailable.
     */
    private boolean isFragmentClassAvailable(String name) {
        boolean isExist = true;
        try {
            Class.forName(name);
            isExist = true;
        } catch (Throwable e) {
            isExist = false;
        }
        return isExist;
    }

    @Override
    public void onBackPressed() {
        // A fragment implementing CallViewCallback takes over the back press completely, and the
        // activity does not finish by itself.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fa_fragment_container_fl);
        if (fragment instanceof CallViewCallback) {
            ((CallViewCallback) fragment).handleBackPressed();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Stays null until the first window focus and is created at most once, because of the null
     * check in onWindowFocusChanged.
     */
    private CommentScrollHelper focusHelper;

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (focusHelper != null) {
            focusHelper.release();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && !fragments.isEmpty()) {
            // Only fragments that are added and implement WindowFocusListener receive the focus
            // change.
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment instanceof WindowFocusListener && fragment.isAdded()) {
                    ((WindowFocusListener) fragment).onHostWindowFocusChanged(hasFocus);
                }
            }
        }

        // The focusHelper null check keeps a second helper from starting on later focus gains.
        if (hasFocus && getActivity() != null && getActivity().hasWindowFocus() && focusHelper == null) {
            startFocusHelper();
        }
    }

    private void startFocusHelper() {
        focusHelper = new CommentScrollHelper();
        focusHelper.start(this, new ScrollCallback() {
            @Override
            public void onScrollChanged(int scrollState, int deltaY) {
                super.onScrollChanged(scrollState, deltaY);
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                if (fragments != null && !fragments.isEmpty()) {
                    for (Fragment fragment : fragments) {
                        // ScrollTarget fragments receive true when scrollState is 0, along with
                        // the raw deltaY.
                        if (fragment != null && fragment instanceof ScrollTarget && fragment.isAdded()) {
                            ((ScrollTarget) fragment).onScroll(scrollState == 0, deltaY);
                        }
                    }
                }
            }
        });
    }
}
