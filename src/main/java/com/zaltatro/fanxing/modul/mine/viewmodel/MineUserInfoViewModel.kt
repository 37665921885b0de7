/*
 * Holds the state of the user's own profile screen as LiveData fields. It fills them from
 * UserSession, from several network requests, and from events handled by the onEventMainThread
 * overloads. loadUserInfo is the entry point: refreshAll resets the shared TabIndexProgress
 * tracker and starts the label, status and profile-detail requests, then login info and ext info
 * are applied and visitor data is set up. Most request callbacks and many handlers mark or unmark
 * a tracker index and then recompute badgeCount from the tracker's percentage. applyLoginInfo and
 * applyExtInfo both write roomId, adminCount and guardPlusCount, so whichever runs last decides
 * those values.
 */
package com.zaltatro.fanxing.modul.mine.viewmodel

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import com.zaltatro.fanxing.allinone.common.base.BaseResponse
import com.zaltatro.fanxing.allinone.common.constant.FxConfig
import com.zaltatro.fanxing.allinone.common.network.http.callback.HttpResultCallback
import com.zaltatro.fanxing.allinone.common.user.entity.ExtUserInfo
import com.zaltatro.fanxing.allinone.common.user.entity.LoginUserInfo
import com.zaltatro.fanxing.allinone.common.user.event.UserRefreshEvent
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.modul.information.entity.LabelEntity
import com.zaltatro.fanxing.allinone.sdk.user.entity.AllCelebrationHonourEntity
import com.zaltatro.fanxing.allinone.sdk.user.entity.CelebrationHonourEntity
import com.zaltatro.fanxing.allinone.user.celebration.honour.protocol.CelebrationHonourLoader
import com.zaltatro.fanxing.allinone.watch.msgcenter.event.RecentVisitorChangedEvent
import com.zaltatro.fanxing.allinone.watch.msgcenter.event.RecentVisitorReadEvent
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.RecentVisitorManager
import com.zaltatro.fanxing.allinone.watch.roomadmin.RoomAdminProtocol
import com.zaltatro.fanxing.allinone.watch.roomadmin.entity.ManagerCountEntity
import com.zaltatro.fanxing.allinone.watch.roomadmin.entity.RoomAdminChangedEvent
import com.zaltatro.fanxing.core.common.session.UserSession
import com.zaltatro.fanxing.core.modul.user.request.UserStatusProtocol
import com.zaltatro.fanxing.core.protocol.account.UserInfoProtocol
import com.zaltatro.fanxing.modul.dynamics.request.DynamicsNewsProtocol
import com.zaltatro.fanxing.modul.information.request.PortraitLabelApi
import com.zaltatro.fanxing.modul.mainframe.delegate.TabIndexProgress
import com.zaltatro.fanxing.modul.mainframe.event.UserAlbumUpdateEvent
import com.zaltatro.fanxing.modul.me.event.ExtUserInfoUpdateEvent
import com.zaltatro.fanxing.modul.me.event.LoginUserInfoUpdateEvent
import com.zaltatro.fanxing.modul.me.event.ProfileFieldUpdateEvent
import com.zaltatro.fanxing.modul.mine.entity.MineUserBaseInfoEntity
import com.zaltatro.fanxing.modul.myfollow.event.DynamicsNewStateEvent
import org.json.JSONObject

