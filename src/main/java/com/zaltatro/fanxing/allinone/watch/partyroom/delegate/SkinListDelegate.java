/*
 * Lists the skins of a party room in a three-column grid and opens a detail page for a tapped
 * skin. The room id comes from the host activity's intent. The inner SkinListPage loading page
 * starts each request through requestData, which calls loadSkins. The network callback fills the
 * shared skins list, hands it to the adapter and reports success, failure or network error back to
 * the page, whose empty check reads that same list. A SkinPageCloseEvent and the back button both
 * call the activity's onBackPressed.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.adapter.AdapterProvider;
import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2;
import com.zaltatro.fanxing.allinone.common.ui.CommonLoadingPage;
import com.zaltatro.fanxing.allinone.common.widget.common.FixGridLayoutManager;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.SkinEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomHelper;
import com.zaltatro.fanxing.allinone.watch.partyroom.protocol.PartyRoomProtocolManager;

import java.util.ArrayList;
import java.util.List;

@com.zaltatro.common.base.page.PageInfoAnnotation(id = 974332159)
public class SkinListDelegate extends com.zaltatro.fanxing.allinone.common.base.BasePageFragment {
    private com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomHelper helper;
    private com.zaltatro.fanxing.allinone.watch.partyroom.adapter.SkinListAdapter adapter;
    private SkinListPage skinPage;
    private RecyclerView recyclerView;
    private int roomId;
    private List<SkinEntity> skins = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.zaltatro.fanxing.allinone.res.ResourceIds.LayoutIds.party_room_skin_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Falls back to 0 when the intent has no such extra; it is read before startLoad so
        // requestData already sees it.
        roomId = getActivity().getIntent().getIntExtra("key_room_id", 0);

        ((ViewGroup.MarginLayoutParams)(view.findViewById(com.zaltatro.fanxing.allinone.res.ResourceIds.IdRes.title_bar)
                .getLayoutParams())).topMargin = com.zaltatro.fanxing.allinone.common.utils.DisplayUtils.getStatusBarHeight(getActivity());

        // Assigned before startLoad runs, because requestData passes this field to loadSkins, and
        // a null page makes loadSkins return without requesting.
        skinPage = new SkinListPage(getActivity());
        skinPage.attachView(view);
        skinPage.getEmptyStateHelper().setEmptyStyle(getHelper().getEmptyStyle());

        // The page's content view is cast straight to RecyclerView, so the layout must provide one
        // there.
        recyclerView = (RecyclerView) skinPage.getContentView();
        adapter = new com.zaltatro.fanxing.allinone.watch.partyroom.adapter.SkinListAdapter(getActivity());
        adapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // getItem can yield null, in which case the tap opens nothing.
                SkinEntity entity = adapter.getItem(position);
                if (entity != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("key_skin_entity", entity);
                    AdapterProvider.getInstance().getActivityLauncher().openPage(getActivity(), SkinDetailDelegate.class,
                            true, bundle);
                }
            }
        });
        FixGridLayoutManager manager = new FixGridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false);
        manager.setName("PartyRoomSkinListActivity");
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // This triggers requestData and so loadSkins. The adapter and layout manager are set first so
        // results have somewhere to go.
        skinPage.startLoad(true);

        view.findViewById(com.zaltatro.fanxing.allinone.res.ResourceIds.IdRes.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * Event handler that navigates back from the host activity when a close event for the skin
     * page arrives.
     */
    public void onEventMainThread(com.zaltatro.fanxing.allinone.watch.partyroom.event.SkinPageCloseEvent e) {
        getActivity().onBackPressed();
    }

    /**
     * Does nothing for a null page; the two strings are handed to ListCallback, which supplies the
     * count and list to onSuccess.
     */
    private void loadSkins(int roomId, SkinListPage page) {
        if (page == null) return;
        PartyRoomProtocolManager.getRoomSkinList(roomId,
                new NetworkCallbacks.ListCallback<SkinEntity>("totalCount", "list") {

                    @Override
                    public void onSuccess(int totalCount, List<SkinEntity> list) {
                        // Each callback drops its result once the activity is gone or finishing,
                        // so no UI of a closing screen is touched.
                        if (isActivityGone())
                            return;

                        // A null list keeps the previous contents: with 5 skins loaded before, the
                        // adapter is given the same 5 again and the page still reports success.
                        if (list != null) {
                            skins.clear();
                            skins.addAll(list);
                        }

                        if (adapter != null) {
                            adapter.setData(skins);
                        }

                        page.onLoadSuccess(isFromCache(), getLastUpdateTime());
                    }

                    @Override
                    public void onFail(Integer integer, String s) {
                        if (isActivityGone())
                            return;

                        page.onLoadFail(isFromCache(), integer, s);
                    }

                    @Override
                    public void onNetworkError() {
                        if (isActivityGone())
                            return;

                        page.showNetworkError();
                    }

                }, getActivity().getClass());
    }

    private boolean isActivityGone() {
        return getActivity() == null || getActivity().isFinishing();
    }

    /**
     * Fetched from the facade on first use and cached afterwards.
     */
    private PartyRoomHelper getHelper() {
        if (helper == null) {
            helper = com.zaltatro.fanxing.allinone.adapter.AdapterFacade.getInstance().getPartyRoomHelper();
        }

        return helper;
    }

    /**
     * Inner class so that isListEmpty and requestData can read the delegate's skins and roomId
     * directly.
     */
    private class SkinListPage extends CommonLoadingPage {

        public SkinListPage(Activity activity) {
            super(activity, true, true);
        }

        @Override
        protected boolean isListEmpty() {
            return skins.isEmpty();
        }

        @Override
        protected void requestData(boolean update) {
            // The update flag is ignored; every request reloads the full list for the same room.
            loadSkins(roomId, skinPage);
        }
    }
}
