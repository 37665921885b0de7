/*
 * Shows one recommendation banner in a RecyclerView (an image with rounded corners, a title and a
 * detail line) and turns a tap on it into navigation. bind fills the views and attaches a click
 * listener that holds the bound entity and listener. handleRedirect logs a click statistic and
 * then picks a target by redirectType: a single live room, a URL, a category event, or the
 * classify-tab screen opened through openClassifyTab.
 */
package com.zaltatro.fanxing2.allinone.watch.search.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.adapter.AdapterConfig;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.entity.MobileLiveRoomListItemEntity;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;
import com.zaltatro.fanxing.router.FALiveRoomRouter;
import com.zaltatro.fanxing.router.FARouterManager;
import com.zaltatro.fanxing2.allinone.watch.search.entity.CategorySelectEvent;
import com.zaltatro.fanxing2.allinone.watch.search.entity.SearchBannerEntity;

import java.util.ArrayList;

public class SearchBannerViewHolder extends RecyclerView.ViewHolder {
    public ImageView bannerImage;
    public TextView titleText;
    public TextView detailText;
    public RelativeLayout bannerLayout;

    public SearchBannerViewHolder(View view) {
        super(view);
        this.bannerImage = (ImageView) view.findViewById(ResIds.IdRes.search_banner_img);
        this.titleText = (TextView) view.findViewById(ResIds.IdRes.search_banner_title);
        this.detailText = (TextView) view.findViewById(ResIds.IdRes.search_banner_detail);
        this.bannerLayout = (RelativeLayout) view.findViewById(ResIds.IdRes.search_banner_layout);
    }

    /**
     * A null entity hides the whole item with GONE and returns; the VISIBLE call below undoes that
     * when a recycled holder gets a real entity.
     */
    public void bind(final SearchBannerEntity entity, final BannerActionListener listener) {
        if (entity == null) {
            this.itemView.setVisibility(View.GONE);
            return;
        }
        this.itemView.setVisibility(View.VISIBLE);
        // The corner radius is 10dp converted to pixels for the current display, and the
        // placeholder color shows until the image loads.
        ImageLoader.with(this.itemView.getContext()).load(entity.img).roundCorner(DisplayUtils.dip2px(this.itemView.getContext(), 10.0f)).placeholder(ResIds.ColorIds.search_banner_placeholder).into(this.bannerImage);
        this.titleText.setText(entity.title);
        this.detailText.setText(entity.detail);
        // The listener is replaced on every bind, so a recycled holder redirects with the latest
        // entity and listener.
        this.bannerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchBannerViewHolder.this.handleRedirect(entity, listener);
            }
        });
    }

    /**
     * entity.value is read as a room id for type 1, a URL for 2, a category id for 3, a collection
     * id for 4 and a partition id for 5. A non-numeric value in a numeric case throws
     * NumberFormatException, and any other type only logs the statistic.
     */
    public void handleRedirect(SearchBannerEntity entity, BannerActionListener listener) {
        int redirectType = entity.redirectType;
        // Type 5 is reported to the statistic as 4, so both classify-tab routes share one label;
        // the branches below still use the raw type.
        if (redirectType == 5) {
            redirectType = 4;
        }
        Statistics.onEvent(this.itemView.getContext(), "fx_search_noresults_relatedrecommendation_click", String.valueOf(redirectType));
        int type = entity.redirectType;
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    if (type != 4) {
                        if (type == 5) {
                            openClassifyTab(entity.title, entity.collectionCid, Integer.parseInt(entity.value), entity.collectionEntranceType);
                            return;
                        }
                        return;
                    }
                    openClassifyTab(entity.title, Integer.parseInt(entity.value), 0, entity.collectionEntranceType);
                    return;
                }
                // value is parsed first, so a non-numeric value throws before onAction runs or the
                // event is posted.
                int arId = Integer.parseInt(entity.value);
                if (listener != null) {
                    listener.onAction();
                }
                EventBus2.getDefault().post(new CategorySelectEvent(arId, null));
                return;
            } else {
                AppContext.openUrl(this.itemView.getContext(), entity.value, false, false);
                return;
            }
        }
        // A room id of zero or less does nothing beyond the statistic already logged; otherwise
        // the router gets a one-room list with no next page.
        long roomId = Long.parseLong(entity.value);
        if (roomId > 0) {
            MobileLiveRoomListEntity liveRoomListEntity = new MobileLiveRoomListEntity(false);
            ArrayList<MobileLiveRoomListItemEntity> list = new ArrayList<>();
            MobileLiveRoomListItemEntity item = new MobileLiveRoomListItemEntity();
            item.setRoomId(roomId);
            list.add(item);
            liveRoomListEntity.setLiveRoomLists(list);
            liveRoomListEntity.setHasNextPage(false);
            FALiveRoomRouter router = FALiveRoomRouter.obtain()
                    .setLiveRoomListEntity(liveRoomListEntity)
                    .setRefer(901);
            // The source key depends on AdapterConfig.isKanApp(); only the other branch also sets
            // a category source.
            if (AdapterConfig.isKanApp()) {
                router.setFAKeySource(Source.KAN_SEARCH)
                        .enter(this.itemView.getContext());
            } else {
                router.setFAKeySource(Source.FX_APP_HOME_TOP_SEARCH)
                        .setCategorySource(0, "new_search_1")
                        .enter(this.itemView.getContext());
            }
        }
    }

    /**
     * collectionId becomes the tab's cId and partitionId goes under KEY_ARID, so type 4 passes 0
     * for the partition and type 5 passes the parsed value.
     */
    private void openClassifyTab(String str, int collectionId, int partitionId, int collectionEntranceType) {
        ClassifyTabEntity tab = new ClassifyTabEntity();
        tab.setcId(collectionId);
        tab.setcName(str);
        Bundle args = new Bundle();
        args.putParcelable("KEY_CLASSIFY_TAB", tab);
        args.putInt("KEY_ARID", partitionId);
        args.putInt("KEY_ENTER_SOURCE", 5);
        FARouterManager.getInstance().startActivity(this.itemView.getContext(), 350016443, args);
    }

    /**
     * Called just before a type-3 redirect posts its category event.
     */
    public interface BannerActionListener {
        void onAction();
    }
}
