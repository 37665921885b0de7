/*
 * Inflates a layout, attaches an internal adapter to its list, and fills that list from a rank
 * request. Calling load sends the request for a room through SongHourRankProtocol. A successful
 * reply replaces every row with the reply's rankList. Each row shows the rank number with the
 * nickname, and the score below them. A tap on a row goes to whatever listener is set at the time
 * of the tap. Subclasses can supply their own layout through the protected constructor, but that
 * layout must still hold the list with the same id.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.dialogtab.proxyview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SongHourEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SongHourRankEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The singing hour rank of a room as a list. Each row carries its SongHourEntity as the tag of
 * the view handed to the item click listener.
 */
public class ProxyView {
    /**
     * Protected so subclasses can reach it. It serves as the inflation context for the page and
     * its rows, and its finishing state decides whether a reply is applied.
     */
    protected final Activity activity;
    private final View view;
    /**
     * Created during field initialisation, so it exists before the constructor body attaches it to
     * the list.
     */
    private final RankAdapter adapter = new RankAdapter();
    /**
     * Read when a row is tapped, not when the row is bound, so a listener set after rows appear
     * still takes effect. While it is null, taps are ignored.
     */
    private View.OnClickListener itemClickListener;

    public ProxyView(Activity activity) {
        this(activity, ResIds.LayoutRes.song_hour_tab);
    }

    /**
     * The layout must contain a ListView with the song_hour_list id; otherwise findViewById
     * returns null and the setAdapter call throws.
     */
    protected ProxyView(Activity activity, int layoutRes) {
        this.activity = activity;
        this.view = LayoutInflater.from(activity).inflate(layoutRes, null);
        ((ListView) view.findViewById(ResIds.IdRes.song_hour_list)).setAdapter(adapter);
    }

    public View getView() {
        return view;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Each call sends a fresh request. Only onSuccess is handled here, so a failed request leaves
     * the current rows as they are.
     */
    public void load(long roomId) {
        new SongHourRankProtocol(activity).request(roomId, new NetworkCallback<SongHourRankEntity>() {
            @Override
            public void onSuccess(SongHourRankEntity entity) {
                // Once the activity is finishing, the reply is dropped rather than bound to a
                // closing screen.
                if (activity.isFinishing()) {
                    return;
                }
                // A null reply or a null rankList empties the list.
                adapter.setData(entity != null ? entity.rankList : null);
            }
        });
    }

    private class RankAdapter extends BaseAdapter {
        private final List<SongHourEntity> items = new ArrayList<>();

        /**
         * The entries are copied into the adapter's own list, so later additions to or removals
         * from the caller's list do not change the rows.
         */
        void setData(List<SongHourEntity> list) {
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public SongHourEntity getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids are not stable across calls to setData.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            SongHourEntity entity = getItem(position);
            ((TextView) convertView.findViewById(android.R.id.text1)).setText((position + 1) + "  " + entity.nickName);
            ((TextView) convertView.findViewById(android.R.id.text2)).setText(String.valueOf(entity.score));
            // The entity stored as the tag is what the item click listener reads from the view it
            // receives.
            convertView.setTag(entity);
            // A recycled row gets a new listener on every bind, so it never forwards a tap for the
            // entry it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onClick(v);
                    }
                }
            });
            return convertView;
        }
    }
}
