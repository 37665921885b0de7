/*
 * Private chat page that builds its screen from many delegates and routes fragment lifecycle,
 * keyboard, send, gift and label callbacks to them. onCreateView inflates a dialog or full-page
 * layout and sizes the content area. onViewCreated then creates the delegates, registering most
 * with the delegate holder, and feeds each the fragment arguments. The gift store and label dialog
 * are not registered, so this fragment drives their lifecycle by hand. Gift, task and privilege
 * actions stop while the message list is loading, or when the VIP delegate intercepts them.
 * Guest-info, label, web-URL and chat bus events update the list, the label dialog and a lazily
 * made web dialog.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.adapter.AdapterBase;
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.user.entity.GuestUserInfo;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.sdk.delegate.SdkPageCallback;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialog;
import com.zaltatro.fanxing.allinone.sdk.main.information.delegate.ILabelDialogDelegate;
import com.zaltatro.fanxing.modul.information.entity.LabelEntity;
import com.zaltatro.fanxing.modul.information.entity.OthersLabelEntity;
import com.zaltatro.fanxing.allinone.sdk.main.information.event.LabelEvent;
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.msgcenter.cache.SenderInfoCache;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.ChatCardEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.SenderInfo;
import com.zaltatro.fanxing.allinone.watch.msgcenter.event.ChatEvent;
import com.zaltatro.fanxing.allinone.watch.msgcenter.event.SenderListEvent;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.ChatActionListener;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.GiftPermissionChecker;
import com.zaltatro.fanxing.modul.information.request.PortraitLabelApi;
import com.zaltatro.fanxing.msgcenter.FAImMainSdkWrapper;

import java.util.List;

import org.json.JSONObject;

/**
 * 私聊窗口
 */
@PageInfoAnnotation(id = 772429549)
public class PrivateChatFragment extends ChatFragmentBase implements GiftPermissionChecker, ChatActionListener {

    /**聊天列表代理*/
    private MessageListDelegate messageListDelegate;
    /**键盘代理*/
    private PrivateChatKeyboardDelegate keyboardDelegate;
    /**聊天输入框代理*/
    private ChatInputBar inputDelegate;
    /**工具栏代理*/
    private PrivateChatTopBar toolbarDelegate;
    /**礼物栏*/
    private SdkPageCallback giftStore;
    /**
     * Created only when AdapterBase.isAppTypeZero(). While null, checkGiftPermission returns null,
     * isGiftAllowed returns true and no action is intercepted.
     */
    private VipDelegate vipDelegate;
    /**赠送礼物代理*/
    private GiftSender giftSender;
    /**会话任务窗口*/
    private TaskDialogLauncher taskDialogLauncher;
    /**安全提示窗口*/
    private SafeTipsDelegate safeTipsDelegate;
    /**个人标签窗口*/
    private ILabelDialogDelegate labelDelegate;
    /**操作指引提示*/
    private TipDelegate tipDelegate;

    /**对方开播时的直播预览窗口*/
    private ImLivePreviewDelegate livePreviewDelegate;
    
    /**内容区域*/
    private View keyboardContainer;
    
    /**上一次键盘高度*/
    private int keyboardHeight = 0;
    
    /**私聊窗口类型*/
    private int listType;
    
    /**私聊时，聊天类型 */
    private int chatType;
    
    /**
     * Made on the first usable GetCommonWebUrlEvent and reused for later ones; dismissed in
     * onDestroyView.
     */
    private WebDialog webDialog;
    private View rootView;
    
