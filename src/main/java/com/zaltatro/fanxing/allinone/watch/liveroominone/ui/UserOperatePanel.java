/*
 * Shows a dialog panel for one target user, with avatar and name, and routes taps on its controls
 * to a web page, user actions or a kick request. showUserPanel inflates the layout and creates the
 * dialog on first use, then stores the target id and name that the click handlers and
 * sendKickRequest later read. onClick treats the action sub-panel as a mode: while it is visible,
 * only the action entries act, and any other tap just collapses it. The canKick flag, fixed at
 * construction, decides the action button's label and behavior, and also which config source
 * supplies the room and star ids for the kick message.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.kickban.entity.KickRequest;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.useraction.UserActionHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;

public class UserOperatePanel extends LiveRoomDelegate implements View.OnClickListener {
    private ImageView avatarImage;
    private TextView nameText;
    private View popupView;
    private View actionPanel;
    private Button actionButton;

    /**
     * Target of the panel: set by each showUserPanel call, reset to empty by releaseView, and
     * passed unchanged to the action helpers and sendKickRequest.
     */
    private String targetId, targetName;
    private boolean canKick;

    public UserOperatePanel(Activity activity, MediaContext mediaContext, boolean canKick) {
        super(activity, mediaContext);
        this.canKick = canKick;
    }

    @Override
    protected View getContentView() {
        return popupView;
    }

    @Override
    public void releaseView() {
        // Clearing popupView makes the next showUserPanel inflate the layout and build a new
        // dialog.
        popupView = null;
        targetId = "";
        targetName = "";
    }

    @Override
    public void onClick(View v) {
        int clickId = v.getId();

        // All clicks are dispatched while the sub-panel is hidden. While it is shown, only the
        // four action ids get through, and content, close or web-entry taps fall to the else
        // branch and only collapse it. For example, with the sub-panel open, a tap on close hides
        // the sub-panel and leaves the dialog up, and a second tap dismisses it.
        if (actionPanel.getVisibility() == View.GONE ||
                clickId == R.id.user_operate_action_btn ||
                clickId == R.id.user_operate_primary_action ||
                clickId == R.id.user_operate_secondary_action ||
                clickId == R.id.user_operate_kick) {
            if (clickId == R.id.user_operate_content) {
                if (actionPanel.getVisibility() != View.GONE) {
                    actionPanel.setVisibility(View.GONE);
                }
            } else if (clickId == R.id.user_operate_close) {
                dismissPanel();
            } else if (clickId == R.id.user_operate_web_entry) {
                FanxingAppFacade.showBrowser(getContext(), AppConstants.getUserPanelUrl(), "", true, false, true);
                dismissPanel();
            } else if (clickId == R.id.user_operate_action_btn) {
                // In kick mode the button sends the request at once and keeps the dialog open.
                // Otherwise it only toggles the sub-panel.
                if (canKick) {
                    if (!TextUtils.isEmpty(targetId)) {
                        sendKickRequest(targetId, targetName);
                    }
                } else {
                    if (actionPanel.getVisibility() == View.VISIBLE) {
                        actionPanel.setVisibility(View.GONE);
                    } else {
                        actionPanel.setVisibility(View.VISIBLE);
                    }
                }
            } else if (clickId == R.id.user_operate_primary_action) {
                UserActionHelper.performPrimaryAction(getContext(), targetId, targetName);
                dismissPanel();
            } else if (clickId == R.id.user_operate_secondary_action) {
                UserActionHelper.performSecondaryAction(getContext(), targetId, targetName);
                dismissPanel();
            } else if (clickId == R.id.user_operate_kick) {
                // No empty-id check is needed here, because sendKickRequest returns early on an
                // empty id.
                sendKickRequest(targetId, targetName);
                dismissPanel();
            }
        } else {
            actionPanel.setVisibility(View.GONE);
        }
    }

    public void showUserPanel(String inName, String inId, String inLogo) {
        // A null popupView means first use or a release, so the view and the dialog are rebuilt
        // together.
        if (popupView == null) {
            inflatePanel();
            dialog = createDialog(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true, true);
        }
        targetId = inId;
        targetName = inName;
        // Each show starts with the sub-panel collapsed, so the first tap is dispatched normally.
        actionPanel.setVisibility(View.GONE);
        ImageLoader.with(avatarImage.getContext())
                .load(inLogo)
                .circleCrop()
                .setPlaceholder(R.drawable.user_operate_default_avatar)
                .into(avatarImage);
        nameText.setText(inName);
        dialog.show();
    }


    private void inflatePanel() {
        View view = activity.getLayoutInflater().inflate(R.layout.user_operate_panel, null);
        popupView = view;
        avatarImage = (ImageView) view.findViewById(R.id.user_operate_avatar);
        nameText = (TextView) view.findViewById(R.id.user_operate_name);
        actionPanel = view.findViewById(R.id.user_operate_action_panel);
        actionButton = (Button) view.findViewById(R.id.user_operate_action_btn);
        // Kick mode replaces the label from the layout.
        if (canKick) {
            actionButton.setText("踢出");
        }
        // The root view shares this listener, so taps on the panel body also reach onClick.
        popupView.setOnClickListener(this);
        view.findViewById(R.id.user_operate_close).setOnClickListener(this);
        view.findViewById(R.id.user_operate_web_entry).setOnClickListener(this);
        actionButton.setOnClickListener(this);
        view.findViewById(R.id.user_operate_primary_action).setOnClickListener(this);
        view.findViewById(R.id.user_operate_secondary_action).setOnClickListener(this);
        view.findViewById(R.id.user_operate_kick).setOnClickListener(this);
    }

    private void sendKickRequest(String id, String name) {
        // Every guard returns silently: an empty id, no login, or a kick-disabled flag from the
        // chosen source means no message is sent.
        if (TextUtils.isEmpty(id)) return;
        if(!UserSession.isLoggedIn()){
            return;
        }
        int targetRoomId;
        long targetUserId;
        // Kick mode takes room and star ids from MobileLiveStaticCache, and the other mode takes
        // them from LiveRoomConfig.
        if (canKick) {
            if (MobileLiveStaticCache.isKickDisabled()) {
                return;
            }
            targetRoomId = MobileLiveStaticCache.getRoomId();
            targetUserId = MobileLiveStaticCache.getStarUserId();
        } else {
            if (LiveRoomConfig.isKickDisabled()) {
                return;
            }
            targetRoomId = LiveRoomConfig.getRoomId();
            targetUserId = LiveRoomConfig.getStarUserId();

        }
        KickRequest requestObject = new KickRequest();
        requestObject.setUserId(id);
        requestObject.setNickName(name);
        requestObject.setStarUserId(targetUserId);
        requestObject.setRoomId(targetRoomId);
        requestObject.setKickType(1);

        // 以 20005 消息发出踢人请求
        sendMessage(obtainMessage(20005, requestObject));
    }
}
