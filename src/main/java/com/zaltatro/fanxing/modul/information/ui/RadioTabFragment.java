/*
 * Inflates a shared delegate layout and hands the view to a RadioListPage built from the fragment
 * arguments; the page does the loading and the list work. The fragment only ties the page's
 * lifetime to its own view.
 */
package com.zaltatro.fanxing.modul.information.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.common.base.BaseFragment;
import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.modul.information.action.RadioListPage;

/**
 * A user's radio works (the radio list page, router id 745208292). Arguments: KEY_RADIO_KUGOU_ID,
 * the user; KEY_RADIO_PULL_ENABLE, whether further pages load as the list reaches its end.
 */
public class RadioTabFragment extends BaseFragment {

    private RadioListPage radioPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceIds.layout.fragment_common_delegate_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // With no arguments the page is built for kugouId 0, and load-more stays off.
        long kugouId = args != null ? args.getLong("KEY_RADIO_KUGOU_ID") : 0;
        radioPage = new RadioListPage(getActivity(), kugouId, 0);
        radioPage.setLoadMoreEnabled(args != null && args.getBoolean("KEY_RADIO_PULL_ENABLE"));
        radioPage.attachView(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (radioPage != null) {
            // Both calls run when the view is destroyed, so the page goes with the view; the next
            // onViewCreated builds a new page.
            radioPage.onDestroyView();
            radioPage.onDestroy();
        }
    }
}
