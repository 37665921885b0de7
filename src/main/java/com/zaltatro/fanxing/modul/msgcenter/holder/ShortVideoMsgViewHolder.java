/*
 * Binds one short-video message into a list row that shows a time, a business title, rich-text
 * content and one image. The static create method inflates the row, and bindData delegates to
 * bind. bind reads the title and image URLs from the message's ext info through MsgUtils and turns
 * the timestamp into milliseconds before formatting it. It then rebuilds the content span in a
 * builder that every bind of this holder reuses, and shows only the first image or a colour
 * placeholder.
 */
package com.zaltatro.fanxing.modul.msgcenter.holder;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.utils.DateUtils;
import com.zaltatro.fanxing.allinone.common.widget.recycler.BaseViewHolder;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.TextSpanHelper;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.ChatMsgEntityForUI;
import com.zaltatro.fanxing.modul.msgcenter.util.MsgUtils;

import java.util.List;

/**
 * 短视频消息
 */
public class ShortVideoMsgViewHolder extends BaseViewHolder<ChatMsgEntityForUI> {
    private TextView timeView, titleView, contentView;
    private ImageView imageView;

    /**
     * This one builder is reused on every bind, so it must be cleared before each append or older
     * content would stay in the row.
     */
    private SpannableStringBuilder textBuilder = new SpannableStringBuilder();


    private Context context;

    /**
     * The inflate call passes false for attachToRoot because the list attaches the row view
     * itself.
     */
    public static ShortVideoMsgViewHolder create(ViewGroup parent) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fa_short_video_msg_item, parent, false);
        return new ShortVideoMsgViewHolder(parent.getContext(), convertView);
    }

    public ShortVideoMsgViewHolder(Context context, View itemView) {
        super(itemView);
        timeView = (TextView) itemView.findViewById(R.id.fx_short_video_msg_time);
        titleView = (TextView) itemView.findViewById(R.id.fx_short_video_msg_title);
        contentView = (TextView) itemView.findViewById(R.id.fx_short_video_msg_content);
        imageView = (ImageView) itemView.findViewById(R.id.fx_short_video_msg_img);

        this.context = context;
    }

    public void bind(ChatMsgEntityForUI data) {
        // With null data every view keeps whatever the previous bind put there.
        if (data == null) {
            return;
        }
        String title = MsgUtils.getBusinessTitle(data.getMsgExtInfo());

        long addtime = data.addtime;
        // Values below 10^12 are read as seconds and become milliseconds. For example,
        // 1_600_000_000 becomes 1_600_000_000_000. Larger values are passed on unchanged.
        if (addtime < 1_000_000_000_000L) {
            addtime = 1000 * addtime;
        }
        timeView.setText(DateUtils.formatTime(addtime));
        // The title is null when the ext info has no business extension, and TextView then shows
        // empty text.
        titleView.setText(title);

        textBuilder.clear();
        SpannableString meassageStr = TextSpanHelper.buildSpan(context, true, contentView, data.getTextContent());
        textBuilder.append(meassageStr);
        contentView.setText(textBuilder);

        // getMsgUrls returns a new list, and that list is empty when any link in the ext info is
        // missing.
        List<String> urls = MsgUtils.getMsgUrls(data.getMsgExtInfo());

        // Only the first URL is loaded, with the colour placeholder shown while it loads. The else
        // branch sets the placeholder directly, so a recycled row drops its previous image.
        if (urls != null && urls.size() > 0) {
            String url = urls.get(0);
            ImageLoader.with(itemView.getContext()).load(url).placeholder(R.color.fx_sv_img_emtry).into(imageView);

        } else {
            imageView.setImageResource(R.color.fx_sv_img_emtry);
        }


    }

    @Override
    public void bindData(ChatMsgEntityForUI data) {
        bind(data);
    }
}
