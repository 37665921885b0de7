/*
 * Keeps the level, VIP, singer and boss-group badges on the "mine" page in step with the session
 * user, and turns badge taps into the matching page or dialog. bindViews finds six badge views and
 * fills them at once from UserSession. After that, the two onEventMainThread handlers refresh or
 * hide the badges, and they always reread the user from the session rather than from the event.
 * updateLevelIcons handles the rich and star level icons, and updateVipAndBoss handles the VIP,
 * star-VIP, singer and boss-group badges. The singer level page lives in one LevelWebDialog that
 * is created on the first tap, reused afterwards and dropped in onDestroy.
 */
package com.zaltatro.fanxing.modul.mine.delegate

import android.app.Activity
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigManager
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.user.event.UserRefreshEvent
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent
import com.zaltatro.fanxing.allinone.common.user.entity.ExtUserInfo
import com.zaltatro.fanxing.allinone.common.user.entity.LoginUserInfo
import com.zaltatro.fanxing.allinone.common.utils.BossTeamSpanFactory
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.utils.RankIconUtils
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams
import com.zaltatro.fanxing.allinone.watch.bossteam.team.TeamDetailActivity
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.StarHelper
import com.zaltatro.fanxing.allinone.watch.liveroom.widget.LevelWebDialog
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatIconClickHelper
import com.zaltatro.fanxing.allinone.watch.stardiamond.ui.FaStarDiamondKingView
import com.zaltatro.fanxing.core.common.session.UserSession
import com.zaltatro.fanxing.livebase.LiveDelegateHolder
import com.zaltatro.fanxing.modul.mainframe.delegate.BaseDelegate
import com.zaltatro.fanxing.res.R

/**
 * 功能：“我的”页等级标签/勋章/VIP展示交互
 *
 */
