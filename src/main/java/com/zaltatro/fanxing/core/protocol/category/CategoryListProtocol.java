package com.zaltatro.fanxing.core.protocol.category;

import android.app.Activity;
import android.content.Context;

import com.zaltatro.fanxing.modul.mainframe.entity.LoadCategoryBO;

/**
 * Asks for the page of the category that the loader hands in, by the same request as
 * LoadCategoryProtocol.
 */
public class CategoryListProtocol extends ProtocolRequester {
    private LoadCategoryBO categoryBO;

    public CategoryListProtocol(Context context) {
    }

    public void setCategoryBO(LoadCategoryBO categoryBO) {
        this.categoryBO = categoryBO;
    }

    @Override
    public LoadCategoryBO getCategoryBO() {
        return categoryBO;
    }

    @Override
    public void execute(ResponseCallback callback, Class<? extends Activity> activityClass) {
        new LoadCategoryProtocol(categoryBO).execute(callback, activityClass);
    }
}
