/*
 * Base for list delegates that hold their rows in the shared entities list. Subclasses load rows
 * in fetchData. refresh then appends one "lastPage" row when autoRefresh is false and the list has
 * rows. autoRefresh defaults to true and is changed through setAutoRefresh.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.panel;

import com.zaltatro.fanxing.allinone.watch.playtogether.entity.ViewHolderUiEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.ViewLayoutHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于视图规划
 */
public abstract class BaseListDelegate {
    protected List<ViewHolderUiEntity> entities = new ArrayList<>();
    protected boolean autoRefresh = true;

    /**
     * 获取数据
     */
    public abstract void fetchData();

    /**
     * 刷新数据，显示末行
     */
    public void refresh() {
        fetchData();
        ensureLastPage(autoRefresh);
    }

    /**
     * 非自动刷新且列表非空时，在末尾添加末页条目
     */
    protected void ensureLastPage(boolean refreshed) {
        // A negative index means no end row exists yet, so repeated refreshes never add a second
        // one. An empty list never gets one.
        int position = ViewLayoutHelper.indexOfUiType(entities, "lastPage");
        if (!refreshed && !isEmpty() && position < 0) {
            entities.add(ViewLayoutHelper.createLastPageEntity());
        }
    }

    public void clear() {
        if (entities != null) {
            entities.clear();
        }
    }

    public boolean isEmpty() {
        if (entities == null) {
            return true;
        } else {
            return entities.isEmpty();
        }
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }
}
