/*
 * Shows a centered dialog with a share card for a short video: cover image, a QR code for a share
 * URL, the author's nickname, the video title, a room or ID line, and either the topics or a
 * randomly chosen blurb. setVideoEntity must be called first, and loadCover ahead of time, so the
 * cover bitmap is ready when the card is bound. A ShareUrlEvent that arrives while the page is
 * visible stores the URL and opens the dialog. Tapping a share target renders the card into a
 * bitmap, saves it, and on success posts an SvCaptureShareEvent with the bitmap and the saved
 * path.
 */
package com.zaltatro.fanxing.modul.video.delegate;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseDialogDelegate;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.qrcode.QrCodeUtils;
import com.zaltatro.fanxing.allinone.common.share.ShareItem;
import com.zaltatro.fanxing.allinone.common.share.ShareItemProvider;
import com.zaltatro.fanxing.allinone.common.storage.saver.ImageSaver;
import com.zaltatro.fanxing.allinone.common.storage.saver.SaveCallback;
import com.zaltatro.fanxing.allinone.common.storage.saver.SaveResult;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.capture.entity.CaptureResult;
import com.zaltatro.fanxing.allinone.watch.capture.event.ShareUrlEvent;
import com.zaltatro.fanxing.allinone.watch.common.share.ShareEvent;
import com.zaltatro.fanxing.allinone.watch.common.share.WatchShareItemProvider;
import com.zaltatro.fanxing.allinone.watch.kugoulive.core.widget.FxHorizontalListView;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.modul.video.entity.VideoEntity;
import com.zaltatro.fanxing.shortvideo.player.entity.SvCaptureShareEvent;

import java.util.List;
import java.util.ListIterator;
import java.util.Random;

public class VideoShareDelegate extends BaseDialogDelegate implements View.OnClickListener {
    /**
     * Filled asynchronously by loadCover and read when the card is bound. A ShareEvent with status
     * 0 recycles it and sets it to null, so the next loadCover fetches it again.
     */
    private Bitmap coverBitmap;
    /**
     * Stops showDialog from building a second dialog. Set after dialog.show(), and cleared by
     * dismissShare, onRelease and onDialogDismiss.
     */
    private boolean dialogShowing;
    /**
     * True while a cover request is in flight, so repeated loadCover calls don't start parallel
     * loads. Either callback clears it.
     */
    private boolean loadingCover = false;
    private View shareView;
    private FxHorizontalListView shareListView;
    private View contentView;
    private VideoEntity videoEntity;
    private String shareUrl;
    /**
     * Written by onPageVisibilityChanged and onRelease, and read when a ShareUrlEvent arrives.
     * While it is false, share URL events are dropped.
     */
    private volatile boolean pageVisible = false;

    /**
     * Format strings that take the song name and then the nickname. One is picked at random when
     * the video has a song and no topics.
     */
    private int[] titleWithSongIds = new int[]{
            R.string.sv_share_title_with_songname_1,
            R.string.sv_share_title_with_songname_2,
            R.string.sv_share_title_with_songname_3,
            R.string.sv_share_title_with_songname_4,
            R.string.sv_share_title_with_songname_5,
            R.string.sv_share_title_with_songname_6,
            R.string.sv_share_title_with_songname_7,
            R.string.sv_share_title_with_songname_8,
            R.string.sv_share_title_with_songname_9};

    /**
     * Format strings that take only the nickname, used when the video has no song name.
     */
    private int[] titleWithoutSongIds = new int[]{
            R.string.sv_share_title_without_songname_1,
            R.string.sv_share_title_without_songname_2,
            R.string.sv_share_title_without_songname_3,
            R.string.sv_share_title_without_songname_4,
            R.string.sv_share_title_without_songname_5,
            R.string.sv_share_title_without_songname_6,
            R.string.sv_share_title_without_songname_7,
            R.string.sv_share_title_without_songname_8,
            R.string.sv_share_title_without_songname_9};


    public VideoShareDelegate(Activity activity, ViewerDialogParams setting) {
        super(activity, setting);
    }

