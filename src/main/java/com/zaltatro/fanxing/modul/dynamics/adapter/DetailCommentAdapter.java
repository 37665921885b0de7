/*
 * Binds dynamics comments to rows of the detail comment layout, where the text, nickname, a
 * new-comment view, the reply block and the avatar each answer taps. setData fills the shared
 * comments list after dropping incoming entries whose id is already listed, and onBindViewHolder
 * stores the row's entity as the tag of each clickable view. One holder onClick branches on view
 * id: like taps go to the callback for short video and MV, text taps go to the item listener after
 * a login check, reply-block taps pass a new entity built from the quoted comment, and avatar taps
 * open a user page. Long presses go to the long-click listener with the right layout as the view.
 * updateLikeState changes like fields in place and refreshes one row.
 */
package com.zaltatro.fanxing.modul.dynamics.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.utils.CountFormatUtils;
import com.zaltatro.fanxing.allinone.common.utils.DateUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.common.utils.TimeFormatter;
import com.zaltatro.fanxing.allinone.watch.dynamic.entity.DynamicCommentType;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsCommentListEntity;
import com.zaltatro.allinone.watch.dynamic.helper.EmojiHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.dynamics.widget.CommentItemClickListener;
import com.zaltatro.fanxing.core.common.navigation.LoginNavigator;
import com.zaltatro.fanxing.core.common.session.UserSession;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class DetailCommentAdapter extends RecyclerView.Adapter {

    protected Context context;

    /**
     * Null until the first setData call; getItemCount reports 0 while it is null.
     */
    protected List<DynamicsCommentListEntity.DynamicsCommentEntity> comments;

    /**
     * Formats the absolute time for normal, song, song sheet, radio and MV rows; other types show
     * svAddTime through TimeFormatter.
     */
    protected SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    /**
     * Called from long presses on the content, new-comment and nickname views after checkLogin
     * passes, always with the row's right layout as the view.
     */
    private View.OnLongClickListener longClickListener;

    protected CommentItemClickListener<DynamicsCommentListEntity.DynamicsCommentEntity> clickListener;

    /**
     * Starts as TYPE_NORMAL, which hides the like area until setCommentType picks another type.
     */
    protected DynamicCommentType commentType = DynamicCommentType.TYPE_NORMAL;

    /**
     * Receives like taps only for TYPE_SHORT_VIDEO and TYPE_MV; like state changes only when the
     * caller then calls updateLikeState.
     */
    protected DetailCommentListener callback;

    public interface DetailCommentListener {

        void onLikeClick(DynamicsCommentListEntity.DynamicsCommentEntity entity);

    }

    public DetailCommentAdapter(Context context, DetailCommentListener callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Does not notify, so rows bound earlier keep their old layout until bound again; set the type
     * before setData.
     */
    public void setCommentType(DynamicCommentType commentType) {
        this.commentType = commentType;
    }

    public void setItemClickListener(CommentItemClickListener<DynamicsCommentListEntity.DynamicsCommentEntity> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row; parent is passed so the XML
        // layout params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.fx_dynamics_detail_comment_item_layout, parent, false);
        return new DetailCommentViewHolder(view);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof DetailCommentViewHolder)) {
            return;
        }
        DetailCommentViewHolder h = (DetailCommentViewHolder) holder;
        DynamicsCommentListEntity.DynamicsCommentEntity data = comments.get(position);
        // A followKugouId of 0 or below hides the reply block; otherwise the quoted nickname is
        // shown and the quoted content is parsed for emoji like the main text.
        if (data.followKugouId <= 0) {
            h.replyLayout.setVisibility(View.GONE);
        } else {
            h.replyLayout.setVisibility(View.VISIBLE);
            h.replyNickNameView.setText(data.followNickName);
            SpannableString nickname = EmojiHelper.parseEmoji(context, true, h.replyContentView, data.followContent);
            h.replyContentView.setText(nickname);
        }

        // Requests the 85x85 variant of the full avatar URL, cropped to a circle, with the default
        // circle avatar as placeholder.
        ImageLoader.with(context).load(ImageUrlHelper.getSizedUrl(ImageUrlUtils.getFullUrl(data.userLogo), "85x85")).circleCrop().placeholder(R.drawable.fa_default_user_circle).into(h.avatarView);
        SpannableString content = EmojiHelper.parseEmoji(context, true, h.contentView, data.content);
        h.contentView.setText(content);
        h.nickNameView.setText(data.nickName);

        // The like area appears only for types other than NORMAL, SONG, SONG_SHEET and RADIO, such
        // as MV and short video.
        if (commentType != DynamicCommentType.TYPE_NORMAL && commentType != DynamicCommentType.TYPE_SONG && commentType != DynamicCommentType.TYPE_SONG_SHEET && commentType != DynamicCommentType.TYPE_RADIO) {
            h.likeLayout.setVisibility(View.VISIBLE);
            //MV需要其他UI
            if (commentType == DynamicCommentType.TYPE_MV) {
                // The 1000L literal keeps the product a long, so a seconds value such as
                // 1700000000 becomes 1700000000000 ms without int overflow.
                h.timeView.setText(DateUtils.format(data.addTime * 1000L, dateFormat));
            } else {
                h.timeView.setText(TimeFormatter.getInstance().format(data.svAddTime));
            }
            // A positive count is shown through CountFormatUtils; 0 or below shows the fixed text
            // label.
            h.likeCountView.setText((data.likeCount > 0) ? CountFormatUtils.formatCount(data.likeCount) : "点赞");
            // Both branches set color and icon, so a recycled holder never keeps the previous
            // row's like look; the unliked state uses the fa_c_999999 color and the
            // fa_dynamics_like_2 icon.
            if (data.hasLike) {
                h.likeCountView.setTextColor(Color.parseColor("#FE4F4F"));
                h.likeIcon.setImageResource(R.drawable.fa_dynamics_liked);
            } else {
                h.likeCountView.setTextColor(context.getResources().getColor(R.color.fa_c_999999));
                h.likeIcon.setImageResource(R.drawable.fa_dynamics_like_2);
            }
        } else {
            h.likeLayout.setVisibility(View.GONE);
            h.timeView.setText(DateUtils.format(data.addTime * 1000L, dateFormat));
        }
        // Every view wired in the holder gets the entity as its tag, since the listeners read the
        // row only from the tag; rightLayout's tag is what long presses pass to the long-click
        // listener.
        h.rightLayout.setTag(data);
        h.avatarView.setTag(data);
        h.likeLayout.setTag(data);
        h.newCommentView.setTag(data);
        h.nickNameView.setTag(data);
        h.contentView.setTag(data);
        h.replyLayout.setTag(data);
    }

    public int getItemCount() {
        if (comments == null) {
            return 0;
        }
        return comments.size();
    }

    public void setOnItemLongClickListener(View.OnLongClickListener listener) {
        longClickListener = listener;
    }

    /**
     * A refresh empties the list first so the new page replaces it; otherwise entries are
     * appended.
     */
    public void setData(List<DynamicsCommentListEntity.DynamicsCommentEntity> datas, boolean isRefresh) {
        if (comments == null) {
            comments = new ArrayList();
        }
        if (isRefresh) {
            comments.clear();
        }
        // Runs after the refresh clear, so on a refresh nothing is filtered and on an append
        // entries already shown are removed from datas.
        removeDuplicates(datas);
        if (datas != null && !datas.isEmpty()) {
            comments.addAll(datas);
            // Notifies only when entries were added; an append that ends up empty changes nothing.
            notifyDataSetChanged();
        } else if (isRefresh) {
            // A refresh with no data still notifies, because the list was cleared.
            notifyDataSetChanged();
        }
    }

    /***
     * 清除重复的动态
     * @param targets 新加入的评论
     */
    private void removeDuplicates(List<DynamicsCommentListEntity.DynamicsCommentEntity> targets) {
        // With nothing listed yet no filtering is done, so duplicates within the incoming batch
        // remain.
        if (this.comments == null || this.comments.isEmpty() || targets == null) {
            return;
        }

        // Matching uses equals on id through the set; shown ids {1, 2} with incoming [2, 3] leave
        // [3].
        Set<Object> ids = new HashSet<Object>();
        for (DynamicsCommentListEntity.DynamicsCommentEntity entity : this.comments) {
            if (entity != null) {
                ids.add(entity.id);
            }
        }

        Iterator<DynamicsCommentListEntity.DynamicsCommentEntity> iterator = targets.iterator();
        // remove the duplicated elements if any in iterator
        while (iterator.hasNext()) {
            DynamicsCommentListEntity.DynamicsCommentEntity entity = iterator.next();
            if (entity != null && ids.contains(entity.id)) {
                // Removes through the iterator so the loop stays valid; the caller's list is
                // changed in place before setData adds it.
                iterator.remove();
            }
        }
    }

    /**
     * 点赞/取消赞
     *
     * @param like            true 为点赞
     * @param commentsComment 要更新的评论
     */
    public void updateLikeState(boolean like, DynamicsCommentListEntity.DynamicsCommentEntity commentsComment) {
        if (comments == null) {
            return;
        }
        // Acts only when the state flips, so calling twice with the same flag counts once.
        if (like && !commentsComment.hasLike) {
            commentsComment.likeCount++;
            // A liked comment shows at least 1; a stored -3 would become -2 and then 1.
            if (commentsComment.likeCount < 1) {
                commentsComment.likeCount = 1;
            }
            commentsComment.hasLike = true;
        }
        if (!like && commentsComment.hasLike) {
            // The count never goes below 0 on unlike: 0 becomes -1 and is reset to 0.
            commentsComment.likeCount--;
            if (commentsComment.likeCount < 0) {
                commentsComment.likeCount = 0;
            }
            commentsComment.hasLike = false;
        }
        // indexOf matches by equals; an entity not in the list still has its fields changed but no
        // row refresh.
        int position = comments.indexOf(commentsComment);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    /**
     * 检查登录
     *
     * @return true 如果已登录
     */
    private boolean checkLogin() {
        if (!UserSession.isLoggedIn()) {
            LoginNavigator.startLogin(context);
            return false;
        }
        return true;
    }

    public int getItemViewType(int position) {
        // A single view type; onCreateViewHolder ignores viewType.
        return 1;
    }


    /**
     * Finds the row's views once and routes taps and long presses through the holder's own onClick
     * and onLongClick; rightLayout gets no listener and only serves as the view passed on long
     * press.
     */
    private class DetailCommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        ImageView avatarView;

        TextView nickNameView;

        TextView contentView;

        TextView timeView;

        TextView replyNickNameView;

        TextView replyContentView;

        View replyLayout;

        View rightLayout;

        View likeLayout;

        ImageView likeIcon;

        TextView likeCountView;

        View newCommentView;

        public DetailCommentViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.fx_dynamics_comment_avatar);
            nickNameView = (TextView) itemView.findViewById(R.id.fx_dynamics_comment_nick_name);
            replyNickNameView = (TextView) itemView.findViewById(R.id.fx_dynamics_comment_reply_nick_name);
            timeView = (TextView) itemView.findViewById(R.id.fx_dynamics_comment_time);
            contentView = (TextView) itemView.findViewById(R.id.fx_dynamics_comment_content);
            replyContentView = (TextView) itemView.findViewById(R.id.fx_dynamics_comment_reply_content);
            replyLayout = itemView.findViewById(R.id.fx_dynamics_comment_reply_layout);
            likeLayout = itemView.findViewById(R.id.fx_like_layout);
            likeCountView = (TextView) itemView.findViewById(R.id.fx_like_count_tv);
            likeIcon = (ImageView) itemView.findViewById(R.id.fx_like_iv);
            newCommentView = itemView.findViewById(R.id.fx_dynamics_new_comment);
            rightLayout = itemView.findViewById(R.id.fx_dynamics_comment_right_layout);

            likeLayout.setOnClickListener(this);
            contentView.setOnClickListener(this);
            newCommentView.setOnClickListener(this);
            nickNameView.setOnClickListener(this);
            contentView.setOnLongClickListener(this);
            newCommentView.setOnLongClickListener(this);
            nickNameView.setOnLongClickListener(this);
            avatarView.setOnClickListener(this);
            replyLayout.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            final int viewId = view.getId();
            if (viewId == R.id.fx_like_layout) {
                // A blocked click is dropped before the login test, so it does not even open the
                // login screen.
                if (!LoginHelper.isClickAllowed()) {
                    return;
                }
                if (!UserSession.isLoggedIn()) {
                    LoginNavigator.startLogin(view.getContext());
                    return;
                }

                if (view.getTag() != null && view.getTag() instanceof DynamicsCommentListEntity.DynamicsCommentEntity) {
                    DynamicsCommentListEntity.DynamicsCommentEntity entity = (DynamicsCommentListEntity.DynamicsCommentEntity) view.getTag();
                    // Only short video and MV forward likes; other types that show the like area
                    // do nothing on tap.
                    if (commentType == DynamicCommentType.TYPE_SHORT_VIDEO) {
                        callback.onLikeClick(entity);
                    } else if (commentType == DynamicCommentType.TYPE_MV) {
                        // For MV an already liked comment shows a toast and never reaches the
                        // callback, so it cannot be unliked here.
                        if (entity.hasLike) {
                            FxToast.show(view.getContext(), R.string.fa_mv_comment_supported);
                            return;
                        }
                        callback.onLikeClick(entity);
                    }

                }
            } else if (viewId == R.id.fx_dynamics_comment_content || viewId == R.id.fx_dynamics_new_comment || viewId == R.id.fx_dynamics_comment_nick_name) {
                // The content, new-comment and nickname views share one path: login check first,
                // then the tagged entity goes to the item listener if set.
                if (!checkLogin()) {
                    return;
                }

                if (view.getTag() != null) {
                    if (clickListener != null) {
                        if (view.getTag() != null && view.getTag() instanceof DynamicsCommentListEntity.DynamicsCommentEntity) {
                            clickListener.onItemClick((DynamicsCommentListEntity.DynamicsCommentEntity) view.getTag());
                        }
                    }
                }
            } else if (viewId == R.id.fx_dynamics_comment_reply_layout) {
                if (!checkLogin()) {
                    return;
                }

                if (view.getTag() != null) {
                    if (clickListener != null) {
                        if (view.getTag() != null && view.getTag() instanceof DynamicsCommentListEntity.DynamicsCommentEntity) {
                            DynamicsCommentListEntity.DynamicsCommentEntity originEntity = (DynamicsCommentListEntity.DynamicsCommentEntity) view.getTag();
                            // A fresh entity stands for the quoted comment: its id comes from
                            // atId, its author fields from the follow fields, and special_child_id
                            // is copied from the row, so the listener treats the quoted comment as
                            // its target.
                            DynamicsCommentListEntity.DynamicsCommentEntity replyEntity = new DynamicsCommentListEntity.DynamicsCommentEntity();
                            replyEntity.nickName = originEntity.followNickName;
                            replyEntity.id = originEntity.atId;
                            replyEntity.content = originEntity.followContent;
                            replyEntity.kugouId = originEntity.followKugouId;
                            replyEntity.userLogo = originEntity.followUserLogo;
                            replyEntity.special_child_id = originEntity.special_child_id;
                            clickListener.onItemClick(replyEntity);
                        }
                    }
                }
            } else if (viewId == R.id.fx_dynamics_comment_avatar) {
                if (view.getTag() != null) {
                    if (clickListener != null) {
                        if (view.getTag() != null && view.getTag() instanceof DynamicsCommentListEntity.DynamicsCommentEntity) {
                            DynamicsCommentListEntity.DynamicsCommentEntity entity = (DynamicsCommentListEntity.DynamicsCommentEntity) view.getTag();
                            // The user page opens only when a click listener is set, user pages
                            // are allowed and kugouId is nonzero; no login check is made.
                            if (LoginHelper.isUserPageAllowed() && entity != null && entity.kugouId != 0) {
                                LoginNavigator.startUserPage(context, entity.kugouId, 2, false);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Without login this opens the login screen and returns false, so the long press is
            // not consumed.
            if (!checkLogin()) {
                return false;
            }
            if (longClickListener != null) {
                // Passes rightLayout, not the pressed view, so the listener always sees the row's
                // right layout and its tagged entity.
                return longClickListener.onLongClick(rightLayout);
            }
            return false;
        }
    }

}