class MineUserInfoViewModel(application: Application) : MineBaseViewModel(application) {
    val userInfo = MutableLiveData<MineUserBaseInfoEntity>()
    val roomId = MutableLiveData<Long>()
    val birthType = MutableLiveData<Int>()
    val editable = MutableLiveData<Boolean>()
    val hasNewMessage = MutableLiveData<Boolean>()
    val guardPlusCount = MutableLiveData<Int>()
    /**
     * Holds 0 with no user, -1 for a logged-in default record, the sum of myAdminCount and
     * managerCount from ext info, or totalCount from the manager-count request, whichever ran
     * last.
     */
    val adminCount = MutableLiveData<Int>()
    val loggedIn = MutableLiveData<Boolean>()
    /**
     * Set from TabIndexProgress.getPercent() after each tracker change, and forced to 0 when there
     * is no user or only a default record.
     */
    val badgeCount = MutableLiveData<Int>()
    val authLabel = MutableLiveData<SpannableString>()
    val visitorCount = MutableLiveData<Int>()
    /**
     * null when there is no usable user; an empty list when the honour request returns no entries.
     */
    val honours = MutableLiveData<MutableList<CelebrationHonourEntity>>()
    /**
     * Read only in applyLoginInfo: when true and the room-level config flag is off, editable
     * becomes false.
     */
    public var authChecked = false

    override fun onCleared() {
        super.onCleared()
        // Releases the latest-visitor data requested through refreshVisitorMsg and initVisitorData
        // once the view model is discarded.
        RecentVisitorManager.getInstance().clearLatest()
    }

    fun refreshVisitorMsg() {
        RecentVisitorManager.getInstance().requestLatest()
    }

    fun loadUserInfo() {
        val user = UserSession.getUser()
        // refreshAll runs first, so the tracker's clear and setDarkMode(false) happen before the
        // apply calls write to it; applyExtInfo can then turn dark mode back on.
        refreshAll()
        applyLoginInfo(user?.getLoginUserInfo())
        applyExtInfo(user?.getExtUserInfo())
        initVisitorData()
    }

