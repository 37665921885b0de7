package com.zaltatro.fanxing.modul.portraitlive.bigcard.roomlist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.modul.portraitlive.bigcard.entity.BigCardLiveRoom;
import com.zaltatro.fanxing.modul.portraitlive.bigcard.helper.IEnterRoom;

/**
 * One card of the big card list: the room's cover and star; a tap enters the room (through the
 * list's IEnterRoom, with the card's index). The card shown in front of an active list plays (its
 * live badge shows); scrolling pauses it, and the list stops or resets the cards it leaves.
 */
public class BigCardLiveRoomFragment extends Fragment {
    private static final String KEY_PAGE_INDEX = "KEY_PAGE_INDEX";

    private BigCardLiveRoom room;
    private IEnterRoom enterRoom;
    private int pageIndex;
    private boolean selectPage;
    private boolean playing;
    private View liveBadge;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            pageIndex = args.getInt(KEY_PAGE_INDEX);
            room = args.getParcelable(BigCardRoomListFragment.MAIN_LIVE_ROOM_ITEM_BIG_CARD_ROOM);
            enterRoom = args.getParcelable(BigCardRoomListFragment.MAIN_LIVE_ROOM_ITEM_ON_ENTER_ROOM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fx_big_card_live_room_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        liveBadge = view.findViewById(R.id.fx_big_card_live_badge);
        TextView nameView = (TextView) view.findViewById(R.id.fa_big_cart_room_offline_username);
        ImageView coverView = (ImageView) view.findViewById(R.id.fx_big_card_cover);
        if (room != null) {
            nameView.setText(room.nickName);
            ImageLoader.with(getContext()).load(room.imgPath).placeholder(R.drawable.fa_default_user_circle).into(coverView);
        }
        view.findViewById(R.id.fa_big_card_live_room_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (enterRoom != null) {
                    enterRoom.onEnterRoom(pageIndex, null);
                }
            }
        });
        updatePlay();
    }

    /** The card is (true) or is no more the one in front of an active list. */
    public void setSelectPage(boolean selectPage) {
        this.selectPage = selectPage;
        playing = selectPage;
        updatePlay();
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /** The list was shown again from its data: the card in front plays on. */
    public void onAware() {
        if (selectPage) {
            playing = true;
            updatePlay();
        }
    }

    /** The list is being scrolled away from this card. */
    public void pauseOnScroll() {
        playing = false;
        updatePlay();
    }

    public void stopPlay() {
        playing = false;
        updatePlay();
    }

    /** The card goes back to its cover. */
    public void resetPlay() {
        playing = false;
        updatePlay();
    }

    private void updatePlay() {
        if (liveBadge != null) {
            liveBadge.setVisibility(playing ? View.VISIBLE : View.GONE);
        }
    }
}
