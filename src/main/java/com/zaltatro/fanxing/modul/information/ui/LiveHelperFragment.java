/*
 * Lists the live helper's entries in a RecyclerView. onCreateView builds the list and its
 * HelperItemAdapter, hands the adapter the listener and starts loadEntries. The reply is parsed
 * with Gson and given to the adapter. listener and halfPage are set only by newInstance, so they
 * must be in place before onCreateView runs.
 */
package com.zaltatro.fanxing.modul.information.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.allinone.common.base.fragment.BaseFragment;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.information.adapter.HelperItemAdapter;
import com.zaltatro.fanxing.modul.information.entity.LiveHelperItem;
import com.zaltatro.fanxing.modul.information.request.AssistantEntranceProtocol;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * The live helper's entries (the assistant's entrance info), listed through HelperItemAdapter;
 * a tap on an entry goes to the listener. halfPage: shown in the half-screen dialog rather than
 * the full page.
 */
public class LiveHelperFragment extends BaseFragment {

    /**
     * What a host receives from the list. LiveHelperIndexFragment forwards only onItemClick and
     * leaves the other two empty.
     */
    public interface LiveHelperListener {
        void onItemClick(View view, int pos, LiveHelperItem item);

        void onCategorySelected(String category);

        void onStatisticEvent(LiveHelperItem data);
    }

    protected LiveHelperListener listener;
    protected boolean halfPage;
    private HelperItemAdapter adapter;

    public static LiveHelperFragment newInstance(LiveHelperListener listener, boolean halfPage) {
        LiveHelperFragment fragment = new LiveHelperFragment();
        fragment.listener = listener;
        fragment.halfPage = halfPage;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // halfPage goes to the adapter only when it is created, so changing the field later does
        // not affect this list.
        adapter = new HelperItemAdapter(halfPage);
        adapter.setListener(listener);
        recyclerView.setAdapter(adapter);
        // Loading starts on each onCreateView, so a recreated view requests the entries again.
        loadEntries();
        return recyclerView;
    }

    /** The answer's data holds the entries under "list". */
    private void loadEntries() {
        new AssistantEntranceProtocol(getContext()).fetchEntranceInfo(UserSession.getKugouId(), new BaseHttpProtocol.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // The reply is dropped when there is no adapter yet, or the activity is gone or
                // finishing.
                if (adapter == null || getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                List<LiveHelperItem> items;
                try {
                    JSONObject root = new JSONObject(response);
                    JSONObject data = root.optJSONObject("data");
                    // The list is accepted under data or at the top level; a missing list parses
                    // as "[]", giving an empty list.
                    JSONArray list = (data != null ? data : root).optJSONArray("list");
                    items = new Gson().fromJson(list != null ? list.toString() : "[]",
                            new TypeToken<List<LiveHelperItem>>() { }.getType());
                } catch (Exception e) {
                    // A malformed reply leaves the adapter as it was.
                    return;
                }
                adapter.setItems(items);
            }

            // Failures are ignored; the list stays as it was.
            @Override
            public void onFail(Integer errorCode, String errorMessage) {
            }

            @Override
            public void onNetworkError() {
            }
        });
    }
}
