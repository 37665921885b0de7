/*
 * Drives a RecyclerView that lists highlight posts, each with an embedded video or cover image, a
 * like toggle, comment counts and up to two recent comments, followed by one footer row. Callers
 * fill the list with setEntities, set the shared author with setStarInfo and register an
 * ActionListener; taps on rows are turned into listener callbacks and reporter events. Each
 * DetailViewHolder inflates its video layout once, wires its click handlers once, and then bind
 * rewrites every view for whichever entity the row now shows. Handlers look up the row's data
 * either through currentEntity, which bind sets, or through entity tags that bind writes onto
 * views.
 */
package com.zaltatro.fanxing.allinone.watch.dynamic.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback2;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.utils.DateUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.dynamic.HighLightView;
import com.zaltatro.fanxing.allinone.watch.dynamic.stats.HighLightReporter;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.dynamics.entity.HighLightDetailEntity;
import com.zaltatro.fanxing.dynamics.entity.HighLightDetailEntity.DetailEntity;
import com.zaltatro.allinone.watch.dynamic.shineview.ShineButton;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.NickNameSpan;
import com.zaltatro.fanxing.allinone.watch.playermanager.VideoView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Rows 0 to n-1 are detail rows (view type 1) and row n is the footer (view type 0); an empty list
 * shows no rows at all, not even the footer.
 */
public class HighLightDetailAdapter extends RecyclerView.Adapter {
    /**
     * Owned by the adapter: setEntities copies the caller's items into this list, so later changes
     * to the caller's list do not show up here until setEntities is called again.
     */
    private final List<HighLightDetailEntity.DetailEntity> entities = new ArrayList<>();
    /**
     * One formatter is shared by every row; bind passes it to DateUtils to render post times.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    private Context context;
    private ActionListener listener;
    /**
     * Set once in the constructor; when false, taps on the avatar or the share layout are ignored
     * instead of calling onProfileClick.
     */
    private boolean profileClickable;
    /**
     * Passed unchanged with every HighLightReporter event fired from a row.
     */
    private String sourceTag;
    /**
     * All rows show this one author's name, avatar and verified mark, and it also decides whether
     * the delete button appears.
     */
    private DynamicsDetailEntity.StarInfo starInfo;

    /**
     * Callbacks for row actions; the adapter only reports the tap, and the listener does the
     * actual work such as opening comments, deleting or playing video.
     */
    public interface ActionListener {
        void onProfileClick(DetailEntity data);

        void onLikeChanged(DetailEntity data);

        void onCommentClick(DetailEntity data);

        void onDeleteClick(DetailEntity data);

        void onReplyClick(DetailEntity data);

        void onFullMvClick(DetailEntity data);

        void onCloseClick(HighLightView view);

        void onPlayClick(HighLightView view);
    }

    public HighLightDetailAdapter(Context context, boolean profileClickable, String sourceTag) {
        this.context = context;
        this.profileClickable = profileClickable;
        this.sourceTag = sourceTag;
    }

