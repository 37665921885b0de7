/*
 * Finds the three cover views when the view is attached and opens ShortVideoRankActivity when the
 * root view is tapped. setTabSelected starts the first load, and refresh sends at most one request
 * at a time through ShortVideoRankProtocol. A successful answer marks the delegate loaded and
 * fills the covers. The loading flag is cleared by the callback on success, failure and network
 * error alike.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks.RequestCallback;
import com.zaltatro.fanxing.modul.mainframe.entity.HotDynamicEntity;
import com.zaltatro.fanxing.modul.mainframe.protocol.ShortVideoRankProtocol;
import com.zaltatro.fanxing.modul.mainframe.ui.ShortVideoRankActivity;

import java.util.List;

/**
 * The short video rank bar above the hot list: the covers of the rank's top three, and a tap opens
 * the whole rank. It loads when its tab is first selected, and again on refresh.
 */
public class RankDelegate extends BaseActivityPresenter {
    private ImageView[] covers;
    /**
     * Set only by a successful, non-null answer; until then, each selection of the tab tries to
     * load again.
     */
    private boolean loaded;
    /**
     * Blocks a second request while one is still in flight.
     */
    private boolean loading;

    public RankDelegate(Activity activity) {
        super(activity);
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        // A null view leaves covers null, so showTop later does nothing.
        if (view == null) {
            return;
        }
        covers = new ImageView[]{
                (ImageView) view.findViewById(R.id.fx_rank_top1_cover),
                (ImageView) view.findViewById(R.id.fx_rank_top2_cover),
                (ImageView) view.findViewById(R.id.fx_rank_top3_cover)};
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isHostInvalid()) {
                    activity.startActivity(new Intent(activity, ShortVideoRankActivity.class));
                }
            }
        });
    }

    public void setTabSelected(boolean selected) {
        if (selected && !loaded) {
            refresh();
        }
    }

    public void refresh() {
        // Without an attached root view, nothing is requested and loading stays false.
        if (loading || rootView == null) {
            return;
        }
        loading = true;
        ShortVideoRankProtocol.request(new RequestCallback<HotDynamicEntity>() {
            @Override
            public void onSuccess(HotDynamicEntity entity) {
                loading = false;
                // loading is already cleared here, so a later refresh can still run when the host
                // is gone or the answer is null; both cases leave loaded false.
                if (isHostInvalid() || entity == null) {
                    return;
                }
                loaded = true;
                showTop(entity.list);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                loading = false;
            }

            @Override
            public void onNetworkError() {
                loading = false;
            }
        });
    }

    private void showTop(List<HotDynamicEntity.HotDynamicItemEntity> list) {
        if (covers == null) {
            return;
        }
        for (int i = 0; i < covers.length; i++) {
            // Example: with two items, covers 0 and 1 get items 0 and 1, and cover 2 gets null and
            // is hidden; a null list hides all three.
            HotDynamicEntity.HotDynamicItemEntity item = list != null && i < list.size() ? list.get(i) : null;
            if (covers[i] == null) {
                continue;
            }
            if (item == null || item.shortVideoEntity == null) {
                covers[i].setVisibility(View.GONE);
            } else {
                covers[i].setVisibility(View.VISIBLE);
                // Each cover is shown again before loading, because an earlier answer may have
                // hidden it.
                ImageLoader.with(activity).load(item.shortVideoEntity.img).into(covers[i]);
            }
        }
    }
}
