/*
 * Builds a plain vertical RecyclerView in code, binds it to a fresh TaskAdapter and sends the task
 * request before the view is returned. A successful answer is parsed into LiveHelperTaskItem
 * objects and handed to the adapter in one go. A tap on a task passes the task's requestType, with
 * the inherited messageHandler, to LiveMessageDispatcher. The list is filled once per view
 * creation, with no later reload.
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
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.information.adapter.TaskAdapter;
import com.zaltatro.fanxing.modul.information.entity.LiveHelperTaskItem;
import com.zaltatro.fanxing.modul.information.request.AssistantTaskProtocol;
import com.zaltatro.fanxing.modul.mobilelive.user.helper.LiveMessageDispatcher;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * The live helper's task page (the assistant's task info), listed through TaskAdapter; a task
 * that asks something of the live goes to the panel's handler.
 */
public class LiveHelperTaskFragment extends LiveHelperPageFragment {

    private TaskAdapter adapter;

    /** halfPage: shown in the half-screen panel of the studio; the list is the same. */
    public static LiveHelperTaskFragment newInstance(boolean halfPage) {
        return new LiveHelperTaskFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new TaskAdapter();
        adapter.setListener(new TaskAdapter.OnTaskClickListener() {
            @Override
            public void onTaskClick(View view, int position, LiveHelperTaskItem info) {
                // messageHandler comes from LiveHelperPageFragment. The item's requestType chooses
                // the action, and 0L and null are always passed as fixed values.
                LiveMessageDispatcher.dispatchMessage(getContext(), messageHandler, info.requestType, 0L, null);
            }
        });
        recyclerView.setAdapter(adapter);
        loadTasks();
        return recyclerView;
    }

    /** The answer's data holds the tasks under "list". */
    private void loadTasks() {
        new AssistantTaskProtocol(getContext()).fetchTaskInfo(UserSession.getKugouId(), new BaseHttpProtocol.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // Drops the answer when there is no adapter or the activity is gone or finishing,
                // so a closing page is not updated.
                if (adapter == null || getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                List<LiveHelperTaskItem> items;
                try {
                    JSONObject root = new JSONObject(response);
                    JSONObject data = root.optJSONObject("data");
                    // Accepts both answer shapes. {"data":{"list":[...]}} and {"list":[...]} both
                    // yield the array, because the root is searched when there is no data object.
                    JSONArray list = (data != null ? data : root).optJSONArray("list");
                    // A missing list is parsed as "[]", so the adapter gets an empty list rather
                    // than null.
                    items = new Gson().fromJson(list != null ? list.toString() : "[]",
                            new TypeToken<List<LiveHelperTaskItem>>() { }.getType());
                } catch (Exception e) {
                    // An unreadable answer leaves the list as it was instead of clearing it.
                    return;
                }
                adapter.setItems(items);
            }
        });
    }
}
