/*
 * Makes the paging loader available under a second package; its constructor only passes the
 * activity and page size on.
 */
package com.zaltatro.fanxing.allinone.common.pagination;

import android.app.Activity;

/**
 * 分页加载，同 {@link com.zaltatro.fanxing.allinone.common.paging.BasePageLoader}
 */
public abstract class BasePageLoader extends com.zaltatro.fanxing.allinone.common.paging.BasePageLoader {

    public BasePageLoader(Activity activity, int pageSize) {
        super(activity, pageSize);
    }
}
