/*
 * Shows a vertical list of topics in which each row has a header (title, mark and participant
 * count) and a horizontal RecyclerView of that topic's videos, fed by its own TopicVideoAdapter.
 * Row and video sizes come from computeSizes, which the constructor runs before any holder exists,
 * because each TopicViewHolder reads the outer adapter's itemWidth, videoHeight and itemHeight
 * when it is built. Binding fills the header, resets the horizontal strip to its start and hands
 * the videos down. Header and video taps go to the shared TopicClickListener. getVisiblePlayItems
 * scans the visible rows, attaches one strip to the play controller and returns that strip's
 * playable items.
 */
package com.zaltatro.fanxing.shortvideo.topic.a;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2;
import com.zaltatro.fanxing.allinone.common.helper.TextStyleHelper;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.modul.playlist.ListVideoPlayController;
import com.zaltatro.fanxing.modul.playlist.SelectedItem;
import com.zaltatro.fanxing.shortvideo.topic.entity.VideoEntity;
import com.zaltatro.fanxing.shortvideo.topic.entity.VideoTopicEntity;

import java.util.ArrayList;
import java.util.List;

public class TopicListAdapter extends BaseAdapter2<VideoTopicEntity, RecyclerView.ViewHolder> {

    private Activity activity;
    private TopicClickListener listener;
    private LayoutInflater inflater;
    /**
     * Pixel sizes shared by every holder; they stay -1 until computeSizes runs, which the
     * constructor does.
     */
    public int itemWidth = -1;
    public int videoHeight = -1;
    public int itemHeight = -1;
    private int itemSpacing;

