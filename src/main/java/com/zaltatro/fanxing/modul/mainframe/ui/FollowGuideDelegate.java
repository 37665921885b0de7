/*
 * When a NewUserFollowGuideEvent arrives for a logged-in user, asks HomeGuideRequest for guide
 * data by the entrance parsed from the event's source, and hands the result to a
 * HomeFollowTabGuide that shows the follow panel. The requesting flag is set before the request
 * and cleared in onFinish, so events that arrive while a request is out are dropped, not queued.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.recGuide.entity.HomeGuideEntity;
import com.zaltatro.fanxing.allinone.watch.recGuide.request.HomeGuideRequest;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.guide.home.HomeFollowTabGuide;
import com.zaltatro.fanxing.modul.mainframe.event.NewUserFollowGuideEvent;

/**
 * The follow guide for a new user: after a login, the stars to follow are asked for (the event's
 * source is the entrance) and shown in the follow panel over the main frame.
 */
public class FollowGuideDelegate extends MessageFactory {
    private HomeFollowTabGuide guide;
    private boolean requesting;

    public FollowGuideDelegate(Activity activity) {
        super(activity);
    }

    public void onEventMainThread(NewUserFollowGuideEvent event) {
        // Drops the event when it is null, while a request is out, once the host is invalid, or
        // without login info.
        if (event == null || requesting || isHostInvalid() || !UserSession.hasLoginInfo()) {
            return;
        }
        final int entrance = parseEntrance(event.source);
        requesting = true;
        new HomeGuideRequest(getContext()).requestByEntrance(entrance, 1, new RequestCallback<HomeGuideEntity>() {
            @Override
            public void onSuccess(HomeGuideEntity entity) {
                // The host may have gone while the request was out, so the result is then
                // discarded.
                if (isHostInvalid()) {
                    return;
                }
                // The guide is built on the first success only; later successes reuse it with the
                // entrance it was built with.
                if (guide == null) {
                    guide = new HomeFollowTabGuide(entrance);
                }
                guide.showFollowPanel(entity);
            }

            @Override
            public void onFinish() {
                // Reopens the way for the next event; onSuccess leaves the flag alone.
                requesting = false;
            }
        });
    }

    /**
     * An empty or non-numeric source gives entrance 0: "12" gives 12, "abc" or null gives 0.
     */
    private static int parseEntrance(String source) {
        if (TextUtils.isEmpty(source)) {
            return 0;
        }
        try {
            return Integer.parseInt(source);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
