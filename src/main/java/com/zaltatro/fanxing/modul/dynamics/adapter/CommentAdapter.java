/*
 * Binds a list of dynamics comments to rows of one layout and routes taps on each row to login
 * checks, listeners and the like callback. setData fills the shared comments list, first dropping
 * incoming entries whose id is already shown. onBindViewHolder then fills each recycled holder and
 * stores the row's entity as the tag of its clickable views, so the holder's listeners read the
 * entity back from the tag. The comment type chooses whether the like area is shown, how the time
 * is formatted and which types pass a like tap to the callback. updateLikeState changes an
 * entity's like fields in place and refreshes only that row.
 */
package com.zaltatro.fanxing.modul.dynamics.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.utils.DateUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.common.utils.TimeFormatter;
import com.zaltatro.fanxing.allinone.common.utils.number.NumberFormatUtils;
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

public class CommentAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * Null until the first setData call; getItemCount reports 0 while it is null, so nothing is
     * bound before data arrives.
     */
    private List<DynamicsCommentListEntity.DynamicsCommentEntity> comments;

    /**
     * Only used for the absolute time shown on normal, song, song sheet, radio and MV rows;
     * short-video-style rows use TimeFormatter instead.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    /**
     * Called only from a long press on a row's right layout, and only after checkLogin passes; its
     * return value becomes the long-press result.
     */
    private View.OnLongClickListener longClickListener;

    private CommentItemClickListener<DynamicsCommentListEntity.DynamicsCommentEntity> clickListener;

    /**
     * Starts as TYPE_NORMAL, so the like area stays hidden until setCommentType picks another
     * type.
     */
    private DynamicCommentType commentType = DynamicCommentType.TYPE_NORMAL;

    /**
     * Receives like taps only for TYPE_SHORT_VIDEO and TYPE_MV; the adapter does not change like
     * state itself, so the caller is expected to answer with updateLikeState.
     */
    private CommentAdapterListener callback;

    public interface CommentAdapterListener {

        void onLikeClick(DynamicsCommentListEntity.DynamicsCommentEntity entity);

    }

    public CommentAdapter(Context context, CommentAdapterListener callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Does not notify the adapter, so rows bound earlier keep their old like and time layout until
     * they are bound again; set it before setData.
     */
    public void setCommentType(DynamicCommentType commentType) {
        this.commentType = commentType;
    }

    public void setItemClickListener(CommentItemClickListener<DynamicsCommentListEntity.DynamicsCommentEntity> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the layout params from the XML are applied.
        View view = LayoutInflater.from(context).inflate(R.layout.fx_dynamics_comment_item_layout, parent, false);
        return new CommentViewHolder(view);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof CommentViewHolder)) {
            return;
        }
        CommentViewHolder h = (CommentViewHolder) holder;
        // Holders are recycled, so every view that a branch below can change is set again on each
        // bind to clear values left from an earlier row.
        DynamicsCommentListEntity.DynamicsCommentEntity data = comments.get(position);
        // A followKugouId of 0 or below means the comment quotes no one and the reply block is
        // hidden; otherwise the quoted nickname and content are shown as plain text.
        if (data.followKugouId <= 0) {
            h.replyLayout.setVisibility(View.GONE);
        } else {
            h.replyLayout.setVisibility(View.VISIBLE);
            h.replyNickNameView.setText(data.followNickName);
            h.replyContentView.setText(data.followContent);
        }

        // Builds the full avatar URL, requests its 85x85 variant and crops it to a circle, showing
        // the default circle avatar until it loads.
        ImageLoader.with(context).load(ImageUrlHelper.getSizedUrl(ImageUrlUtils.getFullUrl(data.userLogo), "85x85")).circleCrop().placeholder(R.drawable.fa_default_user_circle).into(h.avatarView);
        h.contentView.setText(EmojiHelper.parseEmoji(context, true, h.contentView, data.content));
        h.nickNameView.setText(data.nickName);

        // Only types outside NORMAL, SONG, SONG_SHEET and RADIO show the like area, for example MV
        // and short video.
        if (commentType != DynamicCommentType.TYPE_NORMAL && commentType != DynamicCommentType.TYPE_SONG && commentType != DynamicCommentType.TYPE_SONG_SHEET && commentType != DynamicCommentType.TYPE_RADIO) {
            h.likeLayout.setVisibility(View.VISIBLE);
            //MV需要其他UI
            if (commentType == DynamicCommentType.TYPE_MV) {
                // The long literal 1000L makes the product a long, so a seconds value such as
                // 1700000000 becomes 1700000000000 ms with no int overflow.
                h.timeView.setText(DateUtils.format(data.addTime * 1000L, dateFormat));
            } else {
                h.timeView.setText(TimeFormatter.getInstance().format(data.svAddTime));
            }
            // A positive count is shown formatted; 0 or below shows the fixed text label instead
            // of a number.
            h.likeCountView.setText((data.likeCount > 0) ? NumberFormatUtils.formatCount(data.likeCount) : "点赞");
            // Both the liked and the unliked branch set the color and icon, so a recycled row
            // never keeps the other state.
            if (data.hasLike) {
                h.likeCountView.setTextColor(Color.parseColor("#FE4F4F"));
                h.likeIcon.setImageResource(R.drawable.fa_dynamics_liked);
            } else {
                h.likeCountView.setTextColor(context.getResources().getColor(R.color.fa_c_666666));
                h.likeIcon.setImageResource(R.drawable.fa_dynamics_like);
            }
        } else {
            h.likeLayout.setVisibility(View.GONE);
            // Types without a like area always show the absolute addTime, never svAddTime.
            h.timeView.setText(DateUtils.format(data.addTime * 1000L, dateFormat));
        }
        // These tags carry the entity to the click and long-press listeners built in the holder;
        // they are refreshed on every bind, so a recycled holder always points at its current row.
        h.rightLayout.setTag(data);
        h.avatarView.setTag(data);
        h.likeLayout.setTag(data);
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

    public void setData(List<DynamicsCommentListEntity.DynamicsCommentEntity> datas, boolean isRefresh) {
        // With isRefresh the list is emptied first, so the new page replaces the old; otherwise
        // new entries are appended after the current ones.
        if (comments == null) {
            comments = new ArrayList();
        }
        if (isRefresh) {
            comments.clear();
        }
        // Must run after the refresh clear: on a refresh the list is empty and nothing is
        // filtered, while on an append entries already shown are dropped from datas.
        removeDuplicates(datas);
        if (datas != null && !datas.isEmpty()) {
            comments.addAll(datas);
            // Notifies only when something was added; an append with a null or empty list, or one
            // left empty by the filter, leaves the adapter unchanged.
            notifyDataSetChanged();
        } else if (isRefresh) {
            // A refresh with no data still notifies, because the clear above has already removed
            // every row.
            notifyDataSetChanged();
        }
    }

    /***
     * 清除重复的动态
     * @param targets 新加入的评论
     */
    private void removeDuplicates(List<DynamicsCommentListEntity.DynamicsCommentEntity> targets) {
        // Skips filtering when nothing is shown yet, so duplicates inside the incoming batch
        // itself are kept.
        if (this.comments == null || this.comments.isEmpty() || targets == null) {
            return;
        }

        // Ids are compared with equals through the set; for example shown ids {1, 2} and incoming
        // [2, 3] leave [3].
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
                // Removes through the iterator so the loop stays valid; this changes the caller's
                // list, which setData then adds.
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
        // Changes the count only when the state really flips, so repeating the same call does not
        // count twice.
        if (like && !commentsComment.hasLike) {
            commentsComment.likeCount++;
            // Keeps a liked comment at a count of at least 1, for example a stored -3 becomes -2
            // and then 1.
            if (commentsComment.likeCount < 1) {
                commentsComment.likeCount = 1;
            }
            commentsComment.hasLike = true;
        }
        if (!like && commentsComment.hasLike) {
            // Unliking never leaves a negative count: 0 would become -1 and is set back to 0.
            commentsComment.likeCount--;
            if (commentsComment.likeCount < 0) {
                commentsComment.likeCount = 0;
            }
            commentsComment.hasLike = false;
        }
        // indexOf uses equals on the entity; if the entity is no longer in the list, its fields
        // are still changed but no row is refreshed.
        int position = comments.indexOf(commentsComment);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    public int getItemViewType(int position) {
        // One view type only; onCreateViewHolder ignores viewType and always inflates the same
        // layout.
        return 1;
    }

    /**
     * Looks up the row's views once and wires them: the like area uses the holder's onClick, while
     * the right layout and avatar use their own listeners.
     */
    private class CommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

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

        public CommentViewHolder(View itemView) {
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
            // The like area is the only view given the holder's onClick, which checks its id
            // before acting.
            likeLayout.setOnClickListener(this);

            rightLayout = itemView.findViewById(R.id.fx_dynamics_comment_right_layout);
            rightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the body first asks for login, then passes the tagged entity to the
                    // item listener if one is set.
                    if (!checkLogin()) {
                        return;
                    }

                    if (v.getTag() != null) {
                        if (clickListener != null) {
                            clickListener.onItemClick((DynamicsCommentListEntity.DynamicsCommentEntity) v.getTag());
                        }
                    }
                }
            });
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() != null) {
                        if (clickListener != null) {
                            DynamicsCommentListEntity.DynamicsCommentEntity entity = (DynamicsCommentListEntity.DynamicsCommentEntity) v.getTag();
                            // Opens the author's user page only when a click listener is set, user
                            // pages are allowed and the entity has a nonzero kugouId; no login
                            // check is made here.
                            if (LoginHelper.isUserPageAllowed() && entity != null && entity.kugouId != 0) {
                                LoginNavigator.startUserPage(context, entity.kugouId, 2, false);
                            }
                        }
                    }
                }
            });
            rightLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // When login is missing this opens the login screen and returns false, so the
                    // long press is not consumed.
                    if (!checkLogin()) {
                        return false;
                    }

                    if (longClickListener != null) {
                        return longClickListener.onLongClick(v);
                    }
                    return false;
                }
            });
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.fx_like_layout) {
                // LoginHelper.isClickAllowed is checked before the login test, so a blocked tap
                // does nothing, not even open the login screen.
                if (!LoginHelper.isClickAllowed()) {
                    return;
                }
                if (!UserSession.isLoggedIn()) {
                    LoginNavigator.startLogin(view.getContext());
                    return;
                }
                if (view.getTag() instanceof DynamicsCommentListEntity.DynamicsCommentEntity) {
                    DynamicsCommentListEntity.DynamicsCommentEntity entity = (DynamicsCommentListEntity.DynamicsCommentEntity) view.getTag();
                    // Only short video and MV pass likes on; other types that show the like area
                    // take no action on tap.
                    if (commentType == DynamicCommentType.TYPE_SHORT_VIDEO) {
                        callback.onLikeClick(entity);
                    } else if (commentType == DynamicCommentType.TYPE_MV) {
                        // For MV an already liked comment shows a toast and does not reach the
                        // callback, so an MV like cannot be taken back from the row.
                        if (entity.hasLike) {
                            FxToast.show(view.getContext(), R.string.fa_mv_comment_supported);
                            return;
                        }
                        callback.onLikeClick(entity);
                    }
                }
            }
        }
    }
}
