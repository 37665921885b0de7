/*
 * Shows the signed-in user's profile header on the "mine" page and routes taps on it to other
 * screens. MineUserInfoDelegate binds the header views in bindView, subscribes to LiveData fields
 * of a MineUserInfoViewModel scoped to the parent fragment, and then asks the view model to load,
 * so each emitted value updates its own group of views. Clicks pass through a shared click
 * throttle and a login check before opening profile, follow, fans, guard or manager screens, or
 * copying an id to the clipboard. recentVisitShown ties the visitor observer to visibility changes
 * so the recent-visit statistic fires once per visible period.
 */
package com.zaltatro.fanxing.modul.mine.delegate

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.base.MessageFactory
import com.zaltatro.fanxing.allinone.common.config.AppConfig
import com.zaltatro.fanxing.allinone.common.constant.AppConstants
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.allinone.common.helper.FontManager
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper
import com.zaltatro.fanxing.allinone.common.resource.DrawableCache
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsEventBuilder
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity2
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.utils.FxToast
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils
import com.zaltatro.fanxing.allinone.sdk.user.entity.CelebrationHonourEntity
import com.zaltatro.fanxing.allinone.user.honour.HonourViews
import com.zaltatro.fanxing.allinone.watch.stardiamond.util.StarDiamondUtils
import com.zaltatro.fanxing.core.common.session.UserSession
import com.zaltatro.fanxing.core.modul.user.info.UserInfoService
import com.zaltatro.fanxing.livebase.LiveDelegateHolder
import com.zaltatro.fanxing.modul.category.ui.HaveSeenActivity
import com.zaltatro.fanxing.modul.category.ui.RoomManagerActivity
import com.zaltatro.fanxing.modul.mainframe.delegate.BaseDelegate
import com.zaltatro.fanxing.modul.mine.config.FeatureSwitch
import com.zaltatro.fanxing.modul.mine.viewmodel.MineUserInfoViewModel
import com.zaltatro.fanxing.res.R
import com.zaltatro.fanxing.router.FARouterManager

/**
 * Delegate for the user info header; fromLiveRoom is copied into the view model's authChecked
 * before any observer is attached.
 */
class MineUserInfoDelegate(activity: Activity, private val parentFragment: Fragment, handler: Handler.Callback, private val fromLiveRoom: Boolean) : BaseDelegate(activity, handler), View.OnClickListener {

