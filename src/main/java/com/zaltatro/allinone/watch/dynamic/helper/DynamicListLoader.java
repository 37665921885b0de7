/*
 * Loads pages of dynamic items through DynamicVideoProtocol and hands each page to a
 * ListLoadCallback after removing items whose id was already delivered. The loader keeps a set of
 * delivered ids, a loading flag that drops calls made while a request is pending, and the hasNext
 * value from the last good page. A load with mode 1 clears the id set and, when enabled, puts the
 * items cached in DynamicsRouter at the head of the page before deduplication.
 */
package com.zaltatro.allinone.watch.dynamic.helper;

import com.zaltatro.allinone.watch.dynamic.config.DynamicsRouter;
import com.zaltatro.allinone.watch.dynamic.protocol.DynamicVideoProtocol;
import com.zaltatro.fanxing.allinone.common.utils.CollectionUtils;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class DynamicListLoader {
    /**
     * Ids of every item delivered since the last mode 1 load; created on the first load.
     */
    private HashSet<String> loadedIds;
    private boolean includeRouterItems;
    /**
     * Set before the request and cleared in each of the three callback paths, so a load called
     * while one is pending is ignored.
     */
    private boolean loading;
    private boolean hasNext;
    /**
     * Passed to the protocol unchanged; it stays 0 unless setPageSize is called.
     */
    private int pageSize;
    private DynamicVideoProtocol protocol;

    public void setIncludeRouterItems(boolean include) {
        this.includeRouterItems = include;
    }

    public void setPageSize(int size) {
        this.pageSize = size;
    }

    public boolean hasNext() {
        return this.hasNext;
    }

    public boolean isLoading() {
        return this.loading;
    }

    /**
     * Does nothing, and never calls back, while a load is pending or when callback is null.
     */
    public void load(final int mode, final ListLoadCallback callback) {
        if (!this.loading && callback != null) {
            if (this.loadedIds == null) {
                this.loadedIds = new HashSet<>();
            }
            if (this.protocol == null) {
                this.protocol = new DynamicVideoProtocol();
            }
            this.loading = true;
            this.protocol.request(mode, this.pageSize, new RequestCallback<DynamicsDetailEntity>() {
                @Override
                public void onSuccess(DynamicsDetailEntity result) {
                    DynamicListLoader.this.loading = false;
                    // A missing result or list goes down the failure path with code -1, leaving
                    // hasNext and the id set as they were.
                    if (result == null || result.list == null) {
                        onFail(-1, "null == result || null == result.list");
                        return;
                    }
                    if (mode == 1) {
                        DynamicListLoader.this.loadedIds.clear();
                        if (DynamicListLoader.this.includeRouterItems) {
                            List<DynamicsDetailEntity.DynamicsItem> routerItems = DynamicsRouter.getCachedItems();
                            if (!CollectionUtils.isEmpty(routerItems)) {
                                // Router items go in at index 0, so they come first and, being
                                // checked first, win over a server item with the same id.
                                result.list.addAll(0, routerItems);
                            }
                            // The router cache is cleared even when it was empty, so its items are
                            // prepended by one refresh only.
                            DynamicsRouter.clearCachedItems();
                        }
                    }
                    boolean z = false;
                    if (result.hasNext == 1) {
                        z = true;
                    }
                    // Only a hasNext of exactly 1 means more pages; any other value, such as 0 or
                    // 2, ends paging.
                    DynamicListLoader.this.hasNext = z;
                    List<DynamicsDetailEntity.DynamicsItem> items = result.list;
                    List<DynamicsDetailEntity.DynamicsItem> deduped = new ArrayList<>();
                    // Example: with ids seen {a}, the page [a, b, b] yields [b] and the set
                    // becomes {a, b}. The delivered list can be empty even when the server
                    // returned items.
                    for (DynamicsDetailEntity.DynamicsItem item : items) {
                        if (!DynamicListLoader.this.loadedIds.contains(item.id)) {
                            DynamicListLoader.this.loadedIds.add(item.id);
                            deduped.add(item);
                        }
                    }
                    callback.onItemsLoaded(deduped);
                }

                public void onFail(Integer errorCode, String errorMsg) {
                    DynamicListLoader.this.loading = false;
                    callback.onLoadFailed(false, errorCode.intValue(), errorMsg);
                }

                public void onNetworkError() {
                    DynamicListLoader.this.loading = false;
                    // Network errors report code -2 with an empty message, and isNetworkError is
                    // true to set them apart from server failures.
                    callback.onLoadFailed(true, -2, "");
                }
            });
        }
    }

    public interface ListLoadCallback {
        void onItemsLoaded(List<DynamicsDetailEntity.DynamicsItem> list);

        void onLoadFailed(boolean isNetworkError, int errorCode, String errorMsg);
    }
}