class MineLevelLabelDelegate(
    activity: Activity,
    handler: Handler.Callback
) : BaseDelegate(activity, handler), View.OnClickListener {

    // ==================== 属性区 ====================

    private val TAG = "MineLevelLabelDelegate"

    private var richLevelIcon: ImageView? = null
    private var starLevelIcon: ImageView? = null
    private var singerIcon: ImageView? = null
    private var bossGroupText: TextView? = null
    private var starVipView: FaStarDiamondKingView? = null
    private var vipIcon: ImageView? = null

    /**
     * Created lazily by openSingerLevelDialog and kept across taps; onDestroy dismisses it and
     * clears the reference.
     */
    private var levelDialog: LevelWebDialog? = null

    // ==================== 生命周期 ====================

    override fun bindViews(root: View?) {
        super.bindViews(root)
        // Each badge is looked up with this delegate passed in, and onClick dispatches on the same
        // ids.
        richLevelIcon = findView(root, R.id.mine_rich_level, this) as ImageView?
        starLevelIcon = findView(root, R.id.mine_star_level, this) as ImageView?
        singerIcon = findView(root, R.id.mine_singer_level, this) as ImageView?
        bossGroupText = findView(root, R.id.mine_boss_group, this) as TextView?
        starVipView = findView(root, R.id.mine_star_vip, this) as FaStarDiamondKingView?
        vipIcon = findView(root, R.id.mine_vip, this) as ImageView?

        val fxUser = UserSession.getUser()
        // Fills the badges at bind time, before any refresh event arrives. With no user, the level
        // icons are hidden and the other badges are left unchanged.
        updateLevelIcons(fxUser?.loginInfo)
        updateVipAndBoss(fxUser?.extInfo)
    }

    // ==================== 点击事件 ====================

    override fun onClick(v: View?) {
        when (v?.id) {
            // The rich, star and star-VIP badges share openLevelPage and differ only in the key
            // string passed on.
            R.id.mine_rich_level -> openLevelPage("RICHLEVEL")
            R.id.mine_star_level -> openLevelPage("STARLEVEL")
            R.id.mine_singer_level -> openSingerLevelDialog()
            R.id.mine_boss_group -> {
                val bossGroup = UserSession.getUser()?.extInfo?.bossGroup
                // A boss-group tap acts only when the current user has a group with a positive id;
                // that id is sent with the statistics event before the team page opens.
                if (bossGroup != null && bossGroup.groupId > 0) {
                    val groupId = bossGroup.groupId
                    StatisticsReporter.onEvent(
                        mActivity,
                        FAStatisticsKey.fx_personalpage_bossicon_bossgroup_click.key,
                        groupId.toString()
                    )
                    TeamDetailActivity.start(activity, groupId, 11)
                }
            }

            R.id.mine_star_vip -> openLevelPage("STARVIP")
            R.id.mine_vip -> LiveDelegateHolder.getDelegate().showH5VipMall(activity)
        }
    }

    // ==================== 等级图标 ====================

    /**
     * 显示歌手等级弹窗（含 loading + WebView）
     */
    private fun openSingerLevelDialog() {
        // Without a session user, no dialog is created or shown; the call only logs.
        if (UserSession.getUser() == null) {
            Logger.d(TAG, "openSingerLevelDialog show fail, mStarInfo is null")
            return
        }
        if (levelDialog == null) {
            val user = UserSession.getUser()
            // Whether the user has a room is read once, when the dialog is first built; later taps
            // reuse that dialog without rereading it.
            val hasRoom = user!!.getRoomId() > 0
            levelDialog = LevelWebDialog(activity, false, hasRoom)
            val params = WebDialogParams.getDefaultParams(context, false)
            params.display = 1
            // The dialog params are sized to the full screen width and height.
            params.width = DisplayUtils.getScreenWidth(context)
            params.height = DisplayUtils.getScreenHeight(context)
            levelDialog!!.setParams(params)
        }
        // User info is pushed into the dialog on every tap, so a reused dialog sees the current
        // user.
        levelDialog!!.setUserInfo(UserSession.getUser())
        val dialog = levelDialog!!
        // A URL is loaded only when the dialog is neither showing nor still loading, so quick
        // repeated taps do not start a second load; otherwise the attempt is only logged.
        if (!dialog.isShowing && !dialog.isLoadingUrl) {
            var url = HttpConfigManager.getInstance().get(ApiPaths.SINGER_LEVEL_URL)
            // A null or empty configured address falls back to a built-in one.
            if (TextUtils.isEmpty(url)) {
                url = "https://h5.example/cterm/newSingerLevel/m/views/index.html"
            }
            dialog.loadUrl(url)
        } else {
            Logger.e(TAG, "show fail, because the view is showing")
        }
    }

    /**
     * 打开等级页面（富豪/星光/星Vip）
     */
    private fun openLevelPage(key: String?) {
        if (UserSession.getUser() == null) {
            return
        }
        // Does nothing without a session user; otherwise it passes the key and the value of
        // UserSession.getKugouId() on.
        ChatIconClickHelper.openChatIcon(activity, key, true, false, UserSession.getKugouId())
    }

    // ==================== 等级/VIP 更新 ====================

    /**
     * 更新富豪/星光等级图标
     */
    fun updateLevelIcons(info: LoginUserInfo?) {
        val hasLogin = UserSession.hasLoginInfo()
        // isDefault can be true only for a logged-in session, and a null info counts as default.
        val isDefault = hasLogin && (info == null || info.isDefault)
        // Both icons are visible only when the session is logged in and info is present and not
        // default; the two conditions are the same test written two ways. Example: logged in with
        // info null gives isDefault true, so both icons are GONE.
        richLevelIcon?.visibility = if (hasLogin && !isDefault) View.VISIBLE else View.GONE
        starLevelIcon?.visibility = if (!hasLogin || isDefault) View.GONE else View.VISIBLE
        // Icon images are set whenever info is present, even if the visibility just chosen hides
        // them.
        if (info != null) {
            RankIconUtils.setRichLevelIcon(activity, info.richLevel, richLevelIcon)
            RankIconUtils.setStarLevelIcon(activity, info.starLevel, starLevelIcon)
        }
    }

    /**
     * 更新 VIP 等级和 BOSS 团
     */
    fun updateVipAndBoss(info: ExtUserInfo?) {
        // A null info leaves every badge as it was instead of hiding it.
        if (info == null) {
            return
        }
        val vip = info.vip
        // The VIP icon shows only for a level above 0, though its image resource is set for any
        // level.
        vipIcon?.visibility = if (vip > 0) View.VISIBLE else View.GONE
        vipIcon?.setImageResource(RankIconUtils.getVipIconRes(activity, vip))
        starVipView?.setKingInfo(info.starvipType, info.starvipLevel, false, info.kingName)
        // The singer badge goes to StarHelper only for authenticated singers, with a flag for a
        // non-zero singer id; for everyone else it is hidden.
        if (info.isAuthenticatedSinger) {
            StarHelper.setSingerIcon(
                singerIcon,
                info.singerInfo.singerId != 0L,
                info.singerInfo.singerExt
            )
        } else {
            singerIcon?.visibility = View.GONE
        }

        val bossGroup = info.bossGroup
        // The group name is styled with the frozen flag and shown only for a positive group id;
        // otherwise the text is hidden.
        if (bossGroup != null && bossGroup.groupId > 0) {
            BossTeamSpanFactory.applyGroupName(
                bossGroupText,
                activity,
                bossGroup.groupName,
                bossGroup.isTeamFrozen
            )
            bossGroupText?.visibility = View.VISIBLE
        } else {
            bossGroupText?.visibility = View.GONE
        }
    }

    /**
     * 隐藏全部标签
     */
    fun hideAllBadges() {
        // Hides all six badges, including the star-VIP view.
        richLevelIcon?.visibility = View.GONE
        starLevelIcon?.visibility = View.GONE
        singerIcon?.visibility = View.GONE
        bossGroupText?.visibility = View.GONE
        starVipView?.visibility = View.GONE
        vipIcon?.visibility = View.GONE
    }

    /**
     * 用户刷新事件：按刷新类型更新标签
     */
    fun onEventMainThread(e: UserRefreshEvent?) {
        val fxUser = UserSession.getUser()
        // A null event, or a type other than 0 to 3, changes nothing. Type 1 refreshes both
        // groups, types 0 and 2 only the level icons, and type 3 only the VIP and boss badges.
        when (e?.type) {
            1 -> {
                updateLevelIcons(fxUser?.loginInfo)
                updateVipAndBoss(fxUser?.extInfo)
            }

            2, 0 -> updateLevelIcons(fxUser?.loginInfo)
            3 -> updateVipAndBoss(fxUser?.extInfo)
        }
    }

    /**
     * 用户状态变化回调（EventBus 主线程）：事件码为 260 时隐藏全部标签。
     */
    override fun onEventMainThread(event: UserStateEvent) {
        // Only code 260 is acted on; every other state code leaves the badges alone.
        if (event.code == 260) {
            hideAllBadges()
        }
    }

    // ==================== 生命周期 ====================

    override fun onDestroy() {
        super.onDestroy()
        // The dialog is dismissed only if it is showing, and then the reference is dropped, so a
        // later tap builds a new dialog.
        if (levelDialog != null) {
            if (levelDialog!!.isShowing()) {
                levelDialog!!.dismiss()
            }
            levelDialog = null
        }
    }
}
