/*
 * Inflates a refresh layout, attaches a single RefreshViewDelegate to it, and starts that
 * delegate's load. The delegate is registered with a lazily created PageDelegateHolder, and the
 * holder gets this fragment's visibility, lifecycle and page-state callbacks. Nothing is forwarded
 * until onViewCreated has created the holder.
 */
package com.zaltatro.fanxing.modul.msgcenter.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseCommonFragment;
import com.zaltatro.fanxing.allinone.common.base.PageDelegateHolder;

@PageInfoAnnotation(id = 588445464)
public class CommonRefreshFragment extends BaseCommonFragment {
    /**
     * Created on the first onViewCreated and kept across view recreation, then bound again to each
     * new view.
     */
    private RefreshViewDelegate refreshHelper;
    /**
     * Stays null until getLifecycleHelper is first called, so every forwarding override below
     * checks it for null.
     */
    protected PageDelegateHolder lifecycleHelper;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fa_common_refresh_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRefreshView(view);
    }

    private void initRefreshView(View view) {
        // Registration happens only when the delegate is first created, so a recreated view never
        // registers it twice.
        if (refreshHelper == null) {
            refreshHelper = new RefreshViewDelegate(getActivity());
            refreshHelper.bindView(view);
            getLifecycleHelper().register(refreshHelper);
        } else {
            refreshHelper.bindView(view);
        }

        // May be null if the fragment was created without arguments; it is passed on unchanged.
        Bundle bundle = getArguments();
        if (refreshHelper != null){
            refreshHelper.bindArguments(bundle);
        }
        // Runs on every onViewCreated, so a recreated view triggers a fresh load.
        refreshHelper.load();
    }
    public PageDelegateHolder getLifecycleHelper() {
        if (lifecycleHelper == null) {
            lifecycleHelper = new PageDelegateHolder();
        }
        return lifecycleHelper;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility hints that arrive before the first onViewCreated are dropped, because the
        // holder does not yet exist.
        if (lifecycleHelper != null) {
            lifecycleHelper.setHidden(!isVisibleToUser);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (lifecycleHelper != null) {
            lifecycleHelper.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lifecycleHelper != null) {
            lifecycleHelper.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (lifecycleHelper != null) {
            lifecycleHelper.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (lifecycleHelper != null) {
            lifecycleHelper.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lifecycleHelper != null) {
            lifecycleHelper.onDestroy();
        }
    }

    @Override
    public void onPageStateChanged(int state) {
        super.onPageStateChanged(state);
        if (lifecycleHelper != null) {
            lifecycleHelper.onPageChanged(state);
        }
    }
}
