package com.zaltatro.fanxing.modul.dynamics.delegate;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.StringCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

/**
 * A dynamic's own actions on its detail page: liking it (isLike 1) or taking the like back (0),
 * and opening its photos (private ones only once unlocked, see {@link DynamicsDetailDelegate}).
 */
public class DynamicItemDelegate extends DynamicsDetailDelegate {

    public DynamicItemDelegate(Activity activity, int pageType) {
        super(activity, pageType);
    }

    /** source and p3: where the like was made and its BI parameters. */
    public void like(long starKugouId, String dynamicId, final int isLike, String source, String p3) {
        HttpRequestBuilder.create()
                .url("https://api.example/platform_business_service/star_dynamic/like")
                .post()
                .param("dynamicId", dynamicId)
                .param("starKugouId", starKugouId)
                .param("status", isLike)
                .param("source", source)
                .param("p3", p3)
                .param("kugouId", UserSession.getKugouId())
                .param("token", UserSession.getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String data) {
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        if (isAlive()) {
                            FxToast.show(getActivity(), isLike == 1 ? "点赞失败" : "取消点赞失败", 0);
                        }
                    }
                });
    }

    public void openPhoto(DynamicsDetailEntity.StarInfo starInfo, DynamicsDetailEntity.DynamicsItem item, int position, View clickView) {
        showImages(starInfo, item, position, clickView);
    }
}
