/*
 * Turns a search entry's redirect type and value into a navigation: entering a single live room,
 * opening a url, posting events that close the search and pick a home category, or starting the
 * classify tab page through the router. Values are parsed as numbers where the type needs one; a
 * value that fails to parse, or an unknown type, does nothing.
 */
package com.zaltatro.fanxing2.allinone.watch.search.helper;

import android.content.Context;
import android.os.Bundle;

import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.entity.MobileLiveRoomListItemEntity;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;
import com.zaltatro.fanxing.router.FALiveRoomRouter;
import com.zaltatro.fanxing.router.FARouterManager;
import com.zaltatro.fanxing2.allinone.watch.search.entity.CategorySelectEvent;
import com.zaltatro.fanxing2.allinone.watch.search.event.SearchExitEvent;

import java.util.ArrayList;

/**
 * Where the search page's entries lead (SearchBannerEntity's redirect types): 1 a room (value is
 * its id), 2 a page (value is its url), 3 a category (value is its id), 4 a classify tab (value is
 * its id), 5 a collection's classify tab (collectionCid, value is the partition id).
 */
public class SearchRouter {

    /**
     * source is used only by the room case, while title and entranceType are used only by the
     * classify tab cases 4 and 5.
     */
    public static void open(Context context, int redirectType, String title, String value, Source source, int collectionCid, int entranceType) {
        if (context == null) {
            return;
        }
        try {
            switch (redirectType) {
                case 1:
                    // value is parsed before the room check, so "abc" ends in the catch below,
                    // while "0" or a negative id parses but opens nothing.
                    long roomId = Long.parseLong(value);
                    if (roomId > 0) {
                        // The room router takes a list, so a one-item list with no next page
                        // enters only that room: value "123" gives a list holding room 123 alone.
                        MobileLiveRoomListEntity rooms = new MobileLiveRoomListEntity(false);
                        ArrayList<MobileLiveRoomListItemEntity> list = new ArrayList<>();
                        MobileLiveRoomListItemEntity item = new MobileLiveRoomListItemEntity();
                        item.setRoomId(roomId);
                        list.add(item);
                        rooms.setLiveRoomLists(list);
                        rooms.setHasNextPage(false);
                        FALiveRoomRouter.obtain().setLiveRoomListEntity(rooms).setFAKeySource(source).enter(context);
                    }
                    return;
                case 2:
                    AppContext.openUrl(context, value, false, false);
                    return;
                case 3:
                    // The exit event is posted first so that the search pages close, and then the
                    // category event asks the home page for categoryId with no key.
                    EventBus2.getDefault().post(new SearchExitEvent());
                    EventBus2.getDefault().post(new CategorySelectEvent(Integer.parseInt(value), null));
                    return;
                case 4:
                    openClassifyTab(context, title, Integer.parseInt(value), 0, entranceType);
                    return;
                case 5:
                    // Case 5 opens the collection's tab collectionCid with value as the partition,
                    // whereas case 4 opens value as the tab with partition 0.
                    openClassifyTab(context, title, collectionCid, Integer.parseInt(value), entranceType);
                    return;
                default:
            }
        } catch (NumberFormatException e) {
            // A value that is no number leads nowhere.
        }
    }

    /** Opens the classify tab cId (partition arId) under the title. */
    public static void open(Context context, String title, int cId, int arId) {
        if (context != null) {
            openClassifyTab(context, title, cId, arId, 5);
        }
    }

    private static void openClassifyTab(Context context, String title, int cId, int arId, int enterSource) {
        ClassifyTabEntity tab = new ClassifyTabEntity();
        tab.setcId(cId);
        tab.setcName(title);
        Bundle args = new Bundle();
        args.putParcelable("KEY_CLASSIFY_TAB", tab);
        args.putInt("KEY_ARID", arId);
        args.putInt("KEY_ENTER_SOURCE", enterSource);
        FARouterManager.getInstance().startActivity(context, 350016443, args);
    }
}
