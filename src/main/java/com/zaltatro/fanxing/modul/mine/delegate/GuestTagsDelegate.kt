/*
 * Shows a row of tag chips on the personal page and routes taps on them. loadData starts three
 * requests: user info, medals and enterprise info. User info supplies the server tags and the
 * certification chip, medals decide the short-video chip, and the enterprise request only stores a
 * band name for later toasts. The user-info and medal callbacks each write their field and call
 * renderTags, which rebuilds the row from both fields, so either may finish first. isDataLoaded
 * becomes true only after user info succeeds, and until then every show or visibility change
 * reloads all three requests.
 */
package com.zaltatro.fanxing.modul.mine.delegate

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zaltatro.fanxing.allinone.base.net.service.NetRequestHandle
import com.zaltatro.fanxing.allinone.common.base.BaseResponse
import com.zaltatro.fanxing.allinone.common.helper.common.SkinViewHelper
import com.zaltatro.fanxing.allinone.common.module.liveroom.StarTag
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.user.entity.GuestUserInfo
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.utils.FxToast
import com.zaltatro.fanxing.allinone.common.utils.ViewUtils
import com.zaltatro.fanxing.allinone.common.utils.drawable.ShapeDrawableBuilder
import com.zaltatro.fanxing.allinone.network.callback.ListCallback
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback
import com.zaltatro.fanxing.allinone.user.page.UserPageLauncher
import com.zaltatro.fanxing.allinone.watch.common.protocol.user.UserInfoRequest
import com.zaltatro.fanxing.core.common.config.CommonConstants
import com.zaltatro.fanxing.core.common.http.HttpClientFactory
import com.zaltatro.fanxing.core.common.session.UserSession
import com.zaltatro.fanxing.core.protocol.me.BlueEnterpriseRequest
import com.zaltatro.fanxing.core.widget.FlowLayout
import com.zaltatro.fanxing.livebase.LiveApplicationDelegate
import com.zaltatro.fanxing.modul.information.entity.BlueEnterpriseInfo
import com.zaltatro.fanxing.modul.mainframe.delegate.BaseDelegate
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListConfigEntity
import com.zaltatro.fanxing.modul.mainframe.entity.UserMedalEntity
import com.zaltatro.fanxing.resources.R
import com.zaltatro.fanxing.router.FARouterManager
import java.util.ArrayList

/**
 * Each request handle is kept so a newer request, resetState or onFragmentDestroy can cancel the
 * one in flight.
 */
class GuestTagsDelegate(activity: Activity, handler: Handler.Callback) : BaseDelegate(activity, handler) {
    private var tagLayout: FlowLayout? = null
    private var guestInfo: GuestUserInfo? = null
    private var userInfoRequest: NetRequestHandle<*>? = null
    private var medalRequest: NetRequestHandle<*>? = null
    private var enterpriseRequest: NetRequestHandle<*>? = null
    private var bandName: String? = null

    /**
     * These two ids are given only to the chips built here, so the click listener can tell those
     * chips apart from server tags and handle them locally.
     */
    private val selfTagId: Int = -100
    private val shortVideoTagId: Int = -101

    /**
     * Nullable Boolean flags are compared with == true or != true, so null counts the same as
     * false.
     */
    private var isShortVideoTalent: Boolean? = false
    /**
     * 用户信息是否加载完成
     */
    private var isDataLoaded: Boolean? = false

    /**
     * The row starts hidden and is shown only by renderTags when at least one tag exists;
     * logged-out users get no request here.
     */
    override fun bindView(view: View?) {
        super.bindView(view)
        tagLayout = view?.findViewById(R.id.mine_star_tags)
        tagLayout?.visibility = View.GONE

        if (UserSession.hasLoginInfo()) {
            loadData()
        }
    }

    override fun onFragmentShow() {
        super.onFragmentShow()
        // Only a successful user-info load stops this reload, so a failed or still-running load is
        // retried on the next show.
        if (isDataLoaded != true) {
            loadData()
        }
    }

    override fun setVisible(isVisibility: Boolean) {
        super.setVisible(isVisibility)
        if (isVisibility && isDataLoaded != true) {
            loadData()
        }
    }

    override fun onEventMainThread(event: UserStateEvent?) {
        super.onEventMainThread(event)
        // Type 257 clears the old user's state and loads again, while 260 only clears, leaving the
        // row hidden.
        when (event?.broadcastType) {
            257 -> {
                resetState()
                loadData()
            }
            260 -> resetState()
        }
    }

    /**
     * 重置状态（登录态变化时调用）
     */
    fun resetState() {
        // This cancels the user-info and medal requests so their handles are cleared, then drops
        // the cached data so the next render or click cannot show the previous user's tags or band
        // name.
        medalRequest?.cancel()
        medalRequest = null
        userInfoRequest?.cancel()
        userInfoRequest = null
        guestInfo = null
        isShortVideoTalent = false
        tagLayout?.visibility = View.GONE
        isDataLoaded = false
        bandName = null
    }

