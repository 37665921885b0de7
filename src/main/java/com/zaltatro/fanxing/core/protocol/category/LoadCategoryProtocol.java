/*
 * Reads the page and page size from the category's page item and runs CategoryLoadProtocol with
 * them, turning its two-step callback into a single ResponseCallback result. The parsed entity is
 * delivered from onEntityParsed, and the raw answer given to onSuccess is dropped. The activity
 * class is not used here.
 */
package com.zaltatro.fanxing.core.protocol.category;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.zaltatro.fanxing.allinone.common.ui.BasePageDelegate;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListProtocolEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.LoadCategoryBO;

/**
 * Loads the page that the category's page item asks for, through CategoryLoadProtocol.
 */
public class LoadCategoryProtocol extends ProtocolRequester {
    private final LoadCategoryBO categoryBO;

    public LoadCategoryProtocol(LoadCategoryBO categoryBO) {
        this.categoryBO = categoryBO;
    }

    @Override
    public LoadCategoryBO getCategoryBO() {
        return categoryBO;
    }

    @Override
    public void execute(final ResponseCallback callback, Class<? extends Activity> activityClass) {
        BasePageDelegate.ListRequest pageItem = categoryBO.getPageItem();
        // Without a page item the first page is asked for with size 0, which CategoryLoadProtocol
        // leaves out so that the server picks the size.
        int page = pageItem != null ? pageItem.getPage() : 1;
        int pageSize = pageItem != null ? pageItem.getPageSize() : 0;
        new CategoryLoadProtocol(categoryBO).request(page, pageSize, new CategoryLoadProtocol.ProtocolCallback() {
            @Override
            public void onEntityParsed(HomeListProtocolEntity entity) {
                callback.onSuccess(entity);
            }

            // Left empty because the entity for this answer was already passed on in
            // onEntityParsed; forwarding here as well would report one success twice.
            @Override
            public void onSuccess(JsonElement data) {
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                callback.onFail(errorCode, errorMessage);
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError();
            }
        });
    }
}
