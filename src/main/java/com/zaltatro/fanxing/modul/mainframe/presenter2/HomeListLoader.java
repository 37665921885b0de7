package com.zaltatro.fanxing.modul.mainframe.presenter2;

import com.zaltatro.fanxing.modul.mainframe.entity.HomeListUiEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.LoadCategoryFailEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.LoadCategorySuccessEntity;

import java.util.List;

/**
 * Loading of home list pages (see {@link HomeListModel#load}).
 */
public interface HomeListLoader {

    /** Told of each loaded page's rows, of a failure, or that no answer came. */
    interface Callback {
        void onSuccess(List<HomeListUiEntity> list, LoadCategorySuccessEntity successEntity);

        void onFail(LoadCategoryFailEntity failEntity);

        void onNetworkError(String errorType);
    }
}
