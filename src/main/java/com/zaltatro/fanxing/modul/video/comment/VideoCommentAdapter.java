/*
 * Feeds a RecyclerView with a short video's comment list: an optional header row for the video
 * itself, then the comments, or a placeholder row when there are no comments. setVideo and
 * setComments both rebuild the shared items list from the video field and the comments list. Each
 * row's view type comes from the runtime class of its item. Comment rows open a reply dialog on
 * tap and a report/delete popup on long press, and the header row opens the same dialog for the
 * video. Deletes and likes run through network helpers whose static callbacks hold the adapter or
 * holder weakly, then update shown state, show toasts or post events.
 */
package com.zaltatro.fanxing.modul.video.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatro.allinone.watch.dynamic.event.EmptyEvent;
import com.zaltatro.allinone.watch.dynamic.helper.CommentLikeHelper;
import com.zaltatro.allinone.watch.dynamic.helper.DynamicsTextHelper;
import com.zaltatro.allinone.watch.dynamic.helper.EmojiHelper;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.common.utils.TimeFormatter;
import com.zaltatro.fanxing.allinone.common.utils.format.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.dynamics.utils.NicknameHelper;
import com.zaltatro.fanxing.modul.video.analytics.ShortVideoStats;
import com.zaltatro.fanxing.modul.video.api.VideoApi;
import com.zaltatro.fanxing.modul.video.entity.VideoEmptyEntity;
import com.zaltatro.fanxing.modul.video.entity.VideoEntity;
import com.zaltatro.fanxing.modul.video.ui.CommentInputDialog;
import com.zaltatro.fanxing.shortvideo.player.entity.CommentSourceEvent;
import com.zaltatro.fanxing.shortvideo.player.entity.SVComment;
import com.zaltatro.fanxing.shortvideo.player.widget.CommentMenuListener;
import com.zaltatro.fanxing.shortvideo.player.widget.CommentPopupWindow;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoCommentAdapter extends RecyclerView.Adapter {

    /**
     * View type constants. getItemViewType returns 0 for any other item class, and
     * onCreateViewHolder sends 0 to the empty-row layout as well.
     */
    private final int TYPE_COMMENT = 1;
    private final int TYPE_STAR = 2;
    private final int TYPE_EMPTY = 3;

    /**
     * Rows in display order, rebuilt by refreshItems. When the video header is shown it sits at
     * index 0, so a comment's adapter position is its index in comments plus one.
     */
    private List<BaseResponse> items = new ArrayList<>();
    /**
     * Only ever refilled in place by setComments and emptied by clear; the list object assigned
     * here is kept.
     */
    private List<SVComment> comments = new ArrayList<>();//comments与items的区别在于不含video item

    private VideoApi commentManager;
    private Context context;

    /**
     * Guards against a second delete while one is pending. deleteComment sets it before sending,
     * and every DeleteCallback path clears it if the adapter is still reachable.
     */
    private boolean isDeleting = false;
    /**
     * One callback instance, created in the constructor, serves every delete request.
     */
    private DeleteCallback deleteCallback;
    /**
     * Created on first use and then shared by comment-row taps (replyTo) and header-row taps
     * (openForVideo).
     */
    private CommentInputDialog commentDialog;

    private VideoEntity video;

    protected int mStatus = 0;
    /**
     * Receives menu clicks from popups built in createPopup, which passes the adapter position via
     * setPosition. The bounds are checked again because items may have been rebuilt while the
     * popup was open.
     */
    protected final CommentMenuListener popupMenuListener = new CommentMenuListener() {

        @Override
        public void onMenuItemClick(MenuItem item, int position, View anchor) {
            if (items == null || items.size() <= 0 || position < 0 || position >= items.size()) {
                return;
            }

            BaseResponse target = items.get(position);
            // Menu clicks on non-comment rows are ignored.
            if (target instanceof SVComment) {
                final SVComment comment = (SVComment) target;

                if (comment == null) {
                    return;
                }

                final int itemId = item.getItemId();

                // Report only shows a toast; nothing is sent from here.
                if (itemId == R.id.fx_sv_comment_pop_rightmenu_report) {
                    FxToast.a(context, "举报成功", Toast.LENGTH_SHORT);
                } else if (itemId == R.id.fx_sv_comment_pop_rightmenu_delete) {
                    // The delete request identifies the comment by id, so comments without one are
                    // refused with a toast.
                    if (TextUtils.isEmpty(comment.id)) {
                        FxToast.a(context, "该评论暂不支持此操作", Toast.LENGTH_SHORT);
                        return;
                    }

                    deleteComment(comment);
                }
            }

        }
    };

    /**
     * Passed to CommentInputDialog and mapped to the stat value sent after a successful delete.
     */
    private int source;


    public VideoCommentAdapter(Context context, int source) {
        this.source = source;
        this.context = context;
        commentManager = new VideoApi();

        deleteCallback = new DeleteCallback(this);
    }

    /**
     * Setting the video rebuilds the rows at once, since whether a header and a placeholder appear
     * depends on it.
     */
    public void setVideo(VideoEntity video) {
        this.video = video;

        refreshItems();

    }

    /**
     * Counts rows, not comments: a video header, or a header with its placeholder, makes this
     * false even with zero comments.
     */
    public boolean isEmpty() {
        return items == null || items.size() <= 0;
    }

    //设置评论数据
    public void setComments(List<SVComment> comments) {
        // The caller's elements are copied into the adapter's own list, so later changes to the
        // caller's list don't reach the rows. Null or empty input just clears the comments.
        if (this.comments != null) {
            this.comments.clear();
            if (comments != null && comments.size() > 0) {
                this.comments.addAll(comments);
            }
        }
        refreshItems();
    }

    /**
     * Example: a titled video with no comments gives two rows, header then placeholder. An
     * untitled video with three comments gives three comment rows. An untitled video with no
     * comments gives no rows.
     */
    private void refreshItems() {

        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }

        //是否添加视频实体
        boolean isAddVideo = false;

        // The header needs a non-empty title because StarViewHolder renders video.video.title.
        if (video != null && video.video != null && !TextUtils.isEmpty(video.video.title)) {
            isAddVideo = true;
            items.add(video);
        }

        if (comments != null && comments.size() > 0) {
            items.addAll(comments);
        } else if (isAddVideo) {
            // The placeholder is added only alongside a header; without a header an empty comment
            // list leaves items empty.
            items.add(new VideoEmptyEntity("没有评论，第一个发言吧"));
        }

        notifyDataSetChanged();
    }

    /**
     * Empties both lists but keeps the video, so the next setVideo or setComments brings the
     * header back.
     */
    public void clear() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
        if (comments != null) {
            comments.clear();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // TYPE_EMPTY and any unmatched type fall through to the empty layout below. That holder
        // also receives the parent so it can size itself.
        switch (viewType) {
            case TYPE_COMMENT: {
                View itemView = LayoutInflater.from(context).inflate(R.layout.fx_video_list_comment_item_layout, parent, false);
                return new CommentViewHolder(itemView);
            }
            case TYPE_STAR: {
                View itemView = LayoutInflater.from(context).inflate(R.layout.fx_video_list_comment_star_item_layout, parent, false);
                return new StarViewHolder(itemView);
            }
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.fx_video_list_comment_empty_item_layout, parent, false);
        return new EmptyViewHolder(itemView, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (items == null || position < 0 || position >= items.size()) {
            return;
        }

        final BaseResponse baseResponse = items.get(position);

        // The item class and the holder class must both match; a mismatch binds nothing.
        if (baseResponse instanceof SVComment && holder instanceof CommentViewHolder) {
            final SVComment comment = (SVComment) baseResponse;
            CommentViewHolder commentHolder = (CommentViewHolder) holder;
            commentHolder.bind(comment);

            // Listeners are set again on every bind so they capture the comment and position of
            // this binding.
            commentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // At most one tap per second gets through.
                    if (!ClickThrottle.tryAcquireEvery1000ms()) {
                        return;
                    }

                    // Logged-out users don't get the dialog; a CommentSourceEvent carrying
                    // special_child_id is posted for other code to handle.
                    if (!UserSession.hasLoginInfo()) {
                        EventBus.getDefault().post(new CommentSourceEvent(comment.special_child_id));
                        return;
                    }
                    if (commentDialog == null) {
                        commentDialog = new CommentInputDialog(context, source);
                    }
                    commentDialog.replyTo(comment);
                }
            });

            // Returns true in both branches, so the long press is always consumed.
            commentHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (!UserSession.hasLoginInfo()) {
                        EventBus.getDefault().post(new CommentSourceEvent(comment.special_child_id));
                        return true;
                    }

                    // position is the value captured at bind time; the popup hands it back to
                    // popupMenuListener, which looks the row up in items again.
                    showPopup(v, position, comment);
                    return true;
                }
            });
        } else if (baseResponse instanceof VideoEntity && holder instanceof StarViewHolder) {
            VideoEntity video = (VideoEntity) baseResponse;
            StarViewHolder starViewHolder = (StarViewHolder) holder;
            starViewHolder.bind(video);
        } else if (baseResponse instanceof VideoEmptyEntity && holder instanceof EmptyViewHolder) {
            VideoEmptyEntity emptyEntity = (VideoEmptyEntity) baseResponse;
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            emptyViewHolder.bind(emptyEntity);
        }

    }


    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions out of range, or items of another class, get 0.
        if (position >= 0 && position < items.size()) {

            BaseResponse item = items.get(position);

            if (item instanceof SVComment) {
                return TYPE_COMMENT;
            }

            if (item instanceof VideoEntity) {
                return TYPE_STAR;
            }

            if (item instanceof VideoEmptyEntity) {
                return TYPE_EMPTY;
            }
        }
        return 0;
    }

    /**
     * 显示Popup
     */
    protected void showPopup(View anchor, int position, SVComment comment) {
        // The popup is shown above the row. Example: row top at screen y 800, row height 200,
        // visible reply block measuring 60 with margins 10 and 10: height becomes 200 - 80 = 120
        // and the popup's y offset is 800 - 120 = 680.
        final CommentPopupWindow popupWindow = createPopup(anchor, position, comment);

        if (popupWindow != null) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int height = anchor.getHeight();
            // The reply block belongs to the comment row layout; when visible, its height and
            // margins are left out of the offset.
            View replyLayout = anchor.findViewById(R.id.fx_svp_cpd_reply_layout);
            if (replyLayout.getVisibility() == View.VISIBLE) {
                RecyclerView.MarginLayoutParams layoutParams = (RecyclerView.MarginLayoutParams) replyLayout.getLayoutParams();
                height = height - (replyLayout.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin);
            }
            popupWindow.setShowAbove(true);
            popupWindow.showAtLocation((View) anchor.getParent(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, location[1] - height);
        }
    }

    /**
     * 创建新的PopupWindow
     */
    protected CommentPopupWindow createPopup(View anchor, int position, SVComment comment) {
        // Tells the popup whether the current user wrote the comment and whether they own the
        // video, for it to choose its menu.
        CommentPopupWindow cpw = new CommentPopupWindow(context, popupMenuListener, isSelfComment(comment), isStarOwner());
        cpw.setAnchor(anchor);
        cpw.setPosition(position);
        return cpw;
    }

    /**
     * Compares the session id with the commenter's id; this method is reached from the long press
     * only after the login check.
     */
    protected boolean isSelfComment(SVComment comment) {
        if (comment == null) {
            return false;
        }
        long kgId = comment.user_id;
        return UserSession.getKugouId() == kgId;
    }

    /**
     * True only when a star is attached, the user is logged in and the session id equals the
     * star's kugouId.
     */
    protected boolean isStarOwner() {
        if (video == null) {
            return false;
        }

        VideoEntity.StarInfo starVideo = video.starInfo;
        if (starVideo != null && UserSession.hasLoginInfo() && UserSession.getKugouId() == starVideo.kugouId) {
            return true;
        }
        return false;

    }

    /**
     * Null comments, a pending delete and a null context each end the call without a request.
     */
    private void deleteComment(SVComment comment) {
        if (comment == null) {
            return;
        }

        if (isDeleting) {
            return;
        }

        if (context == null) {
            return;
        }

        // The flag is set only when a request is actually sent, so the guard can't stay set
        // without a callback to clear it.
        if (commentManager != null) {
            isDeleting = true;
            // special_child_id and id identify the comment; the result arrives on the shared
            // deleteCallback.
            commentManager.deleteComment(context.getApplicationContext(), comment.special_child_id, comment.id, deleteCallback);
        }

    }

    /**
     * Static and holding the adapter weakly, so a pending request doesn't keep the adapter
     * reachable; results for a released adapter are dropped without a toast.
     */
    public static class DeleteCallback extends RequestCallback2 {

        private WeakReference<VideoCommentAdapter> adapterRef;

        public DeleteCallback(VideoCommentAdapter adapter) {
            adapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void onSuccess(String json) {
            if (adapterRef == null) {
                return;
            }

            VideoCommentAdapter adapter = adapterRef.get();
            if (adapter != null) {
                // Cleared before the body is read, so empty or unparsable bodies still release the
                // guard.
                adapter.isDeleting = false;

                if (TextUtils.isEmpty(json)) {
                    return;
                }

                try {
                    JSONObject object = new JSONObject(json);
                    // optInt yields 0 when status is missing, which takes the failure branch.
                    int status = object.optInt("status");
                    // Only status 1 posts EmptyEvent and shows the success toast. The adapter does not
                    // remove the comment from its own lists here.
                    if (status == 1) {
                        EventBus.getDefault().post(new EmptyEvent());
                        FxToast.a(AccountJumpHelper.getContext(), "删除成功", Toast.LENGTH_SHORT);
                    } else {
                        FxToast.a(AccountJumpHelper.getContext(), "删除失败,请重试", Toast.LENGTH_SHORT);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    FxToast.a(AccountJumpHelper.getContext(), "删除失败,请重试", Toast.LENGTH_SHORT);
                    return;
                }

                // Defaults used when the video or its star info is absent.
                String shortVideoId = "";
                long kugouId = 0L;
                if (adapter.video != null) {
                    if (adapter.video.video != null) {
                        shortVideoId = adapter.video.video.shortVideoId;
                    }

                    if (adapter.video.starInfo != null) {
                        kugouId = adapter.video.starInfo.kugouId;
                    }
                }
                // The interaction stat is sent only after status 1. source 0 maps to "1" and any
                // other value to "2". Missing video data reports an empty id and kugouId "0".
                ShortVideoStats.onInteractCancelClick(adapter.context, adapter.source == 0 ? "1" : "2", shortVideoId, kugouId + "", "2");

            }
        }

        /**
         * Any adapter still reachable has its guard cleared, then the server's message is shown,
         * or a generic retry text when it is empty.
         */
        @Override
        public void onFail(Integer code, String msg) {

            if (adapterRef != null) {
                VideoCommentAdapter adapter = adapterRef.get();
                if (adapter != null) {
                    adapter.isDeleting = false;
                }
            }

            FxToast.a(AccountJumpHelper.getContext(), TextUtils.isEmpty(msg) ? "删除失败,请重试" : msg, Toast.LENGTH_SHORT);
        }

        /**
         * Clears the guard only; no toast is shown for network errors.
         */
        @Override
        public void onNetworkError() {
            if (adapterRef != null) {
                VideoCommentAdapter adapter = adapterRef.get();
                if (adapter != null) {
                    adapter.isDeleting = false;
                }
            }
        }
    }

    /**
     * Non-static so it can reach the adapter's context and notifyDataSetChanged.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView avatar;
        TextView nickName;
        TextView time;
        TextView likeCount;
        ImageView likeIcon;
        TextView content;
        /**
         * Replaced by each like request; the callback holds this holder weakly.
         */
        private LikeCallback likeCallback;

        /**
         * The comment last bound to this holder. handleLikeResponse compares its target with it to
         * tell whether this row still shows that comment.
         */
        public SVComment comment;

        TextView replyNickName;
        TextView replyContent;
        View replyLayout;


        public CommentViewHolder(View itemView) {
            super(itemView);

            if (itemView == null) {
                return;
            }

            avatar = (ImageView) itemView.findViewById(R.id.fx_svp_cpd_avatar);
            nickName = (TextView) itemView.findViewById(R.id.fx_svp_cpd_nick_name);
            time = (TextView) itemView.findViewById(R.id.fx_svp_cpd_time);
            likeCount = (TextView) itemView.findViewById(R.id.fx_svp_cpd_like_count_tv);
            likeIcon = (ImageView) itemView.findViewById(R.id.fx_svp_cpd_like_iv);
            content = (TextView) itemView.findViewById(R.id.fx_svp_cdp_comment_content);

            replyLayout = itemView.findViewById(R.id.fx_svp_cpd_reply_layout);
            replyNickName = (TextView) itemView.findViewById(R.id.fx_svp_cpd_reply_nick_name);
            replyContent = (TextView) itemView.findViewById(R.id.fx_svp_cpd_reply_content);

            bindClickListeners(itemView);
        }

        /**
         * The variable named for the nickname actually holds the avatar; the avatar and the like
         * layout both route to onClick.
         */
        public void bindClickListeners(View rootView) {
            if (rootView == null) {
                return;
            }
            View nicknameView = rootView.findViewById(R.id.fx_svp_cpd_avatar);
            nicknameView.setOnClickListener(this);
            rootView.findViewById(R.id.fx_svp_cpd_like_layout).setOnClickListener(this);
        }

        public void bind(final SVComment comment) {


            if (comment == null) {
                return;
            }

            this.comment = comment;

            // The avatar URL is resized to 85x85 before loading, with a round default image until
            // it arrives.
            String url = ImageUrlHelper.resize(comment.user_pic, "85x85");
            ImageLoader.with(context).load(url).build().placeholder(R.drawable.fa_comment_round_default).into(avatar);
            // Each bind sets a new avatar listener that forwards to the same onClick used by
            // bindClickListeners.
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommentViewHolder.this.onClick(view);
                }
            });
            nickName.setText(comment.user_name);
            time.setText(TimeFormatter.getInstance().format(comment.addtime));

            // Without like data the row shows a zero count in the unliked style.
            if (comment.like != null) {
                // Negative counts are clamped to zero and written back into the comment itself,
                // not just the shown text.
                if (comment.like.count < 0) {
                    comment.like.count = 0;
                }

                likeCount.setText(NumberFormatUtils.formatCount(comment.like.count));

                if (comment.like.haslike) {
                    likeCount.setTextColor(context.getResources().getColor(R.color.fa_secondary_color));
                    likeIcon.setImageResource(R.drawable.fa_svideo_pub_input_icon_fabulous_l_32x32);
                } else {
                    likeCount.setTextColor(context.getResources().getColor(R.color.fa_c_888888));
                    likeIcon.setImageResource(R.drawable.fa_svideo_pub_input_icon_fabulous_32x32);
                }
            } else {
                likeCount.setText(NumberFormatUtils.formatCount(0));
                likeCount.setTextColor(context.getResources().getColor(R.color.fa_c_888888));
                likeIcon.setImageResource(R.drawable.fa_svideo_pub_input_icon_fabulous_32x32);
            }

            SpannableStringBuilder contentBuilder = new SpannableStringBuilder();
            contentBuilder.append(EmojiHelper.parseEmoji(content.getContext(), true, content, comment.content));

            content.setText(contentBuilder);

            // The quoted reply block shows only when both the parent user name and the parent
            // content are non-blank after trimming.
            if (!TextUtils.isEmpty(comment.puser.trim()) && !TextUtils.isEmpty(comment.pcontent.trim())) {
                replyLayout.setVisibility(View.VISIBLE);
                replyNickName.setText(comment.puser);
                replyContent.setText(comment.pcontent);
            } else {
                replyLayout.setVisibility(View.GONE);
            }

        }

        @Override
        public void onClick(View v) {
            int viewId = v.getId();

            if (viewId == R.id.fx_svp_cpd_avatar) {
                if (!ClickThrottle.tryAcquireEvery1000ms()) {
                    return;
                }
                // user_id 0 is treated as no user, so no profile opens.
                if (comment != null && comment.user_id != 0) {
                    AccountJumpHelper.showUserInfo(context, comment.user_id, false);
                }
            } else if (viewId == R.id.fx_svp_cpd_like_layout) {
                if (!ClickThrottle.tryAcquireEvery1000ms()) {
                    return;
                }
                // Likes need login; logged-out users are sent to the login screen instead.
                if (!UserSession.hasLoginInfo()) {
                    AccountJumpHelper.jumpToLogin(context);
                    return;
                }
                likeComment(v);
            }
        }

        /**
         * The comment is fixed into the callback at click time, so a later rebind of this holder
         * doesn't change which comment the response updates.
         */
        private void likeComment(View v) {
            likeCallback = new LikeCallback(this);
            likeCallback.target = comment;
            CommentLikeHelper.getInstance(context.getApplicationContext()).like(comment.special_child_id,
                    comment.id, likeCallback);
        }

        /**
         * Example: count 5, not liked; a response with err_code 0 and islike 1 gives count 6,
         * liked. The same response again changes nothing because haslike is already true. A
         * response with islike 0 then gives 5, unliked.
         */
        private void handleLikeResponse(SVComment target, String result) {
            if (TextUtils.isEmpty(result) || target == null) {
                return;
            }
            // A comment without like data starts from zero likes, as its row shows.
            if (target.like == null) {
                target.like = new SVComment.Like();
            }

            try {
                JSONObject object = new JSONObject(result);
                // optInt returns 0 for missing keys, so a body without err_code goes through the
                // success path and one without islike reads as unliked.
                int errcode = object.optInt("err_code");
                int islike = object.optInt("islike");

                if (errcode == 0) {
                    if (islike == 1 && !target.like.haslike) {
                        target.like.count++;

                        // Keeps the count at least one after a like, whatever the stored count was
                        // before.
                        if (target.like.count < 1) {
                            target.like.count = 1;
                        }

                        target.like.haslike = true;

                        if (target == comment) {
                            likeCount.setTextColor(context.getResources().getColor(R.color.fa_secondary_color));

                            likeIcon.setImageResource(R.drawable.fa_svideo_pub_input_icon_fabulous_l_32x32);
                        }

                    }

                    if (islike == 0 && target.like.haslike) {
                        target.like.count--;

                        if (target.like.count < 0) {
                            target.like.count = 0;
                        }

                        target.like.haslike = false;

                        if (target == comment) {
                            likeCount.setTextColor(context.getResources().getColor(R.color.fa_c_888888));

                            likeIcon.setImageResource(R.drawable.fa_svideo_pub_input_icon_fabulous_32x32);
                        }
                    }


                    // When this holder still shows the target only its count text changes;
                    // otherwise the whole list is redrawn so the target's row, wherever it is,
                    // picks up the new state.
                    if (target == comment) {
                        likeCount.setText(NumberFormatUtils.formatCount(target.like.count));
                    } else {
                        notifyDataSetChanged();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static and holding the holder weakly, so a pending like doesn't keep the holder reachable.
     * target is set by likeComment right after construction.
     */
    public static class LikeCallback extends RequestCallback2 {

        private WeakReference<CommentViewHolder> holder;

        private SVComment target;

        public LikeCallback(CommentViewHolder holder) {
            this.holder = new WeakReference<>(holder);
        }

        @Override
        public void onSuccess(String json) {

            if (holder != null) {
                CommentViewHolder holder1 = holder.get();
                if (holder1 != null) {
                    // The response is applied to the comment that was liked, even if the holder
                    // was recycled in between; the list is then refreshed instead of this row.
                    holder1.handleLikeResponse(target, json);
                }
            }
        }

        /**
         * Failures leave the comment's like state and the row unchanged.
         */
        @Override
        public void onFail(Integer code, String msg) {

        }

        @Override
        public void onNetworkError() {

        }
    }

    /**
     * Placeholder row that stretches to fill most of the list when there are no comments.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView text;
        ViewGroup parent;

        public EmptyViewHolder(View itemView, ViewGroup parent) {
            super(itemView);

            this.parent = parent;

            if (itemView == null) {
                return;
            }

            icon = (ImageView) itemView.findViewById(R.id.fa_common_refresh_img);
            text = (TextView) itemView.findViewById(R.id.fa_common_refresh_text);

            // The refresh icon is always hidden and the text starts blank until bind sets it.
            icon.setVisibility(View.GONE);
            text.setText("");
        }

        public void bind(VideoEmptyEntity video) {
            if (video == null || TextUtils.isEmpty(video.getTitle())) {
                return;
            }

            text.setText(video.getTitle());

            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();

            // Sizing is skipped until the parent has been measured, which leaves the inflated
            // height in place.
            if (layoutParams == null || parent == null || layoutParams == null || parent.getMeasuredHeight() <= 0) {
                return;
            }

            // Example: parent measured at 1200 px on a 3x screen, where 115dp is 345 px: the row
            // becomes 855 px tall. Results of 100 px or less leave the height as inflated.
            int itemHeight = parent.getMeasuredHeight() - DisplayUtils.dip2px(itemView.getContext(), 115.0F);

            if (itemHeight > 100) {
                layoutParams.height = itemHeight;
            }

        }
    }

    /**
     * Header row showing the video's star, title and post time; tapping it comments on the video.
     */
    public class StarViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        Context context;
        ImageView avatar;
        TextView nickName;
        TextView time;
        TextView content;

        VideoEntity entity;

        public StarViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            avatar = (ImageView) itemView.findViewById(R.id.fx_svp_cpd_avatar);
            nickName = (TextView) itemView.findViewById(R.id.fx_svp_cpd_nick_name);
            time = (TextView) itemView.findViewById(R.id.fx_svp_cpd_time);
            content = (TextView) itemView.findViewById(R.id.fx_svp_cdp_comment_content);

            avatar.setOnClickListener(this);
            // Both the avatar and the row itself use onClick, which sends any id other than the
            // avatar to the comment dialog.
            itemView.setOnClickListener(this);

        }

        public void bind(VideoEntity video) {
            entity = video;

            if (entity == null || entity.starInfo == null || context == null) {
                return;
            }

            // The star's logo is turned into a URL, then resized like comment avatars.
            String url = ImageUrlHelper.resize(ImageUrlUtils.toUrl(entity.starInfo.logo), "85x85");

            ImageLoader.with(context).load(url)
                    .build()
                    .placeholder(R.drawable.fa_default_user_circle)
                    .into(avatar);

            SpannableStringBuilder contentBuilder = new SpannableStringBuilder();
            // entity.video is non-null for rows built by refreshItems, which adds the video only
            // when video.video and its title are present.
            SpannableString content1 = EmojiHelper.parseEmoji(context, true, content, entity.video.title);

            DynamicsTextHelper.SpanConfig spanConfig = new DynamicsTextHelper.SpanConfig();
            spanConfig.contentType = 24;

            CharSequence targetContent = DynamicsTextHelper.addTopicSpans(context, content1,
                    entity.video.topics, spanConfig, 2, 9);
            contentBuilder.append((targetContent));
            content.setText(contentBuilder);

            nickName.setText(NicknameHelper.formatNickname(context, entity.starInfo.nickName));
            // addTime is multiplied by 1000 before formatting, unlike comment addtime which is
            // passed as is, so it is taken as seconds; 1,000 becomes 1,000,000.
            time.setText(TimeFormatter.getInstance().format(entity.video.addTime * 1000L));

        }


        @Override
        public void onClick(View v) {

            // A 500 ms throttle, shorter than the one-second throttle on comment rows.
            if (!ClickThrottle.tryAcquireEvery500ms()) {
                return;
            }

            int id = v.getId();

            if (id == R.id.fx_svp_cpd_avatar) {
                if (entity == null) {
                    return;
                }
                if (entity.starInfo == null) {
                    return;
                }

                // kugouId 0 is treated as no account, so no profile opens.
                if (entity.starInfo.kugouId != 0) {
                    FanxingAppFacade.showUserInfoByKugouId(context,
                            entity.starInfo.kugouId,
                            1,
                            false);
                }
            } else {
                // Logged-out users go straight to login, whereas comment rows post a
                // CommentSourceEvent instead.
                if (!UserSession.hasLoginInfo()) {
                    AccountJumpHelper.jumpToLogin(v.getContext());
                    return;
                }
                if (commentDialog == null) {
                    // Uses the adapter's context, not the holder's own field, so the dialog is the
                    // same one comment rows share.
                    commentDialog = new CommentInputDialog(VideoCommentAdapter.this.context, source);
                }
                commentDialog.openForVideo(entity);
            }
        }
    }
}
