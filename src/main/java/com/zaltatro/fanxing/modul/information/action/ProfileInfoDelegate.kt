/*
 * Fills a profile page's top strip with four entries: medal wall, gift handbook, mount and digital
 * collections. attachView finds each GestureLayout under the parent and wraps it in a
 * SeatPanelHolder with icons and a tap handler. bindUserInfo then stores the user once and starts
 * one request per entry. Each response callback returns early once isDestroyed() is true;
 * otherwise it fills its widget through setContent or falls back to reset. The tap handlers read
 * the shared userInfo field, so until a user is bound they open no entry page, though some still
 * log events or start login. attachView must run before bindUserInfo, because the mount loader,
 * and the gift loader when enabled, dereference their widgets with !!.
 */
package com.zaltatro.fanxing.modul.information.action

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.zaltatro.fanxing.allinone.UserSdkProxy
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.base.MessageFactory
import com.zaltatro.fanxing.allinone.common.config.AppConfig
import com.zaltatro.fanxing.allinone.common.constant.AppConstants
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.allinone.common.helper.GiftAppreciateHelper
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.user.entity.GiftAppreciateEntity
import com.zaltatro.fanxing.allinone.common.user.entity.MedalContainerEntity
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.allinone.network.callback.EntityCallback
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback
import com.zaltatro.fanxing.allinone.sdk.user.entity.MedalEntity
import com.zaltatro.fanxing.allinone.watch.guard.helper.GuardJumpHepler
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.MountListResponseEntity
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.SeatPanelHolder
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.GestureLayout
import com.zaltatro.fanxing.allinone.watch.nft.DigitalCollectionListActivity
import com.zaltatro.fanxing.allinone.watch.nft.MyDigitalCollectionActivity
import com.zaltatro.fanxing.allinone.watch.nft.CollectionApi
import com.zaltatro.fanxing.allinone.watch.nft.entity.DigitalCollectionSimpleListEntity
import com.zaltatro.fanxing.allinone.watch.nft.page.NftStatistics
import com.zaltatro.fanxing.core.common.http.HttpClientFactory
import com.zaltatro.fanxing.core.common.session.UserSession
import com.zaltatro.fanxing.res.ResourceIds
import java.util.Collections

/**
 * 用户信息页顶部入口代理
 * 管理勋章墙、礼物图鉴、座驾、数字藏品四个入口的创建与数据填充
 */
class ProfileInfoDelegate(activity: Activity) : MessageFactory(activity) {

    /**
     * Set to VISIBLE by bindUserInfo only once a non-null user arrives, and nothing here hides it
     * again.
     */
    private var containerView: View? = null
    private var medalWallWidget: SeatPanelHolder? = null
    private var giftWidget: SeatPanelHolder? = null
    private var mountWidget: SeatPanelHolder? = null
    private var nftCollectionWidget: SeatPanelHolder? = null

    /**
     * Read by every tap handler at tap time, so the handlers always act on the user bound most
     * recently.
     */
    private var userInfo: UserEntity? = null
    /**
     * Turns true on the first non-null user, after which bindUserInfo ignores every later call.
     */
    private var loaded = false

    override fun attachView(parent: View?) {
        // Each init call throws TypeCastException if its layout is missing under parent or parent
        // is null, which stops the remaining inits. With this order, a missing NFT layout leaves
        // all four widgets null.
        super.attachView(parent)
        containerView = parent?.findViewById(ResourceIds.Id.topEntryContainer)
        initNftEntry(parent)
        initMedalEntry(parent)
        initGiftEntry(parent)
        initMountEntry(parent)
    }

    // ---- 入口初始化 ----