    fun loadHasNewMessage() {
        // An empty body or a parse error still posts false; a failure or network error leaves
        // hasNewMessage as it was.
        addRequest(DynamicsNewsProtocol.requestHasNew(object : NetworkCallbacks.RequestCallback2() {
            override fun onSuccess(data: String?) {
                var hasNewMsg = false
                try {
                    if (!TextUtils.isEmpty(data)) {
                        val json = JSONObject(data)
                        hasNewMsg = json.optBoolean("hasNew")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                hasNewMessage.value = hasNewMsg
            }

            override fun onNetworkError() {

            }

            override fun onFail(errCode: Int?, errMsg: String?) {

            }
        }, null))
    }


    fun onEventMainThread(event: UserRefreshEvent?) {
        val user = UserSession.getUser()
        // Type 1 applies both login and ext info, types 2 and 0 apply only login info, and type 3
        // only ext info. A null event or any other type does nothing. Both values are read fresh
        // from UserSession, not from the event.
        when (event?.type) {
            1 -> {
                applyLoginInfo(user?.getLoginUserInfo())
                applyExtInfo(user?.getExtUserInfo())
            }
            2, 0 -> applyLoginInfo(user?.getLoginUserInfo())
            3 -> applyExtInfo(user?.getExtUserInfo())
        }
    }


    fun onEventMainThread(event: RecentVisitorChangedEvent?) {
        if (event != null) {
            updateVisitorCount()
        }
    }

    fun onEventMainThread(event: RecentVisitorReadEvent?) {
        if (event != null) {
            // Unread entries are cleared before the count is read, so visitorCount reflects the
            // read state.
            RecentVisitorManager.getInstance().clearUnread()
            updateVisitorCount()
        }
    }

    fun onEventMainThread(event: UserAlbumUpdateEvent) {
        // Only a non-null album with at least one photo marks index10; otherwise index10 is
        // removed. The badge is recomputed either way.
        if (event.mUserAlbumDetailEntity != null && event.mUserAlbumDetailEntity.photos != null && event.mUserAlbumDetailEntity.photos.isNotEmpty()) {
            TabIndexProgress.addIndex(TabIndexProgress.index10)
        } else {
            TabIndexProgress.removeIndex(TabIndexProgress.index10)
        }
        updateBadgeCount()
    }

    private fun initVisitorData() {
        // The count is published straight away from whatever the manager already holds, before the
        // latest-visitor request returns.
        RecentVisitorManager.getInstance().createEntity()
        RecentVisitorManager.getInstance().requestLatest()
        updateVisitorCount()
    }

    private fun resetVisitorMsg() {
        RecentVisitorManager.getInstance().reset()
    }

    public fun updateVisitorCount() {
        visitorCount.value = RecentVisitorManager.getInstance().getCount()
    }

    public fun onEventMainThread(event: UserStateEvent) {
        // logged out
        if (event.state == 260) {
            // A null login info publishes the placeholder profile and zeroes the counts, room and
            // badge.
            applyLoginInfo(null)
            resetVisitorMsg()
        }

        // logged in
        if (event.state == 257) {
            // No login info is applied here. On an account switch the old visitor data is reset
            // before initVisitorData creates it again.
            refreshAll()
            if (event.isSwitch) {
                resetVisitorMsg()
            }
            initVisitorData()
        }
    }

    fun onEventMainThread(event: ExtUserInfoUpdateEvent) {
        applyExtInfo(event.extUserInfo)
    }

    fun onEventMainThread(event: LoginUserInfoUpdateEvent) {
        applyLoginInfo(event.loginUserInfo)
    }


    fun onEventMainThread(event: ProfileFieldUpdateEvent) {
        // These are the same indices and fields that loadProfileDetails sets from the server, so a
        // local edit moves the badge the same way.
        TabIndexProgress.updateIndex(TabIndexProgress.index9, event.mobile)
        TabIndexProgress.updateIndex(TabIndexProgress.index3, event.birthday)
        updateBadgeCount()
    }

    fun loadCelebrationHonours(userId: Long) {
        // Unlike the label, has-new and admin-count requests, this one is not passed through
        // addRequest.
        CelebrationHonourLoader(getApplication<Application>()).requestHonours(userId, object : NetworkCallbacks.NetworkCallback<AllCelebrationHonourEntity>() {
            override fun onFail(errCode: Int?, errMsg: String?) {

            }

            override fun onSuccess(data: BaseResponse?) {
                applyCelebrations(data as AllCelebrationHonourEntity?)
            }

            private fun applyCelebrations(entity: AllCelebrationHonourEntity?) {
                // A response for a user other than the current session user is dropped, for
                // example one that arrives after an account switch.
                if (userId != UserSession.getKugouId()) {
                    return
                }
                // Anchor honours come before user honours. A null entity or empty lists still
                // publish an empty list, never null.
                val honours = mutableListOf<CelebrationHonourEntity>()
                entity?.let {
                    it.anchor?.let { anchor ->
                        if (anchor.isNotEmpty()) {
                            honours.addAll(anchor)
                        }
                    }
                    it.user?.let { user ->
                        if (user.isNotEmpty()) {
                            honours.addAll(user)
                        }
                    }
                }
                this@MineUserInfoViewModel.honours.value = honours
            }

            override fun onNetworkError() {

            }
        })
    }

    private fun loadLabels() {
        addRequest(PortraitLabelApi.showSimpleLabels(null, object : NetworkCallbacks.RequestCallback<MutableList<LabelEntity>>() {
            override fun onSuccess(t: MutableList<LabelEntity>?) {
                handleLabels(t as List<LabelEntity>?)
            }

            override fun onNetworkError() {

            }

            override fun onFail(errCode: Int?, errMsg: String?) {

            }

            private fun handleLabels(list: List<LabelEntity>?) {
                applyLabels(list)
            }
        }))
    }

    private fun applyLabels(list: List<LabelEntity>?) {
        // Any non-empty label list marks index7; a null or empty list removes it.
        if (list != null && list.isNotEmpty()) {
            TabIndexProgress.addIndex(TabIndexProgress.index7)
        } else {
            TabIndexProgress.removeIndex(TabIndexProgress.index7)
        }
        updateBadgeCount()
    }


    private fun loadStatus() {
        UserStatusProtocol(getApplication<Application>())
                .requestStatus(object : HttpResultCallback<String>() {
                    override fun onSuccess(response: String?) {
                        try {
                            // A null or malformed response throws inside the try and leaves index8
                            // untouched. A missing status field yields -1, which removes index8.
                            val json = JSONObject(response)
                            val status = json.optInt("status", -1)
                            applyStatus(status)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onFail(errorCode: Int, errorMsg: String?) {}

                    override fun onNetworkError() {}
                })
    }

    private fun applyStatus(status: Int) {
        // Only status 2 marks index8; every other value, including the -1 default, removes it.
        if (status == 2) {
            TabIndexProgress.addIndex(TabIndexProgress.index8)
        } else {
            TabIndexProgress.removeIndex(TabIndexProgress.index8)
        }
        updateBadgeCount()
    }

    private fun loadProfileDetails() {
        val userInfoProtocol = UserInfoProtocol(getApplication<Application>())
        // Requests the session user's info with the session token. optString yields an empty
        // string for a missing field, and that string is passed to updateIndex unchanged.
        userInfoProtocol.getUserInfoV4(UserSession.getKugouId(), 1, UserSession.getKugouToken(),
                object : UserInfoProtocol.UserInfoCallback {
                    override fun onSuccess(content: JSONObject) {
                        val mobile = content.optString("login_mobile")
                        TabIndexProgress.updateIndex(TabIndexProgress.index9, mobile)
                        val birth = content.optString("birthday")
                        TabIndexProgress.updateIndex(TabIndexProgress.index3, birth)
                        updateBadgeCount()
                    }

                    override fun onFailure(errCode: Int, errMsg: String?) {

                    }
                })
    }


    fun onEventMainThread(event: DynamicsNewStateEvent?) {
        if (event != null) {
            hasNewMessage.value = event.hasNew()
        }
    }

    fun onEventMainThread(event: RoomAdminChangedEvent) {
        // Any admin change fetches the total again, overwriting the sum that applyExtInfo wrote.
        loadAdminCount()
    }

    private fun loadAdminCount() {
        addRequest(RoomAdminProtocol.requestManagerCount(object : NetworkCallbacks.NetworkCallback<ManagerCountEntity>() {
            override fun onFail(errCode: Int?, errMsg: String?) {

            }

            override fun onSuccess(data: BaseResponse?) {
                applyManagerCount(data as ManagerCountEntity?)
            }

            fun applyManagerCount(data: ManagerCountEntity?) {
                // A null response sets adminCount to null rather than keeping the old value.
                adminCount.value = data?.totalCount
            }

            override fun onNetworkError() {

            }
        }))
    }

    private fun refreshAll() {
        // Only applyExtInfo turns dark mode back on, for a user with roomId > 0. The three
        // requests below finish in any order, and each recomputes the badge on success.
        TabIndexProgress.setDarkMode(false)
        TabIndexProgress.clear()
        loadLabels()
        loadStatus()
        loadProfileDetails()
    }


    private fun applyLoginInfo(info: LoginUserInfo?) {
        val login = UserSession.hasLoginInfo()
        // emptyUser means the session reports a login but the info is missing or a default record.
        // loggedIn is true only when both hold: a login with null info gives loggedIn false and
        // the placeholder profile.
        val emptyUser = login && (info == null || info.isDefault)
        loggedIn.value = login && !emptyUser
        val base = MineUserBaseInfoEntity()
        // Every call, including the logout path, starts a has-new-message request.
        loadHasNewMessage()
        if (info == null) {
            base.mUserLogoUrl = null
            base.mUserNickname = "登录/注册"
            // A kugouId of -1 marks the placeholder; mUserId keeps the entity's default.
            base.mKugouId = -1L
            base.mFansNum = 0
            base.mFollowNum = 0
            authLabel.value = null
            roomId.value = 0L
            editable.value = false
            adminCount.value = 0
            guardPlusCount.value = 0
            badgeCount.value = 0
            honours.value = null
        } else {
            loadCelebrationHonours(info.kugouId)
            base.mUserLogoUrl = info.userLogo
            base.mUserNickname = info.nickName
            base.mKugouId = info.kugouId
            base.mUserId = info.userId
            // && binds tighter than ||, so editing is blocked for a default record, when the
            // global flag is off, or when authChecked is set and the room flag is off. Example:
            // not default, global on, authChecked true and room off give blockEditable true and
            // editable false.
            val blockEditable = info.isDefault || !FxConfig.isMutableUserChangeStateEnabled() || authChecked && !FxConfig.isRoomMutableUserChangeStateEnabled()
            editable.value = !blockEditable

            if (emptyUser) {
                // -1 marks counts as unknown for a default record, unlike the 0 used with no user.
                // The tracker indices are not touched in this branch.
                adminCount.value = -1
                guardPlusCount.value = -1
                badgeCount.value = 0
                roomId.value = 0L
                base.mFansNum = -1
                base.mFollowNum = -1
                authLabel.value = null
                honours.value = null
            } else {
                base.mFansNum = info.fansCount
                base.mFollowNum = info.followCount

                // Each field feeds its own tracker index; note that height goes to index5 and
                // location to index4.
                TabIndexProgress.updateIndex(TabIndexProgress.index0, info.userLogo)
                TabIndexProgress.updateIndex(TabIndexProgress.index1, info.nickName)
                TabIndexProgress.updateIndex(TabIndexProgress.index2, info.sex)
                TabIndexProgress.updateIndex(TabIndexProgress.index5, info.height)
                TabIndexProgress.updateIndex(TabIndexProgress.index4, info.location)
            }
            updateBadgeCount()
            updateVisitorCount()
        }
        // A new entity is published on every call, so observers never receive a mutated old
        // object.
        userInfo.setValue(base)
    }

    private fun updateBadgeCount() {
        badgeCount.value = TabIndexProgress.getPercent()
    }

    private fun applyExtInfo(info: ExtUserInfo?) {
        // Null ext info changes nothing, so the values from applyLoginInfo stay.
        info?.let {
            birthType.value = it.borthType
            // shortRoomId wins when positive: shortRoomId 0 with roomId 1234 publishes 1234, and
            // shortRoomId 88 publishes 88.
            val room = if (it.shortRoomId > 0) it.shortRoomId else it.roomId
            roomId.value = room
            adminCount.value = it.myAdminCount + it.managerCount
            // The guard-count choice tests roomId, not the chosen room, so a positive shortRoomId
            // with roomId 0 still picks myGuardPlusCount. The same test sets dark mode.
            val plus = if (info.roomId > 0) it.guardMePlusCount else it.myGuardPlusCount
            guardPlusCount.value = plus
            TabIndexProgress.setDarkMode(it.roomId > 0)
            it.userSocialInfo?.let { social ->
                TabIndexProgress.updateIndex(TabIndexProgress.index6, social.textSign)
                TabIndexProgress.updateIndex(TabIndexProgress.index11, social.voiceSignUrl)
            }

            if (!it.isAuthenticatedSinger) {
                authLabel.value = null
            } else {
                // A blank verifyMsg falls back to a fixed label. The span covers characters 0 up
                // to 5, which are the five prefix characters including the colon, so only the
                // prefix is coloured.
                val label = "示例认证：" + if (TextUtils.isEmpty(it.singerInfo.verifyMsg)) "认证歌手" else it.singerInfo.verifyMsg
                val span = SpannableString(label)
                span.setSpan(ForegroundColorSpan(Color.parseColor("#FFF17F2B")), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                authLabel.value = span
            }
            updateBadgeCount()
        }
    }

}
