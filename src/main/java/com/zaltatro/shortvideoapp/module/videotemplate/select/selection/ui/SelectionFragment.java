/*
 * Builds the picker UI in code: a grid of media-store images and videos and a confirm button, all
 * configured by the shared SelectionSpec. Items load once in onCreateView and are kept only if
 * they pass the spec's GIF, mime-type and filter checks. A tap toggles an item in the picked list,
 * bounded by maxSelectable. Confirm checks minSelectable, marks the spec finished, hands a copy of
 * the picked list to the spec's callback and closes the activity.
 */
package com.zaltatro.shortvideoapp.module.videotemplate.select.selection.ui;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zaltatro.fanxing.modul.friend.dynamics.select.internal.entity.MaterialItem;
import com.zaltatro.fanxing.modul.friend.dynamics.select.internal.entity.MimeType;
import com.zaltatro.shortvideoapp.module.videotemplate.select.selection.callback.MaterialCallback;
import com.zaltatro.shortvideoapp.module.videotemplate.select.selection.filter.MaterialFilter;
import com.zaltatro.shortvideoapp.module.videotemplate.select.selection.internal.entity.SelectionSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * The media selection page that SelectionCreator opens: the device's images and videos of the
 * spec's mime types that pass its filters, in a grid of spec.spanCount columns. A tap picks or
 * drops an item (up to maxSelectable); the button hands the picked items to the spec's callback.
 */
public class SelectionFragment extends Fragment {
    /**
     * Every accepted item in grid order; grid positions index straight into this list.
     */
    private final List<MaterialItem> items = new ArrayList<>();
    /**
     * Picked items in pick order; remove and contains rely on MaterialItem's equals.
     */
    private final List<MaterialItem> picked = new ArrayList<>();
    private BaseAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final SelectionSpec spec = SelectionSpec.getInstance();
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GridView grid = new GridView(context);
        // Clamped to one column so a zero or negative spanCount still lays out.
        grid.setNumColumns(Math.max(1, spec.spanCount));
        // A height of 0 with weight 1 gives the grid all the space left after the button.
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        Button confirm = new Button(context);
        confirm.setText("确定");
        root.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Runs synchronously, so items is filled before the adapter is attached.
        loadItems(context, spec);
        adapter = new ItemAdapter(spec);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> toggle(items.get(position), spec));
        confirm.setOnClickListener(v -> finishSelection(spec));
        return root;
    }

    private void toggle(MaterialItem item, SelectionSpec spec) {
        // Tapping a picked item always drops it, even at the limit; only new picks are checked
        // against the maximum.
        if (picked.remove(item)) {
            adapter.notifyDataSetChanged();
            return;
        }
        // A non-positive maxSelectable counts as 1: with 0, the first tap picks and the next new
        // tap shows the limit toast with 1.
        int max = spec.maxSelectable > 0 ? spec.maxSelectable : 1;
        if (picked.size() >= max) {
            Toast.makeText(getContext(), "最多选择" + max + "个", Toast.LENGTH_SHORT).show();
            return;
        }
        picked.add(item);
        adapter.notifyDataSetChanged();
    }

    private void finishSelection(SelectionSpec spec) {
        // Same clamp: with minSelectable 0, at least one pick is still needed, so an empty confirm
        // only shows a toast.
        if (picked.size() < Math.max(1, spec.minSelectable)) {
            Toast.makeText(getContext(), "至少选择" + Math.max(1, spec.minSelectable) + "个", Toast.LENGTH_SHORT).show();
            return;
        }
        // Set before the callback runs, so the callback already sees the selection as finished.
        spec.selectionFinished = true;
        MaterialCallback callback = spec.materialCallback;
        if (callback != null) {
            callback.onStart();
            // The callback gets a copy, so later changes to picked do not reach it.
            callback.onSelected(new ArrayList<>(picked), getActivity(), getArguments());
            callback.onFinish();
        }
        // getActivity is null once the fragment is detached; then nothing is closed.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void loadItems(Context context, SelectionSpec spec) {
        items.clear();
        // Images are queried first, so every image precedes every video in the grid, each group
        // sorted newest-modified first.
        query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, spec);
        if (spec.videoEnabled) {
            query(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, spec);
        }
    }

    private void query(Context context, Uri base, boolean video, SelectionSpec spec) {
        // The column order fixes the cursor indexes read below: 0 id, 1 path, 2 mime, 3 width, 4
        // height, and 5 duration for videos only.
        String[] columns = video
                ? new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(base, columns, null, null,
                    MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
            // A null cursor ends the loop at once, leaving the items gathered so far.
            while (cursor != null && cursor.moveToNext()) {
                MaterialItem item = new MaterialItem();
                // A content Uri built from the row id; the image loader draws thumbnails from it.
                item.uri = ContentUris.withAppendedId(base, cursor.getLong(0));
                item.path = cursor.getString(1);
                item.mimeType = cursor.getString(2);
                item.width = cursor.getInt(3);
                item.height = cursor.getInt(4);
                if (video) {
                    item.duration = cursor.getLong(5);
                }
                if (accepts(item, spec)) {
                    items.add(item);
                }
            }
        } catch (RuntimeException e) {
            // No permission or no media store: the page stays empty.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static boolean accepts(MaterialItem item, SelectionSpec spec) {
        // Skipped when allowGif is true; otherwise an exact string match with MimeType.GIF refuses
        // the item.
        if (!spec.allowGif && MimeType.GIF.toString().equals(item.mimeType)) {
            return false;
        }
        // A null set allows every type, while an empty set refuses everything.
        if (spec.mimeTypeSet != null) {
            boolean known = false;
            for (MimeType type : spec.mimeTypeSet) {
                if (type.toString().equals(item.mimeType)) {
                    known = true;
                    break;
                }
            }
            if (!known) {
                return false;
            }
        }
        // The first filter that returns a reason refuses the item; the reason is dropped and the
        // item is simply left out.
        if (spec.filters != null) {
            for (MaterialFilter filter : spec.filters) {
                if (filter.filter(item) != null) {
                    return false;
                }
            }
        }
        return true;
    }

    private class ItemAdapter extends BaseAdapter {
        private final SelectionSpec spec;

        ItemAdapter(SelectionSpec spec) {
            this.spec = spec;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
            // Cells are as tall as a column is wide; before the grid is measured its width is 0,
            // so 200 px is used instead.
            int size = parent.getWidth() / Math.max(1, spec.spanCount);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size > 0 ? size : 200));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            MaterialItem item = items.get(position);
            view.setBackgroundColor(Color.LTGRAY);
            // Without an image loader, cells stay plain light gray.
            if (spec.imageLoader != null) {
                spec.imageLoader.load(parent.getContext(), size, null, view, item.uri, 0);
            }
            // A picked item is dimmed.
            view.setAlpha(picked.contains(item) ? 0.5f : 1f);
            return view;
        }
    }
}