    private fun initMountEntry(parent: View?) {
        val container = parent?.findViewById<GestureLayout>(ResourceIds.Id.mountEntryLayout)
            ?: throw TypeCastException("null cannot be cast to non-null type com.zaltatro.fanxing.allinone.watch.liveroominone.widget.GestureLayout")
        mountWidget = SeatPanelHolder(container, "座驾", true).apply {
            // Only the mount entry uses the compact layout and forces its avatar into a 24dp
            // square by copying the computed height into the width. avatarView!! throws if the
            // holder has no avatar view.
            setCompactLayout()
            val lp: ViewGroup.LayoutParams? = avatarView!!.layoutParams
            if (lp != null) {
                lp.height = DisplayUtils.dpToPx(context, 24.0f)
                lp.width = lp.height
            }
            setIcons(ResourceIds.Drawable.mountEntryIcon, ResourceIds.Drawable.mountEntryIconAlt, ResourceIds.Drawable.entryCommonIcon)
            setGestureListener(object : GestureLayout.GestureListener {
                override fun onGesture() {
                    // A tap is dropped when ClickThrottle.tryAcquire() returns false, and every
                    // entry's handler makes this check before anything else.
                    if (!ClickThrottle.tryAcquire()) return
                    // Logged-out viewers are sent to login instead of the mount page. The check
                    // comes before userInfo, so it applies even when no user is bound yet.
                    if (!UserSession.hasLoginInfo()) {
                        FanxingAppFacade.startLogin(context)
                        return
                    }
                    val user = userInfo ?: return
                    var baseUrl = FxConfigManager.getInstance().getConfig(ApiPaths.MOUNT_PAGE_URL)
                    // An empty configured URL falls back to the H5 host plus a fixed mount page
                    // path.
                    if (TextUtils.isEmpty(baseUrl)) {
                        baseUrl = AppConfig.getH5Host() + "/cterm/vip_mount/m/views/mount.html"
                    }
                    // Three query parameters are appended in turn, the last carrying the viewed
                    // user's kugouId, and the result opens in the full-screen browser.
                    val url = GuardJumpHepler.appendParam(baseUrl, "view_screen", "almost")
                    val urlWithNoGift = GuardJumpHepler.appendParam(url, "hideOpenGiftBtn", "1")
                    val urlWithUser = GuardJumpHepler.appendParam(urlWithNoGift, "userKugouId", user.getKugouId().toString())
                    FanxingAppFacade.showFullBrowser(activity, urlWithUser, "")
                }
            })
        }
    }

    private fun initGiftEntry(parent: View?) {
        val container = parent?.findViewById<GestureLayout>(ResourceIds.Id.giftEntryLayout)
            ?: throw TypeCastException("null cannot be cast to non-null type com.zaltatro.fanxing.allinone.watch.liveroominone.widget.GestureLayout")
        giftWidget = SeatPanelHolder(container, "礼物图鉴", true).apply {
            setIcons(ResourceIds.Drawable.giftEntryIcon, ResourceIds.Drawable.giftEntryIconAlt, ResourceIds.Drawable.entryCommonIcon)
            setGestureListener(object : GestureLayout.GestureListener {
                override fun onGesture() {
                    if (!ClickThrottle.tryAcquire()) return
                    // The click event is reported before the user checks, so taps with no valid
                    // user are still counted.
                    StatisticsReporter.onEvent(activity, "fx_gifthandbook_entry_personpage_click")
                    val user = userInfo
                    // Both ids must be positive, so a bound user with a userId or kugouId of 0
                    // makes the tap do nothing after the event.
                    if (user == null || user.getUserId() <= 0 || user.getKugouId() <= 0) return
                    var configUrl = FxConfigManager.getInstance().getConfig(ApiPaths.GIFT_HANDBOOK_URL)
                    Logger.debug("gift_appreciate", "UserInfoTopDelegate: onClick: configUrl=$configUrl")
                    if (TextUtils.isEmpty(configUrl)) {
                        configUrl = AppConfig.getH5Host() + "/cterm/gift-collection/m/views/index.html"
                    }
                    // The kugouId is attached with a plain '?', so kugouId 123 turns the base into
                    // base?kugouId=123.
                    val url = "$configUrl?kugouId=${user.getKugouId()}"
                    Logger.debug("gift_appreciate", "UserInfoTopDelegate: onClick: url=$url")
                    FanxingAppFacade.showBrowser(activity, url)
                }
            })
        }
    }

    private fun initNftEntry(parent: View?) {
        val container = parent?.findViewById<GestureLayout>(ResourceIds.Id.nftEntryLayout)
            ?: throw TypeCastException("null cannot be cast to non-null type com.zaltatro.fanxing.allinone.watch.liveroominone.widget.GestureLayout")
        nftCollectionWidget = SeatPanelHolder(container, "数字藏品", true).apply {
            setIcons(ResourceIds.Drawable.nftEntryIcon, ResourceIds.Drawable.nftEntryIconAlt, ResourceIds.Drawable.nftEntryCommonIcon)
            setGestureListener(object : GestureLayout.GestureListener {
                override fun onGesture() {
                    if (!ClickThrottle.tryAcquire()) return
                    val user = userInfo ?: return
                    NftStatistics.onEventWithBuilder("fx_virtual_goods_User_homepageCollection_click", user.getKugouId())
                    // Comparing the bound kugouId with the session's picks the page. A match opens
                    // the viewer's own collection page, and any other id opens the list page with
                    // that user's id and nickname.
                    if (user.getKugouId() == UserSession.getKugouId()) {
                        MyDigitalCollectionActivity.start(context)
                    } else {
                        DigitalCollectionListActivity.start(context, user.getKugouId(), user.getNickName())
                    }
                }
            })
        }
    }

