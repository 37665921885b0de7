/*
 * Drives a chat button and a pick-up button on a user info page for one target user. The
 * constructor keeps the user info and a LoginGuard built with page source 3. attachView finds and
 * labels the buttons, and setUserId fixes the target and asks the LoginGuard for its chat state,
 * whose result decides whether the bar is shown. Button clicks pass the target's id, nickname and
 * logo to the LoginGuard, and a PickUpEvent with source 3 for the same user either opens a chat or
 * shows an error toast. Host lifecycle calls and login-state changes are passed on to the same
 * LoginGuard.
 */
package com.zaltatro.fanxing.modul.information.action;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.DynamicUserInfo;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgCenterParamsBuilder;
import com.zaltatro.fanxing.allinone.watch.msgcenter.chat.ChatLauncher;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.liveapi.information.UserInfoPickupEntrance;
import com.zaltatro.fanxing.modul.msgcenter.callback.ChatStateCallback;
import com.zaltatro.fanxing.modul.msgcenter.callback.StateCallback;
import com.zaltatro.fanxing.modul.msgcenter.delegate.LoginGuard;
import com.zaltatro.fanxing.modul.msgcenter.entity.CheckChatStateEntity;
import com.zaltatro.fanxing.modul.msgcenter.entity.PickUpTargetParams;
import com.zaltatro.fanxing.modul.msgcenter.event.PickUpEvent;
import com.zaltatro.fanxing.modul.msgcenter.helper.ImPromoteHelper;
import com.zaltatro.shortvideo.common.utils.ClickUtil;

public class ChatPickupView extends MessageFactory implements UserInfoPickupEntrance {
    private View rootView;
    private TextView chatButton;
    private TextView pickUpButton;
    /**
     * Last pick-up availability reported by the chat-state check; it is handed to
     * LoginGuard.updateButtons, and a successful pick-up resets it to false.
     */
    private boolean pickUpUseful = false;
    /**
     * Stays zero until setUserId gets a positive id; the click handlers, the state check and the
     * pick-up event handler all do nothing while it is not positive.
     */
    private long targetUserId;
    /**
     * Set from hideBar; while true, updateVisibility always takes the hiding branch, so the bar
     * never becomes visible.
     */
    private boolean hidden;

    private DynamicUserInfo userInfo;
    private LoginGuard pickUpDelegate;
    /**
     * Notified whenever no chat state is obtained: no positive target, no delegate, not logged in,
     * or a null check result.
     */
    private PickupCallback callback;

    public ChatPickupView(Activity context, boolean hideBar, DynamicUserInfo userInfo,
                          PickupCallback callback) {
        super(context);
        this.hidden = hideBar;
        this.userInfo = userInfo;
        // 3 is the page source code of this entrance, also matched against incoming pick-up events
        pickUpDelegate = new LoginGuard(context, 3);
        this.callback = callback;
    }

    @Override
    public void setUserId(long userId) {
        // Only the first positive id is kept, so the state check runs once for it. A zero or
        // negative id is stored, fires the callback through checkPickUpState, and can still be
        // replaced by a later call.
        if (this.targetUserId > 0)
            return;
        this.targetUserId = userId;
        checkPickUpState();
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        rootView = view;
        // With a null view, rootView becomes null and updateVisibility and isShowing treat the bar
        // as absent.
        if (view != null) {
            bindViews();
        }
    }