    /**礼物栏事件类型，与ChatEvent的事件类型匹配*/
    private int defaultEventType = 1;
    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        // Embedded and half-screen pages use the compact dialog layout, and all others use the
        // full page layout. The same two flags later decide whether the toolbar, live preview and
        // guide tip delegates are created.
        View view = paramLayoutInflater.inflate(isEmbedded() || isHalfScreen()
                        ? ResourceIds.LayoutIds.privateChatDialog : ResourceIds.LayoutIds.privateChatPage, paramViewGroup,
                false);
        initViews(view);
        return view;
    }
    
    /**
     * The bundle set here is what initDelegates later reads: the list type, the chat type, and the
     * arguments handed to every delegate.
     */
    public static Fragment newInstance(Bundle paramBundle) {
        PrivateChatFragment fragment = new PrivateChatFragment(); 
        fragment.setArguments(paramBundle);
        return fragment;
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The web dialog is held by this fragment, so it is closed with the view rather than left
        // showing over a destroyed page.
        if (webDialog != null) {
            webDialog.dismiss();
        }
        Logger.info("PrivateChatFragment", "onDestroyView");
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A logged-out user has the host activity finished. Delegate creation below still runs in
        // that case.
        if (!UserSession.isLoggedIn()) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
        createDelegates(view);
        initDelegates();
    }
    
    /**
     * Runs from onCreateView, before any delegate exists. It loads the last saved keyboard height,
     * which is 0 if none was stored, so the half-screen content height can allow for the keyboard
     * before it first appears.
     */
    private void initViews(View view) {
        Context context = view.getContext();
        rootView = view;
        keyboardHeight = PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_moblie_liveroom_keyboard_height", 0);
        keyboardContainer = view.findViewById(ResourceIds.IdRes.chatContent);
        updateContentHeight(context);
    }
    
    /**
     * 更新内容区域高度
     */
    private void updateContentHeight(Context context) {
        // Both the content view and a context are needed to measure and resize. This method is
        // also called later with getContext(), which may be null once the fragment is detached.
        if (keyboardContainer == null || context == null) {
            return;
        }
        // Only half-screen pages are resized. Full and embedded pages keep their layout height and
        // just get the chat background colour.
        if (isHalfScreen()) {
            ViewGroup.LayoutParams lp = keyboardContainer.getLayoutParams();
            // Example at density 3: a 2000 px display minus dip2px(100) = 300 gives 1700. With a
            // 2200 px screen, an 80 px status bar, a 120 px navigation bar and an 800 px keyboard,
            // the second bound is 2200-80-120-800-300 = 900, so the height becomes min(1700, 900)
            // = 900.
            int maxHeight = DisplayUtils.getDisplayHeight(context) - DisplayUtils.dip2px(context, 100.0F);
            if (keyboardHeight > 0) {
                int fullHeight = DisplayUtils.getScreenHeight(getBaseActivity());
                int statusBarHeight = DisplayUtils.getStatusBarHeight(getBaseActivity());
                int navigationHeight = DisplayUtils.getNavigationBarHeight(getBaseActivity());
                // A screen height of 0 or less means it could not be read, so only the
                // display-based bound is used.
                if (fullHeight > 0) {
                    maxHeight = Math.min(maxHeight, fullHeight - statusBarHeight - navigationHeight - keyboardHeight - DisplayUtils.dip2px(context, 100.0F));
                }
            }
            // A non-positive result, as on very small screens or with very tall keyboards, leaves
            // the existing layout height untouched rather than setting a zero or negative height.
            if (maxHeight > 0) {
                lp.height = maxHeight;
                keyboardContainer.setLayoutParams(lp);
                Logger.debug("PrivateChatFragment", "updateContentHeight, height = %d", maxHeight);
            }
        } else {
            keyboardContainer.setBackgroundColor(getResources().getColor(ResourceIds.ColorRes.chatBackground));
        }
    }
    
    /**
     * listType falls back to -1 and chatType stays 0 when there are no arguments. Both feed the
     * special-list check in onTargetIdLoaded and onGuestUserInfoLoaded.
     */
    private void initDelegates() {
        listType = -1;
        if (getArguments() != null) {
            listType = getArguments().getInt("key_im_msg_list_type");
            chatType = getArguments().getInt("key_chat_type");
        }
        // nickName is forwarded only after parseArguments runs, so the input bar receives whatever
        // value that call leaves.
        parseArguments();
        forwardText(nickName);
        if (inputDelegate != null) {
            inputDelegate.initArguments(getArguments(), listType);
        }
        if (messageListDelegate != null) {
            messageListDelegate.initArguments(getArguments());
        }
        // The toolbar and live preview exist only on full pages, and the label and tip delegates
        // only for app type zero, hence the null checks.
        if (toolbarDelegate != null) {
            toolbarDelegate.bindArguments(getArguments(), listType);
        }
        if (keyboardDelegate != null) {
            keyboardDelegate.initArguments(getArguments());
        }
        if (giftStore != null) {
            giftStore.onRestoreState(getArguments());
        }
        if (safeTipsDelegate != null) {
            safeTipsDelegate.initArguments(getArguments());
        }
        if (labelDelegate != null) {
            labelDelegate.setArguments(getArguments());
        }
        if (tipDelegate != null) {
            tipDelegate.initArguments(getArguments());
        }
        // Unlike the other delegates, the live preview is given the arguments only when they are
        // non-null.
        if (livePreviewDelegate != null && getArguments() != null) {
            livePreviewDelegate.readTargetArguments(getArguments());
        }
    }
    
    private void forwardText(String text) {
        if (inputDelegate != null) {
            inputDelegate.setNickName(text);
        }
    }
    
    /**
     * Must run after initViews and before initDelegates, which assumes these fields are set. The
     * gift store and label delegate are not added to the holder; their lifecycle calls are made in
     * onStart, onResume, onPause, onStop and onDestroy below.
     */
    private void createDelegates(View view) {
        BaseContextHolder contextHolder = getDelegateHolder();
        keyboardDelegate = new PrivateChatKeyboardDelegate(getBaseActivity(), this);//键盘栏代理
        keyboardDelegate.attachView(view);
        contextHolder.addDelegate(keyboardDelegate);
        // The same number as the PageInfoAnnotation id is passed to the message list delegate.
        messageListDelegate = new MessageListDelegate(getBaseActivity(),this,772429549);//消息列表代理
        messageListDelegate.attachView(view.findViewById(ResourceIds.IdRes.chatContent));
        contextHolder.addDelegate(messageListDelegate);
        inputDelegate = new ChatInputBar(getBaseActivity(),this);//聊天输入栏代理
        inputDelegate.onViewCreated(view.findViewById(ResourceIds.IdRes.chatInput));
        contextHolder.addDelegate(inputDelegate);
        giftStore = FAImMainSdkWrapper.getInstance().createC2cGiftStore(getBaseActivity(), jumpSource);//礼物栏
        // Tags gift store events with defaultEventType. onEventMainThread(ChatEvent) only turns
        // events with that type into sent messages.
        giftStore.setEventType(defaultEventType);
        giftStore.attachView(view);

        if (AdapterBase.isAppTypeZero()) {
            vipDelegate = new VipDelegate(getBaseActivity(), this, getArguments());
            vipDelegate.attachView(view.findViewById(ResourceIds.IdRes.chatVip));
            contextHolder.addDelegate(vipDelegate);
        }
        
        giftSender = new GiftSender(getBaseActivity(), this, jumpSource);//赠送礼物代理
        contextHolder.addDelegate(giftSender);
        taskDialogLauncher = new TaskDialogLauncher(getBaseActivity(), this);//任务窗口代理
        contextHolder.addDelegate(taskDialogLauncher);
        if (!isEmbedded() && !isHalfScreen()) {//工具栏
            toolbarDelegate = new PrivateChatTopBar(getBaseActivity(),this);
            toolbarDelegate.onViewCreated(view.findViewById(ResourceIds.IdRes.chatToolbar));
            contextHolder.addDelegate(toolbarDelegate);
            livePreviewDelegate = new ImLivePreviewDelegate(getBaseActivity(), this);//直播预览
            livePreviewDelegate.onViewCreated(view);
            contextHolder.addDelegate(livePreviewDelegate);
        }
        
        safeTipsDelegate = new SafeTipsDelegate(getBaseActivity(),this);//安全提示代理
        safeTipsDelegate.attachView(view.findViewById(ResourceIds.IdRes.chatSafeTips));
        contextHolder.addDelegate(safeTipsDelegate);
        if (AdapterBase.isAppTypeZero()) {
            labelDelegate = FAImMainSdkWrapper.getInstance().createLabelDialogDelegate(getActivity()); //个人标签代理
            // The guide tip is added only if tips are enabled, no live broadcast or float service
            // is running, the target is not the current star, the page is full-screen, and no tip
            // delegate exists yet.
            if (AppConstants.isGuideTipEnabled() && !FAImMainSdkWrapper.getInstance().isBeginLive()
                    && LiveRoomConfig.getStarKugouId() != targetKugouId && !FAImMainSdkWrapper.getInstance().isRunningFloatService()
                     && !isEmbedded() && !isHalfScreen() && tipDelegate == null) {
                tipDelegate = new TipDelegate(getActivity(), this);//操作指引提示
                tipDelegate.attachView(view);
                contextHolder.addDelegate(tipDelegate);
            }
        }
    }
    
    /**
     * The stored height changes only for a new positive value. A hide report of 0 keeps the last
     * known height, so the half-screen sizing does not lose the keyboard allowance. The new value
     * is not written back to preferences here.
     */
    @Override
    public void onKeyboardStateChanged(boolean paramBoolean, int paramInt) {
        Logger.debug("PrivateChatFragment", "onKeyboardStateChanged, isKeyBoardShow = %s", paramBoolean);
        if (keyboardHeight != paramInt && paramInt > 0) {
            keyboardHeight = paramInt;
            updateContentHeight(getContext());
        }
        if (keyboardDelegate != null)
            keyboardDelegate.onKeyboardStateChanged(paramBoolean, paramInt);
        if (messageListDelegate != null)
            messageListDelegate.onKeyboardStateChanged(paramBoolean, paramInt);
    }
    
    /**
     * Each send overload runs the base handling first, then echoes the message into the local list
     * with the current user as sender and targetKugouId as receiver.
     */
    @Override
    public void onSendMessage(String paramString) {
        super.onSendMessage(paramString);
        if (messageListDelegate != null) {
            messageListDelegate.addSentMessage(UserSession.getKugouId(), targetKugouId, paramString);
        }
    }
    
    @Override
    public void onSendMessage(String paramString, int paramInt) {
        super.onSendMessage(paramString, paramInt);
        if (messageListDelegate != null) {
            messageListDelegate.addSentMessage(UserSession.getKugouId(), targetKugouId, paramString, paramInt);
        }
    }
    
    /**
     * The targetId argument goes only to super. The list entry uses targetKugouId and the keyboard
     * delegate's chat source, and it is skipped when either delegate is missing.
     */
    @Override
    public void onSendMessage(long targetId, String content, String extend) {
        super.onSendMessage(targetId, content, extend);
        if (messageListDelegate != null && keyboardDelegate != null) {
            messageListDelegate.addSentMessage(targetKugouId, keyboardDelegate.getChatSource(), content, extend);
        }
    }
    
    @Override
    public void onSendMessage(String paramString, int paramInt1, int richLvl) {
        super.onSendMessage(paramString, paramInt1, richLvl);
        if (messageListDelegate != null) {
            messageListDelegate.addSentMessage(UserSession.getKugouId(), targetKugouId, paramString, paramInt1, richLvl);
        }
    }
    
    @Override
    public void onSendMessage(String paramString, int userId, String sex, int age, int starLvl) {
        super.onSendMessage(paramString, userId, sex, age,starLvl);
        if (messageListDelegate != null) {
            messageListDelegate.addSentMessage(UserSession.getKugouId(), targetKugouId, paramString, userId, sex, age,starLvl);
        }
    }
    
    /**
     * Tapping the content area closes the keyboard after the base handling.
     */
    @Override
    public void onContentClicked() {
        super.onContentClicked();
        if (keyboardDelegate != null) {
            keyboardDelegate.hideKeyboard();
        }
    }
    
    /**
     * When a keyboard delegate exists, its answer is final and the base back handling is not
     * consulted.
     */
    @Override
    public boolean onBackKeyPressed() {
        if (keyboardDelegate != null) {
            return keyboardDelegate.onBackKeyPressed();
        }
        return super.onBackKeyPressed();
    }
    
    @Override
    public void resetListPosition() {
        super.resetListPosition();
        if (messageListDelegate != null) {
            // Position 0 is used as the reset point of the message list.
            messageListDelegate.scrollToPosition(0);
        }
    }
    
    /**
     * The keyboard is hidden before the base exit logic runs.
     */
    @Override
    public void onExit() {
        if (keyboardDelegate != null) {
            keyboardDelegate.hideKeyboard();
        }
        super.onExit();
    }

    /**
     * Without a message list this reports not loading, so the guarded actions below are allowed.
     */
    @Override
    public boolean isLoading() {
        return messageListDelegate != null && messageListDelegate.isLoading();
    }

    @Override
    public int getEnterType() {
        return jumpSource;
    }

    /**
     * Opens the gift store for the chat target only when the keyboard delegate allows it and guest
     * info has been loaded. The target's name, logo, ids and room id are passed with the current
     * chat source.
     */
    @Override
    public void onGiftClick() {
        if (keyboardDelegate != null && giftStore != null && keyboardDelegate.canShowGift()) {
            GuestUserInfo guestInfo = getGuestUserInfo();
            if (guestInfo != null) {
                giftStore.onReport(guestInfo.getNickName(), guestInfo.getUserLogo(),
                        guestInfo.getKugouId(), guestInfo.getUserId(), guestInfo.getRoomId(),
                        keyboardDelegate.getChatSource());
            }
        }
    }
    
    /**
     * The task page URL comes from config, with a fallback under the H5 base URL, and gets the
     * /privilege path appended. Example: base U gives
     * U/privilege?overlay=0&type=half&gravity=bottom&width=100&height=90&enterType=<jumpSource>&.
     */
    @Override
    public void openPrivilegePage() {
        if (isLoading()) {
            FxToast.show(getContext(), "加载中，请稍后再试");
            return;
        }
        
        if (vipDelegate == null || !vipDelegate.interceptAction()) {
            String imTaskUrl = FxConfigManager.getInstance()
                    .getConfigUrl(ApiPaths.IM_TASK_PAGE);
            if (TextUtils.isEmpty(imTaskUrl)) {
                imTaskUrl = AppConfig.getH5BaseUrl() + "/cterm/im_task/m/views/index.html";
            }
            boolean chatListShown = isChatListShown();
            taskDialogLauncher.open(getGuestUserInfo(), chatListShown,
                    imTaskUrl + "/privilege?overlay=0&type=half&gravity=bottom&width=100&height=90&enterType=" + getEnterType() + "&");
        }
    }
    
    /**
     * Both gift overloads refuse while loading and defer to the VIP delegate first. This one
     * passes the location, and the other passes whether the chat list is shown along with the star
     * count.
     */
    @Override
    public void onSendGift(long giftId, String location) {
        if (isLoading()) {
            FxToast.show(getContext(), "加载中，请稍后再试");
            return;
        }
        
        if (vipDelegate == null || !vipDelegate.interceptAction()) {
            giftSender.sendGift(giftId, location);
        }
    }

    @Override
    public void onSendGift(long giftId, int stars) {
        if (isLoading()) {
            FxToast.show(getContext(), "加载中，请稍后再试");
            return;
        }
        
        if (vipDelegate == null || !vipDelegate.interceptAction()) {
            boolean chatListShown = isChatListShown();
            giftSender.sendGift(giftId, chatListShown, stars);
        }
    }

    /**
     * Same flow as openPrivilegePage, but it opens the task page root: the query is added directly
     * to the base URL with no /privilege path.
     */
    @Override
    public void openTaskPage() {
        if (isLoading()) {
            FxToast.show(getContext(), "加载中，请稍后再试");
            return;
        }
        
        if (vipDelegate == null || !vipDelegate.interceptAction()) {
            String imTaskUrl = FxConfigManager.getInstance()
                    .getConfigUrl(ApiPaths.IM_TASK_PAGE);
            if (TextUtils.isEmpty(imTaskUrl)) {
                imTaskUrl = AppConfig.getH5BaseUrl() + "/cterm/im_task/m/views/index.html";
            }
            boolean chatListShown = isChatListShown();
            taskDialogLauncher.open(getGuestUserInfo(), chatListShown,
                    imTaskUrl + "?overlay=0&type=half&gravity=bottom&width=100&height=90&enterType=" + getEnterType() + "&");
        }
    }
    
    @Override
    public void onExpandPanel() {
        if (keyboardDelegate != null) {
            keyboardDelegate.expandPanel();
        }
    }
    
    @Override
    public void onCollapsePanel() {
        if (keyboardDelegate != null) {
            keyboardDelegate.collapsePanel();
        }
    }

    /**
     * Ignored when no label delegate was created, which happens outside app type zero.
     */
    @Override
    public void onShowLabels(List<LabelEntity> labels, List<LabelEntity> addLables, boolean showFooter, int source) {
        if (labelDelegate != null) {
            labelDelegate.showLabels(getTargetInfo(), source, labels, addLables, showFooter);
        }
    }

    @Override
    public void onSelectPanel(int source) {
        if (keyboardDelegate != null) {
            keyboardDelegate.selectPanel(source);
        }
    }

    /**
     * The keyboard delegate is released after the base close handling.
     */
    @Override
    public void onChatClosed() {
        super.onChatClosed();
        if (keyboardDelegate != null) {
            keyboardDelegate.release();
        }
    }
    
    /**
     * Passing null lets the message list drop the guest details it shows.
     */
    @Override
    public void clearUserInfo() {
        refreshUserInfo(null);
    }
    
    /**
     * A null result means no VIP delegate exists.
     */
    @Override
    public Pair<Boolean, String> checkGiftPermission(int kugouId, boolean isMicLinked) {
        if (vipDelegate != null) {
            return vipDelegate.checkGiftPermission(kugouId, isMicLinked);
        }
        return null;
    }

    @Override
    public boolean isGiftAllowed() {
        // 默认返回true
        if (vipDelegate != null) {
            return vipDelegate.isGiftAllowed();
        } else {
            return true;
        }
    }
    
    public boolean isChatListShown() {
        return messageListDelegate != null ? messageListDelegate.isChatListShown() : false;
    }

    /**
     * The keyboard is opened after a 500 ms delay rather than at once.
     */
    @Override
    public void onRequestKeyboard() {
        if (keyboardDelegate != null) {
            keyboardDelegate.showKeyboardDelayed(500L);
        }
    }

    @Override
    public void onMessageSendResult(long msgId, boolean success, Integer status, String message) {
    
    }
    
    /**
     * Safe tips are shown only when the loaded card carries non-empty tip text.
     */
    @Override
    public void onChatCardLoaded(ChatCardEntity chatCardEntity) {
        if (safeTipsDelegate != null && chatCardEntity != null && !TextUtils.isEmpty(chatCardEntity.safeTips)) {
             safeTipsDelegate.showTips(chatCardEntity.safeTips);
        }
    }

    @Override
    public void refreshVipState() {
        if (vipDelegate != null) {
            vipDelegate.refresh();
        }
    }

    /**
     * For list types 8, 10, 12 and 13, or chat type 1, the input bar is not bound to the target.
     * The same test gates onGuestUserInfoLoaded.
     */
    @Override
    protected void onTargetIdLoaded(long targetId) {
        boolean isSpecialList = listType == 8
                || listType == 10
                || listType == 12
                || listType == 13
                || chatType == 1;
        if (!isSpecialList) {
            if (inputDelegate != null) {
                inputDelegate.bindTarget(isMicLinked, targetId);
            }
        }
    }

    /**
     * The message list is refreshed only when the avatar URL differs from the cached userLogo,
     * while the nickname is forwarded on every load. The guest's sender record is cached and
     * broadcast in a posted task, then the tip and live preview delegates are notified.
     */
    @Override
    protected void onGuestUserInfoLoaded(GuestUserInfo mGuestUserInfo) {
        boolean isSpecialList = listType == 8
                || listType == 10
                || listType == 12
                || listType == 13
                || chatType == 1;
        if (!isSpecialList && mGuestUserInfo != null) {
            if (!TextUtils.equals(userLogo, mGuestUserInfo.getUserLogo())) {
                userLogo = mGuestUserInfo.getUserLogo();
                refreshUserInfo(mGuestUserInfo);
            }
            nickName = mGuestUserInfo.getNickName();
            forwardText(nickName);
            final SenderInfo senderInfo = new SenderInfo(mGuestUserInfo.getKugouId(), mGuestUserInfo.getRichLevel(), mGuestUserInfo.getStarLevel(), mGuestUserInfo.getNickName(), mGuestUserInfo.getUserLogo());//发言人信息
            // The cache write and the SenderListEvent run later through postTask, not inside this
            // callback.
            postTask(new Runnable() {
                
                @Override
                public void run() {
                    SenderInfoCache.put(senderInfo);
                    EventBus2.getDefault().post(new SenderListEvent(new SenderInfo[]{senderInfo}));
                }
            });
            if (tipDelegate != null) {
                tipDelegate.onGuestInfoUpdated();
            }
            if (livePreviewDelegate != null) {
                livePreviewDelegate.startPreview();
            }
        }
    }

    private void refreshUserInfo(GuestUserInfo guestInfo) {
        if (messageListDelegate != null) {
            messageListDelegate.updateUserInfo(guestInfo);
        }
    }
    
    /**
     * Any label event triggers a fresh request for the target's labels, except on an invalid page
     * or in a chat with oneself.
     */
    public void onEventMainThread(LabelEvent event) {
        if (isPageInvalid()) {
            return;
        }
        if (event == null) {
            return;
        }
        // 与自己的会话不请求标签
        if(targetKugouId == UserSession.getKugouId()){
            return;
        }

        // The activity class is passed along with the request.
        PortraitLabelApi.showOtherLabels(getActivity().getClass(), targetKugouId,
                new RequestCallback<OthersLabelEntity>() {
            
            @Override
            public void onSuccess(final OthersLabelEntity result) {
                handleResult(result);
            }
            
            // The page is checked again here because the response can arrive after the page became
            // invalid. A null entity changes nothing.
            public void handleResult(final OthersLabelEntity entity) {
                if (PrivateChatFragment.this.isPageInvalid()) {
                    return;
                }
                if (entity != null) {
                    if (PrivateChatFragment.this.messageListDelegate != null) {
                        PrivateChatFragment.this.messageListDelegate.updateLabels(entity);
                    }
                    if (PrivateChatFragment.this.labelDelegate != null) {
                        PrivateChatFragment.this.labelDelegate.updateLabels(PrivateChatFragment.this.getTargetInfo(),
                                PrivateChatFragment.this.getLabelSource(), entity);
                    }
                }
            }
            
            @Override
            public void onFail(Integer errorCode, String msg) {
                
            }
            
            @Override
            public void onNetworkError() {
                
            }
        });
    }
    
    /**
     * The web dialog is built only on a valid, non-embedded page whose activity is alive and when
     * the URL is non-empty. It is then kept for reuse.
     */
    public void onEventMainThread(GetCommonWebUrlEvent event) {
        if (isPageInvalid()) {
            return;
        }
        if (event == null) {
            return;
        }
        if (TextUtils.isEmpty(event.url)) {
            return;
        }
        if (getBaseActivity().isFinishingOrDestroyed() || isEmbedded()) return;

        if (webDialog == null) {
            webDialog = FAImMainSdkWrapper.getInstance().createCommonWebViewDialog(getActivity(), false, false);
            if (webDialog != null) {
                webDialog.setPadding(628, 609);
                webDialog.addListener(new WebDialog.WebDialogListener() {
                    
                    @Override
                    public void onMessage(Message msg) {
                    }
                    
                    @Override
                    public void onJsEvent(int type, JSONObject json) {
                        
                    }
                    
                    // Reports whether the activity is finishing or destroyed, and returns false
                    // while the page is active.
                    @Override
                    public boolean handleBackPressed() {
                        return PrivateChatFragment.this.getBaseActivity().isFinishingOrDestroyed();
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
            }
        }
        // The URL is shown and loaded only when the dialog is hidden and has no back history, so
        // an open dialog is not replaced.
        if (webDialog != null && !webDialog.isShowing() && !webDialog.canGoBack()) {
            webDialog.show(event.params);
            webDialog.loadUrl(event.url);
        }
    }

    /**
     * Only events carrying this page's gift store event type are sent, through the three-argument
     * send overload.
     */
    public void onEventMainThread(ChatEvent event) {
        if (event == null) {
            return;
        }
        if (event.eventType == defaultEventType) {
            onSendMessage(event.first, event.second, event.third);
        }
    }
    
    /**
     * The gift store and label delegate get the same visibility notice on start and on stop. They
     * are not in the delegate holder, so these calls are their only lifecycle signals.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (giftStore != null) {
            giftStore.onVisibilityChanged();
        }
        if (labelDelegate != null) {
            labelDelegate.onVisibilityChanged();
        }
    }
    
    /**
     * Resume is forwarded to the gift store and label dialog, and the live preview is shown.
     * onPause mirrors this and hides the preview.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (giftStore != null) {
            giftStore.onResume();
        }
        if (labelDelegate != null) {
            labelDelegate.onResume();
        }
        if (livePreviewDelegate != null) {
            livePreviewDelegate.onShow();
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        if (giftStore != null) {
            giftStore.onPause();
        }
        if (labelDelegate != null) {
            labelDelegate.onPause();
        }
        if (livePreviewDelegate != null) {
            livePreviewDelegate.onHide();
        }
    }
    
    @Override
    public void onStop() {
        super.onStop();
        if (giftStore != null) {
            giftStore.onVisibilityChanged();
        }
        if (labelDelegate != null) {
            labelDelegate.onVisibilityChanged();
        }
    }
    
    /**
     * The base teardown runs first, then the gift store and label delegate are destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (giftStore != null) {
            giftStore.onDestroy();
        }
        if (labelDelegate != null) {
            labelDelegate.onDestroy();
        }
    }
}
