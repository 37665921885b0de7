/*
 * Shows a slide-in panel that lists active party rooms and lets the viewer jump to one. attachView
 * wires the views and starts the first page load. The inner PartyRoomListLoader turns each page
 * request into a loadPartyList call, and that call's callback merges the page into roomList and
 * hands the list to the adapter. A scroll listener asks the loader for the next page once the last
 * card is in view. Tapping a card hides the panel and enters the chosen room through the router,
 * with a confirmation dialog first when the viewer is on the mic. showPanel and hidePanel only
 * animate the panel and need attachView to have run first.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.delegate;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.ui.BasePageDelegate;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.widget.common.FixGridLayoutManager;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.RoomListEntityBuilder;
import com.zaltatro.fanxing.allinone.watch.partyroom.adapter.PartyRoomListAdapter;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.PartyRoomListEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.MicRoleEnum;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomState;
import com.zaltatro.fanxing.allinone.watch.partyroom.protocol.GetPartyListProtocol;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PartyRoomListDelegate extends LiveRoomMediaBase implements View.OnClickListener {
    LinearLayout panelLayout;
    private ImageView backButton;
    private ImageView closeButton;
    private RecyclerView recyclerView;
    private PartyRoomListLoader listPager;
    private PartyRoomListAdapter adapter;
    private GetPartyListProtocol partyListProtocol;
    private FixGridLayoutManager layoutManager;
    /**
     * Merged rooms from every page loaded so far; the adapter is given this same list, and the
     * loader's empty check reads it.
     */
    private List<PartyRoomListEntity.PartyRoomInfo> roomList = new ArrayList();
    /**
     * Scratch buffer for the new rooms of one appended page; it is filled and emptied within a
     * single handleResult call, so it is empty between requests.
     */
    private List<PartyRoomListEntity.PartyRoomInfo> pendingRooms = new ArrayList();

    public PartyRoomListDelegate(Activity activity, MediaContext mediaContext) {
        super(activity, mediaContext);
    }

    /**
     * Sends a statistics event for entering a room from this list, with the room id passed as a
     * string.
     */
    private void reportRoomEntry(long roomId) {
        StatisticsReporter.onEvent(getHostActivity(), StatisticsReporter.PARTY_ROOM_LIST_ENTER_ROOM, String.valueOf(roomId));
    }

    /**
     * Must run before showPanel, hidePanel or any page request, since it creates the loader,
     * adapter and layout manager they use; it ends by requesting the first page.
     */
    @Override
    public void attachView(View view) {
        super.attachView(view);
        this.panelLayout = (LinearLayout) view.findViewById(R.id.party_room_list_panel);
        this.backButton = (ImageView) view.findViewById(R.id.party_room_list_back);
        this.closeButton = (ImageView) view.findViewById(R.id.party_room_list_close);
        this.closeButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.listPager = new PartyRoomListLoader(getHostActivity());
        this.listPager.init(view.findViewById(R.id.party_room_list_content));
        this.listPager.getStateView().setEmptyText("暂无活跃派对房");
        this.recyclerView = (RecyclerView) this.listPager.getListView();
        this.adapter = new PartyRoomListAdapter(getHostActivity(), true);
        this.adapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int i) {
                // The adapter may return null for a position, in which case the tap is ignored.
                final PartyRoomListEntity.PartyRoomInfo partyRoomInfo = PartyRoomListDelegate.this.adapter.getItem(i);
                if (partyRoomInfo != null) {
                    // Tapping the room the viewer is already in only shows a toast; nothing is
                    // hidden or entered.
                    if (LiveRoomConfig.getRoomId() == partyRoomInfo.getRoomId()) {
                        FxToast.show(PartyRoomListDelegate.this.getContext(), "你已在该房间", 1);
                    } else if (LiveRoomConfig.isPartyRoom() && PartyRoomState.getMicRole() != MicRoleEnum.MIC_AUDIENCE.value()) {
                        DialogUtil.showConfirmDialog(PartyRoomListDelegate.this.getContext(), "", "你正在连麦,是否下麦进入" + partyRoomInfo.getRoomName() + "", "", "", new DialogCallbacks.DialogClickListener() {
                            @Override
                            public void onOKClick(DialogInterface dialogInterface) {
                                dialogInterface.dismiss();
                                PartyRoomListDelegate.this.hidePanel();
                                // The entry index is the 1-based card position, so the third card
                                // (i = 2) is reported as 3; the panel is hidden before the router
                                // is asked to enter the room.
                                PartyRoomListDelegate.this.enterRoom(partyRoomInfo.getRoomId(), partyRoomInfo.getRoomCover(), 2, i + 1);
                                PartyRoomListDelegate.this.reportRoomEntry(partyRoomInfo.getRoomId());
                            }

                            @Override
                            public void onCancelClick(DialogInterface dialogInterface) {
                                dialogInterface.dismiss();
                            }
                        });
                    } else {
                        PartyRoomListDelegate.this.hidePanel();
                        PartyRoomListDelegate.this.enterRoom(partyRoomInfo.getRoomId(), partyRoomInfo.getRoomCover(), 2, i + 1);
                        PartyRoomListDelegate.this.reportRoomEntry(partyRoomInfo.getRoomId());
                    }
                }
            }
        });
        // Kept in a field because the scroll listener reads its visible positions to decide when
        // to page.
        FixGridLayoutManager gridLayoutManager = new FixGridLayoutManager(getHostActivity(), 2, 1, false);
        this.layoutManager = gridLayoutManager;
        gridLayoutManager.setPageTag("PartyRoomListActivity");
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                super.onScrollStateChanged(recyclerView, i);
                // State 0 is RecyclerView.SCROLL_STATE_IDLE, so paging is checked once per
                // finished scroll rather than on every offset change.
                if (i == 0) {
                    int size = PartyRoomListDelegate.this.roomList.size();
                    int findLastVisibleItemPosition = PartyRoomListDelegate.this.layoutManager.findLastVisibleItemPosition();
                    PartyRoomListDelegate.this.layoutManager.findFirstVisibleItemPosition();
                    // load the next page once the last item becomes visible
                    if (PartyRoomListDelegate.this.listPager.hasNextPage() && size >= 1) {
                        // With 20 loaded rooms, a last visible position of 19 triggers loadMore
                        // while 18 does not; the size guard keeps an empty list from paging.
                        if (findLastVisibleItemPosition >= size - 1) {
                            PartyRoomListDelegate.this.listPager.loadMore(true);
                        }
                    }
                }
            }
        });
        // Starts the first page request through the loader, which ends up in loadPartyList.
        this.listPager.refresh(true);
    }

    @Override
    public void onReset() {

    }

    /**
     * Called from the loader's requestPage; if either argument is null no request is made and the
     * loader gets no callback.
     */
    private void loadPartyList(final PartyRoomListLoader partyRoomListLoader, BasePageDelegate.ListRequest listRequest) {
        if (partyRoomListLoader != null && listRequest != null) {
            // The protocol is created on first use and reused for later pages.
            if (this.partyListProtocol == null) {
                this.partyListProtocol = new GetPartyListProtocol(getHostActivity());
            }
            // Captured before the request so the callback knows whether to replace roomList or
            // append to it, whatever page is requested meanwhile.
            final boolean isFirstPage = partyRoomListLoader.isFirstPage(listRequest.getPage());
            this.partyListProtocol.request(1, listRequest.getPage(), listRequest.getPageSize(), new NetworkCallback<PartyRoomListEntity>() {
                @Override
                public void onFail(Integer num, String str) {
                    // Each callback first checks that the delegate is not destroyed, so a late
                    // response does not touch the loader or adapter.
                    if (!PartyRoomListDelegate.this.isDestroyed()) {
                        partyRoomListLoader.onRequestFail(isFromCache(), num, str);
                    }
                }

                @Override
                public void onNetworkError() {
                    if (!PartyRoomListDelegate.this.isDestroyed()) {
                        partyRoomListLoader.onNetworkError();
                    }
                }

                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    handleResult((PartyRoomListEntity) baseResponse);
                }

                // A null entity, or a destroyed delegate, drops the response without telling the
                // loader. A null room list leaves roomList as it is but still reports success with
                // a count of 0.
                public void handleResult(PartyRoomListEntity partyRoomListEntity) {
                    if (!PartyRoomListDelegate.this.isDestroyed() && partyRoomListEntity != null) {
                        List<PartyRoomListEntity.PartyRoomInfo> listVOList = partyRoomListEntity.getListVOList();
                        partyRoomListEntity.getFollowVOList();
                        if (listVOList != null) {
                            // The first page replaces everything loaded before, so a refresh does
                            // not stack on old results.
                            if (isFirstPage) {
                                PartyRoomListDelegate.this.roomList.clear();
                                if (!listVOList.isEmpty()) {
                                    PartyRoomListDelegate.this.roomList.addAll(listVOList);
                                }
                            } else {
                                // append only rooms that are not in the list yet
                                for (PartyRoomListEntity.PartyRoomInfo partyRoomInfo : listVOList) {
                                    // Null entries are skipped, and each other room is compared by
                                    // id against roomList only, so two rooms with the same id in
                                    // one page are both appended. For roomList ids 1, 2, 3 and a
                                    // page of 3, 4, only room 4 is queued.
                                    if (partyRoomInfo != null) {
                                        boolean exists = false;
                                        Iterator<PartyRoomListEntity.PartyRoomInfo> it = PartyRoomListDelegate.this.roomList.iterator();
                                        while (true) {
                                            if (it.hasNext()) {
                                                PartyRoomListEntity.PartyRoomInfo next = it.next();
                                                if (next != null && next.getRoomId() == partyRoomInfo.getRoomId()) {
                                                    exists = true;
                                                    break;
                                                }
                                            } else {
                                                break;
                                            }
                                        }
                                        if (!exists) {
                                            PartyRoomListDelegate.this.pendingRooms.add(partyRoomInfo);
                                        }
                                    }
                                }
                                // Queued rooms are appended in page order, and the buffer is
                                // cleared for the next page.
                                PartyRoomListDelegate.this.roomList.addAll(PartyRoomListDelegate.this.pendingRooms);
                                PartyRoomListDelegate.this.pendingRooms.clear();
                            }
                        }
                        // The adapter is refreshed even when the page brought nothing new, so a
                        // first page with an empty list clears the grid.
                        if (PartyRoomListDelegate.this.adapter != null) {
                            PartyRoomListDelegate.this.adapter.setData(PartyRoomListDelegate.this.roomList);
                        }
                        // The count given to the loader is the page size as received, including
                        // duplicates and nulls, not the number of rooms appended.
                        partyRoomListLoader.onRequestSuccess(listVOList != null ? listVOList.size() : 0, isFromCache(), getLastUpdateTime());
                    }
                }
            });
        }
    }

    /**
     * Paging helper bound to this delegate: page requests go to loadPartyList and its empty check
     * reads the merged roomList, so the empty-state text shows only when no rooms are loaded at
     * all.
     */
    private class PartyRoomListLoader extends BasePageDelegate {
        public PartyRoomListLoader(Activity activity) {
            super(activity);
        }

        @Override
        protected void requestPage(ListRequest listRequest) {
            PartyRoomListDelegate partyRoomListDelegate = PartyRoomListDelegate.this;
            partyRoomListDelegate.loadPartyList(partyRoomListDelegate.listPager, listRequest);
        }

        @Override
        protected boolean isDataEmpty() {
            return PartyRoomListDelegate.this.roomList.isEmpty();
        }
    }

    /**
     * Does nothing when the current party room info is null. Otherwise it builds a room list entry
     * for the target that carries the entry type and index, records the current room's name and id
     * as the last room, flags both rooms as party rooms, and enters.
     */
    private void enterRoom(int roomId, String cover, int entryType, int entryIndex) {
        if (PartyRoomState.getRoomInfo() != null) {
            MobileLiveRoomListEntity entity = RoomListEntityBuilder.build(roomId, cover, 2, 0, 0, "");
            entity.setEntryType(entryType);
            entity.setEntryIndex(entryIndex);
            FALiveRoomRouter.obtain().setIsPartyRoom(true).setLastRoomNickName(PartyRoomState.getRoomInfo().getRoomName()).setLastRoomId(LiveRoomConfig.getRoomId()).setLiveRoomListEntity(entity).setLastRoomIsPartyRoom(true).enter(getHostActivity());
        }
    }

    /**
     * Shows the close button and slides the panel in from 300 dp to the right over 300 ms;
     * fill-after keeps it at its final position. Does nothing before attachView.
     */
    public void showPanel() {
        if (this.panelLayout != null) {
            this.closeButton.setVisibility(View.VISIBLE);
            this.panelLayout.setVisibility(View.VISIBLE);
            TranslateAnimation translateAnimation = new TranslateAnimation(DisplayUtils.dip2px(getContext(), 300.0f), 0.0f, 0.0f, 0.0f);
            translateAnimation.setDuration(300);
            translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            translateAnimation.setFillAfter(true);
            translateAnimation.setFillEnabled(true);
            // This later setInterpolator call replaces the accelerate-decelerate one, so the slide
            // accelerates throughout.
            translateAnimation.setInterpolator(new AccelerateInterpolator());
            this.panelLayout.startAnimation(translateAnimation);
        }
    }

    /**
     * Slides the panel 320 dp to the right over 300 ms; fill-after keeps it off-screen until the
     * listener marks the panel and close button as gone at the end.
     */
    private void hidePanel() {
        if (this.panelLayout != null) {
            TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, DisplayUtils.dip2px(getContext(), 320.0f), 0.0f, 0.0f);
            translateAnimation.setDuration(300);
            translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            translateAnimation.setFillAfter(true);
            translateAnimation.setFillEnabled(true);
            translateAnimation.setInterpolator(new AccelerateInterpolator());
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    PartyRoomListDelegate.this.panelLayout.setVisibility(View.GONE);
                    PartyRoomListDelegate.this.closeButton.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });
            this.panelLayout.startAnimation(translateAnimation);
        }
    }

    /**
     * The close and back buttons both only hide the panel; neither touches the loaded list.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.party_room_list_close || view.getId() == R.id.party_room_list_back) {
            hidePanel();
        }
    }
}