    /**
     * ViewModelProvider keyed on parentFragment returns the same MineUserInfoViewModel instance
     * for every caller using that fragment, so state survives re-binding of this delegate.
     */
    private val viewModel: MineUserInfoViewModel =
        ViewModelProvider(parentFragment, ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application)).get(MineUserInfoViewModel::class.java)

    /**
     * The view references below are readable by other classes but set only in bindView; each stays
     * null until bindView runs, or if the layout has no view with that id.
     */
    var avatarView: ImageView? = null
        private set

    var nicknameText: TextView? = null
        private set
    var userIdText: TextView? = null
        private set
    var kugouIdText: TextView? = null
        private set
    var roomIdText: TextView? = null
        private set
    var visitorText: TextView? = null
        private set
    var fansCountText: TextView? = null
        private set
    var followCountText: TextView? = null
        private set

    var badgeRow: View? = null
        private set
    var roomIdRow: View? = null
        private set
    var emptyRoomRow: View? = null
        private set
    var diamondIcon: ImageView? = null
        private set
    var starIcon: ImageView? = null
        private set
    var headerBackground: View? = null
        private set
    var balanceText: TextView? = null
        private set
    var amountText: TextView? = null
        private set
    var guardEntry: View? = null
        private set
    var honourEntry: View? = null
        private set
    var guardEntryRow: View? = null
        private set
    var guestRow: View? = null
        private set
    var roomIdRowText: TextView? = null
        private set
    var bannerText: TextView? = null
        private set
    /**
     * Level icon gets its drawable from DrawableCache at bind time instead of from the layout.
     */
    private var levelIcon: ImageView? = null

    /**
     * Honour row, icon container and title, shown or hidden together by showHonourIcons.
     */
    private var honourRow: View? = null
    private var honourContainer: ViewGroup? = null
    private var honourTitle: View? = null
    private var honourExtraRow: View? = null
    private var honourExtraContainer: ViewGroup? = null
    private var honourExtraTitle: View? = null

    /**
     * True once the recent-visit entrance statistic has been sent in the current visible period;
     * onVisibilityChanged clears it when the page is hidden.
     */
    var recentVisitShown = false

    /**
     * Order matters: views are found first, then fonts are applied, then observers attach, and
     * only then is loading triggered, so the first emitted values land on views that already
     * exist.
     */
    override fun bindView(rootView: View?) {
        super.bindView(rootView)
        headerBackground = findView(rootView, R.id.mine_header_background)
        // findClickable registers this delegate as the click listener; plain findViewById calls
        // are used for views that are only written to.
        avatarView = findClickable(rootView, R.id.mine_avatar, this) as ImageView?
        visitorText = findClickable(rootView, R.id.mine_visitor_text, this) as TextView?
        fansCountText = rootView?.findViewById<TextView>(R.id.mine_fans_count)
        followCountText = rootView?.findViewById<TextView>(R.id.mine_follow_count)

        amountText = rootView?.findViewById<TextView>(R.id.mine_amount_text)
        balanceText = rootView?.findViewById<TextView>(R.id.mine_balance_text)

        nicknameText = findClickable(rootView, R.id.mine_nickname, this) as TextView?
        guestRow = findClickable(rootView, R.id.mine_guest_row, this)
        userIdText = rootView?.findViewById<TextView>(R.id.mine_user_id)

        emptyRoomRow = findClickable(rootView, R.id.mine_empty_room_row, this)
        kugouIdText = rootView?.findViewById<TextView>(R.id.mine_kugou_id)
        roomIdRow = findClickable(rootView, R.id.mine_room_id_row, this)
        roomIdText = rootView?.findViewById<TextView>(R.id.mine_room_id)

        badgeRow = findClickable(rootView, R.id.mine_badge_row, this)
        diamondIcon = rootView?.findViewById<ImageView>(R.id.mine_diamond_icon)
        starIcon = rootView?.findViewById<ImageView>(R.id.mine_star_icon)
        guardEntry = rootView?.findViewById<View>(R.id.mine_guard_entry)

        findClickable(rootView, R.id.mine_fans_entry, this)
        findClickable(rootView, R.id.mine_follow_entry, this)
        findClickable(rootView, R.id.mine_guard_button, this)
        findClickable(rootView, R.id.mine_manager_entry, this)
        honourEntry = findClickable(rootView, R.id.mine_honour_entry, this)

        guardEntryRow = findClickable(rootView, R.id.mine_guard_entry_row, this)
        roomIdRowText = rootView?.findViewById<TextView>(R.id.mine_room_id_row_text)

        bannerText = rootView?.findViewById<TextView>(R.id.mine_banner_text)
        levelIcon = findClickable(rootView, R.id.mine_level_icon, this) as ImageView?
        levelIcon?.let { imageView ->
            DrawableCache.getInstance(context).getDrawable("fa_user_info_top_corner_bg")?.let {  drawable ->
                imageView.setImageDrawable(drawable)
            }
        }

        honourRow = findView(rootView, R.id.mine_honour_row)
        honourContainer = findView(rootView, R.id.mine_honour_container) as ViewGroup?
        honourTitle = findView(rootView, R.id.mine_honour_title)
        honourExtraRow = findView(rootView, R.id.mine_honour_extra_row)
        honourExtraContainer = findView(rootView, R.id.mine_honour_extra_container) as ViewGroup?
        honourExtraTitle = findView(rootView, R.id.mine_honour_extra_title)

        // In develop mode, a long press on the avatar opens the develop settings activity by
        // explicit component in this app's package; returning true consumes the long press.
        if (FanxingAppFacade.isDevelopMode()) {
            avatarView?.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(v: View): Boolean {
                    val intent = Intent()
                    intent.component = ComponentName(mActivity.packageName,
                            LiveDelegateHolder.getDelegate().developSettingActivity)
                    mActivity.startActivity(intent)
                    return true
                }
            })
        }
        applyFontTypeface()

        // Observers are bound to parentFragment's lifecycle, so they only receive updates while
        // that fragment is started.
        bindObservers()
        // Trigger data loading
        viewModel.loadUserInfo()
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if (!visible) {
            // Clearing the flag on hide lets the recent-visit statistic be sent again the next
            // time the page becomes visible.
            recentVisitShown = false
        }
    }

    private fun bindObservers() {
        // Must be set before observers attach and before loadUserInfo runs.
        viewModel.authChecked = fromLiveRoom
        viewModel.userInfo.observe(parentFragment, Observer { entity ->
            val imgUrl = ImageUrlHelper.getSizedUrl(entity?.mUserLogoUrl, "400x400")
            ImageLoader.with(context).load(imgUrl).placeholder(R.drawable.mine_default_avatar).resize(-1, -1).build().into(avatarView)
            nicknameText?.text = entity?.mUserNickname.orEmpty()
            val userId = entity?.mUserId
            // Only positive user ids are shown; null, zero or negative ids blank the text.
            if (userId != null  && userId > 0) {
                userIdText?.text = userId.toString()
            } else {
                userIdText?.text = ""
            }
            // A null Kugou id leaves the previous text untouched, while zero or negative blanks
            // it.
            val kugouId = entity?.mKugouId?.toLong()
            if (kugouId != null) {
                if (kugouId > 0) {
                    kugouIdText?.text = kugouId.toString()
                } else {
                    kugouIdText?.text = ""
                }
            }
            if (entity != null) {
                // A negative fan count hides the view; zero or more is formatted through
                // formatNumberSpan. A null entity changes neither count view.
                if (entity.mFansNum >= 0) {
                    fansCountText?.visibility = View.VISIBLE
                    fansCountText?.text = formatNumberSpan(entity.mFansNum)
                } else {
                    fansCountText?.visibility = View.GONE
                }
            }
            if (entity != null) {
                if (entity.mFollowNum >= 0) {
                    followCountText?.visibility = View.VISIBLE
                    followCountText?.text = formatNumberSpan(entity.mFollowNum)
                } else {
                    followCountText?.visibility = View.GONE
                }
            }
        })

        viewModel.roomId.observe(parentFragment, Observer { roomId ->
            if (FeatureSwitch.isEnabled()) {
                guestRow?.visibility = View.VISIBLE
                emptyRoomRow?.visibility = View.GONE
                roomIdRow?.visibility = View.GONE
            } else {
                guestRow?.visibility = View.GONE
                if (roomId != null && roomId > 0) {
                    roomIdText?.text = roomId.toString()
                    roomIdRow?.visibility = View.VISIBLE
                    emptyRoomRow?.visibility = View.GONE
                } else {
                    roomIdRow?.visibility = View.GONE
                    emptyRoomRow?.visibility = View.VISIBLE
                }
            }
        })


        viewModel.birthType.observe(parentFragment, Observer { birthType ->
            if (birthType != null && birthType > 0) {
                diamondIcon?.visibility = View.VISIBLE
                starIcon?.visibility = View.VISIBLE
                diamondIcon?.setImageResource(StarDiamondUtils.getDiamondIconRes(birthType))
                starIcon?.setImageResource(StarDiamondUtils.getStarIconRes(birthType))
                headerBackground?.setBackgroundColor(StarDiamondUtils.getHeaderColor(context, birthType))
            } else {
                diamondIcon?.visibility = View.GONE
                starIcon?.visibility = View.GONE
                headerBackground?.setBackgroundColor(context.getResources().getColor(R.color.mine_header_default_bg))
            }
        })

        viewModel.editable.observe(parentFragment, Observer { editable ->
            badgeRow?.visibility = if (editable == true) View.VISIBLE else View.GONE
        })

        viewModel.guardPlusCount.observe(parentFragment, Observer { amount ->
            if(amount != null && amount >= 0) {
                amountText?.visibility = View.VISIBLE
                amountText?.text = formatNumberSpan(amount)
            } else {
                amountText?.visibility = View.GONE
            }
        })

        viewModel.adminCount.observe(parentFragment, Observer { balance ->
            if (balance != null && balance >= 0) {
                balanceText?.visibility = View.VISIBLE
                balanceText?.text = formatNumberSpan(balance)
            } else {
                balanceText?.visibility = View.GONE
            }
        })

        viewModel.hasNewMessage.observe(parentFragment, Observer { hasNew ->
            guardEntry?.visibility = if (hasNew == true) View.VISIBLE else View.GONE
        })

        viewModel.loggedIn.observe(parentFragment, Observer { loggedIn ->
            honourEntry?.visibility = if (loggedIn == true) View.VISIBLE else View.GONE
            guardEntryRow?.visibility = if (loggedIn == true) View.VISIBLE else View.GONE
            // Push disabled overrides login: the guard entry row stays hidden even for a logged-in
            // user.
            if (!AppConfig.isPushEnabled() && loggedIn == true) {
                guardEntryRow?.visibility = View.GONE
            }
        })

        viewModel.badgeCount.observe(parentFragment, Observer { count ->
            if (count != null) {
                var completion = count
                if (completion < 0) {
                    completion = 0
                }
                roomIdRowText?.text = (if (completion >= 100) "" else "$completion%")
            }
        })

        viewModel.visitorCount.observe(parentFragment, Observer { count ->
            if (count != null) {
                // The statistic is sent at most once per visible period, with the count in the
                // "num" field; a count arriving while the page is hidden does not set the flag.
                if (!recentVisitShown && visible) {
                    recentVisitShown = true
                    StatisticsReporter.onEvent(context, "fx_message_recentvisit_entrance_show", "", "",
                            StatisticsEventBuilder.create().put("place", "mine").put("num", count).build())
                }
                // A positive count uses the formatted count string, and zero or negative uses the
                // default visitor text.
                val text = if (count > 0) {
                    FanxingAppFacade.getApplication().getString(R.string.mine_visitor_count_text, count)
                } else {
                    FanxingAppFacade.getApplication().getString(R.string.mine_visitor_default_text)
                }
                visitorText?.text = text
            }
        })

        viewModel.honours.observe(parentFragment, Observer { honours ->
            showHonourIcons(honours, honourContainer, honourRow, honourTitle)
        })

        viewModel.authLabel.observe(parentFragment, Observer { spannableString ->
            if (spannableString != null) {
                bannerText?.visibility = View.VISIBLE
                bannerText?.text = spannableString
            } else {
                bannerText?.visibility = View.GONE
            }
        })
    }

    /**
     * Replaces the icons in container with one view per honour that HonourViews can build. Honours
     * it cannot build are skipped and do not count for spacing.
     */
    private fun showHonourIcons(honours: List<CelebrationHonourEntity>?,
                                container: ViewGroup?,
                                row: View?,
                                title: View?) {
        // A null or empty list hides the row and clears old icons.
        if (honours != null && honours.isNotEmpty()) {
            row?.visibility = View.VISIBLE
            container?.removeAllViews()
            var index = 0
            for (entity in honours) {
                val honourView = HonourViews.createHonourView(mActivity, entity)
                if (honourView != null) {
                    // Each icon is 24dp high at its natural width. Every icon after the first
                    // added one gets a 5dp left margin, so the first is flush with the row's
                    // start.
                    val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            DisplayUtils.dip2px(mActivity, 24.0f))
                    if (index > 0) {
                        layoutParams.leftMargin = DisplayUtils.dip2px(mActivity, 5.0f)
                    }
                    ++index
                    container?.addView(honourView, layoutParams)
                }
            }
            // After the next layout the container's measured width is compared to the row's. The
            // title visibility is posted to run later rather than set inside the layout callback.
            // The listener removes itself, so the check runs once per call.
            container?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int,
                                            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // show the title only when the honour icons are wider than the row
                    val overflow =
                        container.measuredWidth > row?.measuredWidth!!
                    ThreadHelper.post(
                        Runnable { title?.visibility = if (overflow) View.VISIBLE else View.GONE })
                    container.removeOnLayoutChangeListener(this)
                }
            })
        } else {
            row?.visibility = View.GONE
            container?.removeAllViews()
        }
    }

    /**
     * The custom typeface is applied only to the four numeric count views; without one they keep
     * the layout font.
     */
    private fun applyFontTypeface() {
        val typeface: Typeface? = FontManager.getInstance(mActivity).getTypeface()
        if (typeface != null) {
            fansCountText?.setTypeface(typeface)
            followCountText?.setTypeface(typeface)
            balanceText?.setTypeface(typeface)
            amountText?.setTypeface(typeface)
        }
    }

    /**
     * Every tap first passes the shared click throttle. Without login, only a tap on the nickname
     * records a login-click statistic, and the tap is then dropped; checkLoginState has already
     * started the login flow or a user refresh.
     */
    override fun onClick(v: View?) {
        if (!ClickThrottle.tryAcquire()) {
            return
        }
        if (!checkLoginState()) {
            if (v?.id == R.id.mine_nickname) {
                StatisticsReporter.onEvent(hostContext(), "fx_mine_login_click")
            }
            return
        }
        when(v?.id) {
            R.id.mine_avatar -> {
                // The avatar, nickname and honour entry open the same route id; the avatar logs a
                // different statistic from the other two.
                StatisticsReporter.onEvent(hostContext(), "fx_homepage_picture")
                // route id of the profile edit page
                FARouterManager.getInstance().startActivity(hostContext(), 712554841)
            }

            R.id.mine_nickname, R.id.mine_honour_entry -> {
                StatisticsReporter.onEvent(context, "fx_mine_edit_personinfo_click")
                FARouterManager.getInstance().startActivity(hostContext(), 712554841)
            }

            R.id.mine_visitor_text -> {
                // 最近访客
                FanxingAppFacade.startRecentVisitorActivity(hostContext(), 3)
            }

            R.id.mine_guard_entry_row -> {
                StatisticsReporter.onEvent(context, "fx_mine_start_live_click")
                // Sends message 2 through the handler given to the base delegate instead of
                // opening a screen directly.
                sendMessage(MessageFactory.obtain(2))
            }

            R.id.mine_follow_entry -> {
                FanxingAppFacade.showMyFollowsList(hostContext(), 1)
                StatisticsReporter.onEvent(hostContext(), "fx3_mine_concern_btn_click")
            }

            R.id.mine_fans_entry -> {
                // 粉丝
                FARouterManager.getInstance().startActivity(context, 120477852)
                StatisticsReporter.onEvent(hostContext(), "fx3_mine_fans_btn_click")
                StatisticsReporter.onEvent(hostContext(), "fx_homepage_fans")
            }

            R.id.mine_guard_button -> {
                val user: UserEntity2? = UserSession.getUser()
                // The isStar flag is true only when the session user has a positive room id. With
                // no session user nothing opens, but both statistics are still logged.
                if (user != null) {
                    val roomId = user.roomId
                    val bundle = Bundle()
                    bundle.putBoolean("isStar", if (roomId <= 0) false else true)
                    FARouterManager.getInstance().startActivity(context, 925121694, bundle)
                }
                StatisticsReporter.onEvent(hostContext(), "fx_guard_mine_enter_click")
                StatisticsReporter.onEvent(hostContext(), "fx_guard_mine_enter_btn_click")
            }

            R.id.mine_manager_entry -> {
                // manage fans & admin
                if (AppConstants.isRoomManagerRouteEnabled()) {
                    val intent = Intent(context, RoomManagerActivity::class.java)
                    intent.putExtra("key_is_star", UserSession.isInRoom())
                    FARouterManager.getInstance().startActivity(context, 639712149, intent.extras)
                } else {
                    val intent = Intent(context, HaveSeenActivity::class.java)
                    // Starting an activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    if (context !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    intent.setAction("com.zaltatro.fanxing.ACTION_MANAGER")
                    context.startActivity(intent)
                }
                StatisticsReporter.onEvent(hostContext(), StatisticsReporter.MINE_MANAGER_CLICK)
            }

            R.id.mine_badge_row -> {
                // Sends base message 1 to the handler.
                sendMessage(BaseDelegate.obtainMessage(1))
            }

            R.id.mine_room_id_row -> {
                // Copies the displayed room id text, with a null clip label, after showing the
                // toast.
                FxToast.showText(hostContext(), "已复制房间号", Toast.LENGTH_LONG)
                val cmb = hostContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = ClipData.newPlainText(null, roomIdText?.text)
                cmb.primaryClip = clipData
            }

            R.id.mine_empty_room_row -> {
                // The empty-room row copies the Kugou id text, not a room id.
                FxToast.showTextRes(hostContext(), R.string.mine_kugou_id_copied, Toast.LENGTH_LONG)
                val cmb = hostContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = ClipData.newPlainText(null, kugouIdText?.text)
                cmb.primaryClip = clipData
            }

            R.id.mine_guest_row -> {
                // The guest row copies the user id text.
                FxToast.showText(hostContext(), "已复制繁星ID", Toast.LENGTH_LONG)
                val cmb = hostContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = ClipData.newPlainText(null, userIdText?.text)
                cmb.primaryClip = clipData
            }
        }
    }

    /**
     * Returns true only for a logged-in session whose user entity is present and not default info.
     * Without login info it starts the login screen with entrance 10. With login info but a
     * missing or default user it asks UserInfoService to refresh. Both failing cases return false.
     */
    private fun checkLoginState(): Boolean {
        if (!UserSession.hasLoginInfo()) {
            FanxingAppFacade.startLoginActivityWithEntrance(hostContext(), 10)
            return false
        }
        val userEntity: UserEntity2? = UserSession.getUser()
        if (UserSession.hasLoginInfo() && (userEntity == null || userEntity.isDefaultInfo())) {
            UserInfoService.getInstance().refreshUserInfo()
            return false
        }
        return true
    }

    /**
     * Negative input is shown as 0. If the formatted text contains 万, a 12dp span covers only the
     * last character, so a result of length 4 gets the span from index 3 to 4.
     */
    private fun formatNumberSpan(i: Int): SpannableString {
        val validValue = if (i < 0) 0 else i
        val result: String = NumberFormatUtils.formatCount(validValue)
        val span = SpannableString(result)
        if (result.contains("万") && result.isNotEmpty()) {
            span.setSpan(AbsoluteSizeSpan(12, true), result.length - 1, result.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return span
    }

    override fun onResume() {
        super.onResume()
        // Each resume refreshes the visitor data, which feeds the visitorCount observer and its
        // once-per-visibility statistic.
        viewModel.refreshVisitorMsg()
    }
}