    private fun initMedalEntry(parent: View?) {
        val container = parent?.findViewById<GestureLayout>(ResourceIds.Id.medalEntryLayout)
            ?: throw TypeCastException("null cannot be cast to non-null type com.zaltatro.fanxing.allinone.watch.liveroominone.widget.GestureLayout")
        medalWallWidget = SeatPanelHolder(container, "勋章墙", true).apply {
            setIcons(ResourceIds.Drawable.medalEntryIcon, ResourceIds.Drawable.medalEntryIconAlt, ResourceIds.Drawable.entryCommonIcon)
            setGestureListener(object : GestureLayout.GestureListener {
                override fun onGesture() {
                    if (!ClickThrottle.tryAcquire()) return
                    val user = userInfo
                    // The medal wall opens only for a user with positive ids. isMineCenter passes
                    // 1 when a logged-in viewer is looking at their own profile (same userId) and
                    // 0 otherwise, along with nickname, levels and logo in userMap.
                    if (user != null && user.getUserId() > 0 && user.getKugouId() > 0) {
                        StatisticsReporter.onEvent(activity, FAStatisticsKey.fx_honor_personal_honorline_click.getKey())
                        val isMineCenter = UserSession.hasLoginInfo() && user.getUserId() == UserSession.getUserId()
                        val userMap = HashMap<String, Any>()
                        userMap["nickName"] = user.getNickName()
                        userMap["richLevel"] = user.getRichLevel()
                        userMap["userLogo"] = user.getUserLogo()
                        userMap["starLevel"] = user.getStarLevel()
                        FanxingAppFacade.showStarProfile(activity, user.getUserId(), user.getKugouId(), if (isMineCenter) 1 else 0, userMap)
                    }
                    // This event is reported on every tap that passes the throttle, whether or not
                    // the medal wall opened.
                    StatisticsReporter.onEvent(activity, "fx_profilepg_medalwall_click")
                }
            })
        }
    }

    // ---- 数据绑定 ----

    fun bindUserInfo(user: UserEntity?) {
        // Only the first non-null user is applied. A null argument overwrites userInfo with null
        // but leaves loaded false, so a later call can still load. Any call after a successful
        // load changes nothing, not even userInfo.
        if (loaded) return
        userInfo = user
        if (user != null) {
            loaded = true
            containerView?.visibility = View.VISIBLE
            // The medal wall loads by userId and the other three by kugouId. The four requests run
            // independently and may finish in any order.
            loadMedalWall(user.getUserId())
            loadGiftAppreciation(user.getKugouId())
            loadMountInfo(user.getKugouId())
            loadNftCollections(user.getKugouId())
        }
    }

    private fun loadMedalWall(userId: Long) {
        // Each loader resets its widget before requesting, and failures are ignored, so a failed
        // request leaves the widget in its reset state.
        medalWallWidget?.reset()
        UserSdkProxy.getInstance().openUserCallback(
            activity,
            userId,
            object : NetworkCallbacks.RequestCallback<MedalContainerEntity>() {
                override fun onSuccess(data: MedalContainerEntity?) {
                    if (isDestroyed()) return
                    showMedalWall(data)
                }

                override fun onFail(errorCode: Int, message: String?) {}
                override fun onNetworkError() {}
                override fun onFinish() {
                    super.onFinish()
                }
            }
        )
    }

    fun showMedalWall(data: MedalContainerEntity?) {
        // Star medals and user medals are merged into one list, sorted with MedalComparator, and
        // the first item after sorting supplies the icon. For example, 2 star and 3 user medals
        // give a 5-item list, and the text is the getLightedMedalCount result followed by 枚.
        val medals = ArrayList<MedalEntity>()
        if (data != null) {
            if (data.starMedalList != null) {
                val starList = data.starMedalList
                medals.addAll(starList)
            }
            if (data.userMedalList != null) {
                val userList = data.userMedalList
                medals.addAll(userList)
            }
            if (medals.size > 0) {
                Collections.sort(medals, MedalContainerEntity.MedalComparator())
                val total = MedalContainerEntity.getLightedMedalCount(medals)
                var iconUrl: String? = ""
                val firstMedal = medals[0]
                if (firstMedal != null) {
                    iconUrl = firstMedal.medalUrl
                }
                medalWallWidget?.setContent("${total}枚", iconUrl, true)
            } else {
                // A non-null container with no medals in either list shows the hidden text with no
                // icon, while a null container resets the widget instead.
                medalWallWidget?.setContent("已隐藏", null, true)
            }
        } else {
            medalWallWidget?.reset()
        }
    }

