/*
 * Keeps the last user, titles, medals and gifts it was sent in fields, so the data outlives the
 * view and is replayed into a new UserInfoTopDelegate each time a view is made. While a view
 * exists, each message also goes straight to the delegate. The loaded flags tell an answer that
 * came with no data apart from one that has not come at all. Only the first case pushes a null
 * list into the delegate.
 */
package com.zaltatro.fanxing.modul.information.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseFragment;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyUserTitleListEntity;
import com.zaltatro.fanxing.core.module.user.entity.KucyGiftEntity;
import com.zaltatro.fanxing.core.module.user.entity.MedalListEntity;
import com.zaltatro.fanxing.modul.information.helper.RoomHost;
import com.zaltatro.fanxing.modul.information.ui.flavor.FragmentMessageReceiver;
import com.zaltatro.fanxing.modul.information.ui.flavor.UserInfoTopDelegate;

/**
 * The profile tab of the kucy user page (KucyUserInformationActivity): the user's titles, medals
 * and gifts (flavor.UserInfoTopDelegate). It fills them from the page's messages: 3 the user, 14
 * the titles, 15 the medals, 16 the gifts; those that come before its view is made are shown once
 * it is.
 */
public class UserProfileFragment extends BaseFragment implements FragmentMessageReceiver {

    private RoomHost host;
    private UserInfoTopDelegate profileDelegate;
    private UserEntity user;
    private KucyUserTitleListEntity titles;
    private MedalListEntity medals;
    private KucyGiftEntity gifts;
    /**
     * Each flag turns true when its message arrives, even when the obj has another type, and never
     * goes back to false.
     */
    private boolean titlesLoaded, medalsLoaded, giftsLoaded;

    /** The page that the tab belongs to; a tab that the pager restores takes its activity. */
    public void setHostActivity(RoomHost host) {
        this.host = host;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fx_kucy_user_profile_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A host set through setHostActivity wins. Otherwise the activity is used if it is a
        // RoomHost; if not, the delegate gets null.
        if (host == null && getActivity() instanceof RoomHost) {
            host = (RoomHost) getActivity();
        }
        profileDelegate = new UserInfoTopDelegate(getActivity(), host);
        profileDelegate.onViewCreated(view);
        // The user is replayed only when it is set. Titles, medals and gifts are replayed whenever
        // their message has come, null lists included.
        if (user != null) {
            profileDelegate.setUserInfo(user);
        }
        if (titlesLoaded) {
            profileDelegate.setTitles(titles != null ? titles.list : null);
        }
        if (medalsLoaded) {
            profileDelegate.setMedals(medals != null ? medals.medalList : null);
        }
        if (giftsLoaded) {
            profileDelegate.setGifts(gifts != null ? gifts.collections : null);
        }
    }

    @Override
    public void onReceiveMessage(Message msg) {
        switch (msg.what) {
            case 3:
                // A message 3 whose obj is not a UserEntity is ignored, and the earlier user is
                // kept.
                if (msg.obj instanceof UserEntity) {
                    user = (UserEntity) msg.obj;
                    if (profileDelegate != null) {
                        profileDelegate.setUserInfo(user);
                    }
                }
                break;
            case 14:
                titlesLoaded = true;
                // An obj of any other type clears the stored titles, and the delegate is given a
                // null list.
                titles = msg.obj instanceof KucyUserTitleListEntity ? (KucyUserTitleListEntity) msg.obj : null;
                if (profileDelegate != null) {
                    profileDelegate.setTitles(titles != null ? titles.list : null);
                }
                break;
            case 15:
                medalsLoaded = true;
                medals = msg.obj instanceof MedalListEntity ? (MedalListEntity) msg.obj : null;
                if (profileDelegate != null) {
                    profileDelegate.setMedals(medals != null ? medals.medalList : null);
                }
                break;
            case 16:
                giftsLoaded = true;
                gifts = msg.obj instanceof KucyGiftEntity ? (KucyGiftEntity) msg.obj : null;
                if (profileDelegate != null) {
                    profileDelegate.setGifts(gifts != null ? gifts.collections : null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (profileDelegate != null) {
            profileDelegate.onDestroy();
            // Set to null so that messages arriving after the view is gone only update the fields;
            // the next onViewCreated builds a new delegate and replays them.
            profileDelegate = null;
        }
    }
}
