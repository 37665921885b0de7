/*
 * Drives a song-square banner carousel. It lazily builds a BannerViewHolder2 and a
 * RewardSongAdapter, feeds them a SongSquareModel list, and turns item and reward clicks into room
 * navigation, login prompts or reward requests. New data comes in through updateSquareData, which
 * compares lists on a background thread and applies changes on the main thread. Autoplay is
 * recomputed by updateVisibility whenever page, pause, resume, show or hide callbacks change the
 * visible flag or the inherited hidden state. obtainViewHolder must run before onResume,
 * getPageIndex or getPageCount, because it is the only path that creates the adapter.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.panel;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zaltatro.fanxing.allinone.adapter.AdapterFacade;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.thread.BackgroundExecutor;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramRoomUtils;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory;
import com.zaltatro.fanxing.allinone.watch.playtogether.adapter.RewardSongAdapter;
import com.zaltatro.fanxing.allinone.watch.playtogether.adapter.playviewholder.BannerViewHolder2;
import com.zaltatro.fanxing.allinone.watch.songsquare.entity.SongSquareModel;
import com.zaltatro.fanxing.allinone.watch.songsquare.protocol.RewardAmountProtocol;
import com.zaltatro.fanxing.allinone.watch.songsquare.protocol.RequestCallbacks;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import java.util.List;

/**
 * 歌曲广场轮播板块的控制器
 */
public class SongSquareController extends MessageFactory implements BannerViewHolder2.BannerPageCallback {

    /**
     * Holds the list currently shown. applyModel replaces only its list reference; isSameList and
     * updateVisibility read it.
     */
    private SongSquareModel squareModel = new SongSquareModel();

    /**
     * Created once by obtainViewHolder and reused afterwards. While it is null, updateVisibility
     * does nothing.
     */
    private BannerViewHolder2 viewHolder;
    /**
     * Created only through obtainAdapter, which only obtainViewHolder calls.
     */
    private RewardSongAdapter adapter;
    /**
     * Set true by onPageChanged and onResume and false by onPause; autoplay needs it to be true.
     */
    private boolean visible = false;

    /**
     * Bound to the main looper, so lists compared on the background executor are applied on the UI
     * thread.
     */
    private Handler mainHandler;
    /**
     * Converted with MiniProgramRoomUtils.toSquareSource and passed as the key source when
     * entering a live room.
     */
    private String sourceKey;
    /**
     * May be null; each reward outcome checks it before notifying.
     */
    private RewardChangeListener rewardListener;

    public SongSquareController(Activity activity, String sourceKey, RewardChangeListener rewardListener) {
        super(activity);
        mainHandler = new Handler(Looper.getMainLooper());
        this.sourceKey = sourceKey;
        this.rewardListener = rewardListener;
    }

