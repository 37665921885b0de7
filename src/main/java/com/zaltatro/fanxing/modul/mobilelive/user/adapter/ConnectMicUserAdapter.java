/*
 * Shows the queue of users asking to connect to the mic, with rank, name, avatar, rich-level badge
 * and, per user, either a running call timer with one button state or a reject text with the
 * other. setItems stores the list, recomputes hasLinkedTime and restarts a one-second tick on
 * CountDownHandler. Each tick calls countDownOneSecond, which changes the connected entities in
 * place and rebinds their rows, and the tick repeats only while some entry is connected. A scroll
 * listener added on attach keeps isScrolling current, and that flag and hasLinkedTime are passed
 * into every bindUser call. Detaching or stopCountDown drops the pending tick, and only the next
 * setItems starts it again.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.base.BaseRecyclerAdapter;
import com.zaltatro.fanxing.allinone.common.helper.FontHelper;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.utils.DateUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.RichLevelUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.FxCornerTextView;
import com.zaltatro.fanxing.allinone.watch.connectmic.entity.ConnectMicUserEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;

import java.lang.ref.WeakReference;
import java.util.List;

public class ConnectMicUserAdapter extends BaseRecyclerAdapter {
    /**
     * Recomputed from hasLinkedUser on every setItems and passed unchanged as the last argument of
     * each bindUser call.
     */
    private boolean hasLinkedTime;
    /**
     * Written only by scrollListener and passed to bindUser on every bind.
     */
    private boolean isScrolling;
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() { // from class: com.zaltatro.fanxing.modul.mobilelive.user.adapter.ConnectMicUserAdapter.1
        @Override // android.support.v7.widget.RecyclerView.OnScrollListener
        public void onScrollStateChanged(RecyclerView recyclerView, int i) {
            super.onScrollStateChanged(recyclerView, i);
            // These are RecyclerView's scroll states: 0 is idle, 1 is dragging and 2 is settling,
            // so the flag is true during both the drag and the fling that follows it.
            if (i == 0) {
                ConnectMicUserAdapter.this.isScrolling = false;
            } else if (i == 1 || i == 2) {
                ConnectMicUserAdapter.this.isScrolling = true;
            }
        }
    };
    /**
     * A Handler built with no Looper argument uses the Looper of the constructing thread, so the
     * adapter must be created on a thread that has one, normally the main thread, where ticks then
     * run.
     */
    private final Handler countDownHandler = new CountDownHandler(this);

    @Override // com.zaltatro.fanxing.allinone.common.base.BaseRecyclerAdapter, android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindConnectMicViewHolder((ConnectMicViewHolder) viewHolder, i);
    }

    @Override // com.zaltatro.fanxing.allinone.common.base.BaseRecyclerAdapter, android.support.v7.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createConnectMicViewHolder(viewGroup, i);
    }

    @Override // com.zaltatro.fanxing.allinone.common.base.BaseRecyclerAdapter
    public void setItems(List list) {
        super.setItems(list);
        // Runs after super.setItems so that it inspects the new list rather than the old one.
        this.hasLinkedTime = hasLinkedUser();
        // Clearing the queued tick first keeps a single chain alive; otherwise two setItems calls
        // would leave two chains and linkedTime would rise by 2 each second.
        this.countDownHandler.removeMessages(0);
        this.countDownHandler.sendEmptyMessageDelayed(0, 1000L);
    }

    /**
     * Holds the adapter weakly so a delayed message waiting in the queue does not keep a discarded
     * adapter alive; once it is collected, the next tick finds null and the chain ends.
     */
    private static class CountDownHandler extends Handler {
        WeakReference<ConnectMicUserAdapter> adapterRef;

        private CountDownHandler(ConnectMicUserAdapter adapter) {
            this.adapterRef = new WeakReference<>(adapter);
        }

        @Override // android.os.Handler
        public void handleMessage(Message message) {
            super.handleMessage(message);
            ConnectMicUserAdapter adapter = this.adapterRef.get();
            if (adapter == null) {
                return;
            }
            // Reschedules only when at least one connected entry was advanced; with none, ticking
            // stops until setItems is called again.
            if (adapter.countDownOneSecond()) {
                sendEmptyMessageDelayed(0, 1000L);
            }
        }
    }

    /**
     * Mutates the shared entities themselves, so the caller's list sees the new values too. A
     * connected entry with remainTime 60 and linkedTime 5 becomes 59 and 6, and notifyItemChanged
     * makes bindUser redraw its timer.
     */
    private boolean countDownOneSecond() {
        // Returning false here also ends the handler chain, because handleMessage reschedules only
        // on true.
        if (this.items == null) {
            return false;
        }
        boolean z = false;
        for (int i = 0; i < this.items.size(); i++) {
            ConnectMicUserEntity connectMicUserEntity = (ConnectMicUserEntity) this.items.get(i);
            if (connectMicUserEntity != null && connectMicUserEntity.isConnected()) {
                connectMicUserEntity.remainTime--;
                connectMicUserEntity.linkedTime++;
                notifyItemChanged(i);
                Log.d("StarMicUserAdapter", "countDownOneSecond: " + connectMicUserEntity.linkedTime);
                z = true;
            }
        }
        return z;
    }

    /**
     * Stops at the first non-null connected entry and reports only its linkedTime: for [waiting,
     * connected at 0, connected at 30] the result is false even though a later user has 30
     * seconds.
     */
    public boolean hasLinkedUser() {
        if (this.items == null) {
            return false;
        }
        for (int i = 0; i < this.items.size(); i++) {
            ConnectMicUserEntity connectMicUserEntity = (ConnectMicUserEntity) this.items.get(i);
            if (connectMicUserEntity != null && connectMicUserEntity.isConnected()) {
                return connectMicUserEntity.linkedTime > 0;
            }
        }
        return false;
    }

    @Override // com.zaltatro.fanxing.allinone.common.base.BaseRecyclerAdapter, android.support.v7.widget.RecyclerView.Adapter
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The listener is added on attach and removed on detach, so the flag only follows the
        // RecyclerView the adapter is currently attached to.
        recyclerView.addOnScrollListener(this.scrollListener);
    }

    @Override // com.zaltatro.fanxing.allinone.common.base.BaseRecyclerAdapter, android.support.v7.widget.RecyclerView.Adapter
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(this.scrollListener);
        // Detaching also stops the timer; the counts stay frozen until the next setItems.
        this.countDownHandler.removeMessages(0);
    }

    public ConnectMicViewHolder createConnectMicViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the parent but without attaching, so the row gets the parent's layout
        // params while RecyclerView keeps control of adding it.
        ConnectMicViewHolder connectMicViewHolder = new ConnectMicViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fa_liveroom_connect_mic_item_layout, viewGroup, false));
        connectMicViewHolder.setOnItemClickListener(getOnItemClickListener());
        return connectMicViewHolder;
    }

    public void bindConnectMicViewHolder(ConnectMicViewHolder connectMicViewHolder, int i) {
        // The base adapter's own binding runs before the connect-mic fields are filled in.
        super.onBindViewHolder(connectMicViewHolder, i);
        // The position is passed so the row can show its 1-based rank.
        connectMicViewHolder.bindUser((ConnectMicUserEntity) this.items.get(i), i, this.isScrolling, this.hasLinkedTime);
    }

    /**
     * The constructor shows only the star layout and hides the user layout, so every row uses the
     * star variant with accept and reject controls.
     */
    public static class ConnectMicViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        TextView countDownText;
        FxCornerTextView functionButton;
        ImageView richLevelImage;
        TextView rankText;
        TextView rejectText;
        TextView topicText;
        ImageView userImage;
        TextView userNameText;

        @Override // com.zaltatro.fanxing.allinone.common.base.BaseRecyclerAdapter.BaseViewHolder
        public void bindData(Object obj) {
            // Delegates to onUserBound, which is empty here and acts as an override point.
            onUserBound((ConnectMicUserEntity) obj);
        }

        public ConnectMicViewHolder(View view) {
            super(view);
            this.rankText = (TextView) view.findViewById(R.id.fa_connect_mic_rank_text);
            this.userImage = (ImageView) view.findViewById(R.id.fa_connect_mic_user_image);
            this.userNameText = (TextView) view.findViewById(R.id.fa_connect_mic_user_name_text);
            this.richLevelImage = (ImageView) view.findViewById(R.id.fa_connect_mic_user_rich_level_logo_iv);
            this.countDownText = (TextView) view.findViewById(R.id.fa_connect_mic_item_star_countdown_tv);
            this.rejectText = (TextView) view.findViewById(R.id.fa_connect_mic_item_star_reject_tv);
            this.functionButton = (FxCornerTextView) view.findViewById(R.id.fa_connect_mic_item_star_function_tv);
            this.topicText = (TextView) view.findViewById(R.id.fa_connect_mic_user_topic);
            // Reject text, function button and avatar all report to the same item listener with
            // the current adapter position; the listener tells them apart by the clicked view it
            // receives.
            this.rejectText.setOnClickListener(new View.OnClickListener() { // from class: com.zaltatro.fanxing.modul.mobilelive.user.adapter.ConnectMicUserAdapter.ConnectMicViewHolder.1
                @Override // android.view.View.OnClickListener
                public void onClick(View view2) {
                    if (ConnectMicViewHolder.this.getOnItemClickListener() != null) {
                        ConnectMicViewHolder.this.getOnItemClickListener().onItemClick(view2, ConnectMicViewHolder.this.getAdapterPosition());
                    }
                }
            });
            this.functionButton.setOnClickListener(new View.OnClickListener() { // from class: com.zaltatro.fanxing.modul.mobilelive.user.adapter.ConnectMicUserAdapter.ConnectMicViewHolder.2
                @Override // android.view.View.OnClickListener
                public void onClick(View view2) {
                    if (ConnectMicViewHolder.this.getOnItemClickListener() != null) {
                        ConnectMicViewHolder.this.getOnItemClickListener().onItemClick(view2, ConnectMicViewHolder.this.getAdapterPosition());
                    }
                }
            });
            this.userImage.setOnClickListener(new View.OnClickListener() { // from class: com.zaltatro.fanxing.modul.mobilelive.user.adapter.ConnectMicUserAdapter.ConnectMicViewHolder.3
                @Override // android.view.View.OnClickListener
                public void onClick(View view2) {
                    if (ConnectMicViewHolder.this.getOnItemClickListener() != null) {
                        ConnectMicViewHolder.this.getOnItemClickListener().onItemClick(view2, ConnectMicViewHolder.this.getAdapterPosition());
                    }
                }
            });
            // Rank and timer text use the icon typeface from FontHelper.
            applyIconFont(this.countDownText);
            applyIconFont(this.rankText);
            view.findViewById(R.id.fa_connect_mic_item_state_star_layout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.fa_connect_mic_item_state_user_layout).setVisibility(View.GONE);
        }

        /**
         * Uses the application context, so the shared FontHelper instance does not hold on to an
         * activity.
         */
        private void applyIconFont(TextView textView) {
            FontHelper fontHelper = FontHelper.getInstance(AppActivities.getAppContext());
            fontHelper.applyTypeface(fontHelper.getTypeface(), new TextView[]{textView});
        }

        public void onUserBound(ConnectMicUserEntity connectMicUserEntity) {
        }

        public void bindUser(ConnectMicUserEntity connectMicUserEntity, int i, boolean z, boolean z2) {
            String str;
            // A null entity leaves the recycled views showing whatever they were bound to before.
            if (connectMicUserEntity == null) {
                return;
            }
            // Positions are 0-based, so position 0 displays "1".
            this.rankText.setText(String.valueOf(i + 1));
            TextView textView = this.userNameText;
            StringBuilder sb = new StringBuilder();
            sb.append(connectMicUserEntity.userNickName);
            // The suffix is added only when the user is both anonymous and the current user; other
            // users show the bare nickname.
            if (connectMicUserEntity.isAnonymous() && connectMicUserEntity.isSelf()) {
                str = "(我)";
            } else {
                str = "";
            }
            sb.append(str);
            textView.setText(sb.toString());
            this.topicText.setText("话题：" + connectMicUserEntity.topic);
            // Requests an 85x85 resized avatar, cropped to a circle, with the default circle image
            // shown until it loads.
            ImageLoader.with(this.itemView.getContext()).load(ImageUrlHelper.getResizedUrl(connectMicUserEntity.userLogo, "85x85")).placeholder(R.drawable.fa_default_user_circle).circle().into(this.userImage);
            // Anonymous users always get the fixed hidden-level drawable in place of their real
            // level icon.
            if (connectMicUserEntity.isAnonymous()) {
                this.richLevelImage.setImageResource(R.drawable.fa_room_linkmic_linklist_hiddenrichlabel);
            } else {
                Context context = this.richLevelImage.getContext();
                int i2 = connectMicUserEntity.userRichLevel;
                ImageView imageView = this.richLevelImage;
                // The level icon is requested at 30 by 14 dp, converted to pixels for the current
                // screen.
                RichLevelUtils.loadRichLevelIcon(context, i2, imageView, DisplayUtils.dip2px(imageView.getContext(), 30.0f), DisplayUtils.dip2px(this.richLevelImage.getContext(), 14.0f));
            }
            Resources resources = this.countDownText.getResources();
            if (connectMicUserEntity.isConnected()) {
                this.countDownText.setVisibility(View.VISIBLE);
                this.rejectText.setVisibility(View.GONE);
                this.functionButton.setFillColor(resources.getColor(R.color.fa_c_FFFF6666));
                this.functionButton.setText("挂断");
                // A drawable is fetched on every bind, and it is started only if it really is an
                // AnimationDrawable.
                Drawable drawable = this.countDownText.getResources().getDrawable(R.drawable.fa_mic_connecting_state_icon_animation);
                this.countDownText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                if (drawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) drawable).start();
                }
                boolean showLinkedTime = MobileLiveStaticCache.isShowLinkedTime();
                // linkedTime counts seconds and formatDuration takes milliseconds, so 75 becomes
                // 75000; when MobileLiveStaticCache turns the timer off, a fixed text is shown
                // instead.
                this.countDownText.setText(showLinkedTime ? DateUtils.formatDuration(connectMicUserEntity.linkedTime * 1000, true) : "连接中");
                // Returning here keeps the waiting-state settings below from overwriting the
                // connected ones.
                return;
            }
            // Waiting users hide the timer and show the reject text, and the button gets the other
            // color and text.
            this.countDownText.setVisibility(View.GONE);
            this.rejectText.setVisibility(View.VISIBLE);
            this.functionButton.setFillColor(resources.getColor(R.color.fa_c_00d2bb));
            this.functionButton.setText("接通");
        }
    }

    /**
     * Cancels only the pending tick; entity values stay as they are, and the next setItems
     * restarts the count.
     */
    public void stopCountDown() {
        this.countDownHandler.removeMessages(0);
    }
}
