/*
 * Loads pages of the short video list, parses each JSON reply into a mixed list of video and
 * operate entities, and passes results or errors to the view. The first loadList call creates both
 * the list fetcher and the operate request from the view's activity, so operate does nothing until
 * a list load has started. The loading flag drops overlapping non-cache loads, and the operating
 * flag drops overlapping operate calls.
 */
package com.zaltatro.fanxing.shortvideo.feed;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;
import com.zaltatro.fanxing.allinone.json.JsonUtils;
import com.zaltatro.fanxing.allinone.network.NetCallbacks;
import com.zaltatro.fanxing.shortvideo.entity.ShortVideoItemEntity;
import com.zaltatro.fanxing.shortvideo.entity.ShortVideoOperateEntity;
import com.zaltatro.fanxing.shortvideo.protocol.ShortVideoListProtocol;
import com.zaltatro.fanxing.shortvideo.protocol.ShortVideoOperateProtocol;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShortVideoListPresenter implements ShortVideoListContract.Presenter {
    private ShortVideoListContract.View2 view;
    private ShortVideoListProtocol fetcher;
    private ShortVideoOperateProtocol operateRequest;
    private boolean loading = false;
    private boolean operating = false;

    /**
     * Registers this presenter with the view right away, so the view holds it before any load.
     */
    public ShortVideoListPresenter(ShortVideoListContract.View2 view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void loadList(boolean isCache, String unionId, String videoId, final PagingDelegate.PagingRequest request) {
        // A non-cache load is dropped while another load is running; a cache load always goes
        // through and sets loading again.
        if (loading && !isCache) {
            return;
        }
        // Both are created together on first use, so operateRequest is non-null once fetcher is.
        if (fetcher == null) {
            fetcher = new ShortVideoListProtocol(view.getActivity());
            operateRequest = new ShortVideoOperateProtocol(view.getActivity());
        }

        // Updates the operate request with the current ids on every load, before operate checks
        // canRequest.
        operateRequest.update(unionId, videoId);
        loading = true;
        fetcher.request(isCache, request.getPage(), unionId, videoId, new NetCallbacks.NetworkCallback() {
            @Override
            public void onSuccess(String data) {
                // Cleared before the view check, so a later load can run even when the view is
                // gone.
                loading = false;
                if (view == null) {
                    return;
                }

                // An empty reply is reported as a failure with a null code and an empty message.
                if (TextUtils.isEmpty(data)) {
                    onFail(null, "");
                    return;
                }

                // A missing hasNext or list keeps these defaults, false and empty, and the empty
                // list is still shown.
                boolean hasNext = false;
                List<BaseEntity> list = new ArrayList<BaseEntity>();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.has("hasNext")) {
                        hasNext = jsonObject.getBoolean("hasNext");
                    }

                    if (jsonObject.has("list")) {
                        JSONArray array = jsonObject.getJSONArray("list");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject itemObj = array.getJSONObject(i);
                            String itemStr = itemObj.toString();
                            // 含 action_type 的为运营数据，否则为视频
                            if (itemObj.has("action_type")) {
                                ShortVideoOperateEntity entity = JsonUtils.fromJson(itemStr, ShortVideoOperateEntity.class);
                                // Items for which JsonUtils returns null are skipped.
                                if (entity != null) {
                                    list.add(entity);
                                }
                            } else {
                                ShortVideoItemEntity entity = JsonUtils.fromJson(itemStr, ShortVideoItemEntity.class);
                                if (entity != null) {
                                    list.add(entity);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A parse error stops the loop but keeps items already added: if the third
                    // element is not an object, the first two are still shown.
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // videoCount is the size of the mixed list, so operate entries count too.
                // isFromCache and getLastUpdateTime resolve on the NetworkCallback, because the
                // presenter has neither method.
                view.showList(hasNext, list, request, list.size(), isFromCache(), getLastUpdateTime());
            }

            @Override
            public void onFail(Integer code, String errMsg) {
                loading = false;
                if (view != null) {
                    view.showLoadError(isFromCache(), code, errMsg);
                }
            }

            @Override
            public void onNetworkError() {
                loading = false;
                if (view != null) {
                    view.onNetworkError();
                }
            }
        });
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void operate(String unionId, String videoId) {
        // Null until the first loadList call creates it.
        if (operateRequest == null) {
            return;
        }

        if (!operateRequest.canRequest(unionId, videoId)) {
            return;
        }

        // Only one operate request runs at a time; later calls are dropped, not queued.
        if (operating)
            return;
        operating = true;

        operateRequest.request(unionId, videoId, new NetCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(BaseEntity data) {
                handleOperate((ShortVideoOperateEntity) data);
            }

            private void handleOperate(ShortVideoOperateEntity entity) {
                if (view == null) {
                    return;
                }

                // operating is cleared only after these checks pass, when an entity is shown.
                if (entity == null) {
                    return;
                }

                operating = false;
                view.showOperate(entity);
            }

            @Override
            public void onNetworkError() {
                // Failures only clear the flag; the view hears nothing.
                operating = false;
            }

            @Override
            public void onFail(Integer code, String errMsg) {
                operating = false;
            }
        });
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public int getRequestInterval() {
        // Always 60; no state affects it.
        return 60;
    }
}
