/*
 * Shows two notification switches, one for chat messages and one for messages from unfollowed
 * users, and keeps them in step with the server and local preferences. bindView first sets each
 * switch from stored preferences. refreshVisibility then shows the container only when the config
 * flag, login and the enabled flag all hold. When the container goes from hidden to shown, it
 * fetches the server settings, which overwrite both switches and the stored values. A tap sends
 * the switch's current state to the server: success stores it, and failure flips the switch back.
 */
package com.zaltatro.fanxing.allinone.watch.push.settings;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.common.widget.Switch;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.push.entity.MsgSWResult;
import com.zaltatro.fanxing.allinone.watch.push.protocol.NotificationApi;

/**
 * @Description: 信息通知开关
 */
public class MessageSwitchDelegate extends BaseActivityPresenter implements View.OnClickListener {
    /**
     * Preference keys for the last known state of each switch. They are written after a successful
     * query or update and read in bindView.
     */
    private static final String KEY_CHAT_MSG_SWITCH = "key_chat_msg_switch";
    private static final String KEY_PUSH_MSG_UN_FOLLOWED_SWITCH = "key_push_msg_un_followed_switch";

    private View container;
    private Switch chatSwitch;
    private Switch unfollowSwitch;
    /**
     * A gate set by the caller: when it is false, the container is hidden and no server query is
     * made.
     */
    private boolean enabled = true;

    public MessageSwitchDelegate(Activity mActivity, boolean enabled) {
        super(mActivity);
        this.enabled = enabled;
    }

    @Override
    public void attachView(View rootView) {
        super.attachView(rootView);
        bindView(rootView);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshVisibility();
    }

    private void refreshVisibility() {
        // Comparing with the previous visibility means the query runs only on a hidden-to-shown
        // change, so repeated onResume calls do not refetch. If the layout already starts VISIBLE,
        // the first refresh sends no query.
        int preVisibility = container.getVisibility();
        container.setVisibility(AppConfig2.isMsgSwitchEnabled() && LoginUser.isLoggedIn() && enabled ? View.VISIBLE : View.GONE);
        if (preVisibility != View.VISIBLE && container.getVisibility() == View.VISIBLE) {
            loadSettingsIfVisible();
        }
    }

    private void loadSettingsIfVisible() {
        if (LoginUser.isLoggedIn() && enabled) {
            loadSwitchStates();
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        refreshVisibility();
    }


    public void bindView(View rootView) {
        container = rootView;
        boolean msgSwitchState = SpUtils.getBoolean(getActivity(), KEY_CHAT_MSG_SWITCH, true); // 默认开启用户聊天消息推送
        boolean unfollowSwitchState = SpUtils.getBoolean(getActivity(), KEY_PUSH_MSG_UN_FOLLOWED_SWITCH, false); //默认未关注用户消息不推送
        chatSwitch = rootView.findViewById(R.id.chat_msg_switch);
        chatSwitch.setChecked(msgSwitchState);
        chatSwitch.setOnClickListener(this);
        unfollowSwitch = rootView.findViewById(R.id.push_msg_un_followed_switch);
        unfollowSwitch.setChecked(unfollowSwitchState);
        unfollowSwitch.setOnClickListener(this);
        // container is assigned in this method and refreshVisibility reads it, so onResume and
        // setEnabled rely on bindView having run first.
        refreshVisibility();
    }

    private void applySwitchStates(MsgSWResult resultBean) {
        // A null result leaves both switches and the stored preferences unchanged.
        if (resultBean != null) {
            chatSwitch.setChecked(resultBean.chatSW);
            unfollowSwitch.setChecked(resultBean.unfollowSW);
            SpUtils.put(getActivity(), KEY_PUSH_MSG_UN_FOLLOWED_SWITCH, resultBean.unfollowSW);
            SpUtils.put(getActivity(), KEY_CHAT_MSG_SWITCH, resultBean.chatSW);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Without network, only a toast is shown and no request is sent.
        if (!AppContext.isNetworkAvailable()) {
            showToast(getActivity().getResources().getString(R.string.network_error_tip));
            return;
        }
        // The switch's checked state at the time of the click is sent as the wanted setting.
        // "CHAT" and "UNFOLLOW" tell the server which setting to change.
        if (id == R.id.chat_msg_switch) {
            /* 聊天信息的关闭与打开 */
            updateSwitch("CHAT", chatSwitch.isChecked(), chatSwitch, KEY_CHAT_MSG_SWITCH);
        } else if (id == R.id.push_msg_un_followed_switch) {
            /* 未关注用户信息的关闭与打开 */
            updateSwitch("UNFOLLOW", unfollowSwitch.isChecked(), unfollowSwitch, KEY_PUSH_MSG_UN_FOLLOWED_SWITCH);
        }
    }

    /**
     * 请求消息开关状态
     */
    private void loadSwitchStates() {
        NotificationApi.queryNotifySettings(new RequestCallback<MsgSWResult>() {
            @Override
            public void onSuccess(MsgSWResult resultBean) {
                applyResult(resultBean);
            }

            public void applyResult(MsgSWResult resultBean) {
                applySwitchStates(resultBean);
            }

            @Override
            public void onFail(Integer code, String message) {
                // An empty server message falls back to the generic network error text.
                if (TextUtils.isEmpty(message)) {
                    showToast(getActivity().getResources().getString(R.string.network_error_tip));
                } else {
                    showToast(message);
                }
            }

            @Override
            public void onNetworkError() {
                showToast(getActivity().getResources().getString(R.string.network_error_tip));
            }
        });
    }

    /**
     * 显示提示
     *
     * @param message 提示内容
     */
    private void showToast(String message) {
        FxToast.show(getContext(), message);
    }

    /**
     * 更新开关设置
     *
     * @param switchOpenState 开关状态值
     * @param onWay           设置|开关类型
     * @param settingsOn      被开或关的设置
     * @param prefKey         存储状态值的preference的key
     */
    private void updateSwitch(final String onWay, final boolean switchOpenState, final Switch settingsOn, final String prefKey) {
        NotificationApi.updateNotifySetting(onWay, switchOpenState, new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

                applyResult(aBoolean);
            }

            public void applyResult(Boolean aBoolean) {
                // Only the requested state is stored; the Boolean in the response is not checked.
                SpUtils.put(getActivity(), prefKey, switchOpenState);

            }

            @Override
            public void onFail(Integer code, String message) {
                showToast("操作失败，请稍候重试");
                // toggle flips the switch away from the state that was sent. For example, the user
                // turns chat on, the request fails, and the switch returns to off.
                settingsOn.toggle();
            }

            @Override
            public void onNetworkError() {
                showToast(getActivity().getResources().getString(R.string.network_error_tip));
                settingsOn.toggle();
            }
        });
    }

}
