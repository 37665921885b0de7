/*
 * Shows a full-screen dialog with a swipeable pager of certificate cards, one per non-blank index
 * of a collection entity, plus share, save and close buttons. showCertificate opens it: it expands
 * the entity into per-index copies and stores them before calling show. onViewCreated then finds
 * the views, runs bindPager, which hands the list to a CertPagerAdapter and restores currentIndex,
 * and runs bindButtons. A page-change listener keeps currentIndex in step with the visible page,
 * and the share and save handlers read the entity at that index to build a share-page URL for
 * NftPosterGenerator.
 */
package com.zaltatro.fanxing.allinone.watch.nft.presell

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.allinone.common.session.UserSession
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.res.R
import com.zaltatro.fanxing.allinone.watch.nft.NftPosterGenerator
import com.zaltatro.fanxing.allinone.watch.nft.ScalePageTransformer
import com.zaltatro.fanxing.allinone.watch.nft.adapter.CertPagerAdapter
import com.zaltatro.fanxing.allinone.watch.nft.entity.DigitalCollectionDetailEntity
import com.zaltatro.fanxing.allinone.watch.nft.page.NftPageHelper
import com.zaltatro.fanxing.allinone.watch.nft.page.NftStatistics
import com.zaltatro.fanxing.allinone.watch.nft.page.NftUrls
import java.lang.ref.WeakReference
import org.json.JSONObject

class CertDialogFragment : DialogFragment() {

    companion object {

    }

    private var viewPager: ViewPager? = null
    private var shareButton: TextView? = null
    private var saveButton: TextView? = null
    private var closeButton: ImageView? = null
    private var pagerAdapter: CertPagerAdapter? = null
    private var entities: List<DigitalCollectionDetailEntity>? = null
    private var shareHelper: NftPosterGenerator? = null
    /**
     * -1 means no page is chosen. bindPager and the button handlers act only when this value lies
     * within the list bounds, and showCertificate sets it to 0 once at least one card is built.
     */
    private var currentIndex = -1
    /**
     * Captures the value of activity when the fragment object is constructed; getHostActivity uses
     * it only while it is non-null and otherwise falls back to the current activity.
     */
    private val activityRef: WeakReference<Activity> = WeakReference(activity)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Removes the dialog title and applies the certificate style; setStyle has to run before
        // the dialog is created to take effect.
        setStyle(STYLE_NO_TITLE, R.style.dc_cert_dialog)
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, so it is stretched here to fill the screen in both
        // directions.
        val window = dialog?.window
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        NftPageHelper.applyTransparentStatusBar(dialog?.window)
        return inflater.inflate(R.layout.dc_cert_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.viewPager = view.findViewById(R.id.dc_cert_view_pager)
        this.shareButton = view.findViewById(R.id.dc_cert_share)
        this.saveButton = view.findViewById(R.id.dc_cert_save)
        this.closeButton = view.findViewById(R.id.dc_cert_close)
        // One poster helper is created per view and shared by the share and save handlers.
        this.shareHelper = NftPosterGenerator(getHostActivity())
        closeButton?.run {
            val statusBarHeight = DisplayUtils.getStatusBarHeight(context)
            // On one specific device model and manufacturer, the status bar height is left out and
            // the close button gets only the 10 dp margin. Elsewhere, a 72 px status bar with 10
            // dp converting to 30 px gives a 102 px top margin.
            val macthRes = DisplayUtils.getDeviceModel()?.trim() == "Mi 10" && android.os.Build.MANUFACTURER?.trim() == "Xiaomi"
            val margin = if(macthRes)  DisplayUtils.dip2px(context, 10f) else statusBarHeight + DisplayUtils.dip2px(context, 10f)
            val oldLayoutParams = layoutParams
            // The margin is applied only when the button sits in a RelativeLayout; any other
            // parent leaves its layout params unchanged.
            when (oldLayoutParams) {
                is RelativeLayout.LayoutParams -> {
                    oldLayoutParams.setMargins(0, margin, 0, 0)
                    layoutParams = oldLayoutParams
                }
            }
        }
        bindPager()
        bindButtons()
    }