    public TopicListAdapter(Activity activity, TopicClickListener listener) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.listener = listener;
        this.itemSpacing = DisplayUtils.dip2px(activity, 5.0f);
        computeSizes();
    }

    /**
     * The card width is 110 dp in pixels, and the video area keeps a 294:220 height-to-width
     * ratio; for example, if dip2px gives 330, videoHeight is 441 and itemHeight is 441 plus the
     * title height.
     */
    public void computeSizes() {
        itemWidth = DisplayUtils.dip2px(activity, 110f);
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: 294 *
        // 330 / 220 = 441.0 gives 441.
        videoHeight = (int) ((294f * itemWidth) / 220f + 0.5f);
        itemHeight = videoHeight + activity.getResources().getDimensionPixelSize(R.dimen.fx_sv_topic_list_item_title_height);
    }

    /**
     * An inner class, so its constructor reads the adapter's current sizes; calling computeSizes
     * later changes only holders created after that call.
     */
    public class TopicViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView videoScrollView;
        View rootView;
        LinearLayout headLayout;
        TextView titleText;
        TextView markText;
        TextView countText;
        private TopicVideoAdapter videoAdapter;

        public TopicViewHolder(View itemView, TopicClickListener listener) {
            super(itemView);
            rootView = itemView;
            // The layout params are present because inflate was given the parent with attach set
            // to false; the row height is forced to itemHeight.
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.height = itemHeight;
            itemView.setLayoutParams(params);
            headLayout = (LinearLayout) itemView.findViewById(R.id.video_topic_list_item_head_layout);
            titleText = (TextView) itemView.findViewById(R.id.video_topic_list_title_tv);
            markText = (TextView) itemView.findViewById(R.id.video_topic_list_mark_tv);
            countText = (TextView) itemView.findViewById(R.id.video_topic_list_count_tv);
            videoScrollView = (RecyclerView) itemView.findViewById(R.id.fx_video_topic_list_item_scrollview);
            // This cast requires the strip's parent in the row layout to be a LinearLayout.
            LinearLayout.LayoutParams scrollParams = (LinearLayout.LayoutParams) videoScrollView.getLayoutParams();
            scrollParams.height = videoHeight;
            videoScrollView.setLayoutParams(scrollParams);
            videoScrollView.setHasFixedSize(true);
            // A zero change duration redraws changed video cards without the default cross-fade.
            videoScrollView.getItemAnimator().setChangeDuration(0L);
            videoScrollView.setLayoutManager(new FixLinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            // Each row owns one TopicVideoAdapter for its whole life, and rebinding swaps that
            // adapter's data instead of creating a new adapter.
            videoAdapter = new TopicVideoAdapter(listener, itemWidth, videoHeight);
            videoScrollView.setAdapter(videoAdapter);
        }

        public void bindVideos(String topicId, List<VideoEntity> videos) {
            if (videoAdapter != null) {
                videoAdapter.setVideos(topicId, videos);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTopicViewHolder((TopicViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTopicViewHolder(parent, viewType);
    }

    /**
     * The second argument receives the view type from onCreateViewHolder and is not read.
     */
    public TopicViewHolder createTopicViewHolder(ViewGroup parent, int position) {
        View rootView = inflater.inflate(R.layout.fx_video_topic_list_item, parent, false);
        return new TopicViewHolder(rootView, listener);
    }

    public void bindTopicViewHolder(TopicViewHolder holder, int position) {
        // A null entry hides the row and skips all binding; VISIBLE is set again below because a
        // recycled holder may have been hidden earlier.
        final VideoTopicEntity topic = dataList.get(position);
        if (topic == null) {
            holder.rootView.setVisibility(View.GONE);
            return;
        }
        holder.rootView.setVisibility(View.VISIBLE);
        holder.titleText.setText(topic.getTitle());
        holder.markText.setText(topic.getMark());
        TextStyleHelper helper = TextStyleHelper.getInstance(activity);
        helper.applyTypeface(helper.getTypeface(), new TextView[]{holder.countText});
        holder.countText.setText(formatCount(topic.getParticipants()));
        // The click handler captures this bind's position, so it reports that value until the row
        // is bound again.
        holder.headLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTopicClick(topic, position);
                }

            }
        });
        // Recycled holders keep their horizontal offset, so the strip is moved back to its first
        // video before the new data goes in.
        holder.videoScrollView.scrollToPosition(0);
        holder.bindVideos(topic.getId(), topic.getVideos());
    }

    /**
     * Values above ten million are shown in units of ten million and values above ten thousand in
     * units of ten thousand, each with one decimal; for example, 12345678 gives "1.2千万", 15000
     * gives "1.5万", and exactly 10000 stays "10000".
     */
    private String formatCount(int count) {
        if (count > 10000000) {
            return String.format("%.1f", count / 10000000.00) + "千万";
        }
        if (count > 10000) {
            return String.format("%.1f", count / 10000.00) + "万";
        }

        return count + "";
    }

    public interface TopicClickListener {
        void onTopicClick(VideoTopicEntity topic, int position);

        void onVideoClick(VideoEntity topic, int position, String flag);
    }

    /**
     * Returns null when there is no data, no layout manager, no visible row, or a first position
     * after the last. Otherwise it returns the play items of at most one chosen row, or an empty
     * list when no row qualifies.
     */
    public List<SelectedItem> getVisiblePlayItems(RecyclerView listView, ListVideoPlayController c) {

        if (dataList == null || dataList.isEmpty()) {
            return null;
        }

        // 获取可见的item
        FixLinearLayoutManager layoutManager = (FixLinearLayoutManager) listView.getLayoutManager();
        // The cast above runs outside the try, so listView must use a FixLinearLayoutManager.
        if (layoutManager == null) {
            return null;
        }
        int firstPos = layoutManager.findFirstVisibleItemPosition();
        int lastPos = layoutManager.findLastVisibleItemPosition();
        int fstcompletePos = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lstcompletePos = layoutManager.findLastCompletelyVisibleItemPosition();
        boolean selectFlag = false;
        if (lastPos < 0) {
            return null;
        }

        // With no fully visible row (for example, one taller than the viewport), the
        // completely-visible position is -1. The scan then starts at row 0 and treats row 0 as the
        // first full one.
        if (fstcompletePos < 0) {
            firstPos = fstcompletePos = 0;
        }

        if (firstPos > lastPos) {
            //有时firstPos > lastPos
            return null;
        }
        List<SelectedItem> items = null;
        try {
            items = new ArrayList<>();
            // Every visible row's strip loses its scroll listeners, so only the chosen strip is
            // left with the controller attached.
            for (int i = firstPos; i <= lastPos; i++) {
                RecyclerView.ViewHolder vh = listView.findViewHolderForLayoutPosition(i);
                if (vh != null && vh instanceof TopicViewHolder
                        && ((TopicViewHolder) vh).videoAdapter != null
                        && ((TopicViewHolder) vh).videoScrollView != null) {
                    // Rows with no videos are skipped and can never be chosen.
                    if (((TopicViewHolder) vh).videoAdapter.getItemCount() <= 0) {
                        ((TopicViewHolder) vh).videoScrollView.clearOnScrollListeners();
                        continue;
                    }
                    // 只取第一个符合条件的行的播放项
                    if (fstcompletePos <= i && i >= lstcompletePos && !selectFlag) {
                        ((TopicViewHolder) vh).videoScrollView.clearOnScrollListeners();
                        // This branch is reached for the first row with videos whose index is at
                        // least both completely-visible positions. For example, with rows 0 to 3
                        // visible and rows 1 and 2 fully visible, row 2 is chosen, and selectFlag
                        // keeps later rows out.
                        c.attachRecyclerView(((TopicViewHolder) vh).videoScrollView);
                        // The empty list created above is replaced by the chosen strip's play
                        // items.
                        items = ((TopicViewHolder) vh).videoAdapter.getPlayItems(((TopicViewHolder) vh).videoScrollView);
                        selectFlag = true;
                    } else {
                        ((TopicViewHolder) vh).videoScrollView.clearOnScrollListeners();
                    }
                }
            }
        } catch (Exception e) {
            // A failure during the scan is only printed, and whatever items held at that point is
            // returned.
            e.printStackTrace();
        }

        return items;
    }

}
