/*
 * Hosts a categorised collection list for one tab. onViewCreated reads the tab id from the
 * arguments, creates a ClassifyListView bound to the inflated view and registers it as a delegate.
 * When the fragment becomes visible and the list is empty, it asks the list to load data.
 */
package com.zaltatro.fanxing.allinone.watch.nft.presell;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.nft.ClassifyListView;

@PageInfoAnnotation(id = 597782642)
public class NftFragment extends BaseNftFragment {
    private ClassifyListView presenter;
    /**
     * Stays 0 when there are no arguments or no "tab_id" entry.
     */
    private int tabId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceIds.LayoutIds.nft_classify_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            this.tabId = args.getInt("tab_id", 0);
        }
        ClassifyListView classifyListView = new ClassifyListView(getActivity(), this.tabId);
        this.presenter = classifyListView;
        classifyListView.attachView(view);
        // Registered after attaching, so the delegate already has its view when the fragment
        // forwards calls to it.
        addDelegate(this.presenter);
    }

    @Override
    public void onUserVisibilityChanged(boolean isVisible) {
        // Relies on presenter set in onViewCreated, so it must not run before the view is created;
        // a list that already has items is not reloaded.
        if (isVisible && this.presenter.isListEmpty()) {
            this.presenter.loadData(true);
        }
    }
}
