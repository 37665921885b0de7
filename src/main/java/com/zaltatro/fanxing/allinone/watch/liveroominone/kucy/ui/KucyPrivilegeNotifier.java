/*
 * Turns privilege socket messages in a live room into gift animations. Entering a room registers
 * this instance as a socket listener for that room. Each incoming message is matched by type, its
 * JSON "content" object is parsed, and a gift id is chosen from a level, an achievement or a team
 * level. A GiftDto carrying the sender's avatar URL is then posted through
 * sendMessage(createMessage(889, gift)). Three of the four handled types also depend on
 * AppConstants.isPrivilegeAnimEnabled(), two skip the current user's own events, and those same
 * two report a statistics event after posting.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.ui;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.gift.agent.GiftDto;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomMediaBase;

import org.json.JSONObject;

public class KucyPrivilegeNotifier extends LiveRoomMediaBase implements SocketMessageListener {
    public KucyPrivilegeNotifier(Activity activity, MediaContext mediaContext) {
        super(activity, mediaContext);
    }

    @Override
    public void onViewCreated(View containerView) {
        super.onViewCreated(containerView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Registration is tied to the room id, so the listener only applies to the room being entered;
     * it is redone on each call with this instance as the listener.
     */
    @Override
    public void onEnterRoom(final long roomId) {
        // Register socket listener
        SocketManager.registerListener(roomId, this,
                new int[]{}
        );
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onSocketMessage(SocketMessage message) {
        // Messages that arrive after the delegate is destroyed are dropped, so no gift message is
        // posted from a dead room view.
        if (message == null || isDestroyed()) return;

        // Two type codes share one handler that maps a numeric level to a gift; any other type
        // falls through to the branches below, and unmatched types are ignored.
        if (message.type == 304401 || message.type == 304402) {
            if (message.body != null) {
                try {
                    // getJSONObject throws when "content" is missing, which lands in the catch and
                    // drops the message, while optString/optInt fall back to "" or 0 for absent
                    // fields.
                    JSONObject json = new JSONObject(message.body);
                    JSONObject contentObj = json.getJSONObject("content");
                    String name = contentObj.optString("name");
                    String logo = contentObj.optString("logo");
                    int level = contentObj.optInt("level");
                    int giftId = 0;
                    // Levels are bucketed into four ranges; for example level 15 falls in 14–16
                    // and gets 2166, level 25 gets 2168, and a level below 10 (including a missing
                    // level read as 0) leaves giftId at 0, yet a gift is still built with it.
                    if (level >= 10 && level <= 13) {
                        giftId = 2165;
                    } else if (level >= 14 && level <= 16) {
                        giftId = 2166;
                    } else if (level >= 17 && level <= 19) {
                        giftId = 2167;
                    } else if (level >= 20) {
                        giftId = 2168;
                    }
                    // The level is passed both as the single display argument and appended to the
                    // name for the display text, so name "abc" with level 12 gives "abc12".
                    GiftDto gift = new GiftDto.GiftDtoBuilder(giftId, 1)
                            .setSenderUserLogo(ImageUrlHelper.getImageUrl(logo, ""))
                            .setArgs(new String[]{"" + level})
                            .setGiftDisplayInformation("" + name + "" + level)
                            .build();
                    // Every branch posts through the same message code 889, so all four privilege
                    // kinds reach the same gift-display path and differ only in gift id and
                    // fields.
                    sendMessage(createMessage(889, gift));
                } catch (Exception e) {
                    // Parse or build failures are only printed, so a malformed body silently
                    // produces no animation.
                    e.printStackTrace();
                }
            }
        } else if (message.type == 304411) {
            // Unlike the level branch above, this branch and the two below return early when
            // privilege animations are disabled, before the body is parsed.
            if (!AppConstants.isPrivilegeAnimEnabled()) {
                return;
            }
            if (message.body != null) {
                try {
                    JSONObject json = new JSONObject(message.body);
                    JSONObject contentObj = json.getJSONObject("content");
                    int achievement = contentObj.optInt("achievement");
                    String nickName = contentObj.optString("nickName");
                    String userLogo = contentObj.optString("userLogo");
                    int giftId = 0;
                    // Only achievement values 1 and 2 map to gifts (2884 and 2885); any other
                    // value leaves giftId at 0.
                    if (achievement == 1) {
                        giftId = 2884;
                    } else if (achievement == 2) {
                        giftId = 2885;
                    }
                    GiftDto gift = new GiftDto.GiftDtoBuilder(giftId, 1)
                            .setSenderUserLogo(ImageUrlHelper.getImageUrl(userLogo, ""))
                            .setGiftDisplayInformation("" + nickName + "")
                            .build();
                    sendMessage(createMessage(889, gift));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (message.type == 304413) {
            if (!AppConstants.isPrivilegeAnimEnabled()) {
                return;
            }
            if (message.body != null) {
                try {
                    JSONObject json = new JSONObject(message.body);
                    JSONObject contentObj = json.getJSONObject("content");
                    String userImg = contentObj.optString("userImg");
                    int starTeamLevel = contentObj.optInt("starTeamLevel");
                    // The user id is read with optLong, so a missing field yields 0, which fails
                    // the positive check below and lets the message through.
                    long userId = contentObj.optLong("");
                    int giftId = 0;
                    if (starTeamLevel == 1) {
                        giftId = 2881;
                    } else if (starTeamLevel == 2) {
                        giftId = 2882;
                    }
                    // When a positive user id matches the logged-in user, the method returns
                    // before posting or reporting, so the current user never sees an animation for
                    // their own event.
                    if (userId > 0) {
                        // 不展示自己
                        if (UserSession.getUserId() == userId) {
                            return;
                        }
                    }
                    GiftDto gift = new GiftDto.GiftDtoBuilder(giftId, 1)
                            .setSenderUserLogo(ImageUrlHelper.getImageUrl(userImg, ""))
                            .build();
                    sendMessage(createMessage(889, gift));
                    // The statistics event is reported only after a message has been posted, so
                    // self-events skipped above are not counted; the team level is sent as its
                    // string form.
                    StatisticsReporter.onLiveRoomEvent(
                            getContext(),
                            "fx_virtual_spacemarines_cartoon_privilege_show",
                            String.valueOf(starTeamLevel),
                            "2"
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (message.type == 304414) {
            if (!AppConstants.isPrivilegeAnimEnabled()) {
                return;
            }
            if (message.body != null) {
                try {
                    JSONObject json = new JSONObject(message.body);
                    JSONObject contentObj = json.getJSONObject("content");
                    String userImg = contentObj.optString("userImg");
                    long userId = contentObj.optLong("");
                    // This type always maps to the single gift 2883, with no level lookup.
                    int giftId = 2883;
                    if (userId > 0) {
                        // 不展示自己
                        if (UserSession.getUserId() == userId) {
                            return;
                        }
                    }
                    GiftDto gift = new GiftDto.GiftDtoBuilder(giftId, 1)
                            .setSenderUserLogo(ImageUrlHelper.getImageUrl(userImg, ""))
                            .build();
                    sendMessage(createMessage(889, gift));
                    StatisticsReporter.onLiveRoomEvent(
                            getContext(),
                            "fx_virtual_spacemarines_cartoon_privilege_show",
                            "3",
                            ""
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
