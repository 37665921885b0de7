/*
 * Builds a row of up to four shortcut buttons for the search page and routes a tap on one of them.
 * createContainer makes the empty horizontal row. bindFunctions fills it with one inflated item
 * per entity, and each item's click listener logs a statistic and calls handleRedirect once
 * LoginHelper.check() passes. handleRedirect chooses by redirectType among a live room, a URL, a
 * category switch, the classify-tab screen, or a named in-app action.
 */
package com.zaltatro.fanxing2.allinone.watch.search.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.entity.MobileLiveRoomListItemEntity;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;
import com.zaltatro.fanxing.router.FALiveRoomRouter;
import com.zaltatro.fanxing.router.FARouterManager;
import com.zaltatro.fanxing2.allinone.watch.search.entity.CategorySelectEvent;
import com.zaltatro.fanxing2.allinone.watch.search.entity.SearchFunctionEntity;
import com.zaltatro.fanxing2.allinone.watch.search.event.ChooseStarEvent;
import com.zaltatro.fanxing2.allinone.watch.search.event.SearchExitEvent;

import java.util.ArrayList;
import java.util.List;

public class SearchFunctionViewHolder extends RecyclerView.ViewHolder {
    /**
     * The row is full width (-1 is MATCH_PARENT) and 76dp high, converted to pixels for the
     * current display.
     */
    public static SearchFunctionViewHolder createContainer(Context context) {
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setLayoutParams(new ViewGroup.LayoutParams(-1, DisplayUtils.dip2px(context, 76.0f)));
        return new SearchFunctionViewHolder(container);
    }

    public SearchFunctionViewHolder(View view) {
        super(view);
    }

    /**
     * A null or empty list returns without touching the row, so views from an earlier bind stay.
     * Otherwise the row is cleared and rebuilt, so binding twice does not stack buttons.
     */
    public void bindFunctions(List<SearchFunctionEntity> list) {
        if (list != null && !list.isEmpty()) {
            // Only the first four entries are shown; subList gives a view of the caller's list.
            if (list.size() > 4) {
                list = list.subList(0, 4);
            }
            ((ViewGroup) this.itemView).removeAllViews();
            for (final SearchFunctionEntity function : list) {
                View functionView = LayoutInflater.from(this.itemView.getContext()).inflate(ResIds.LayoutRes.search_function_item, (ViewGroup) this.itemView, false);
                // Every item has width MATCH_PARENT and weight 1.0, so the row's width is split
                // evenly; four items each take a quarter. Gravity 17 is Gravity.CENTER.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1, 1.0f);
                params.gravity = 17;
                functionView.setLayoutParams(params);
                ((TextView) functionView.findViewById(ResIds.IdRes.search_function_title)).setText(function.title);
                ImageLoader.with(this.itemView.getContext()).load(ImageUrlHelper.getSizedUrl(function.img, 68, 68)).into((ImageView) functionView.findViewById(ResIds.IdRes.search_function_img));
                // indexOf gives the first matching position, 0 to 3, which becomes the statistic
                // label tab1 to tab4. Two equal entries would both report the first position.
                final int index = list.indexOf(function);
                functionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // If the login check does not pass, the tap neither logs nor redirects.
                        if (LoginHelper.check()) {
                            Statistics.onEvent(SearchFunctionViewHolder.this.itemView.getContext(), FAStatisticsKey.fx_search_diversion_click.getKey(), "tab" + (index + 1));
                            SearchFunctionViewHolder.this.handleRedirect(function);
                        }
                    }
                });
                ((ViewGroup) this.itemView).addView(functionView);
            }
        }
    }

    /**
     * entity.value is read as a room id for type 1, a URL for 2, a category id for 3, a collection
     * id for 4, a partition id for 5 and an action key for 6. A non-numeric value in a numeric
     * case throws NumberFormatException, and an unknown type does nothing.
     */
    public void handleRedirect(SearchFunctionEntity entity) {
        switch (entity.redirectType) {
            case 1:
                long roomId = Long.parseLong(entity.value);
                // A room id of zero or less ignores the tap; otherwise the router enters a
                // one-room list with no next page.
                if (roomId > 0) {
                    MobileLiveRoomListEntity liveRoomListEntity = new MobileLiveRoomListEntity(false);
                    ArrayList<MobileLiveRoomListItemEntity> list = new ArrayList<>();
                    MobileLiveRoomListItemEntity item = new MobileLiveRoomListItemEntity();
                    item.setRoomId(roomId);
                    list.add(item);
                    liveRoomListEntity.setLiveRoomLists(list);
                    liveRoomListEntity.setHasNextPage(false);
                    FALiveRoomRouter.obtain().setLiveRoomListEntity(liveRoomListEntity).setRefer(901).setFAKeySource(Source.FA_SEARCH_FUNCTION_LIST).setCategorySource(0, "new_search_1").enter(this.itemView.getContext());
                    return;
                }
                return;
            case 2:
                AppContext.openUrl(this.itemView.getContext(), entity.value, false, false);
                return;
            case 3:
                // value is parsed first, so a non-numeric value throws before either event is
                // posted; the exit event then goes out ahead of the category event.
                int arId = Integer.parseInt(entity.value);
                EventBus2.getDefault().post(new SearchExitEvent());
                EventBus2.getDefault().post(new CategorySelectEvent(arId, null));
                return;
            case 4:
                // Type 4 passes the parsed value as the collection id with partition 0, and type 5
                // takes the collection id from collectionCid and the partition from value.
                openClassifyTab(entity.title, Integer.parseInt(entity.value), 0, entity.collectionEntranceType);
                return;
            case 5:
                openClassifyTab(entity.title, entity.collectionCid, Integer.parseInt(entity.value), entity.collectionEntranceType);
                return;
            case 6:
                String action = entity.value;
                // equals is called on the constant, so a null action falls through to the toast
                // instead of throwing.
                if (SearchFunctionEntity.KEY_PLAY_SQUARE.equals(action)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("from_source", "3");
                    FARouterManager.getInstance().startActivity(this.itemView.getContext(), 648925488, bundle);
                    return;
                } else if (SearchFunctionEntity.KEY_SONG_SQUARE.equals(action)) {
                    FARouterManager.getInstance().startActivity(this.itemView.getContext(), 381176693);
                    return;
                } else if (SearchFunctionEntity.KEY_CHOOSE_STAR.equals(action)) {
                    EventBus2.getDefault().post(new ChooseStarEvent());
                    return;
                } else {
                    // Any action key other than the three handled above shows this toast.
                    FxToast.show(this.itemView.getContext(), "抱歉，暂时未开通该功能");
                    return;
                }
            default:
                return;
        }
    }

    /**
     * cId goes into the ClassifyTabEntity and arId under KEY_ARID; the screen is always started
     * with enter source 5.
     */
    private void openClassifyTab(String str, int cId, int arId, int entranceType) {
        ClassifyTabEntity tab = new ClassifyTabEntity();
        tab.setcId(cId);
        tab.setcName(str);
        Bundle args = new Bundle();
        args.putParcelable("KEY_CLASSIFY_TAB", tab);
        args.putInt("KEY_ARID", arId);
        args.putInt("KEY_ENTER_SOURCE", 5);
        FARouterManager.getInstance().startActivity(this.itemView.getContext(), 350016443, args);
    }
}