    /**
     * Clears the list before copying, so a null argument leaves the adapter empty; the full
     * refresh then redraws every row and the footer.
     */
    public void setEntities(List<HighLightDetailEntity.DetailEntity> list) {
        this.entities.clear();
        if (list != null) {
            this.entities.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged, so rows that are already bound keep the old author until
     * they are bound again.
     */
    public void setStarInfo(DynamicsDetailEntity.StarInfo starInfo) {
        this.starInfo = starInfo;
    }

    public void clearEntities() {
        entities.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fx_highlight_detail_footer_layout, parent, false);
                FooterViewHolder footerViewHolder = new FooterViewHolder(itemView);
                return footerViewHolder;
            case 1:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fx_recycle_item_highlight_detail, parent, false);
                DetailViewHolder detailViewHolder = new DetailViewHolder(itemView);
                return detailViewHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer holder has nothing to bind; only detail rows read from the entity list.
        if (holder instanceof DetailViewHolder) {
            DetailViewHolder detailViewHolder = (DetailViewHolder) holder;
            detailViewHolder.bind(entities.get(position));
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Shows up to two recent comments: the first goes into replyView, the second into
     * commentReplyView, and any further comments are not shown. When the list is null or empty,
     * both views are hidden so a recycled row cannot keep text from an earlier entity.
     */
    public void bindComments(TextView replyView, TextView commentReplyView, DetailEntity entity) {
        if (entity == null) return;
        if (entity.latestComments == null || entity.latestComments.isEmpty()) {
            replyView.setVisibility(View.GONE);
            commentReplyView.setVisibility(View.GONE);
        } else {
            if (entity.latestComments.size() > 0) {
                bindComment(entity.latestComments.get(0), replyView);
            } else {
                replyView.setVisibility(View.GONE);
            }
            if (entity.latestComments.size() > 1) {
                bindComment(entity.latestComments.get(1), commentReplyView);
            } else {
                commentReplyView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Renders one comment as a clickable nickname followed by the comment text. The comment is
     * also stored as the view's tag so the reply click handlers can tell which comment was tapped.
     */
    private void bindComment(DynamicsDetailEntity.DynamicsComments comment, TextView replyView) {
        if (comment == null) {
            replyView.setVisibility(View.GONE);
            return;
        }
        replyView.setTag(comment);
        replyView.setVisibility(View.VISIBLE);
        SpannableStringBuilder replyBuilder = new SpannableStringBuilder();
        NickNameSpan replySpan = new NickNameSpan(comment.userId, comment.kugouId, comment.nickName + ":", new NickNameSpan.OnNameClickListener() {
            @Override
            public void onNameClick(NickNameSpan span) {
                // Tapping a nickname does nothing unless LoginHelper.a() returns true.
                if (!LoginHelper.a()) {
                    return;
                }
                // A non-zero kugouId takes priority; only when it is 0 is the home page opened by
                // userId.
                if (span.getKugouId() != 0L) {
                    AppActivities.openUserHomePage(context, span.getKugouId(), 2);
                } else {
                    AppActivities.openUserHomePage(context, span.getUserId(), 2, false);
                }
            }
        });
        replySpan.setTextColor(Color.parseColor("#3C639F"));
        // When the content is empty a single space is used instead, so the line still reads
        // "nickname: " with a trailing space rather than ending on the colon.
        replyBuilder.append(replySpan.getSpannableText()).append(" ").append(!TextUtils.isEmpty(comment.content) ? comment.content : " ");
        replyView.setText(replyBuilder);
        // LinkMovementMethod is needed for clicks on the nickname span to be delivered; without it
        // the span would render but ignore taps.
        replyView.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Holds every view of a detail row. Listeners are attached once in the constructor, and bind
     * swaps in new data each time the row is recycled.
     */
    private class DetailViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public ImageView verifiedIcon;
        public ImageView moreButton;
        public ImageView vipBadge;
        public TextView nicknameView;
        public TextView timeView;
        public TextView titleView;
        public TextView commentCountView;
        public TextView shareView;
        public TextView watchCountView;
        public RelativeLayout tagLayout;
        public TextView likeCountView;
        public ShineButton likeButton;
        public ImageView unlikeIcon;
        public ImageView chatIcon;
        public RelativeLayout likeLayout;
        public LinearLayout chatLayout;
        public TextView chatTextView;
        public ImageView deleteView;
        public TextView replyView;
        public TextView commentReplyView;
        public LinearLayout footerLayout;
        public ImageView playIcon;
        public RelativeLayout shareLayout;
        /**
         * Taken from the play icon's background, so that background must be an AnimationDrawable
         * or the cast in the constructor fails.
         */
        public android.graphics.drawable.AnimationDrawable loadingAnimation;

        //video component
        public HighLightView videoPlayer;
        public ImageView coverImage;
        public TextView songNameView;
        public View videoContainer;
        public VideoView videoView;
        public View fullMvButton;
        public View loadingView;
        public View playButton;
        public View closeButton;
        public View itemLayout;
        /**
         * The entity this row was last bound to; click handlers and the async cover-load callback
         * read it to act on the right item.
         */
        public DetailEntity currentEntity;
        /**
         * True when the row uses the horizontal video URL and sizing; bind recomputes it for each
         * entity that has highlight details.
         */
        public boolean isHorizontal = true;

        public DetailViewHolder(View itemView) {
            super(itemView);
            // Must run before the listener setup below, because fullMvButton, playButton and
            // closeButton only exist once the stub has been inflated.
            inflateVideoLayout((ViewStub) itemView.findViewById(R.id.stub_video_view));
            avatarView = (ImageView) itemView.findViewById(R.id.fx_highlight_item_avatar);
            verifiedIcon = (ImageView) itemView.findViewById(R.id.fx_highlight_nickname_verified);
            moreButton = (ImageView) itemView.findViewById(R.id.fx_dynamics_more_button);
            vipBadge = (ImageView) itemView.findViewById(R.id.fx_dynamics_member_badge);
            nicknameView = (TextView) itemView.findViewById(R.id.fx_highlight_item_nickname);
            timeView = (TextView) itemView.findViewById(R.id.fx_highlight_item_time);
            titleView = (TextView) itemView.findViewById(R.id.fx_highlight_item_md_title);
            commentCountView = (TextView) itemView.findViewById(R.id.fx_highlight_item_comment);
            shareView = (TextView) itemView.findViewById(R.id.fx_highlight_item_share);
            watchCountView = (TextView) itemView.findViewById(R.id.fx_highlight_item_watch);
            tagLayout = (RelativeLayout) itemView.findViewById(R.id.fx_highlight_item_tag_layout);
            likeCountView = (TextView) itemView.findViewById(R.id.fx_highlight_item_like_count);
            likeButton = (ShineButton) itemView.findViewById(R.id.fx_highlight_item_like);
            unlikeIcon = (ImageView) itemView.findViewById(R.id.fx_highlight_item_unlike_icon);
            chatIcon = (ImageView) itemView.findViewById(R.id.fx_highlight_item_chat_icon);
            likeLayout = (RelativeLayout) itemView.findViewById(R.id.fx_highlight_item_like_layout);
            chatLayout = (LinearLayout) itemView.findViewById(R.id.fx_highlight_item_chat_layout);
            chatTextView = (TextView) itemView.findViewById(R.id.fx_highlight_detail_chat_action);
            deleteView = (ImageView) itemView.findViewById(R.id.fx_highlight_detail_delete);
            replyView = (TextView) itemView.findViewById(R.id.fx_highlight_item_comment_reply);
            commentReplyView = (TextView) itemView.findViewById(R.id.fx_highlight_item_comment_reply2);

            // The grey "unliked" icon does not change any data itself. After the network and login
            // checks pass, it shows the like button and forwards the tap to it with performClick,
            // so the liking path in the checked-change listener handles the change.
            unlikeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetworkUtils.isNetworkAvailable()) {
                        if (context instanceof Activity) {
                            FxToast.show((Activity) context, "网络似乎不太好哦", 0, 0);
                        }
                        return;
                    }
                    if (!LoginUser.isLoggedIn()) {
                        AppActivities.startLogin(context);
                        return;
                    }
                    likeButton.setVisibility(View.VISIBLE);
                    unlikeIcon.setVisibility(View.INVISIBLE);
                    likeButton.performClick();
                }
            });
            // Keeps the like count, the isLike flag and the icon visibility in step with the like
            // button's checked state. When there is no network, the checked state is set back
            // before returning, so no entity field changes. When the user is not logged in it
            // returns without reverting.
            likeButton.setOnCheckedChangeListener(new ShineButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(View view, boolean isChecked) {
                    if (!NetworkUtils.isNetworkAvailable()) {
                        if (context instanceof Activity) {
                            FxToast.show((Activity) context, "网络似乎不太好哦", 0, 0);
                        }
                        likeButton.setChecked(!isChecked);
                        return;
                    }
                    if (!LoginUser.isLoggedIn()) {
                        AppActivities.startLogin(context);
                        return;
                    }
                    if (view.getParent() == null) {
                        return;
                    }
                    // The entity is looked up through the button's grandparent, which bind tags
                    // with the entity; if that tag is missing, nothing changes.
                    final DetailEntity entity = getEntityFromParent((View) view.getParent());
                    if (entity == null) return;
                    if (isChecked) {
                        likeButton.setVisibility(View.VISIBLE);
                        unlikeIcon.setVisibility(View.INVISIBLE);
                        // Liking adds one: for example a count of 9 becomes 10, which is then
                        // shown through formatCount.
                        entity.likeCnt += 1;
                        likeCountView.setText(entity.likeCnt != 0 ? NumberFormatUtils.formatCount(entity.likeCnt) : "点赞");
                        entity.isLike = 1;
                        if (listener != null) listener.onLikeChanged(entity);
                        //reporter
                        HighLightReporter.onEvent(context, "fx_dynamics_content_like_click", entity, sourceTag, 4);

                    } else {
                        likeButton.setVisibility(View.INVISIBLE);
                        unlikeIcon.setVisibility(View.VISIBLE);
                        // The guard stops the count from going below zero: unliking at 0 keeps 0,
                        // and the row then shows the fixed like label instead of a number.
                        if (entity.likeCnt > 0) entity.likeCnt -= 1;
                        likeCountView.setText(entity.likeCnt != 0 ? NumberFormatUtils.formatCount(entity.likeCnt) : "点赞");
                        entity.isLike = 0;
                        if (listener != null) listener.onLikeChanged(entity);

                    }
                    // Applies text colour and visibility again from entity.isLike so the row
                    // matches the state just written.
                    bindLikeState(context, likeButton, unlikeIcon, likeCountView, entity);
                }
            });
            chatIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resolves the entity through the tagged grandparent view; the report below is
                    // still sent even when no entity was found.
                    DetailEntity entity = getEntityFromParent((View) v.getParent());
                    if (entity != null && listener != null) {
                        listener.onCommentClick(entity);
                    }
                    HighLightReporter.onEvent(context, "fx_dynamics_content_chat_click", entity, sourceTag, 4, 1);
                }
            });
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses currentEntity rather than a view tag, so it always acts on the entity
                    // from the most recent bind.
                    if (listener != null && currentEntity != null) {
                        listener.onDeleteClick(currentEntity);
                    }
                }
            });
            chatTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && currentEntity != null) {
                        listener.onReplyClick(currentEntity);
                    }
                    HighLightReporter.onEvent(context, "fx_dynamics_content_chat_click", currentEntity, sourceTag, 4, 3);
                }
            });
            // Calls the listener and sends the report only when both a listener and a current
            // entity exist; bind shows this button only for MV videos.
            fullMvButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && currentEntity != null) {
                        listener.onFullMvClick(currentEntity);
                        HighLightReporter.onEvent(context, "fx_dynamics_fullmv_click", currentEntity, sourceTag, 4);
                    }
                }
            });
            chatLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DetailEntity entity = getEntityFromParent((View) v.getParent());
                    if (entity != null && listener != null) {
                        listener.onCommentClick(entity);
                    }
                    HighLightReporter.onEvent(context, "fx_dynamics_content_chat_click", entity, sourceTag, 4, 2);
                }
            });
            // Copies the tapped comment into currentEntity.replyDynamicsComments before
            // onReplyClick, so the listener knows which comment is being answered. When the view
            // has no comment tag, the field is cleared so an earlier reply target is not reused.
            commentReplyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && currentEntity != null) {
                        if (v.getTag() != null && v.getTag() instanceof DynamicsDetailEntity.DynamicsComments) {
                            DynamicsDetailEntity.DynamicsComments replyComment = (DynamicsDetailEntity.DynamicsComments) v.getTag();
                            currentEntity.replyDynamicsComments = replyComment;
                        } else {
                            currentEntity.replyDynamicsComments = null;
                        }
                        listener.onReplyClick(currentEntity);
                    }
                    HighLightReporter.onEvent(context, "fx_dynamics_content_chat_click", currentEntity, sourceTag, 4, 2);
                }
            });
            // Same reply handling as the second comment view, reading the comment tag that
            // bindComment placed on the first one.
            replyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && currentEntity != null) {
                        if (v.getTag() != null && v.getTag() instanceof DynamicsDetailEntity.DynamicsComments) {
                            DynamicsDetailEntity.DynamicsComments replyComment = (DynamicsDetailEntity.DynamicsComments) v.getTag();
                            currentEntity.replyDynamicsComments = replyComment;
                        } else {
                            currentEntity.replyDynamicsComments = null;
                        }
                        listener.onReplyClick(currentEntity);
                    }
                    HighLightReporter.onEvent(context, "fx_dynamics_content_chat_click", currentEntity, sourceTag, 4, 2);
                }
            });
            footerLayout = (LinearLayout) itemView.findViewById(R.id.fx_highlight_item_footer);
            playIcon = (ImageView) itemView.findViewById(R.id.fx_highlight_item_pictures_play_button);
            loadingAnimation = (android.graphics.drawable.AnimationDrawable) playIcon.getBackground();
            shareLayout = (RelativeLayout) itemView.findViewById(R.id.fx_highligh_item_share_layout);
            // One listener serves both the avatar and the share layout; it passes currentEntity,
            // which may still be null if the row was never bound.
            View.OnClickListener goProfile = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && profileClickable) listener.onProfileClick(currentEntity);
                }
            };
            shareLayout.setOnClickListener(goProfile);
            avatarView.setOnClickListener(goProfile);

        }

        /**
         * Sets currentEntity first, so the handlers and the cover-load callback see the new item
         * before any view is updated. Every visibility is written on both branches, so a recycled
         * row keeps nothing from its previous entity.
         */
        public void bind(final DetailEntity entity) {
            currentEntity = entity;
            // Hands the entity to the player and resets it, so playback state from the previous
            // item on this holder is not carried over.
            videoPlayer.bindItem(entity);
            videoPlayer.reset();
            itemView.setTag(entity);
            videoView.setTag(entity);
            bindComments(replyView, commentReplyView, entity);
            //具体数据绑定
            DynamicsDetailEntity.StarInfo starInfo = HighLightDetailAdapter.this.starInfo;
            if (starInfo != null) {
                //头像&主播标志绑定
                nicknameView.setText(starInfo.nickName);
                ImageLoader.with(context).load(ImageUrlHelper.getResizedUrl(ImageUrlUtils.completeUrl(starInfo.userLogo), "85x85"))
                        .circle().placeholder(R.drawable.fa_image_default_color).into(avatarView);
                verifiedIcon.setVisibility(starInfo.singerId > 0 ? View.VISIBLE : View.GONE);
            }
            // addTime is treated as seconds and multiplied by 1000L to get milliseconds; the long
            // literal keeps the product in long arithmetic.
            timeView.setText(DateUtils.format(entity.addTime * 1000L, dateFormat));
            // A count of 0 shows the fixed text label instead of a number, and any other count
            // goes through formatCount.
            commentCountView.setText(entity.commentCnt == 0 ? "评论" : NumberFormatUtils.formatCount(entity.commentCnt));
            likeCountView.setText(entity.likeCnt == 0 ? "点赞" : NumberFormatUtils.formatCount(entity.likeCnt));
            // These tags are what getEntityFromParent reads; an entity without an id gets null
            // tags, so the like and chat handlers on that row find no entity.
            if (!TextUtils.isEmpty(entity.id)) {
                tagLayout.setTag(entity.id);
                tagLayout.setTag(R.id.fx_highlight_item_tag_entity, entity);
            } else {
                tagLayout.setTag(null);
                tagLayout.setTag(R.id.fx_highlight_item_tag_entity, null);
            }
            // The delete button appears only when the shared author's kugouId equals the logged-in
            // user's kugouId; without star info it stays hidden.
            if (starInfo != null && starInfo.kugouId == LoginUser.getKugouId()) {
                deleteView.setVisibility(View.VISIBLE);
            } else {
                deleteView.setVisibility(View.GONE);
            }
            // Every row starts with play hidden, close shown and loading hidden, whatever state
            // the previous entity left.
            playButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            chatTextView.setTag(entity);
            bindLikeState(context, likeButton, unlikeIcon, likeCountView, entity);
            if (TextUtils.isEmpty(entity.contentTitle)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(entity.contentTitle);
            }
            if (entity.isMvVideo()) {
                fullMvButton.setVisibility(View.VISIBLE);
            } else {
                fullMvButton.setVisibility(View.GONE);
            }
            if (entity.highDetail != null) {
                //根据高光横竖屏，分别处理播放器的显示效果。
                itemView.setTag(entity);
                String coverUrl = entity.highDetail.horizontalImageUrl;
                isHorizontal = true;
                // Horizontal is the default; the vertical video and cover are chosen only when the
                // horizontal URL is empty and a vertical URL exists. If both are empty, the row
                // stays horizontal with an empty URL.
                if (TextUtils.isEmpty(entity.highDetail.horizontalVideoUrl) && !TextUtils.isEmpty(entity.highDetail.verticalVideoUrl)) {
                    coverUrl = entity.highDetail.verticalImageUrl;
                    isHorizontal = false;
                }
                // Available width is the screen width minus 26dp. For a 1080px screen at density 3
                // this gives 1080 - 78 = 1002, and the horizontal height 1002 × 382 / 668 = 573.
                int screenWidth = DisplayUtils.getScreenWidth(videoContainer.getContext()) - DisplayUtils.dip2px(videoContainer.getContext(), 26.0f);
                int horizontalHeight = (int) (screenWidth * 382.0f / 668.0f);
                videoPlayer.setHorizontalWidth(screenWidth);
                videoPlayer.setHorizontalHeight(horizontalHeight);
                // The vertical player box is fixed at 280 × 374 dp whatever the screen width is.
                int maxWidth = DisplayUtils.dip2px(videoContainer.getContext(), 280.0f);
                int maxHeight = DisplayUtils.dip2px(videoContainer.getContext(), 374.0f);
                videoPlayer.setVerticalWidth(maxWidth);
                videoPlayer.setVerticalHeight(maxHeight);
                if (TextUtils.isEmpty(entity.highDetail.songName)) {
                    songNameView.setVisibility(View.GONE);
                } else {
                    songNameView.setVisibility(View.VISIBLE);
                    songNameView.setText(entity.highDetail.songName);
                }
                //横屏时调整player的大小
                if (isHorizontal) {
                    ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();
                    if (layoutParams == null) {
                        layoutParams = new ViewGroup.LayoutParams(screenWidth, horizontalHeight);
                    } else {
                        layoutParams.width = screenWidth;
                        layoutParams.height = horizontalHeight;
                    }
                    videoContainer.setLayoutParams(layoutParams);
                    songNameView.setEms(18);
                    videoPlayer.setVideoUrl(entity.highDetail.horizontalVideoUrl);
                    videoPlayer.setHorizontal(true);
                    int videoWidth = 4;
                    int videoHeight = 3;
                    // The ratio from the data is used only when both dimensions are positive;
                    // otherwise it falls back to 4:3.
                    if (entity.highDetail.horizontalWidth > 0 && entity.highDetail.horizontalHeight > 0) {
                        videoWidth = entity.highDetail.horizontalWidth;
                        videoHeight = entity.highDetail.horizontalHeight;
                    }
                    videoPlayer.setVideoRatio(videoWidth, videoHeight);
                } else {
                    ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();
                    if (layoutParams == null) {
                        layoutParams = new ViewGroup.LayoutParams(maxWidth, maxHeight);
                    } else {
                        layoutParams.width = maxWidth;
                        layoutParams.height = maxHeight;
                    }
                    videoContainer.setLayoutParams(layoutParams);
                    songNameView.setEms(13);
                    videoPlayer.setVideoUrl(entity.highDetail.verticalVideoUrl);
                    videoPlayer.setHorizontal(false);
                    int videoWidth = 9;
                    int videoHeight = 16;
                    // Same rule as horizontal mode: both vertical dimensions must be positive,
                    // otherwise the ratio falls back to 9:16.
                    if (entity.highDetail.verticalWidth > 0 && entity.highDetail.verticalHeight > 0) {
                        videoWidth = entity.highDetail.verticalWidth;
                        videoHeight = entity.highDetail.verticalHeight;
                    }
                    videoPlayer.setVideoRatio(videoWidth, videoHeight);
                }
                //处理动态图的尺寸
                ViewGroup.LayoutParams layoutParams = coverImage.getLayoutParams();
                // Before the image arrives, the cover fills the whole container.
                if (layoutParams != null) {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    coverImage.setLayoutParams(layoutParams);
                }
                ImageLoader.with(context).load(coverUrl).placeholder(R.color.fx_transparent).callback(new ImageLoadCallback2() {

                    @Override
                    public void onResult(Object o) {
                        onLoaded((Drawable) o);
                    }

                    public void onLoaded(Drawable result) {
                        // The holder may have been rebound while the image was loading; a result
                        // for an entity the row no longer shows is dropped, so it does not resize
                        // the new row's cover.
                        if (currentEntity != entity) {
                            return;
                        }
                        // Once loaded, the cover keeps full width but wraps its height, centred in
                        // a RelativeLayout parent, with height capped at 430dp and bounds adjusted
                        // to the image's aspect ratio.
                        ViewGroup.LayoutParams layoutParams = coverImage.getLayoutParams();
                        if (layoutParams != null) {
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                                ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_IN_PARENT);
                            }
                            coverImage.setMaxHeight(DisplayUtils.dip2px(context, 430.0f));
                            coverImage.setAdjustViewBounds(true);
                            coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                    }
                }).into(coverImage);
            }
        }

        /**
         * Called once from the constructor. The inflated video container is itself the
         * HighLightView, so the player, cover, song name and video view are all found inside it,
         * and init runs once per holder.
         */
        public void inflateVideoLayout(ViewStub videoLayout) {
            videoLayout.setLayoutResource(R.layout.fx_recycler_item_highlight_detail_video_layout);
            itemLayout = videoLayout.inflate();
            videoContainer = itemLayout.findViewById(R.id.fx_highlight_item_video);
            // the video container itself is the player view
            videoPlayer = (HighLightView) videoContainer;
            videoPlayer.init();
            coverImage = (ImageView) videoContainer.findViewById(R.id.fx_highlight_item_video_cover_layout);
            songNameView = (TextView) videoContainer.findViewById(R.id.fx_highlight_item_video_song_name);
            videoView = (VideoView) videoContainer.findViewById(R.id.fx_dynamic_video_live_play);
            fullMvButton = itemLayout.findViewById(R.id.fx_dynamic_video_fullmv_btn);
            playButton = itemLayout.findViewById(R.id.fx_dynamic_video_play_btn);
            closeButton = itemLayout.findViewById(R.id.fx_dynamic_video_close_btn);
            loadingView = itemLayout.findViewById(R.id.fx_dynamic_loading);
            // Play and close pass the row's player view itself, not an entity, so the listener
            // controls that specific player.
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && videoPlayer != null) {
                        listener.onPlayClick(videoPlayer);
                    }
                }
            });
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && videoPlayer != null) {
                        listener.onCloseClick(videoPlayer);
                    }
                }
            });
        }

        /**
         * Reads the entity from the tag on the given view's parent. Callers pass the tapped view's
         * parent, so the lookup lands two levels above the tapped control. That view must be a
         * RelativeLayout, or the cast fails.
         */
        private DetailEntity getEntityFromParent(View view) {
            if (view.getParent() != null) {
                RelativeLayout layout = (RelativeLayout) view.getParent();
                if (layout.getTag(R.id.fx_highlight_item_tag_entity) != null) {
                    return (DetailEntity) layout.getTag(R.id.fx_highlight_item_tag_entity);
                }
            }
            return null;
        }
    }

    @Override
    public int getItemCount() {
        // Adds one footer row whenever there is data: 3 entities give 4 items, and an empty list
        // gives 0.
        return entities.size() > 0 ? entities.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // For 3 entities, positions 0 to 2 return 1 (detail) and position 3 returns 0 (footer).
        if (position >= 0 && position < entities.size()) return 1;
        if (position == entities.size()) return 0;
        return super.getItemViewType(position);
    }

    /**
     * Counts only entities; the footer row is not included.
     */
    public boolean isEmpty() {
        return entities.size() == 0;
    }

    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the like button's checked state and the count colour from entity.isLike, where only the
     * value 1 counts as liked. It then shows exactly one of the button and the grey icon, based on
     * the button's resulting checked state. Both controls are always left enabled.
     */
    private void bindLikeState(Context context, ShineButton likeButton, ImageView unlikeIcon, TextView likeCountView, DetailEntity entity) {
        if (entity == null) return;
        if (entity.isLike == 1) {
            likeButton.setChecked(true);
            likeButton.setEnabled(true);
            unlikeIcon.setEnabled(true);
            likeCountView.setTextColor(context.getResources().getColor(R.color.fx_host_highlight_liked_count));
        } else {
            likeCountView.setTextColor(context.getResources().getColor(R.color.fx_host_highlight_like_count));
            likeButton.setChecked(false);
            likeButton.setEnabled(true);
            unlikeIcon.setEnabled(true);
        }
        if (likeButton.isChecked()) {
            likeButton.setVisibility(View.VISIBLE);
            unlikeIcon.setVisibility(View.INVISIBLE);
        } else {
            likeButton.setVisibility(View.INVISIBLE);
            unlikeIcon.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Returns the first entity whose id matches, by a linear scan. It returns null for an empty or
     * null id, an empty list, or no match.
     */
    public DetailEntity findEntityById(String id) {
        if (entities.size() > 0 && !TextUtils.isEmpty(id)) {
            for (DetailEntity dynamicsEntity : entities) {
                if (id.equals(dynamicsEntity.id)) {
                    return dynamicsEntity;
                }
            }
        }
        return null;
    }


}