    /**
     * 渲染标签
     */
    fun renderTags() {
        // The row is cleared and rebuilt on every call, so calling it twice, once from each
        // callback, does not duplicate chips.
        tagLayout?.let { layout ->
            layout.removeAllViews()
            val tags = ArrayList<StarTag>()

            // 用户信息中的标签
            guestInfo?.let { info ->
                tags.addAll(info.tags)
                // 认证标签
                if (info.isOcStar) {
                    // Example: a user with two server tags who is an OC star, with an empty
                    // cerTxt, gets a third chip with the default certification text and id -100.
                    tags.add(StarTag().apply {
                        tagsId = selfTagId
                        val tagsName = info.cerTxt
                        this.tagsName = if (TextUtils.isEmpty(tagsName)) ViewUtils.getString(R.string.star_default_certification) else tagsName
                    })
                }
            }

            // 短视频达人标签
            if (isShortVideoTalent == true) {
                StarTag().let {
                    it.tagsId = shortVideoTagId
                    it.tagsName = "短视频达人"
                    tags.add(it)
                }
            }

            // tagSize counts every collected tag, including any with empty names that addTagViews
            // will skip later.
            val tagSize = tags.size
            if (tagSize == 0) {
                layout.visibility = View.GONE
                return
            }

            layout.visibility = View.VISIBLE
            addTagViews(tags, tagSize)
        }
    }

    /**
     * 动态添加标签View
     */
    private fun addTagViews(tags: ArrayList<StarTag>, tagSize: Int) {
        // The colors and dp sizes are resolved once per render and then shared by all chips: a
        // 14dp height, 7dp horizontal padding, a 5dp gap to the right and 2dp corners.
        val tagTextColor = activity.resources.getColor(R.color.star_tag_text)
        val tagTextBgColor = activity.resources.getColor(R.color.star_tag_background)
        val radius = DisplayUtils.dpToPx(activity, 2f)
        val rightPadding = DisplayUtils.dpToPx(activity, 5f)
        val textPadding = DisplayUtils.dpToPx(activity, 7f)
        val height = DisplayUtils.dpToPx(activity, 14f)

        for (pos in 0 until tagSize) {
            val tag = tags[pos]

            // 过滤名称为空的标签
            val name = tag.tagsName
            // A tag with an empty name is skipped before it is checked for the singer key, so a
            // singer tag still needs a non-empty name to appear.
            if (TextUtils.isEmpty(name)) continue

            val tagTv = TextView(activity).apply {
                setLines(1)
                gravity = Gravity.CENTER
                ellipsize = TextUtils.TruncateAt.END
                setTextColor(tagTextColor)
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)

                // 歌手标签显示固定文案
                text = if ("singer" == tag.tagsKey) {
                    "歌手"
                } else {
                    tag.tagsName
                }
                setPadding(textPadding, 0, textPadding, 0)
                includeFontPadding = false

                // 标签圆角背景
                val shapeDrawable = ShapeDrawableBuilder().setRadius(radius)
                    .setColor(tagTextBgColor)
                SkinViewHelper.setBackground(this, shapeDrawable.build())
            }

            val lp = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                height
            ).apply {
                rightMargin = rightPadding
            }