    private void bindViews() {
        // Without userInfo no button is looked up, so updateVisibility later finds null buttons
        // and changes nothing.
        if (rootView != null && userInfo != null) {
            chatButton = rootView.findViewById(R.id.fx_userinfo_chat_up);
            pickUpButton = rootView.findViewById(R.id.fx_userinfo_pick_up);
            // Only labels are set here; whether the buttons show is left to updateVisibility once
            // the state check answers.
            updatePickUpButton();
            updateChatButton();
            chatButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns early when ClickUtil reports a rapid click.
                    if (ClickUtil.isRapidClickDefault()) return;
                    // Both handlers build the same PickUpTargetParams from the target id and the
                    // current user's nickname and logo; this one calls startChat, the pick-up
                    // handler calls pickUp.
                    if (targetUserId > 0 && pickUpDelegate != null && userInfo != null &&
                            userInfo.getUserInfo() != null) {
                        PickUpTargetParams params = new PickUpTargetParams(targetUserId,
                                userInfo.getUserInfo().getNickName(), userInfo.getUserInfo().getUserLogo());
                        pickUpDelegate.startChat(v.getContext(), params);
                    }
                }
            });
            pickUpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isRapidClickDefault()) return;
                    if (targetUserId > 0 && pickUpDelegate != null && userInfo != null &&
                            userInfo.getUserInfo() != null) {
                        PickUpTargetParams params = new PickUpTargetParams(targetUserId,
                                userInfo.getUserInfo().getNickName(), userInfo.getUserInfo().getUserLogo());
                        pickUpDelegate.pickUp(v.getContext(), params);
                        // The click is reported each time pickUp is requested with a valid target.
                        StatisticsReporter.onEvent(v.getContext(), "fx_friends_tab_infopg_chatbtn_click");
                    }
                }
            });
        }
    }

    private void checkPickUpState() {
        // Needs a positive target, a delegate and a logged-in session; otherwise the callback
        // fires at once and the bar's visibility is not touched.
        if (targetUserId > 0 && pickUpDelegate != null &&
                UserSession.isLoggedIn()) {
            pickUpDelegate.checkChatState(targetUserId, new ChatStateCallback() {
                @Override
                public void onChatStateChecked(CheckChatStateEntity entity) {
                    // A non-null result stores the pick-up flag and shows the bar; a null result
                    // hides the bar and fires the callback, the same signal as the not-logged-in
                    // case.
                    if (entity != null) {
                        pickUpUseful = entity.isPickUpUseful();
                        updateVisibility(true);
                    } else {
                        updateVisibility(false);
                        if (callback != null) {
                            callback.callback();
                        }
                    }
                }
            });
        } else if (callback != null) {
            callback.callback();
        }
    }

    public void onEventMainThread(PickUpEvent event) {
        // Events are ignored until a positive target is set; any event whose source is not 3 or
        // whose user id differs from the target is ignored too.
        if (event == null || isHostInvalid() || targetUserId <= 0)
            return;
        if (isHostInvalid() || event.source != 3)
            return;

        if (targetUserId == event.userId) {
            Logger.log("REQ-12196_pickup",
                    "触发搭讪逻辑的页面来源：" + event.source);
            // On success pickUpUseful is cleared before updateVisibility, so
            // LoginGuard.updateButtons receives false, then a chat with the same user is opened
            // with source 3.
            if (event.success) {
                pickUpUseful = false;
                updateVisibility(true);
                MsgCenterParamsBuilder builder = MsgCenterParamsBuilder.create().
                        setSource(3).setUserId(event.userId).build();
                ChatLauncher.startChat(getContext(), builder);
            } else {
                // Shows the event's error message, or the default text when it is null or empty.
                String errorMsg = event.errorMessage;
                FxToast.show(getHostActivity(), TextUtils.isEmpty(errorMsg) ? "搭讪失败" : errorMsg, 0, 1);
            }
        }
    }

    /**
     * Shows the bar only when visible is true and hidden is false; in every other case the root
     * becomes INVISIBLE, which keeps its layout space, and both buttons become GONE. Nothing
     * happens before bindViews has found both buttons.
     */
    private void updateVisibility(boolean visible) {
        if (rootView != null && pickUpButton != null && chatButton != null) {
            if (!hidden && visible) {
                rootView.setVisibility(View.VISIBLE);
                LoginGuard.updateButtons(pickUpButton, chatButton, pickUpUseful);
            } else {
                rootView.setVisibility(View.INVISIBLE);

                pickUpButton.setVisibility(View.GONE);
                chatButton.setVisibility(View.GONE);
            }
        }
    }

    private void updatePickUpButton() {
        Drawable searchDrawable = null;
        if (AppConstants.isImPromoteEnabled()) {
            searchDrawable = pickUpButton.getContext().getResources().getDrawable(R.drawable.fx_ic_userinfo_pickup_v2);
            pickUpButton.setText(ImPromoteHelper.getInstance().getAccostButtonText());
        } else {
            searchDrawable = pickUpButton.getContext().getResources().getDrawable(R.drawable.fx_ic_userinfo_pickup);
            pickUpButton.setText("搭讪");
        }
        // 5 dp gap between the text and the right-hand icon, converted to pixels for the device
        // density.
        pickUpButton.setCompoundDrawablePadding(DisplayUtils.dip2px(pickUpButton.getContext(), 5.0F));
        // setCompoundDrawables draws nothing without bounds, so they are set from the drawable's
        // intrinsic size first.
        searchDrawable.setBounds(0, 0, searchDrawable.getIntrinsicWidth(), searchDrawable.getIntrinsicHeight());
        pickUpButton.setCompoundDrawables(null, null, searchDrawable, null);
    }

    /**
     * Label text depends on the same isImPromoteEnabled switch as the pick-up button.
     */
    private void updateChatButton() {
        if (AppConstants.isImPromoteEnabled()) {
            chatButton.setText(ImPromoteHelper.getInstance().getChatButtonText());
        } else {
            chatButton.setText("聊一聊");
        }
    }

    @Override
    public boolean isShowing() {
        // Reports the root view's own visibility; a bar hidden by updateVisibility is INVISIBLE,
        // so this returns false for it.
        return rootView != null && rootView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onHostResume() {
        super.onHostResume();
        if (pickUpDelegate != null) {
            pickUpDelegate.onHostResume();
        }
    }

    @Override
    public void onHostPause() {
        super.onHostPause();
        if (pickUpDelegate != null) {
            pickUpDelegate.onHostPause();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (pickUpDelegate != null) {
            pickUpDelegate.onBackPressed();
        }
    }

    @Override
    public void onEventMainThread(UserStateEvent event) {
        super.onEventMainThread(event);
        if (isHostInvalid() || pickUpDelegate == null || userInfo == null)
            return;
        if (userInfo != null && userInfo.getType() == 4) {
            pickUpDelegate.refreshState(new StateCallback() {
                @Override
                public void onStateChanged(boolean isMaleOrSelf, boolean isFemaleCanPickUp) {
                    if (isFemaleCanPickUp) {
                        checkPickUpState();
                    } else {
                        updateVisibility(true);
                    }
                }
            });
        }
    }
}
