/*
 * Shows a list of history records grouped under pinned day headers, with a centred text laid over
 * it for the empty and failed states. The view is built in onCreateView, which also creates the
 * data source through the overridable createDataSource. Loading starts in onViewCreated, so the
 * source exists before any callback. The source reports back through onChanged and onError.
 * onChanged also passes whether any records remain to onClearableChanged, which subclasses extend
 * and which forwards to the listener set with setListener.
 */
package com.zaltatro.fanxing.modul.history;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.utils.FxToast;

/**
 * 最近观看列表：拉取记录并列出，点击进入直播间；有记录时让页面显示清空按钮。
 */
public class HistoryRecordFragment extends Fragment implements HistoryDataSource.Callback {

    private HistoryRecordContract.HistoryRecordListener listener;
    private HistoryDataSource dataSource;
    private HistoryRecordAdapter adapter;
    private TextView emptyView;

    public void setListener(HistoryRecordContract.HistoryRecordListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        dataSource = createDataSource(inflater.getContext());
        adapter = new HistoryRecordAdapter(dataSource);
        recyclerView.setAdapter(adapter);
        // Each day's records sit under the day's title, which stays pinned at the top.
        recyclerView.addItemDecoration(new SectionHeaderDecoration(inflater.getContext(), new SectionHeaderDecoration.SectionTitleProvider() {
            @Override
            public String getSectionKey(int dataIndex) {
                // The key may be null for an index outside the list; the title below maps that
                // case to an empty string instead.
                return dayOf(dataIndex);
            }

            @Override
            public String getSectionTitle(int dataIndex) {
                String day = dayOf(dataIndex);
                return day != null ? day : "";
            }
        }));
        emptyView = new TextView(inflater.getContext());
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.GONE);
        root.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dataSource.load(this);
    }

    /** The day of the record at the index, null outside the list (the decoration asks for -1 too). */
    private String dayOf(int dataIndex) {
        HistoryRecordBean bean = dataSource.getItem(dataIndex);
        return bean != null ? bean.getEnterRoomDate() : null;
    }

    /** The records that this list shows. */
    protected HistoryDataSource createDataSource(Context context) {
        return new HistoryDataSource(context);
    }

    /** Deletes all records; the page hides its clear button once they are gone. */
    public void clearRecords() {
        // dataSource stays null until onCreateView has run, so a clear requested before the view
        // exists does nothing.
        if (dataSource != null) {
            dataSource.clear(this);
        }
    }

    @Override
    public void onChanged() {
        // Callbacks may arrive after the fragment is detached, and returning here keeps them from
        // touching the adapter and views of a page that is no longer added.
        if (!isAdded()) {
            return;
        }
        adapter.notifyDataSetChanged();
        boolean hasRecords = dataSource.getCount() > 0;
        // The text is set on every change because onError may have replaced it. For example, a
        // failed first load shows 加载失败; a later change with zero records puts 暂无观看记录 back, and one
        // with three records hides the view.
        emptyView.setText("暂无观看记录");
        emptyView.setVisibility(hasRecords ? View.GONE : View.VISIBLE);
        onClearableChanged(hasRecords);
    }

    /** Whether there are records to clear: the page shows its clear button accordingly. */
    protected void onClearableChanged(boolean hasRecords) {
        if (listener != null) {
            listener.setClearButtonVisible(hasRecords);
        }
    }

    @Override
    public void onError(String message) {
        if (!isAdded()) {
            return;
        }
        // The failure text replaces the list only when nothing is loaded. Rows already shown stay,
        // and only the toast reports the error.
        if (dataSource.getCount() == 0) {
            emptyView.setText("加载失败");
            emptyView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(message)) {
            FxToast.show(getContext(), message);
        }
    }
}
