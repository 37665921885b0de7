/*
 * Builds a list view whose rows are cover images, fills it from DraftManager's listener, and on a
 * tap hands the draft to DraftHelper, whose result decides whether the edit page opens. The drafts
 * field is shared state: the adapter reads it for every row and the click handler reads it by
 * position, so both always see the same order.
 */
package com.zaltatro.shortvideo.draft.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.zaltatro.common.route.module.shortvideo.ISessionManager;
import com.zaltatro.common.route.module.shortvideo.SvNavigator;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.shortvideo.draft.entity.VideoDraft;
import com.zaltatro.shortvideo.draft.helper.DraftHelper;
import com.zaltatro.shortvideo.draft.store.DraftManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The draft box (route "VideoDraftActivity"): the kept drafts, each shown by its cover (the first
 * frame of its recording). A tapped draft becomes the record session again and opens the edit page.
 */
public class VideoDraftActivity extends BaseUIActivity {
    /**
     * Kept in DraftManager's save order, so a row's position is its index here.
     */
    private final List<VideoDraft> drafts = new ArrayList<>();
    private DraftAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("草稿箱");
        ListView listView = new ListView(this);
        adapter = new DraftAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list view has no header rows, so the clicked position indexes drafts
                // directly.
                openDraft(drafts.get(position));
            }
        });
        setContentView(listView);
        // DraftManager.loadDrafts calls the listener straight away on this thread, so the list is
        // filled before onCreate returns.
        DraftManager.getInstance().loadDrafts(new ISessionManager.SessionListenerAdapter() {
            @Override
            public void onDraftsLoaded(List<VideoDraft> videoDrafts) {
                // Clearing first means a second delivery replaces the rows instead of adding
                // duplicates.
                drafts.clear();
                if (videoDrafts != null) {
                    drafts.addAll(videoDrafts);
                }
                // The adapter reads drafts directly, so the view redraws only after this call.
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void openDraft(VideoDraft draft) {
        // DraftHelper reports false for a null draft or one without a session, and then nothing
        // opens.
        DraftHelper.getInstance().loadDraft(draft, new ISessionManager.SessionListenerAdapter() {
            @Override
            public void onResult(boolean success) {
                // No edit page is opened from a page that is already closing.
                if (success && !isFinishing()) {
                    SvNavigator.getInstance().navigate(VideoDraftActivity.this, "VideoEditActivity");
                }
            }
        });
    }

    private class DraftAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return drafts.size();
        }

        @Override
        public VideoDraft getItem(int position) {
            return drafts.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no id of their own, so the position serves.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only ImageViews are created below, so a recycled view can be cast to one.
            ImageView cover = (ImageView) convertView;
            if (cover == null) {
                cover = new ImageView(parent.getContext());
                cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each row is half the screen width tall; for example, a screen 1080 px wide gives
                // 540 px rows.
                int height = parent.getResources().getDisplayMetrics().widthPixels / 2;
                cover.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
            // The cover is loaded on every bind, so a recycled view shows its new draft's frame.
            ImageLoader.with(VideoDraftActivity.this).load(getItem(position).getCoverPath()).into(cover);
            return cover;
        }
    }
}
