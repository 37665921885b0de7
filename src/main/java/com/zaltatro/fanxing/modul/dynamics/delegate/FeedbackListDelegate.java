/*
 * Builds its ListView in code inside attachView and fills it from an ArrayAdapter over the
 * delegate's own items list, so each change to items is followed by notifyDataSetChanged. Five
 * flags share the work: loading lets one page request run at a time, hasNext ends paging, loaded
 * holds back scroll-driven loads until a first page has answered, visible limits toasts to when
 * the user can see the list, and destroyed makes late answers do nothing. setHeaderEnabled counts
 * only if called before attachView.
 */
package com.zaltatro.fanxing.modul.dynamics.delegate;

import android.app.Activity;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.JsonHttpCallback;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicFeedbackListEntity;
import com.zaltatro.fanxing.modul.dynamics.protocol.FeedbackApi;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的反馈列表：第一次对用户可见时拉第一页，滑到底部且还有下一页时接着拉（以最后一条的 id 与时间为游标），
 * 长按一条反馈将其删除。
 */
public class FeedbackListDelegate {
    private static final String PAGE_SIZE = "20";

    private final Activity activity;
    private final FeedbackApi api = new FeedbackApi();
    private final List<DynamicFeedbackListEntity.Item> items = new ArrayList<>();
    private ArrayAdapter<DynamicFeedbackListEntity.Item> adapter;
    private boolean headerEnabled = true;
    private boolean loading;
    /**
     * Starts true so the first request can go out; once false, loadPage returns at once for the
     * rest of this delegate's life.
     */
    private boolean hasNext = true;
    /**
     * Set by the first answer that succeeds, even one with no data; a failed first page leaves it
     * false.
     */
    private boolean loaded;
    private boolean visible;
    private boolean destroyed;

    public FeedbackListDelegate(Activity activity) {
        this.activity = activity;
    }

    public void setHeaderEnabled(boolean enabled) {
        this.headerEnabled = enabled;
    }

    public void attachView(View root) {
        ListView listView = new ListView(activity);
        if (headerEnabled) {
            TextView header = new TextView(activity);
            header.setText("我的反馈");
            // The header is given null data and is not selectable, so a long press on it finds no
            // Item and is ignored; it is added before setAdapter, which older Android versions
            // require of header views.
            listView.addHeaderView(header, null, false);
        }
        adapter = new ArrayAdapter<DynamicFeedbackListEntity.Item>(activity, android.R.layout.simple_list_item_2, android.R.id.text1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super recycles convertView and fills text1 with the item's toString; both texts
                // are then set from the item.
                View view = super.getView(position, convertView, parent);
                DynamicFeedbackListEntity.Item item = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(item.feedback);
                ((TextView) view.findViewById(android.R.id.text2)).setText(DateFormat.format("yyyy-MM-dd HH:mm", item.addTime * 1000));
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Near-bottom test: with firstVisibleItem 12, visibleItemCount 8 and
                // totalItemCount 20 it loads. onScroll fires many times and loadPage's loading
                // flag drops the repeats; totalItemCount counts the header, so it is above 0 even
                // with no items.
                if (loaded && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadPage();
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the header, so the item is taken from the parent rather than
                // from items by index.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof DynamicFeedbackListEntity.Item) {
                    removeItem((DynamicFeedbackListEntity.Item) item);
                    return true;
                }
                return false;
            }
        });
        ((ViewGroup) root).addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setVisibleToUser(boolean visible) {
        this.visible = visible;
        // The first page loads the first time the user sees the list; after a failed first load,
        // becoming visible again tries once more.
        if (visible && !loaded) {
            loadPage();
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        destroyed = true;
    }

    private void loadPage() {
        if (loading || !hasNext || destroyed) {
            return;
        }
        loading = true;
        long lastId = 0;
        long lastTime = 0;
        // Cursor: 0 and 0 for the first page, else the id and addTime of the last item loaded.
        if (!items.isEmpty()) {
            DynamicFeedbackListEntity.Item last = items.get(items.size() - 1);
            lastId = last.id;
            lastTime = last.addTime;
        }
        api.getFeedbackList(lastId, lastTime, PAGE_SIZE, new ResponseCallback<DynamicFeedbackListEntity>() {
            @Override
            public void onSuccess(DynamicFeedbackListEntity data) {
                // loaded turns true even when data is null, so scroll loads may begin though
                // nothing was added.
                loading = false;
                loaded = true;
                if (destroyed || data == null) {
                    return;
                }
                // Only 1 means more pages; any other value stops paging.
                hasNext = data.hasNext == 1;
                if (data.list != null) {
                    items.addAll(data.list);
                }
                // The adapter is null until attachView runs; the items gathered meanwhile show
                // once the adapter is built over the same list.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                // loaded and hasNext stay as they were, so a failure on a later page lets the next
                // scroll to the bottom try again.
                loading = false;
                showToast(errorMessage != null ? errorMessage : "加载失败");
            }

            @Override
            public void onNetworkError() {
                loading = false;
                showToast("网络不给力");
            }
        }, activity.getClass());
    }

    private void removeItem(final DynamicFeedbackListEntity.Item item) {
        // The row leaves the list only after the server confirms the delete; there is no prompt
        // before it.
        api.removeFeedback(String.valueOf(item.id), new JsonHttpCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                if (destroyed) {
                    return;
                }
                items.remove(item);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                showToast(errorMessage != null ? errorMessage : "删除失败");
            }

            @Override
            public void onNetworkError() {
                showToast("网络不给力");
            }
        }, activity.getClass());
    }

    private void showToast(String text) {
        if (!destroyed && visible) {
            FxToast.show(activity, text, Toast.LENGTH_SHORT);
        }
    }
}