    private fun loadMountInfo(kugouId: Long) {
        // Throws if attachView has not created the mount widget.
        mountWidget!!.reset()
        // The kugouId goes in brackets as the args value, so kugouId 1001 sends args=[1001].
        HttpClientFactory.getInstance().newBuilder()
            .setConfigKey(FxConfigKey("api.fx.mount_service.get_my_all_mount_with_default"))
            .setUrl("https://fx.service.example/NServices/Mount/MountService/getMyAllMountWithDefaultById")
            .addParam("args", "[$kugouId]")
            .execute(object : NetworkCallback<MountListResponseEntity>() {
                override fun onSuccess(response: MountListResponseEntity?) {
                    handleMountResult(response)
                }

                override fun onFail(errorCode: Int, message: String?) {}
                override fun onNetworkError() {}

                fun handleMountResult(entity: MountListResponseEntity?) {
                    if (isDestroyed()) return
                    if (entity != null && entity.list != null && entity.list.size > 0) {
                        // Only the first mount in the list is shown. A null first entry gives an
                        // empty image and counts as enabled; otherwise enable is asked with the
                        // response's now value. The count text uses affectCount, not the list
                        // size.
                        val mount = entity.list[0]
                        val roomImage = if (mount != null) mount.roomImage else ""
                        val enabled = mount?.enable(entity.now) ?: true
                        mountWidget!!.setContent("${entity.affectCount}个", roomImage, enabled)
                    } else {
                        mountWidget!!.reset()
                    }
                }
            })
    }

    private fun loadGiftAppreciation(kugouId: Long) {
        // With the feature switched off, the widget is hidden and no request is made. Otherwise
        // giftWidget!! requires attachView to have run.
        if (!AppConstants.isGiftAppreciationEnabled()) {
            giftWidget?.setVisibility(View.GONE)
            return
        }
        giftWidget!!.reset()
        GiftAppreciateHelper.request(kugouId, object : EntityCallback<GiftAppreciateEntity>() {
            override fun onSuccess(response: GiftAppreciateEntity?) {
                handleGiftResult(response)
            }

            override fun onFail(errorCode: Int, message: String?) {}
            override fun onNetworkError() {}

            fun handleGiftResult(entity: GiftAppreciateEntity?) {
                if (isDestroyed()) return
                // cache is called before the empty check, so it also receives null or empty
                // responses.
                GiftAppreciateHelper.cache(entity)
                if (entity != null && !entity.isEmpty()) {
                    // The first collection supplies the logo and the lit state passed as the third
                    // setContent argument. If that entry is null, the logo is empty and the state
                    // false.
                    val firstGift = entity.collections[0]
                    val logo = if (firstGift != null) firstGift.logo else ""
                    giftWidget!!.setContent("${entity.num}个", logo, firstGift != null && firstGift.isLighted)
                } else {
                    giftWidget!!.reset()
                }
            }
        })
    }

    private fun loadNftCollections(kugouId: Long) {
        // When NFTs are disabled, this returns without resetting or hiding the widget.
        if (!AppConstants.isNftEnabled()) return
        nftCollectionWidget?.reset()
        // The show event is reported when the request starts, before any result arrives.
        NftStatistics.onEvent("fx_virtual_goods_User_namecardCollection_show")
        CollectionApi.fetchUserSimpleList(kugouId, object : NetworkCallbacks.NetworkCallback<DigitalCollectionSimpleListEntity>() {
            override fun onSuccess(entity: DigitalCollectionSimpleListEntity?) {
                handleNftResult(entity)
            }

            override fun onFail(errorCode: Int, message: String?) {}
            override fun onNetworkError() {}

            fun handleNftResult(entity: DigitalCollectionSimpleListEntity?) {
                if (isDestroyed()) return
                // A non-empty list shows the server's countText and the first item's image.
                if (entity?.list != null && !entity.list.isEmpty()) {
                    var imgUrl: String? = ""
                    val first = entity.list[0]
                    if (first != null) {
                        imgUrl = first.imgUrl
                    }
                    nftCollectionWidget?.setContent(entity.countText, imgUrl, true)
                    return
                }
                // A null response, null list or empty list all show 0件 with an empty image rather
                // than resetting.
                nftCollectionWidget?.setContent("0件", "", true)
            }
        })
    }

}
