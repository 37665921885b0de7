/*
 * Shows recommended anchors fetched once from the server. onCreateView builds the RecyclerView and
 * its adapter over the recommends list; onActivityCreated, which runs after it, sends the request,
 * and the callback unwraps the answer, parses it with Gson and refills that same list before
 * notifying the adapter.
 */
package com.zaltatro.fanxing.core.modul.livehall.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.common.base.BaseFragment;
import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.core.modul.livehall.entity.RegisterRecommendList;
import com.zaltatro.fanxing.core.modul.livehall.entity.RegisterRecommendedInfo;
import com.zaltatro.fanxing.core.modul.livehall.recommend.RegisterRecommendAdapter;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The anchors recommended to a user who has just registered, in a list with the header row of
 * RegisterRecommendAdapter; the list is asked for once when the page opens.
 */
public class RegisterRecommendFragment extends BaseFragment {

    /**
     * Created once with the fragment and handed to the adapter, so the callback refills this
     * object instead of replacing it.
     */
    private final List<RegisterRecommendedInfo> recommends = new ArrayList<>();
    private RegisterRecommendAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView listView = new RecyclerView(inflater.getContext());
        listView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new RegisterRecommendAdapter(getActivity(), recommends);
        listView.setAdapter(adapter);
        return listView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request carries an empty JSON body; adapter is already set when the answer arrives
        // because onCreateView has run before onActivityCreated.
        new CoreProtocol(getActivity()).requestJsonDirect("/cdn/room/registerRecommend", new JSONObject(),
                new NetworkCallbacks.RequestCallback2() {
                    @Override
                    public void onSuccess(String body) {
                        // Falls back to the whole body when it has no object under data: a body
                        // {"data":{..}} is parsed from its inner object, and a body without a data
                        // object is parsed whole.
                        String data = body;
                        try {
                            JSONObject answer = new JSONObject(body).optJSONObject("data");
                            if (answer != null) {
                                data = answer.toString();
                            }
                        } catch (Exception e) {
                            // Not JSON: nothing to show.
                            return;
                        }
                        RegisterRecommendList list = GsonUtil.fromJson(data, RegisterRecommendList.class);
                        // Leaves the current list untouched when isHostInvalid() is true, the
                        // parse gives null, or the answer has no room list.
                        if (isHostInvalid() || list == null || list.getRoomInfo() == null) {
                            return;
                        }
                        recommends.clear();
                        recommends.addAll(list.getRoomInfo());
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
