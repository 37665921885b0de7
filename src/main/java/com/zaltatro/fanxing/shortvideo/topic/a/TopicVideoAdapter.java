/*
 * Shows one topic's videos as cover cells and reports taps on them. The owner calls setVideos with
 * the topic id and the list. Each bind either loads the video's cover or clears the cell, and a
 * tap passes the video, its position and the stored topic id to the listener. getPlayItems reads
 * the strip's layout manager to turn the cells now on screen into play-list items.
 */
package com.zaltatro.fanxing.shortvideo.topic.a;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.modul.playlist.SelectedItem;
import com.zaltatro.fanxing.shortvideo.topic.entity.VideoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The horizontal strip of one topic's videos in the topic list: a cover cell of the row's fixed
 * size for each video; a click opens the video through the list's TopicClickListener, with the
 * topic id as flag.
 */
public class TopicVideoAdapter extends RecyclerView.Adapter<TopicVideoAdapter.VideoHolder> {

    /**
     * May be null; taps on cells then do nothing.
     */
    private final TopicListAdapter.TopicClickListener listener;
    private final int itemWidth;
    private final int itemHeight;
    /**
     * The adapter's own list, filled by setVideos; later changes to the caller's list do not reach
     * it until setVideos is called again.
     */
    private final List<VideoEntity> videos = new ArrayList<>();
    /**
     * Replaced on each setVideos and read when a cell is tapped, so a tap after the strip is
     * refilled for another topic reports the new id.
     */
    private String topicId;

    public TopicVideoAdapter(TopicListAdapter.TopicClickListener listener, int itemWidth, int itemHeight) {
        this.listener = listener;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    public void setVideos(String topicId, List<VideoEntity> list) {
        this.topicId = topicId;
        // A null list leaves the strip with zero cells rather than failing.
        videos.clear();
        if (list != null) {
            videos.addAll(list);
        }
        // The whole list is replaced, so every cell is refreshed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView cover = new ImageView(parent.getContext());
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Every cell takes the width and height given to the constructor, whatever the image's own
        // size.
        cover.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemHeight));
        return new VideoHolder(cover);
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, final int position) {
        final VideoEntity video = videos.get(position);
        String cover = video.getListShowCover();
        if (!TextUtils.isEmpty(cover)) {
            ImageLoader.with(holder.cover.getContext()).load(cover).into(holder.cover);
        } else {
            // Clearing the drawable stops a recycled cell from keeping the cover of the video it
            // showed before.
            holder.cover.setImageDrawable(null);
        }
        holder.cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onVideoClick(video, position, topicId);
                }
            }
        });
    }

    /** The videos whose cells are on screen in the strip, as play-list items. */
    public List<SelectedItem> getPlayItems(RecyclerView strip) {
        List<SelectedItem> items = new ArrayList<>();
        // Only a LinearLayoutManager can report the visible range; any other manager gives an
        // empty list.
        if (!(strip.getLayoutManager() instanceof LinearLayoutManager)) {
            return items;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) strip.getLayoutManager();
        // The find methods return -1 when no cell is visible, so both ends are clamped. With
        // nothing visible, first becomes 0 and last stays -1, and the loop adds nothing. With
        // cells 3 to 5 visible but only 4 videos, last becomes 3.
        int first = Math.max(layoutManager.findFirstVisibleItemPosition(), 0);
        int last = Math.min(layoutManager.findLastVisibleItemPosition(), videos.size() - 1);
        for (int position = first; position <= last; position++) {
            VideoEntity video = videos.get(position);
            SelectedItem item = new SelectedItem();
            item.position = position;
            // A null id or title becomes an empty string in the item.
            item.videoId = video.getId() != null ? video.getId() : "";
            item.isShortVideo = true;
            item.videoTitle = video.title != null ? video.title : "";
            item.setVideoCover(video.getListShowCover(), video.img);
            items.add(item);
        }
        return items;
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        final ImageView cover;

        VideoHolder(ImageView cover) {
            super(cover);
            this.cover = cover;
        }
    }
}