    /**
     * Returns the cached holder after the first call, so later view arguments are ignored. On the
     * first call it builds the holder with this controller as page callback, attaches it under
     * rootView, and installs the adapter. If squareModel already holds a non-empty list, it also
     * scrolls and refreshes the indicator at once.
     */
    public BannerViewHolder2 obtainViewHolder(View view) {
        if (viewHolder == null) {
            viewHolder = new BannerViewHolder2(view, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter is set just after the holder is built, before any click can arrive.
                    SongSquareModel.SongSquareItemModel model = adapter.getItemAt(position);
                    // A position with no model ends the click before throttling, navigation or
                    // reporting.
                    if (model == null) return;
                    //禁用频繁点击
                    if (!ClickThrottle.tryAcquire()) return;
                    // Type 1 uses the oss sub-model and type 2 the dance sub-model, and each needs
                    // a positive roomId and starKugouId. When isServing is 1 the room is entered
                    // directly. Otherwise the navigator opens it from convertRewardModel(),
                    // passing true for type 1 and false for type 2. Any other type navigates
                    // nowhere.
                    if (model.rewardType == 1) {
                        if (model.oss != null && model.oss.roomId > 0 && model.oss.starKugouId > 0) {
                            if (model.oss.isServing == 1) {
                                enterLiveRoom(model.oss.roomId, model.rewardType);
                            } else
                                AdapterFacade.getInstance().getFragmentNavigator().openRoomWithData(getContext(), model.convertRewardModel(), true);
                        }
                    } else if (model.rewardType == 2 && model.dance != null && model.dance.roomId > 0 && model.dance.starKugouId > 0) {
                        if (model.dance.isServing == 1) {
                            enterLiveRoom(model.dance.roomId, model.rewardType);
                        } else
                            AdapterFacade.getInstance().getFragmentNavigator().openRoomWithData(getContext(), model.convertRewardModel(), false);
                    }

                    // Reported for every click that passes the null check and the throttle, even
                    // when no navigation happened.
                    StatisticsReporter.onEvent(FanxingAppFacade.getApplication(), "fx_miniprogram_playcenter_s_hl_click");

                }
            }, this);
            viewHolder.attachTo((ViewGroup) rootView);
            viewHolder.setAdapter(obtainAdapter());
            if (viewHolder != null && squareModel != null && squareModel.list != null && squareModel.list.size() > 0) {
                viewHolder.scrollTo(adapter.getCount(), squareModel.list.size());
                viewHolder.refreshIndicator();
            }
        }
        return viewHolder;
    }

    /**
     * Builds a room entry from the room id alone, with zero and empty strings for the other
     * factory arguments. It then routes into that room with fixed refer values and the converted
     * source key.
     */
    private void enterLiveRoom(long roomId, int type) {
        MobileLiveRoomListEntity entity = LiveRoomEntityFactory.create(0L, roomId, "", "");
        FALiveRoomRouter.obtain()
                .setLiveRoomListEntity(entity)
                .setFARefer(2380)
                .setRefer(2380)
                .setFAKeySource(MiniProgramRoomUtils.toSquareSource(sourceKey))
                .enter(getContext());
    }

    /**
     * Lazily creates the adapter. Reward and close actions both need a logged-in user; otherwise
     * they start the login flow.
     */
    private RewardSongAdapter obtainAdapter() {
        if (adapter == null) {
            adapter = new RewardSongAdapter(new RewardSongAdapter.RewardActionListener() {
                @Override
                public void onRewardClick(SongSquareModel.SongSquareItemModel model) {
                    if (UserSession.isLogin())
                        requestReward(model);
                    else FanxingAppFacade.startLogin(getActivity());
                }

                @Override
                public void onCloseClick() {
                    // When the user is logged in, hands the current activity to the fragment
                    // navigator and reports the close-click event.
                    if (UserSession.isLogin()) {
                        AdapterFacade.getInstance().getFragmentNavigator().attachActivity(getActivity());
                        StatisticsReporter.onEvent(FanxingAppFacade.getApplication(), "fx_miniprogram_playcenter_s_mo_click");
                    } else
                        FanxingAppFacade.startLogin(getActivity());
                }
            });
        }
        return adapter;
    }

    /**
     * Asks RewardAmountProtocol for the amount of model.rewardType and reports the outcome through
     * rewardListener, with isSing true only for type 1. Both callbacks return early when
     * isHostInvalid() is true.
     */
    private void requestReward(SongSquareModel.SongSquareItemModel model) {
        new RewardAmountProtocol(getContext()).request(model.rewardType, new RequestCallbacks.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                if (isHostInvalid()) return;
                // A positive result is passed on as the new amount, with animation only when it
                // exceeds the model's current amount. With oss.rewardAmount 300, a result of 500
                // gives onRewardChanged(true, 500, true), while 300 gives needAnim false. A
                // missing sub-model leaves oldAmount at 0, so any positive result animates.
                if (result > 0) {
                    int oldAmount = 0;
                    if (model.rewardType == 1 && model.oss != null) {
                        oldAmount = model.oss.rewardAmount;
                    } else if (model.rewardType == 2 && model.dance != null) {
                        oldAmount = model.dance.rewardAmount;
                    }
                    if (rewardListener != null)
                        rewardListener.onRewardChanged(model.rewardType == 1, result, result > oldAmount);
                } else {
                    // A result of zero or less falls back to the current amount plus 100, without
                    // animation. For example, dance.rewardAmount 200 gives onRewardChanged(false,
                    // 300, false). With no matching sub-model, the amount stays 0.
                    int newAmount = 0;
                    if (model.rewardType == 1 && model.oss != null) {
                        newAmount = model.oss.rewardAmount;
                        newAmount += 100;
                    } else if (model.rewardType == 2 && model.dance != null) {
                        newAmount = model.dance.rewardAmount;
                        newAmount += 100;
                    }
                    if (rewardListener != null)
                        rewardListener.onRewardChanged(model.rewardType == 1, newAmount, false);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (isHostInvalid()) return;
                // Failure uses the same fallback as a non-positive result: current amount plus
                // 100, no animation.
                int newAmount = 0;
                if (model.rewardType == 1 && model.oss != null) {
                    newAmount = model.oss.rewardAmount;
                    newAmount += 100;
                } else if (model.rewardType == 2 && model.dance != null) {
                    newAmount = model.dance.rewardAmount;
                    newAmount += 100;
                }
                if (rewardListener != null)
                    rewardListener.onRewardChanged(model.rewardType == 1, newAmount, false);
            }
        });
    }

    /**
     * Compares the new list with the shown one on BackgroundExecutor. Only if they differ does it
     * post applyModel and then callback to the main thread; for an identical list neither runs.
     * callback must be non-null, because it is invoked without a check.
     */
    public void updateSquareData(SongSquareModel model, Runnable callback) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!isSameList(model.list)) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            applyModel(model);
                            callback.run();
                        }
                    });
                }
            }
        });
    }

    /**
     * Adopts the new list by reference and pushes it into the adapter when one exists. For a
     * non-empty list it realigns the holder and indicator, then recomputes autoplay. Before the
     * adapter exists the list is only stored, and onResume later copies it into an empty adapter.
     */
    private void applyModel(SongSquareModel model) {
        squareModel.list = model.list;
        if (squareModel != null && adapter != null) {
            adapter.setItems(squareModel.list);
            if (viewHolder != null && squareModel != null && squareModel.list != null && squareModel.list.size() > 0) {
                viewHolder.scrollTo(adapter.getCount(), squareModel.list.size());
                viewHolder.refreshIndicator();
            }
        }
        updateVisibility();
    }

    /**
     * Lists count as the same only when both are non-empty and of equal size, and each pair shares
     * rewardType and its sub-model's rewardId (oss for type 1, dance for type 2). An empty or null
     * list on either side counts as different, so it always gets applied. Null elements, null
     * sub-models, or a type other than 1 or 2 also count as different. For example, [type 1, id 5]
     * against [type 1, id 6] differs; [type 2, id 7] against [type 2, id 7] is the same.
     */
    public boolean isSameList(List<SongSquareModel.SongSquareItemModel> newList) {
        if (newList == null || newList.isEmpty()) return false;
        if (squareModel == null || squareModel.list == null || squareModel.list.isEmpty()) return false;
        if (newList.size() != squareModel.list.size()) return false;
        for (int i = 0; i < newList.size(); i++) {
            if (squareModel.list.get(i) == null || newList.get(i) == null) return false;
            if (newList.get(i).rewardType != squareModel.list.get(i).rewardType) return false;
            if (newList.get(i).rewardType == 1) {
                if (newList.get(i).oss == null || squareModel.list.get(i).oss == null || newList.get(i).oss.rewardId != squareModel.list.get(i).oss.rewardId) {
                    return false;
                }
            } else if (newList.get(i).rewardType != 2 || newList.get(i).dance == null || squareModel.list.get(i).dance == null || newList.get(i).dance.rewardId != squareModel.list.get(i).dance.rewardId) {
                return false;
            }
        }
        return true;
    }

    /**
     * A page change marks the banner visible again, which re-enables autoplay if the other
     * conditions hold.
     */
    @Override
    public void onPageChanged() {
        visible = true;
        updateVisibility();
    }

    @Override
    public void onPause() {
        visible = false;
        updateVisibility();
    }

    /**
     * Marks the banner visible. If the adapter has no items yet, it fills the adapter from
     * squareModel.list, which picks up data that applyModel stored before the adapter existed.
     */
    @Override
    public void onResume() {
        this.visible = true;
        if (squareModel != null) {
            if (adapter.getItems() == null || adapter.getItems().isEmpty()) {
                adapter.setItems(squareModel.list);
                if (viewHolder != null && squareModel != null && squareModel.list != null && squareModel.list.size() > 0) {
                    viewHolder.scrollTo(adapter.getCount(), squareModel.list.size());
                    viewHolder.refreshIndicator();
                }
            }
        }
        updateVisibility();
    }

    /**
     * Delegates the mapping from adapter position to item index to the adapter's getRealPosition.
     */
    @Override
    public int getPageIndex(int position) {
        return adapter.getRealPosition(position);
    }

    /**
     * Counts the adapter's items, not squareModel.list, so it reflects only what has been pushed
     * into the adapter.
     */
    @Override
    public int getPageCount() {
        return adapter.getItems().size();
    }

    /**
     * Re-evaluates autoplay after the base class's handling, since updateVisibility reads the
     * inherited hidden field.
     */
    @Override
    public void onShow() {
        super.onShow();
        updateVisibility();
    }

    @Override
    public void onHide() {
        super.onHide();
        updateVisibility();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every pending main-thread post, so an applyModel and callback queued by
        // updateSquareData before this point never run.
        if (mainHandler != null) mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Autoplay runs only when visible is true, hidden is false and the list is non-empty. Before
     * the holder exists, nothing happens.
     */
    private void updateVisibility() {
        if (viewHolder == null) return;
        viewHolder.setAutoPlay(visible && !hidden && squareModel != null && squareModel.list != null && squareModel.list.size() > 0);
    }

    /**
     * isSing is true for rewardType 1, and newAmount is the amount to show. needAnim is true only
     * when a positive server result exceeds the previous amount.
     */
    public interface RewardChangeListener {
        void onRewardChanged(boolean isSing, int newAmount, boolean needAnim);
    }
}
