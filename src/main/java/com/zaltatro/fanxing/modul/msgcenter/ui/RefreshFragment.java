/*
 * Shows a refreshable page. initView builds a RefreshViewDelegate, attaches it to the
 * BaseContextHolder returned by getController, gives it the fragment arguments and starts loading.
 * Later lifecycle, visibility and page-selection callbacks are forwarded to that holder. Until
 * getController first creates the holder, the field is null and those forwards are skipped.
 */
package com.zaltatro.fanxing.modul.msgcenter.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.base.BaseFragment;

@PageInfoAnnotation(id = 588445464)
public class RefreshFragment extends BaseFragment {
    private RefreshViewDelegate viewDelegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fa_common_refresh_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        viewDelegate = new RefreshViewDelegate(getActivity());
        viewDelegate.bindView(view);
        // getController creates the holder here on first use, so it exists for every later
        // lifecycle forward.
        getController().attach(viewDelegate);
        Bundle bundle = getArguments();
        if (viewDelegate != null) {
            viewDelegate.bindArguments(bundle);
        }
        // Loading starts only after the delegate is attached to the holder and has received its
        // arguments.
        viewDelegate.load();
    }

    protected BaseContextHolder controller;

    public BaseContextHolder getController() {
        if (controller == null) {
            controller = new BaseContextHolder();
        }
        return controller;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (controller != null) {
            controller.setHidden(!isVisibleToUser);
        }
    }

    @Override
    public void onStart() {
        // Start is reported to the holder as becoming visible.
        super.onStart();
        if (controller != null) {
            controller.onVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (controller != null) {
            controller.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (controller != null) {
            controller.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (controller != null) {
            controller.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (controller != null) {
            controller.onDestroy();
        }
    }

    @Override
    public void onPageSelected(int subTabPosition) {
        // The sub-tab position is passed to the holder as its page index.
        super.onPageSelected(subTabPosition);
        if (controller != null) {
            controller.setPageIndex(subTabPosition);
        }
    }
}
