/*
 * Turns room socket pushes about level upgrades into app-wide events and can show a star-level
 * upgrade dialog. onPush parses the JSON body of each push for this room, picks a branch by
 * command number, and posts UserUpgradeNotice and UpgradeEvent objects on the default EventBus.
 * For the current user's own rich-level upgrade it also updates the cached rich level.
 * showUpgradeNotice inflates the view and builds the dialog lazily on first use, and a Handler
 * routes a message's what value into it. onDestroy drops any queued messages.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.socket.callback.SocketCallback;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.user.entity.UserInfo;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.ResourceUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundedImageView;
import com.zaltatro.fanxing.allinone.json.JsonHelper;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.UpgradeEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.UserUpgradeNotice;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.DelegateHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.BaseViewerDelegate;
import com.zaltatro.fanxing.core.common.global.GlobalUser;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class StarUpgradeNoticeView extends BaseViewerDelegate implements SocketCallback {
    private View contentView;
    private Dialog noticeDialog;
    private TextView upgradeTextView;
    /**
     * Each message's what field is used as the star level, so whoever posts to this handler must
     * put the level in what rather than in obj or arg1.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            StarUpgradeNoticeView.this.showUpgradeNotice(msg.what);
            return true;
        }
    });

    public StarUpgradeNoticeView(Activity activity, DelegateHelper helper) {
        super(activity, helper);
    }

    @Override
    public void subscribeRoom(long roomId) {
        // Registers this object as the socket callback for the room, which is how pushes reach
        // onPush.
        SocketManager.register(roomId, this, new int[0]);
    }

    @Override
    protected View createContentView() {
        // contentView stays null until initView has run from showUpgradeNotice, so this can return
        // null before the first notice.
        return this.contentView;
    }

    /**
     * Builds the view only once; later calls keep the same view, the same text view reference and
     * the close listener.
     */
    private void initView() {
        if (this.contentView == null) {
            this.contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fx_star_upgrade_notice, null);
            RoundedImageView userLogoView = (RoundedImageView) this.contentView.findViewById(R.id.fx_star_upgrade_user_logo);
            this.upgradeTextView = (TextView) this.contentView.findViewById(R.id.fx_star_upgrade_tv);
            this.contentView.findViewById(R.id.fx_star_upgrade_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is created after initView, so a close click before any dialog
                    // exists does nothing.
                    if (StarUpgradeNoticeView.this.noticeDialog != null) {
                        StarUpgradeNoticeView.this.noticeDialog.dismiss();
                    }
                }
            });
            // The avatar is loaded only at inflation time, so a logo change after the first notice
            // is not picked up here.
            UserInfo user = GlobalUser.getUserInfo();
            if (user != null) {
                ImageLoader.with(getActivity()).load(ImageUrlHelper.format(user.getUserLogo(), "")).placeholder(R.drawable.fa_default_user_circle).into(userLogoView);
            }
        }
    }

    /**
     * Reuses the dialog across calls and shows it only when a drawable is found for the given
     * level. If the lookup returns null, the view may be inflated and the dialog built, but
     * nothing is shown.
     */
    public void showUpgradeNotice(int starLevel) {
        initView();
        if (this.noticeDialog == null) {
            // The dialog is 275 by 300 dp, and 17 is the Android Gravity.CENTER value.
            this.noticeDialog = createDialog(this.contentView, DisplayUtils.dip2px(getActivity().getApplicationContext(), 275.0f), DisplayUtils.dip2px(getActivity().getApplicationContext(), 300.0f), 17, true, false);
        }
        Drawable starDrawable = ResourceUtils.getDrawable(getActivity(), starLevel);
        if (starDrawable != null) {
            this.upgradeTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, starDrawable, null);
            this.upgradeTextView.setCompoundDrawablePadding(DisplayUtils.dip2px(activity.getApplicationContext(), 3.5f));
            this.noticeDialog.show();
        }
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onPush(SocketMessage entity) {
        // Pushes are ignored once the delegate reports it is finished, so no events are posted for
        // a closed room.
        if (entity != null && !isFinished()) {
            // star level upgrade in this room
            if (entity.cmd == 331) {
                try {
                    JSONObject json = new JSONObject(entity.msg);
                    // The room ids are compared as strings, so a push for another room is dropped
                    // without posting anything.
                    if (TextUtils.equals(json.optString("roomid"), String.valueOf(MobileLiveStaticCache.getRoomId()))) {
                        JSONObject jsonObject = json.optJSONObject("content");
                        // Both events are posted only below star level 56. For example, starlevel
                        // 56 or a missing content object posts nothing at all.
                        if (jsonObject != null && jsonObject.optInt("starlevel") < 56) {
                            int optInt = jsonObject.optInt("starlevel");
                            final String nickName = jsonObject.optString("nickname");
                            // Two separate events go out: a UserUpgradeNotice with the star flag
                            // set to true, then an UpgradeEvent of type 2 carrying the name, id,
                            // level, level name and logo.
                            EventBus.getDefault().post(new UserUpgradeNotice(nickName, true, optInt));
                            UpgradeEvent event = new UpgradeEvent();
                            event.type = 2;
                            event.nickname = jsonObject.optString("nickname");
                            event.userId = JsonHelper.getLong(jsonObject, "userid");
                            event.level = jsonObject.optInt("starlevel");
                            event.levelName = jsonObject.optString("starName");
                            event.userLogo = jsonObject.optString("userLogo");
                            EventBus.getDefault().post(event);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            // rich level upgrade in this room
            } else if (entity.cmd == 332) {
                try {
                    JSONObject json2 = new JSONObject(entity.msg);
                    // The rich branch also stops when notices are muted. The star branch has no
                    // such check.
                    if (TextUtils.equals(json2.optString("roomid"), String.valueOf(MobileLiveStaticCache.getRoomId())) && !MobileLiveStaticCache.isNoticeMuted()) {
                        JSONObject jsonObject2 = json2.optJSONObject("content");
                        long userId = JsonHelper.getLong(jsonObject2, "userid");
                        int optInt2 = jsonObject2.optInt("richlevel");
                        final String nickName2 = jsonObject2.optString("nickname");
                        // Unlike the star branch, the notice is posted before the level check, so
                        // it goes out at any rich level.
                        EventBus.getDefault().post(new UserUpgradeNotice(nickName2, false, optInt2));
                        // Only levels below 26 also produce an UpgradeEvent of type 1. For
                        // example, richlevel 30 posts the notice but no UpgradeEvent, and still
                        // updates the cached level if the upgrade is the user's own.
                        if (jsonObject2.optInt("richlevel") < 26) {
                            UpgradeEvent event2 = new UpgradeEvent();
                            event2.type = 1;
                            event2.nickname = jsonObject2.optString("nickname");
                            event2.userId = userId;
                            event2.level = jsonObject2.optInt("richlevel");
                            event2.levelName = jsonObject2.optString("richName");
                            event2.userLogo = jsonObject2.optString("userLogo");
                            EventBus.getDefault().post(event2);
                        }
                        // keep the current user's own rich level up to date
                        if (userId == GlobalUser.getUserId() && userId != 0) {
                            GlobalUser.setRichLevel(optInt2);
                        }
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            } else if (entity.cmd == 304401 || entity.cmd == 304402) {
                try {
                    // This branch does not filter by room id, so any push with either command is
                    // handled.
                    JSONObject content = new JSONObject(entity.msg);
                    JSONObject optJSONObject = content.optJSONObject("content");
                    String nickName3 = optJSONObject.optString("name");
                    long userId2 = optJSONObject.optLong("");
                    // no name shown when the upgrade belongs to the current user
                    if (userId2 > 0 && userId2 == GlobalUser.getAccountId()) {
                        nickName3 = "";
                    }
                    EventBus.getDefault().post(new UserUpgradeNotice(nickName3, false, optJSONObject.optInt("level")));
                } catch (JSONException e3) {
                    e3.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears queued messages so a pending notice cannot open a dialog after the delegate is
        // destroyed.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages((Object) null);
        }
    }
}
