/*
 * Lists the share channels that FxShareManager gives for the activity. Once setShareInfo has
 * supplied a video id, it shows one icon-over-name cell per channel. A tap builds the share bundle
 * from the info stored at that moment and passes it to the tapped channel. release calls release
 * on every channel when the row is done.
 */
package com.zaltatro.shortvideo.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.share.ShareItem;
import com.zaltatro.fanxing.allinone.watch.common.share.FxShareManager;
import com.zaltatro.fanxing.allinone.watch.common.share.ShareBundleBuilder;

import java.util.List;

/**
 * The row of share channels under a published short video: a tap shares the video's page with its
 * title through the channel (FxShareManager's channels).
 */
public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.Holder> {
    private static final String SHARE_PAGE = "http://share.example/staticPub/rmobile/shortVideo/views/index.html";

    private final List<ShareItem> items;
    private String nickName;
    private String title;
    private String audioName;
    private String topicTitle;
    private String videoId;
    private String coverUrl;

    public ShareAdapter(Activity activity) {
        // The channel list is fixed here, so later info changes only what is shared, not which
        // channels show.
        items = new FxShareManager(activity).getShareItems();
    }

    public void setShareInfo(String nickName, String title, String audioName, String topicTitle, String videoId, String coverUrl) {
        this.nickName = nickName;
        this.title = title;
        this.audioName = audioName;
        this.topicTitle = topicTitle;
        this.videoId = videoId;
        this.coverUrl = coverUrl;
        // The redraw matters mostly for the count, since the row goes from empty to full once a
        // video id arrives.
        notifyDataSetChanged();
    }

    Bundle buildShareBundle() {
        StringBuilder content = new StringBuilder();
        // A topic "dance" and audio "song" give the content "#dance# song"; with neither, the
        // content is "".
        if (!TextUtils.isEmpty(topicTitle)) {
            content.append('#').append(topicTitle).append("# ");
        }
        if (!TextUtils.isEmpty(audioName)) {
            content.append(audioName);
        }
        // With the nick name "nick" and the title "t", the share title is "nick: t"; an empty nick
        // name leaves the title alone.
        return ShareBundleBuilder.create()
                .setTitle(TextUtils.isEmpty(nickName) ? title : nickName + ": " + title)
                .setContent(content.toString())
                .setUrl(SHARE_PAGE + "?pageType=0&videoId=" + videoId)
                .setImageUrl(coverUrl)
                .build();
    }

    public void release() {
        for (ShareItem item : items) {
            item.release();
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextSize(11);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final ShareItem item = items.get(position);
        TextView view = (TextView) holder.itemView;
        view.setText(item.getName());
        // The channel icon sits above its name.
        view.setCompoundDrawablesWithIntrinsicBounds(0, item.getIconRes(), 0, 0);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bundle is built on tap, not on bind, so info set after the cell was bound is
                // still used.
                item.share(buildShareBundle());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Until a video id is set, the row shows no channels, since the shared link carries that
        // id.
        return TextUtils.isEmpty(videoId) ? 0 : items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
