package com.zaltatro.fanxing.modul.search.exposure;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.network.callback.ListCallback;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryTitle;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.livebase.category.CategoryListCallback;

import java.util.List;

/**
 * The rooms the user watches often, shown on the search page under the title "常看的直播"
 * ({data: {list: [..]}}). The callback hears when the request starts and what it found (an
 * empty list when nothing came back).
 */
public class OftenWatchLoader {

    public static void load(Activity activity, final CategoryListCallback callback) {
        callback.onStart();
        HttpRequestBuilder.create()
                .url("https://service.example/fxservice/search/oftenWatch")
                .get()
                .bindActivity(activity != null ? activity.getClass() : null)
                .param("kugouId", LoginUser.getKugouId())
                .execute(new ListCallback<CategoryAnchorInfo>() {
                    @Override
                    public void onListLoaded(List<CategoryAnchorInfo> list) {
                        CategoryTitle title = new CategoryTitle();
                        title.title = "常看的直播";
                        callback.onDataLoaded(list, title);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        callback.onDataLoaded(null, null);
                    }

                    @Override
                    public void onNetworkError() {
                        callback.onDataLoaded(null, null);
                    }
                });
    }
}