            // The StarTag is stored on the view so the one shared listener can read it back on
            // tap.
            tagTv.tag = tag
            tagTv.setOnClickListener(tagClickListener)
            tagLayout?.addView(tagTv, lp)
        }
    }

    /**
     * 加载数据（用户信息、勋章、企业信息）
     */
    fun loadData() {
        // Logged-out calls do nothing, so isDataLoaded stays false and a later show tries again.
        if (!UserSession.hasLoginInfo()) return

        requestUserInfo()
        requestMedals()
        requestEnterpriseInfo()
    }

    /**
     * 请求用户信息（标签）
     */
    fun requestUserInfo() {
        // Cancelling before reassigning leaves at most one user-info request in flight.
        userInfoRequest?.cancel()
        userInfoRequest = null
        userInfoRequest = UserInfoRequest(activity).load(true, false,
            UserSession.getLastLoginTime(),
            object : NetworkCallback<GuestUserInfo>() {
                override fun onSuccess(r: BaseResponse?) {
                    handleUserInfo(r as GuestUserInfo?)
                }

                /**
                 * 处理用户信息
                 */
                fun handleUserInfo(info: GuestUserInfo?) {
                    // isReleased guards against writing to a delegate that has already been
                    // released; the order below sets the data and the loaded flag before
                    // rendering.
                    if (isReleased()) return
                    setGuestInfo(info)
                    setUserInfoLoaded(true)
                    renderTags()
                }

                // Failures are ignored and isDataLoaded stays false, so the next onFragmentShow or
                // setVisible(true) requests again.
                override fun onFail(errorCode: Int?, errorMessage: String?) {}
                override fun onNetworkError() {}
            })
    }

    /**
     * 请求用户勋章（判断是否短视频达人）
     */
    fun requestMedals() {
        medalRequest?.cancel()
        medalRequest = null
        val agent = HttpClientFactory.getInstance().createAgent()
            .url("https://service.example/service/userspace/getMedalList")
            .path(ApiPaths.MEDAL_LIST)
            .param("source", "1")
            .param("userId", UserSession.getUserId())
            .param("kugouId", UserSession.getKugouId())
            .param("appid", CommonConstants.clientVersion.toString())
        val delegate = LiveApplicationDelegate.get()
        // The request carries the session user id, kugouId, client version and device id; its
        // handle is kept for cancellation.
        medalRequest = agent.param("deviceId", delegate.fxDeviceId)
            .execute(object : ListCallback<UserMedalEntity>() {
                override fun onSuccess(list: MutableList<UserMedalEntity>?) {
                    if (isReleased()) return
                    if (!list.isNullOrEmpty()) {
                        for (item in list) {
                            val medal = item as UserMedalEntity
                            // The first medal with id 1 marks the user as a short-video talent,
                            // re-renders and stops scanning the list.
                            if (medal.medalId == 1L) {
                                setShortVideoTalent(true)
                                renderTags()
                                return
                            }
                        }
                    } else {
                        // A null or empty list clears the flag without re-rendering.
                        setShortVideoTalent(false)
                    }
                }
                override fun onFail(errorCode: Int?, errorMessage: String?) {}
                override fun onNetworkError() {}
            })
    }

    private fun requestEnterpriseInfo() {
        enterpriseRequest?.cancel()
        enterpriseRequest = null
        // The result is not rendered; it only feeds the band-name toast for enterprise chips.
        enterpriseRequest = BlueEnterpriseRequest().load(
            UserSession.getKugouId(),
            object : NetworkCallback<BlueEnterpriseInfo>() {
                override fun onSuccess(r: BaseResponse?) {
                    handleEnterprise(r as BlueEnterpriseInfo?)
                }

                fun handleEnterprise(info: BlueEnterpriseInfo?) {
                    // A null response leaves any previously stored band name in place.
                    if (!isReleased() && info != null) {
                        // 企业号
                        setBandName(info.bandName)
                    }
                }

                override fun onFail(errorCode: Int?, errorMessage: String?) {}
                override fun onNetworkError() {}
            }
        )
    }

    override fun onFragmentDestroy() {
        super.onFragmentDestroy()
        // All three requests are cancelled, so callbacks for a destroyed fragment are not left
        // running.
        medalRequest?.cancel()
        medalRequest = null
        userInfoRequest?.cancel()
        userInfoRequest = null
        enterpriseRequest?.cancel()
        enterpriseRequest = null
    }

    fun setGuestInfo(info: GuestUserInfo?) {
        guestInfo = info
    }

    fun setShortVideoTalent(value: Boolean?) {
        isShortVideoTalent = value
    }

    fun setUserInfoLoaded(value: Boolean?) {
        isDataLoaded = value
    }

    fun setBandName(value: String?) {
        bandName = value
    }

    fun getBandName(): String? {
        return bandName
    }

    /**
     * Checks run in order: the certification id, then the short-video id, then an enterprise label
     * contained in the name, and only then the generic category page.
     */
    private val tagClickListener = View.OnClickListener { v ->
        val tag = v.tag
        if (tag !is StarTag) return@OnClickListener

        val starTag: StarTag = tag
        StatisticsReporter.onEvent(v.context, "fx3_other_space_star_tags_click")

        if (starTag.tagsId == selfTagId) {
            // Tapping the certification chip only shows a toast and logs the event; it opens
            // nothing.
            FxToast.show(context, ViewUtils.getString(R.string.star_certified_tip), 1)
            return@OnClickListener
        }

        if (starTag.tagsId == shortVideoTagId) {
            UserPageLauncher.start(context, 1)
            return@OnClickListener
        }

        if (starTag.tagsName.contains(ViewUtils.getString(R.string.enterprise_identity_label))) {
            // Until the enterprise request has stored a non-empty band name, tapping an enterprise
            // chip only logs the event.
            if (!TextUtils.isEmpty(getBandName())) {
                FxToast.show(context, getBandName(), 1)
            }
            return@OnClickListener
        }

        // Any other tag opens a category list built from the tag's id, key, name and refresh mode,
        // with the bottom bar hidden and enter source 2.
        val entity = ClassifyTabEntity()
        entity.setcId(starTag.tagsId)
        entity.setcKey(starTag.tagsKey)
        entity.setcName(starTag.tagsName)
        entity.setRefreshMode(starTag.refreshMode)

        val configEntity = HomeListConfigEntity()
        configEntity.setExistBottomBar(false)

        val bundle = Bundle().apply {
            putParcelable("KEY_CLASSIFY_TAB", entity)
            putSerializable("KEY_HOME_LIST_CONFIG", configEntity)
            putInt("KEY_ENTER_SOURCE", 2)
        }
        FARouterManager.getInstance().startActivity(v.context, 350016443, bundle)
    }
}
