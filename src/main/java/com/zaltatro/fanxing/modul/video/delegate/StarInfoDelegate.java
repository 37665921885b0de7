/*
 * Shows the streamer avatar and nickname of the current video. attachView finds both views, and
 * every setCurrentVideo call stores the video through the base class and then fills them again.
 */
package com.zaltatro.fanxing.modul.video.delegate;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.modul.video.entity.VideoEntity;
import com.zaltatro.fanxing.modul.video.ui.BaseVideoPlayFragment;

public class StarInfoDelegate extends AbstractVideoDelegate {

    protected ImageView avatarView;
    protected TextView nameView;


    public StarInfoDelegate(BaseVideoPlayFragment owner, Handler.Callback callback) {
        super(owner, callback);
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        avatarView = (ImageView) view.findViewById(R.id.fx_main_video_page_avatar_iv);
        nameView = (TextView) view.findViewById(R.id.fx_main_video_page_name);
    }

    @Override
    public void setCurrentVideo(VideoEntity videoEntity) {
        // bindStarInfo reads currentVideo, so the base call runs before it.
        super.setCurrentVideo(videoEntity);
        bindStarInfo();
    }

    private void bindStarInfo() {
        if (currentVideo == null) {
            return;
        }
        // The avatar is loaded from the streamer logo with a 200x200 size appended. The default
        // user image shows until it arrives. Both views and starInfo must be non-null when a video
        // is bound.
        String avatarUrl = ImageUrlHelper.getResizedUrl(currentVideo.starInfo.logo, "200x200");
        ImageLoader.with(activity).load(avatarUrl).applyDefaultOptions().placeholder(R.drawable.fa_icon_user_image_default)
                .into(avatarView);
        nameView.setText(currentVideo.starInfo.nickName);
    }
}