    private fun bindPager() {
        this.viewPager?.run {
            // The 300 dp page width matches the card width that CertPagerAdapter gives each page.
            val pagerWidth = DisplayUtils.dip2px(activity as android.content.Context?, 300f)
            setPageTransformer(true, ScalePageTransformer())
            // Keeps up to two pages on each side of the current one alive instead of destroying
            // them.
            offscreenPageLimit = 2
            pageMargin = DisplayUtils.dip2px(context, 5f)
            val layoutParams = layoutParams
            when (layoutParams) {
                is RelativeLayout.LayoutParams -> {
                    // The side margins narrow the pager to the 300 dp card width and centre it.
                    // For example, a 1080 px screen with 300 dp at 900 px gives 90 px on each
                    // side.
                    val margin = (DisplayUtils.getScreenWidth(context) - pagerWidth) / 2
                    layoutParams.setMargins(margin, 0, margin, 0)
                    this.layoutParams = layoutParams
                }
            }
            pagerAdapter = CertPagerAdapter()
            adapter = pagerAdapter
            // showCertificate fills entities before the view exists, so the list is ready here; if
            // it was never set, the pager stays empty.
            entities?.run {
                if (!this.isEmpty()) {
                    pagerAdapter?.setEntities(this)
                    // Restores the selected page without animation; on first show currentIndex is
                    // 0, so this only moves the pager when a later page was stored.
                    if (currentIndex in 0 until size) {
                        viewPager?.setCurrentItem(currentIndex, false)
                    }
                }
            }
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                override fun onPageSelected(position: Int) {
                    // Only page selection is tracked, and the share and save handlers read this
                    // index.
                    currentIndex = position
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })
        }
    }

    private fun bindButtons() {
        closeButton?.run {
            setOnClickListener {
                // dismissAllowingStateLoss lets the click close the dialog even after state has
                // been saved, without throwing.
                this@CertDialogFragment.dismissAllowingStateLoss()
            }
        }
        shareButton?.run {
            setOnClickListener {
                // ClickThrottle gates repeated taps; when it refuses, the click does nothing.
                if (ClickThrottle.tryAcquire()) {
                    entities?.run {
                        if (currentIndex in 0 until size) {
                            // Event value 1 marks share and 2 marks save, and each is reported
                            // before its action runs.
                            it?.context?.let { reportShareEvent(it, "1") }
                            shareEntity(get(currentIndex))
                        }
                    }
                }
            }
        }
        saveButton?.run {
            setOnClickListener {
                if (ClickThrottle.tryAcquire()) {
                    entities?.run {
                        if (currentIndex in 0 until size) {
                            val entity = get(currentIndex)
                            //链接
                            entity?.apply {
                                // 1 marks a gift and -1 anything else, the same rule used in
                                // shareEntity.
                                val sPlaceType = if (isNftGift()) 1 else -1
                                // When no URL can be built, return@run leaves the entities block
                                // early, so neither the event is reported nor the poster saved.
                                val url = NftUrls.buildSharePageUrl(
                                    productId,
                                    getUserNickName(),
                                    starKugouId,
                                    roomId,
                                    entity.userNickName,
                                    sPlaceType
                                ) ?: return@run
                                it?.context?.let { reportShareEvent(it, "2") }
                                shareHelper?.saveToLocal(entity, url)
                            }
                        }
                    }
                }
            }
        }
    }

    // 证书详情-转发/保存点击上报
    private fun reportShareEvent(context:Context,value:String) {
        // Sends the share-click event with the common NFT statistics params; value tells which
        // button was tapped.
        StatisticsReporter.onEvent(
            context,
            "fx_virtual_goods_User_myCollection_Certificate_share_click",
            value,
            NftStatistics.buildStatParams()
        )
    }

    fun showCertificate(
        manager: FragmentManager?,
        tag: String?,
        entity: DigitalCollectionDetailEntity?
    ) {
        // A missing manager, tag or entity makes this a no-op, and the dialog is not shown.
        if (manager == null || tag == null || entity == null) {
            return
        }
        // Each non-blank index string yields a copy of the entity carrying that index, so the
        // pager shows one card per index. For example, indexes 1, blank and 3 give two cards.
        entity.nftIndexList?.run {
            if (this.isNotEmpty()) {
                val timeEntities = ArrayList<DigitalCollectionDetailEntity>(this.size)
                for (nftIndexLocal in this) {
                    val indexStr = nftIndexLocal?.indexStr
                    if (indexStr.isNullOrBlank()) continue
                    val temp = DigitalCollectionDetailEntity(entity)
                    temp.nftIndexLocal = indexStr
                    timeEntities.add(temp)
                }
                // If no index survives, entities keeps its previous value (null on a fresh
                // fragment), and the dialog still opens with an empty pager.
                if (timeEntities.isNotEmpty()) {
                    currentIndex = 0
                    entities = timeEntities
                }
            }
        }
        // The data is stored before show, so onViewCreated, which runs after this, finds it.
        super.show(manager, tag)
    }

    //点击分享按钮
    private fun shareEntity(dataEntity: DigitalCollectionDetailEntity?) {
        dataEntity ?: return
        // A user who is not logged in is sent to login instead, and nothing is shared from this
        // click.
        if (!UserSession.isLogin()) {
            FanxingAppFacade.startLogin(activity as android.content.Context?)
            return
        }
        //标题
        val title = resources.getString(R.string.dc_cert_share_title, dataEntity.productName)
        //描述
        val desc = resources.getString(R.string.dc_cert_share_desc, UserSession.getUserName(), dataEntity.starNickName)
        //1 表示礼物 -1 表示非礼物
        val sPlaceType = if (dataEntity.isNftGift()) 1 else -1
        val sJumpUrl =
            NftUrls.buildSharePageUrl(
                dataEntity.productId,
                getUserNickName(),
                dataEntity.starKugouId,
                dataEntity.roomId,
                dataEntity.userNickName,
                sPlaceType
            )
        // The JSON carries the image, link, title and desc keys that the share helper receives
        // along with the URL.
        val jsonObject = buildShareJson(sJumpUrl, dataEntity.imgUrl, title, desc)
        shareHelper?.shareCompact(dataEntity, jsonObject, sJumpUrl)
    }

    private fun getUserNickName(): String {
        UserSession.getUserInfo()?.run {
            val tempNickName: String? = this.nickName
            // A blank or missing nickname becomes an empty string, as does missing user info.
            return if (tempNickName.isNullOrBlank()) "" else tempNickName
        }
        return ""
    }

    private fun buildShareJson(
        sJumpUrl: String,
        imgUrl: String,
        title: String,
        desc: String
    ): JSONObject {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("image", imgUrl)
            jsonObject.put("link", sJumpUrl)
            jsonObject.put("title", title)
            jsonObject.put("desc", desc)
        } catch (ignored: Exception) {
        }
        return jsonObject
    }

    private fun getHostActivity(): Activity? {
        return if (activityRef.get() != null) activityRef.get() else activity
    }

}