    /**
     * The layout is inflated only once and reused across dialog showings, but the child lookups
     * and the close listener are redone on every call.
     */
    private void initViews() {
        if (contentView == null) {
            contentView = activity.getLayoutInflater().inflate(R.layout.fx_sv_picture_share_layout, null);
        }
        shareView = contentView.findViewById(R.id.fx_sv_share_img);
        shareListView = (FxHorizontalListView) contentView.findViewById(R.id.fx_sv_capture_share_lv);
        contentView.findViewById(R.id.fx_sv_close_btn).setOnClickListener(this);

    }

    /**
     * Each item is at least 50dp wide, or a quarter of the 310dp dialog width if that is larger.
     * For example, at a density of 2, 50dp is 100px and 620px / 4 is 155px, so the item is 155px
     * wide. A new adapter and click listener are built each time the dialog opens.
     */
    private void setupShareList() {
        int itemWidth = DisplayUtils.dpToPx(activity, 50f);
        // 根据内容区域总宽度计算item的宽度
        if (DisplayUtils.dpToPx(activity, 310f) / 4 > itemWidth) {
            itemWidth = DisplayUtils.dpToPx(activity, 310f) / 4;
        }
        final ShareItemAdapter adapter = new ShareItemAdapter(itemWidth);
        shareListView.setListAdapter(adapter);
        shareListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final ShareItem shareItem = (ShareItem) adapter.getItem(position);
                // The card is captured at click time, so the bitmap shows whatever
                // bindShareContent last put into shareView.
                final Bitmap previewPic = captureView(shareView);

                new ImageSaver().withDefaultOptions().build()
                        .save(activity, previewPic, new SaveCallback() {
                    @Override
                    public void onComplete(SaveResult result) {
                        boolean isSuccess = result.isSuccess();
                        // The event is posted only when the save succeeded and a video is still
                        // attached. It carries the video id, the chosen target, the in-memory
                        // bitmap and the saved file path.
                        if (isSuccess && videoEntity != null && videoEntity.video != null) {
                            // 小视频截图分享事件
                            SvCaptureShareEvent svVideoShareEvent = new SvCaptureShareEvent(videoEntity.video.shortVideoId, shareItem, new CaptureResult(previewPic, result.getPath()));
                            EventBus2.getInstance().post(svVideoShareEvent);
                        }

                    }
                });

            }
        });


    }


    /**
     * Fired by the event bus on the main thread. The check stops a page that is not on screen from
     * opening a share dialog.
     */
    public void onEventMainThread(ShareUrlEvent event) {
        if (!pageVisible) {
            /**
             * 如果页面不可见，本次事件拦截掉
             */
            Logger.log("sv-share", "页面不可见-拦截");
            return;
        }
        shareUrl = event.url;
        showDialog();

    }


    /**
     * Does nothing when no video entity is set or a dialog is already up. initViews runs first
     * because setupShareList and getContentView both depend on the inflated contentView. The card
     * is bound after createDialog and before show().
     */
    public void showDialog() {
        if (videoEntity == null) {
            return;
        }
        if (dialogShowing) {
            /**
             * 已经弹出框，不做处理
             */
            return;
        }
        initViews();
        setupShareList();

        // The same 310dp width is used in setupShareList to size the share items.
        int width = DisplayUtils.dpToPx(activity, 310f);
        Dialog dialog = createDialog(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, true, false);
        bindShareContent();

        dialog.show();
        dialogShowing = true;
    }

    /**
     * Binds only when video and starInfo are both present; otherwise the views keep what they
     * showed before.
     */
    private void bindShareContent() {
        if (videoEntity != null && videoEntity.video != null && videoEntity.starInfo != null) {
            ImageView imageView = (ImageView) shareView.findViewById(R.id.fx_short_video_share_picture);
            TextView nickNameText = (TextView) shareView.findViewById(R.id.fx_short_video_share_user_name);
            TextView roomInfoText = (TextView) shareView.findViewById(R.id.fx_short_video_share_info);
            TextView broadcastNumText = (TextView) shareView.findViewById(R.id.fx_short_video_share_room_id);
            /***
             * desc: 分享卡片显示的内容，逻辑是根据视频是否有歌名，获取不同的分享语
             */
            TextView desTxt = (TextView) shareView.findViewById(R.id.fx_short_video_share_description);
            ImageView qrCodeImg = (ImageView) shareView.findViewById(R.id.fx_short_video_share_qr_code);

            // Setting null when there is no cover clears any image left over from an earlier
            // showing.
            if (coverBitmap != null) {
                imageView.setImageBitmap(coverBitmap);
            } else {
                imageView.setImageBitmap(null);
            }
            // The QR code is 80dp by 80dp. With an empty URL the image view is left as it was.
            if (!TextUtils.isEmpty(shareUrl)) {
                Bitmap b = QrCodeUtils.createQrCode(shareUrl, DisplayUtils.dpToPx(activity, 80f), DisplayUtils.dpToPx(activity, 80f));
                qrCodeImg.setImageBitmap(b);
            }

            if (videoEntity.starInfo != null) {
                nickNameText.setText("@" + videoEntity.starInfo.nickName);
            }

            if (videoEntity.video != null && !TextUtils.isEmpty(videoEntity.video.title)) {
                roomInfoText.setText(videoEntity.video.title);
                roomInfoText.setVisibility(View.VISIBLE);
            } else {
                roomInfoText.setVisibility(View.GONE);
            }
            // Shows the room number when it is positive; otherwise it falls back to kugouId.
            if (videoEntity.starInfo.roomId > 0) {
                broadcastNumText.setText("房间号： " + videoEntity.starInfo.roomId);
            } else {
                broadcastNumText.setText("乐享ID： " + videoEntity.starInfo.kugouId);
            }

            // Non-empty topic texts are joined with single spaces, and null or empty topics are
            // skipped. For example, "a", null, "b" gives "a b". If every topic is empty, desTxt is
            // not changed.
            if (videoEntity.video.topics != null && videoEntity.video.topics.size() > 0) {
                StringBuilder topicContent = new StringBuilder();
                for (int i = 0; i < videoEntity.video.topics.size(); i++) {
                    DynamicsDetailEntity.DynamicsTopic topic = videoEntity.video.topics.get(i);
                    if (topic != null && !TextUtils.isEmpty(topic.content)) {
                        if (topicContent.length() > 0) {
                            topicContent.append(" ");
                        }
                        topicContent.append(topic.content);
                    }
                }
                if (!TextUtils.isEmpty(topicContent.toString())) {
                    desTxt.setText(topicContent.toString());
                }
            } else {
                String description;
                // A new Random on each bind, so each time the dialog opens it may show a different
                // blurb.
                Random random = new Random(); // 可设置一个种子
                if (TextUtils.isEmpty(videoEntity.video.song)) {
                    int randIndex = random.nextInt(titleWithoutSongIds.length);
                    int titleId = titleWithoutSongIds[randIndex];
                    // The nickname fills the single format argument of the chosen string.
                    description = activity.getResources().getString(titleId, videoEntity.starInfo.nickName);
                } else {
                    int randIndex = random.nextInt(titleWithSongIds.length);
                    int titleId = titleWithSongIds[randIndex];
                    // Arguments go in the order song, then nickname, to match the with-song
                    // strings.
                    description = activity.getResources().getString(titleId, videoEntity.video.song, videoEntity.starInfo.nickName);
                }
                desTxt.setText(description);
            }
        }
    }


    @Override
    public void dismissShare() {
        super.dismissShare();
        dialogShowing = false;
    }

    // 截图
    private Bitmap captureView(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        return bitmap;

    }

    @Override
    protected View getContentView() {
        return contentView;
    }


    /**
     * Only the close button is wired to this listener, and it dismisses the dialog.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fx_sv_close_btn) {
            dismissShare();
            return;
        }
    }

    /**
     * Returns early when there is no video, a load is already running, or a valid cover that is
     * not recycled is already held. The log line comes before the loading check, so it is written
     * even for skipped calls.
     */
    public void loadCover() {
        if (videoEntity == null || videoEntity.video == null) {
            return;
        }
        Logger.log("sv-share", "加载封面图。。" + videoEntity.video.imgUrl);
        if (loadingCover) {
            return;
        }
        if (coverBitmap != null && !coverBitmap.isRecycled()) {
            return;
        }
        loadingCover = true;

        ImageLoader.with(activity)
                .load(videoEntity.video.imgUrl)
                .setCallback(new ImageLoadCallback<Bitmap>() {
                    @Override
                    public void onResult(Bitmap bitmap) {
                        // The flag is cleared before the result is stored. A cover that arrives
                        // after the card was bound only appears the next time showDialog runs.
                        loadingCover = false;
                        coverBitmap = bitmap;
                    }

                    @Override
                    public void onError(boolean isImmediateFailed) {
                        super.onError(isImmediateFailed);
                        loadingCover = false;
                    }
                }).start();

    }


    @Override
    public void onRelease() {
        super.onRelease();
        dialogShowing = false;
        pageVisible = false;
    }


    /**
     * Null is ignored, so the previous entity stays in place.
     */
    public void setVideoEntity(VideoEntity videoEntity) {
        if (videoEntity == null) {
            return;
        }
        this.videoEntity = videoEntity;
    }

    /**
     * Only status 0 is handled: the cover is recycled and cleared, and the dialog is closed. Other
     * statuses leave everything as it is.
     */
    public void onEventMainThread(ShareEvent event) {
        if (event == null) {
            return;
        }
        if (event.status == 0) {
            if (coverBitmap != null) {
                coverBitmap.recycle();
            }
            coverBitmap = null;
            dismissShare();
        }
    }


    /**
     * Hiding the page also closes an open dialog.
     */
    public void onPageVisibilityChanged(boolean isPageVisible) {
        Logger.log("sv-share", "页面可见性回调" + (isPageVisible ? "visible" : "invisible"));
        pageVisible = isPageVisible;
        if (!isPageVisible) {
            dismissShare();
        }

    }

    @Override
    protected void onDialogDismiss(DialogInterface dialog) {
        super.onDialogDismiss(dialog);
        dialogShowing = false;
    }

    /**
     * Holds the share targets from WatchShareItemProvider, minus items of type 2 and type 10.
     * Those are removed in place through the list iterator when the adapter is built.
     */
    class ShareItemAdapter extends BaseAdapter {

        private ShareItemProvider shareSource;
        private List<ShareItem> items;
        private int iconWidth;

        public ShareItemAdapter(int width) {
            this.shareSource = new WatchShareItemProvider(getHostActivity());
            this.items = shareSource.getShareItems();

            ListIterator<ShareItem> listIterator = items.listIterator();
            while (listIterator.hasNext()) {
                ShareItem next = listIterator.next();
                if (next.getType() == 2 || next.getType() == 10) {
                    listIterator.remove();
                }
            }
            // The cell width computed in setupShareList.
            iconWidth = width;
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items == null ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ShareItemHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.fa_common_share_item_layout, null, false);
                convertView.setLayoutParams(new AbsListView.LayoutParams(iconWidth, DisplayUtils.dpToPx(activity, 75f)));
                holder = new ShareItemHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.fa_share_icon);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.icon.getLayoutParams();
                params.width = DisplayUtils.dpToPx(activity, 40f);
                params.height = DisplayUtils.dpToPx(activity, 40f);
                params.topMargin = DisplayUtils.dpToPx(activity, 5f);
                holder.title = (TextView) convertView.findViewById(R.id.fa_share_text);
                LinearLayout.LayoutParams titleParam = (LinearLayout.LayoutParams) holder.title.getLayoutParams();
                holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
                holder.title.setSingleLine();
                holder.title.setEllipsize(TextUtils.TruncateAt.END);
                holder.title.setTextColor(activity.getResources().getColor(R.color.fa_c_888888));
                titleParam.topMargin = DisplayUtils.dpToPx(activity, 5f);
                titleParam.bottomMargin = DisplayUtils.dpToPx(activity, 5f);
                convertView.setTag(holder);
            } else {
                holder = (ShareItemHolder) convertView.getTag();
            }
            ShareItem shareItem = (ShareItem) getItem(position);
            holder.title.setText(shareItem.getTitle());
            holder.icon.setImageResource(shareItem.getIconRes());
            return convertView;
        }


        /**
         * Cached child views of one cell, stored as the cell's tag.
         */
        class ShareItemHolder {
            public ImageView icon;
            public TextView title;
        }
    }


}
