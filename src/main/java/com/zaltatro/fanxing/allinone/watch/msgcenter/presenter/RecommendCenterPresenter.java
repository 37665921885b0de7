/*
 * List presenter that can append recommended users below a short message list. It fetches
 * recommendations with stored coordinates and drops those whose id already appears among type-1
 * entries. It appends a title row and the rest only when getType() is 2, the user is VIP,
 * recommendations are not cancelled and the view shows them. Location is requested separately and
 * uploaded for VIP users, and the coordinates captured there feed later loadRecommend calls.
 * Cancelling is stored through SpUtils under a key that includes the user id.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.presenter;

import com.zaltatro.fanxing.allinone.adapter.location.LocationProvider;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.utils.ListUtils2;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.network.RequestCallbacks;
import com.zaltatro.fanxing.allinone.watch.location.helper.LocationHelper;
import com.zaltatro.fanxing.allinone.watch.msgcenter.contract.ListContract.ListView2;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgBoxEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgRecommendCenterEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.RecommendTitleEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.protocol.MsgCenterApi;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RecommendCenterPresenter extends BaseMsgCenterPresenter {
    private final LocationProvider locationHelper;
    /**
     * Recommendations from the last successful fetch; trimmed in place on the first render after
     * that fetch.
     */
    private final List<MsgRecommendCenterEntity> recommendList = new ArrayList<>();
    private String cityCode;
    private String cityName;
    /**
     * Zero until a location result arrives, so a loadRecommend before requestLocation completes
     * fetches with 0 and 0.
     */
    private float longitude;
    private float latitude;
    /**
     * Target ids of the type-1 entries present at fetch time; recommendations with these ids are
     * dropped.
     */
    private Set<Long> ignoredIds = new HashSet<>();
    /**
     * Records that recommendList was already filtered against ignoredIds, so later renders reuse
     * it without filtering; each fetch and cancelRecommend reset it.
     */
    private boolean filtered = false;

    public RecommendCenterPresenter(ListView2 view) {
        super(view);
        locationHelper = LocationHelper.getLocationProvider();
    }

    @Override
    public void loadData() {
        super.loadData();
    }

    /**
     * 8 when the view's list type is 2, otherwise 2; renderList adds recommendations only for type
     * 2.
     */
    @Override
    public int getType() {
        if (view != null && view.getListType() == 2) {
            return 8;
        } else {
            return 2;
        }
    }

    @Override
    public long getLastTime() {
        return view != null ? view.getLastMsgId() : 0;
    }

    @Override
    public void renderList(List<MsgBoxEntity> list) {
        if (view == null) {
            return;
        }
        if (list != null && list.size() > 0) {
            // Copies the list so that appending recommendations leaves the caller's list
            // unchanged.
            List<MsgBoxEntity> receiver = new ArrayList<>(list);

            // Recommendations appear only for up to 10 entries: 10 messages with 3 kept
            // recommendations give 14 rows (title included), while 11 messages give 11.
            // isRecommendCancelled is true for non-VIP users, so they never see them.
            if (!isRecommendCancelled() && getType() == 2 && isRecommendAvailable() && list.size() <= 10 && !ListUtils2.isEmpty(recommendList)) {
                //显示推荐
                List<MsgRecommendCenterEntity> outList = new ArrayList<>();
                // Filtering happens once per fetch, against ids collected at fetch time, so
                // entries added to the list afterwards do not filter out recommendations.
                if (!filtered) {
                    for (MsgRecommendCenterEntity recommendEntity : recommendList) {
                        if (!ignoredIds.contains(recommendEntity.kugouId)) {
                            outList.add(recommendEntity);
                        }
                    }
                    recommendList.clear();
                    recommendList.addAll(outList);
                    filtered = true;
                } else {
                    outList.addAll(recommendList);
                }
                // The title row is added only when at least one recommendation survives filtering.
                if (!ListUtils2.isEmpty(outList)) {
                    receiver.add(new RecommendTitleEntity(AppConfig2.getRecommendTitleConfig(), "不再推荐"));
                    receiver.addAll(outList);
                }
            }
            view.showMessages(receiver);
        } else {
            // An empty message list shows no recommendations, even if some were fetched.
            view.getTabType();
        }
    }

    private boolean isRecommendAvailable() {
        return view != null && view.isRecommendShown();
    }

    /**
     * Stores the result's city and coordinates for later fetches and uploads them. A null info, or
     * a result arriving after detach, is ignored, and errCode is not read.
     */
    public void requestLocation() {
        locationHelper.requestLocation(new LocationProvider.LocationCallback() {
            @Override
            public void onLocationResult(final LocationProvider.LocationInfo info, int errCode) {
                if (isDetached()) {
                    return;
                }
                if (info != null) {
                    cityCode = info.cityCode;
                    cityName = info.cityName;
                    longitude = info.longitude;
                    latitude = info.latitude;
                    uploadLocation(info.cityCode, info.cityName, info.longitude, info.latitude);
                }
            }


            @Override
            public void onFinish(boolean success) {
            }
        }, "");
    }

    /**
     * 上报位置
     */
    private void uploadLocation(String address, String location, float longitude, float latitude) {
        if (!LoginUser.isVip()) {//非会员
            return;
        }

        // The upload outcome is ignored on both paths, and nothing is retried.
        MsgCenterApi.uploadLocation(address, location, longitude, latitude, new RequestCallbacks.StringResponseCallback() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
            }

            @Override
            public void onFail(Integer integer, String s) {
            }
        });


    }

    /**
     * Persists the cancellation only for VIP users, but for every user it clears the in-memory
     * recommendations and re-renders the current entries without them. It reads view directly, so
     * it requires an attached view.
     */
    public void cancelRecommend() {
        if (LoginUser.isVip()) {
            SpUtils.put(AppContext.getContext(), "key_cancel_recommend" + LoginUser.getUserId(), true);
        }
        recommendList.clear();
        filtered = false;
        ignoredIds.clear();
        attachStatus(view.getMessages(itemCount));
    }

    /**
     * Skips the network call when recommendations are cancelled, the user is non-VIP or the view
     * hides them; renderList checks the same conditions, so leftover recommendList contents are
     * not shown.
     */
    public void loadRecommend() {
        if (isRecommendCancelled() || !isRecommendAvailable()) {
            return;
        }
        fetchRecommend(longitude, latitude);
    }

    private void fetchRecommend(float longitude, float latitude) {
        MsgCenterApi.fetchRecommend(longitude, latitude, new RequestCallbacks.ListResponseCallback<MsgRecommendCenterEntity>() {
            // Clears earlier recommendations before checking any condition, so an empty result,
            // lost VIP status or a cancellation leaves none. Otherwise it seeds ignoredIds from
            // the current type-1 entries and re-renders through attachStatus, which calls
            // renderList.
            @Override
            public void onSuccess(List<MsgRecommendCenterEntity> list) {
                if (RecommendCenterPresenter.this.isDetached()) {
                    return;
                }
                // Ends the recommendation timing measure even when the result is discarded just
                // below.
                ApmDataEnum.APM_IM_CHAT_GET_RECOMMEND_TIME.end();
                recommendList.clear();
                ignoredIds.clear();
                filtered = false;
                if (ListUtils2.isEmpty(list) || isRecommendCancelled() || !LoginUser.isVip() || !isRecommendAvailable()) {
                    return;
                }
                recommendList.addAll(list);
                List<MsgBoxEntity> entites = view.getMessages(itemCount);
                if (!ListUtils2.isEmpty(entites)) {
                    //初始化过滤id， 防止与已有数据重复
                    for (MsgBoxEntity entity : entites) {
                        if (entity.getEntityType() == 1) {
                            ignoredIds.add(entity.getTargetId());
                        }
                    }
                }
                attachStatus(entites);
            }

            // Failure paths clear nothing, so the earlier recommendations stay.
            @Override
            public void onFail(Integer integer, String s) {
            }

            @Override
            public void onNetworkError() {
            }
        });
    }

    /**
     * Non-VIP users count as cancelled; VIP users read a flag stored per user id, which defaults
     * to not cancelled.
     */
    private boolean isRecommendCancelled() {
        if (LoginUser.isVip()) {
            return SpUtils.getBoolean(AppContext.getContext(), "key_cancel_recommend" + LoginUser.getUserId(), false);
        } else {
            return true;
        }
    }

}
