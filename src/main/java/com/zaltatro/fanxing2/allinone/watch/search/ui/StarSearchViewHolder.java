/*
 * Shows one row for a streamer matched in search. bind loads a round 200x200 avatar, highlights
 * the keyword in the nickname and installs click handlers tied to that entity. Tapping the avatar
 * or the name opens the user's home page. Tapping the container logs an event and enters the
 * user's live room. Both actions require a login first.
 */
package com.zaltatro.fanxing2.allinone.watch.search.ui;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.adapter.AdapterConfig;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.watch.highlight.HighlightHelper;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.entity.MobileLiveRoomListItemEntity;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.router.FALiveRoomRouter;
import com.zaltatro.fanxing2.allinone.watch.search.entity.StarEntity;

import java.util.ArrayList;

public class StarSearchViewHolder extends RecyclerView.ViewHolder {

    private ImageView avatarView;
    private TextView nameView;
    private View containerView;


    public StarSearchViewHolder(View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.fa_search_start_item_avatar);
        nameView = itemView.findViewById(R.id.fa_search_star_item_name);
        containerView = itemView.findViewById(R.id.fa_search_star_item_container);
    }

    /**
     * Listeners are created on every bind and capture the entity, so a recycled holder acts on the
     * entity it currently shows.
     */
    public void bind(final StarEntity entity, String keyword) {
        if (entity == null) return;
        ImageLoader.with(itemView.getContext()).circleCrop().load(ImageUrlHelper.getResizedUrl(entity.logo, "200x200"))
                .placeholder(R.drawable.fa_search_star_default_avatar).into(avatarView);

        // A null nickname shows an empty name and skips highlighting.
        SpannableString spannableString = new SpannableString(entity.nickname != null ? entity.nickname : "");
        if (keyword != null && entity.nickname != null) {
            // The keyword and the name are both lowercased so matching ignores case.
            HighlightHelper.highlightInView(keyword.toLowerCase(), entity.nickname.toLowerCase(), spannableString, 0, itemView);
        }
        nameView.setText(spannableString);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap made without a login stops here.
                if (!LoginHelper.checkLogin()) return;

                openUserHome(entity);
            }
        };
        // The avatar and the name share one listener, and the container has its own.
        avatarView.setOnClickListener(onClickListener);
        nameView.setOnClickListener(onClickListener);

        containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginHelper.checkLogin()) return;
                Statistics.onEvent(itemView.getContext(), FAStatisticsKey.fx_search_associatematch_click.getKey());
                enterLiveRoom(entity);
            }
        });
    }

    public void openUserHome(final StarEntity entity) {
        AppContext.openUserHome(itemView.getContext(), entity.userId);
    }

    public void enterLiveRoom(final StarEntity entity) {
        // The room list handed to the router holds only this room and reports no next page.
        MobileLiveRoomListEntity springListEntity = new MobileLiveRoomListEntity(false);
        ArrayList<MobileLiveRoomListItemEntity> itemEntityList = new ArrayList<>();
        MobileLiveRoomListItemEntity itemEntity = new MobileLiveRoomListItemEntity();
        itemEntity.setRoomId(entity.roomId);
        itemEntity.setNickName(entity.nickname);
        itemEntityList.add(itemEntity);
        springListEntity.setLiveRoomLists(itemEntityList);
        springListEntity.setHasNextPage(false);
        FALiveRoomRouter router = FALiveRoomRouter.obtain()
                .setLiveRoomListEntity(springListEntity)
                .setRefer(901);
        // The sign type and the official-channel flag come from the entity. Both modes set the
        // channel flag, but only the default mode adds the "new_search_1" category source.
        router.setStarSignType(entity.getSignType());
        if (AdapterConfig.isKanMode()) {
            router.setFAKeySource(Source.KAN_SEARCH)
                    .setIsOfficialChannelRoom(entity.isChannelRoom())
                    .enter(itemView.getContext());
        } else {
            router.setFAKeySource(Source.FX_APP_HOME_TOP_SEARCH)
                    .setCategorySource(0, "new_search_1")
                    .setIsOfficialChannelRoom(entity.isChannelRoom())
                    .enter(itemView.getContext());
        }
    }
}
