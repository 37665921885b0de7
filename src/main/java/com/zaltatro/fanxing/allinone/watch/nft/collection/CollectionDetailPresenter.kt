/*
 * Drives a collection detail screen that pages through one user's digital collections in a
 * carousel ViewPager and shows the selected item's name, price line, hash, index list, images and
 * owner buttons. onCreate checks the owner id, builds the pager and views, then calls loadContent,
 * which either reuses the list cached in NftResourceManager or fetches pages from CollectionApi.
 * Every page selection goes through selectPage, which updates currentIndex and currentEntity and
 * then calls bindEntity, the playback handling and updateCertActions. The formatting, share,
 * certificate and click handlers all read currentEntity, so they act on whatever selectPage last
 * stored. onPause, onResume and onDestroy only forward to the player and poster helpers and clear
 * the cached list, so they depend on the host activity calling them.
 */
package com.zaltatro.fanxing.allinone.watch.nft.collection

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v4.view.ViewPager
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.zaltatro.fanxing.allinone.resource.ResourceIds
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.base.BaseResponse
import com.zaltatro.fanxing.allinone.common.base.CustomTopBar
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.event.EventBus2
import com.zaltatro.fanxing.allinone.common.constant.AppConstants
import com.zaltatro.fanxing.allinone.common.session.UserSession
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.utils.FxToast
import com.zaltatro.fanxing.allinone.common.utils.color.ColorUtils
import com.zaltatro.fanxing.allinone.common.utils.span.TextSpanBuilder
import com.zaltatro.fanxing.allinone.common.widget.DrawableSpan
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.allinone.watch.common.helper.GlobalLayoutHelper
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.ContainerLayout
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory
import com.zaltatro.fanxing.allinone.watch.nft.CarouselPageTransformer
import com.zaltatro.fanxing.allinone.watch.nft.CollectionApi
import com.zaltatro.fanxing.allinone.watch.nft.NftPlayerPresenter
import com.zaltatro.fanxing.allinone.watch.nft.NftPosterGenerator
import com.zaltatro.fanxing.allinone.watch.nft.adapter.DigitalCollectionAdapter
import com.zaltatro.fanxing.allinone.watch.nft.entity.DigitalCollectionDetailEntity
import com.zaltatro.fanxing.allinone.watch.nft.entity.DigitalCollectionDetailListEntity
import com.zaltatro.fanxing.allinone.watch.nft.entity.DigitalCollectionPlayEntity
import com.zaltatro.fanxing.allinone.watch.nft.page.NftPageHelper
import com.zaltatro.fanxing.allinone.watch.nft.page.NftResourceManager
import com.zaltatro.fanxing.allinone.watch.nft.page.NftStatistics
import com.zaltatro.fanxing.allinone.watch.nft.page.NftUrls
import com.zaltatro.fanxing.allinone.watch.nft.presell.CertDialogFragment
import com.zaltatro.fanxing.allinone.watch.playermanager.RoomSilentEvent
import com.zaltatro.fanxing.enterproxy.Source
import com.zaltatro.fanxing.entity.ShowGiftStoreEntity
import com.zaltatro.fanxing.media.ILiveRoomListEntity
import com.zaltatro.fanxing.router.FALiveRoomRouter
import com.zaltatro.fanxing.router.FARouterManager
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * 数字藏品详情页 Presenter
 */
class CollectionDetailPresenter(private val activity: FragmentActivity, val iViewForDcOne: PlayView) {

    /**
     * Tag for the Log.d and Logger.debug calls in this presenter.
     */
    private val logTag = "CollectionDetail"
    /**
     * Read only by hostActivity; the constructor also holds the activity strongly, so that method
     * can fall back to the field when the reference is empty.
     */
    private val activityRef = WeakReference<Activity>(activity)
    /**
     * One listener shared by the intro, share and nftId views; onViewClicked dispatches by view
     * id, and ids with no branch there do nothing.
     */
    private val clickListener = View.OnClickListener { v ->
        if (v != null) {
            onViewClicked(v)
        }
    }
    private var nftInfoLayout: LinearLayout? = null
    private var nftInfoDivider: View? = null
    private var certDialog: CertDialogFragment? = null
    /**
     * Product to land on, read from EXTRA_PRODUCT_ID; every use checks for a value above 0, so 0
     * means no jump is wanted.
     */
    private var productId: Long = 0L
    /**
     * Set by jumpToProduct once it has searched, so handleSuccess attempts the jump only on the
     * first page-1 load.
     */
    private var jumpedToProduct: Boolean = false
    private var introView: View? = null
    private var certButton: TextView? = null
    private var tradeContainer: View? = null
    private var hashContainer: View? = null
    private var actionTitleText: TextView? = null
    private var actionSubtitleText: TextView? = null
    private var worksCountText: TextView? = null
    private var topBar: CustomTopBar? = null

    /**
     * Paging state: hasNext comes from the last response, loading blocks overlapping requests, and
     * page is the next page number to request.
     */
    private var hasNext = false
    private var loading = false
    private var page = 0
    /**
     * Item at currentIndex, set only in selectPage; it stays null until the first selection, and
     * several handlers return early while it is null.
     */
    private var currentEntity: DigitalCollectionDetailEntity? = null
    /**
     * Owner of the collection being shown; it is compared with the session user to set isMyself,
     * and it is the user id sent with each list request.
     */
    private var kugouId: Long = 0L
    /**
     * Last selected pager position, seeded from EXTRA_INDEX; selectPage compares it with the new
     * position to decide on prefetching and on stopping playback.
     */
    private var currentIndex = 0
    private var productNameText: TextView? = null
    private var priceText: TextView? = null
    private var nftIdText: TextView? = null
    private var descriptionText: TextView? = null
    private var hashText: TextView? = null
    private var pager: ViewPager? = null
    private var adapter: DigitalCollectionAdapter? = null
    private var playerPresenter: NftPlayerPresenter? = null
    private var posterGenerator: NftPosterGenerator? = null
    /**
     * True when the session user owns the collection; it is passed to the adapter and it gates the
     * share button and the owner buttons.
     */
    private var isMyself: Boolean = false
    /**
     * Remembers whether the index list is expanded, so the toggle span can rebuild the text with
     * the opposite state.
     */
    private var nftIndexExpanded: Boolean = false

    private var imageContainer: LinearLayout? = null
    private var hashExpanded: Boolean = false

    private var ownerActionLayout: RelativeLayout? = null
    private var certActionView: TextView? = null
    private var useActionView: TextView? = null
    private var nftIndexText: TextView? = null
    private var ownerNameText: TextView? = null
    private var buyCountText: TextView? = null

    /**
     * The steps run in a fixed order: the container layout is attached before setContentView, and
     * the owner id is checked before any view or request is set up.
     */
    fun onCreate(savedInstanceState: Bundle?) {
        setupContainerLayout()
        activity.setContentView(ResourceIds.LayoutIds.collectionDetail)
        iViewForDcOne.getContentView()
        NftPageHelper.applyTransparentStatusBar(activity.window)
        kugouId = activity.intent
            .getLongExtra("", 0L)
        productId = activity.intent
            .getLongExtra("EXTRA_PRODUCT_ID", 0L)
        // Computed before initPagerAndViews because the adapter is built with this flag.
        isMyself = UserSession.getKugouId() == kugouId
        // With no positive owner id, the screen shows a toast and finishes before building views
        // or starting a request.
        if (kugouId <= 0L) {
            FxToast.show(activity, ResourceIds.StringRes.invalidUserTip, 0, 1)
            activity.finish()
            return
        }
        // Must run before loadContent, which uses the adapter and pager created here.
        initPagerAndViews()
        loadContent()
    }

    /**
     * Clearing the shared cached list makes the next detail screen fetch from the network instead
     * of reusing this screen's items; the posted event uses fixed arguments.
     */
    fun onDestroy() {
        NftResourceManager.clearCollections()
        playerPresenter?.onDestroy()
        posterGenerator?.onDestroy()
        EventBus2.getDefault().post(RoomSilentEvent(0, true, 7))
    }

    fun onPause() {
        playerPresenter?.onPause()
    }

    fun onResume() {
        playerPresenter?.onResume()
    }

    /**
     * Sizes a carousel in which the centred card is flanked by its neighbours. The side padding is
     * (screen width minus card width) / 2. For example, at 3x density with a ratio of 1.0, 279dp
     * is 837px, and on a 1080px screen the offset is (1080 - 837) / 2 = 121px on each side.
     */
    private fun initPagerAndViews() {
        val context: Context = activity
        val cardWidth = DisplayUtils.dp2px(context, 279.0f) / NftResourceManager.getLayoutRatio()
        val offset = ((DisplayUtils.getScreenWidth(context) - cardWidth.toInt()) / 2).toInt()
        val pagerView = activity.findViewById<ViewPager>(ResourceIds.IdRes.viewPager)
        pager = pagerView
        if (pagerView != null) {
            pagerView.setPageTransformer(
                true,
                CarouselPageTransformer(
                    pagerView.context,
                    pagerView,
                    cardWidth.toInt(),
                    offset
                )
            )
        }
        // Keeps one page on each side of the current one attached; with the padding and
        // clipChildren disabled, those neighbour pages show at the edges.
        pager?.offscreenPageLimit = 1
        pager?.setPadding(offset, 0, offset, 0)
        pager?.setClipChildren(false)
        // The pager's height is fixed at 309dp whatever the layout file says; the params are
        // written back so the change applies.
        val params: ViewGroup.LayoutParams? = pager?.layoutParams
        if (params != null) {
            params.height = DisplayUtils.dp2px(context, 309.0f)
        }
        pager?.layoutParams = params

        val newAdapter = DigitalCollectionAdapter(isMyself)
        adapter = newAdapter
        // The clicked view's tag must be a DigitalCollectionDetailEntity, because the unchecked
        // cast throws otherwise; the item is then opened in the player screen.
        newAdapter.setClickListener(View.OnClickListener { clickView ->
            val entity = clickView.tag as DigitalCollectionDetailEntity
            openPlayer(entity)
        })
        // Ignores taps until a page has been selected, and also while the current item, not the
        // tapped one, has contentType 3; otherwise the tapped holder is passed to handleItemClick.
        newAdapter.setItemListener(object : DigitalCollectionAdapter.OnItemClickListener {
            override fun onItemSelected(
                view: DigitalCollectionAdapter.DigitalCollectionViewHolder,
                entity: DigitalCollectionDetailEntity?,
            ) {
                if (currentEntity != null) {
                    val current = currentEntity
                    if (current != null) {
                        if (current.contentType == 3) {
                            return
                        }
                    }
                    handleItemClick(view, entity)
                }
            }
        })
        pager?.adapter = newAdapter
        // Only onPageSelected is used; it routes each settled page change into selectPage.
        pager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                selectPage(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
            }
        })

        // These views are looked up through PlayView so their clicks reach onViewClicked through
        // clickListener.
        introView = iViewForDcOne.findViewAndBindClick(ResourceIds.IdRes.introButton, clickListener)
        certButton =
            iViewForDcOne.findViewAndBindClick(ResourceIds.IdRes.shareButton, clickListener) as TextView?
        tradeContainer = activity.findViewById(ResourceIds.IdRes.tradeContainer)
        hashContainer = activity.findViewById(ResourceIds.IdRes.hashContainer)
        productNameText = activity.findViewById(ResourceIds.IdRes.productName)
        priceText = activity.findViewById(ResourceIds.IdRes.priceInfo)
        val nftIdView = iViewForDcOne.findViewAndBindClick(
            ResourceIds.IdRes.nftId,
            clickListener
        ) as TextView?
        nftIdText = nftIdView
        // LinkMovementMethod lets ClickableSpans in this text receive taps.
        nftIdView?.movementMethod = LinkMovementMethod.getInstance()
        descriptionText = activity.findViewById(ResourceIds.IdRes.description)
        val hashView: TextView? = activity.findViewById(ResourceIds.IdRes.hashText)
        hashText = hashView
        // The hash and index text views need LinkMovementMethod; without it, the expand span set
        // in bindNftIndexes would not react to taps.
        hashView?.movementMethod = LinkMovementMethod.getInstance()
        imageContainer = activity.findViewById(ResourceIds.IdRes.imageContainer)
        ownerActionLayout = activity.findViewById(ResourceIds.IdRes.ownerActionLayout)
        certActionView = activity.findViewById(ResourceIds.IdRes.certAction)
        useActionView = activity.findViewById(ResourceIds.IdRes.useAction)
        val indexView: TextView? = activity.findViewById(ResourceIds.IdRes.nftIndexText)
        nftIndexText = indexView
        indexView?.movementMethod = LinkMovementMethod.getInstance()
        ownerNameText = activity.findViewById(ResourceIds.IdRes.ownerName)
        nftInfoLayout = activity.findViewById(ResourceIds.IdRes.nftInfoLayout)
        nftInfoDivider = activity.findViewById(ResourceIds.IdRes.nftInfoDivider)
        actionTitleText = activity.findViewById(ResourceIds.IdRes.actionTitle)
        actionSubtitleText = activity.findViewById(ResourceIds.IdRes.actionSubtitle)
        buyCountText = activity.findViewById(ResourceIds.IdRes.buyCount)
        worksCountText = activity.findViewById<TextView?>(ResourceIds.IdRes.worksCount)
        topBar = activity.findViewById(ResourceIds.IdRes.topBar)
    }

    /**
     * Creates the player presenter, reads the start index, sets the title and share button by
     * ownership, then picks between the cached list and a network request.
     */
    private fun loadContent() {
        val presenter = NftPlayerPresenter(activity)
        playerPresenter = presenter
        val intent = activity.intent
        val noProductFlag = false
        currentIndex = intent.getIntExtra("EXTRA_INDEX", 0)
        // Only the owner sees the share button; for other users the title comes from
        // EXTRA_NICK_NAME when that extra is not empty.
        if (isMyself) {
            certButton?.visibility = View.VISIBLE
            iViewForDcOne.setTitle("")
        } else {
            certButton?.visibility = View.GONE
            val nickName = activity.intent.getStringExtra("EXTRA_NICK_NAME")
            if (TextUtils.isEmpty(nickName)) {
                iViewForDcOne.setTitle("")
            } else {
                iViewForDcOne.setTitle(nickName + "")
            }
        }
        // Cached path: the page number and total from NftResourceManager are restored, so later
        // prefetches continue from where the cache stopped.
        val list = NftResourceManager.getCollectionList()
        if (list != null && !list.isEmpty()) {
            page = NftResourceManager.getPageNum()
            adapter?.setItems(list)
            // With a product id, the pager moves to currentIndex only when jumpToProduct fails to
            // find the product. Without one, noProductFlag is false, so it always moves there.
            // selectPage is called directly because setCurrentItem to the current position does
            // not dispatch onPageSelected.
            if (if (productId > 0L) !jumpToProduct() else !noProductFlag) {
                pager?.setCurrentItem(currentIndex)
                selectPage(currentIndex)
            }
            updateWorksCount(NftResourceManager.getTotalCount())
        } else {
            // No cache: fetch the first page and reset the page counter.
            requestCollectionList(true)
        }
    }

    /**
     * Does nothing while a request is in flight; reset restarts at page 1, otherwise the stored
     * next-page number is used.
     */
    private fun requestCollectionList(reset: Boolean) {
        if (!loading) {
            if (reset) {
                page = 1
            }
            loading = true
            Log.d(logTag, "requestCollectionList: $page")
            CollectionApi.fetchUserCollectionList(kugouId, page, object : NetworkCallbacks.NetworkCallback<DigitalCollectionDetailListEntity>() {
                override fun onFail(errorCode: Int?, errorMessage: String?) {
                    handleFailure(errorCode, errorMessage)
                }

                override fun onSuccess(result: BaseResponse?) {
                    handleSuccess(result as DigitalCollectionDetailListEntity?)
                }

                override fun onNetworkError() {
                }

                // Clears the in-flight flag so a later prefetch can start.
                override fun onFinish() {
                    loading = false
                }
            })
        }
    }

    private fun handleFailure(errorCode: Int?, errorMessage: String?) {
    }

    /**
     * Skipped when the response is null or the view reports its player ready. Page 1 replaces the
     * items and makes the one-time product jump; later pages append. page only advances while
     * hasNext is true, so after page 1 with hasNext set it becomes 2 for the next prefetch.
     */
    private fun handleSuccess(response: DigitalCollectionDetailListEntity?) {
        if (!iViewForDcOne.isPlayerReady() && response != null) {
            if (page == 1) {
                adapter?.setItems(response.list)
                if (productId > 0L && !jumpedToProduct) {
                    jumpToProduct()
                }
            } else {
                adapter?.addItems(response.list)
            }
            hasNext = response.hasNext
            if (hasNext) {
                page++
            }
            // The total from the response refreshes the works counter; updateWorksCount ignores
            // negative values.
            updateWorksCount(response.total)
        }
    }

    /**
     * Prefetches only when moving forward onto the last loaded item while more pages exist. For
     * example, with 10 items and currentIndex 8, selecting position 9 requests the next page.
     */
    private fun selectPage(position: Int) {
        Log.d(logTag, "selectPage: $position")
        if (hasNext && position > currentIndex) {
            val count = adapter?.getCount() ?: -5
            if (position == count - 1) {
                requestCollectionList(false)
            }
        }
        // Computed before currentIndex is overwritten, so it reflects whether the page actually
        // changed.
        val pageChanged = currentIndex != position
        currentIndex = position
        currentEntity = adapter?.getItem(position)
        bindEntity(currentEntity)
        val entity = currentEntity
        // For contentType 3 playback stops. Otherwise, the page view tagged with the entity is
        // started when it is a view holder; failing that, playback stops only if the page changed.
        if (entity != null && entity.contentType == 3) {
            playerPresenter?.stopPlayback()
        } else {
            val view = pager?.findViewWithTag<android.view.View>(currentEntity)
            if (view is DigitalCollectionAdapter.DigitalCollectionViewHolder) {
                handleItemClick(view, currentEntity)
            } else if (pageChanged) {
                playerPresenter?.stopPlayback()
            }
        }
        // Owner buttons are rebuilt after bindEntity, which only sets ownerActionLayout's
        // visibility, so the visibility set in updateCertActions is the one that stays.
        updateCertActions()
    }

    /**
     * Fills the detail texts for one item; a null item leaves the previous content in place.
     * categoryId 1 or 2 puts a space-padded icon span before the product name.
     */
    private fun bindEntity(entity: DigitalCollectionDetailEntity?) {
        if (entity == null) {
            return
        }
        val builder = TextSpanBuilder.create("")
        if (entity.categoryId == 1) {
            builder.append(" ")
                .setImageSpan(DrawableSpan(activity, ResourceIds.DrawableRes.categoryIconOne))
                .append(" ")
        } else if (entity.categoryId == 2) {
            builder.append(" ")
                .setImageSpan(DrawableSpan(activity, ResourceIds.DrawableRes.categoryIconTwo))
                .append(" ")
        }
        builder.append(entity.productName)
        productNameText?.text = builder.build()
        // Negative buy counts are shown as 0; for example, -1 displays "0".
        val count = maxOf(entity.buyCount, 0)
        if (buyCountText != null) {
            val text: String = count.toString() + ""
            buyCountText?.text = text
        }
        // Gift items show "star nickname | publish count"; other items put the price between them,
        // with the separator coloured by the setForegroundColor calls.
        if (entity.isNftGift()) {
            priceText?.text =
                TextSpanBuilder.create("" + entity.starNickName)
                    .append(" | ")
                    .setForegroundColor(activity.resources.getColor(ResourceIds.ColorRes.infoSeparator))
                    .append("" + entity.publishCount + "")
                    .build()
        } else {
            val costText: String = "" + entity.getPrice()
            priceText?.text =
                TextSpanBuilder.create("" + entity.starNickName)
                    .append(" | ")
                    .setForegroundColor(activity.resources.getColor(ResourceIds.ColorRes.infoSeparator))
                    .append(costText)
                    .append(" | ")
                    .setForegroundColor(activity.resources.getColor(ResourceIds.ColorRes.infoSeparator))
                    .append("" + entity.publishCount + "")
                    .build()
        }
        descriptionText?.text = entity.description
        nftIdText?.text = entity.nftId ?: ""
        // The type check further down sets hashContainer again, so the visibility set there is the
        // final one.
        if (TextUtils.isEmpty(entity.hash)) {
            hashContainer?.visibility = View.GONE
        } else {
            hashContainer?.visibility = View.VISIBLE
            bindHash(false)
        }
        bindImages(entity.descUrlList)
        ownerNameText?.text = entity.userNickName ?: ""
        // The index list and its divider appear only for gift items; a gift with no indexes gets
        // an empty index text.
        if (entity.isNftGift()) {
            if (entity.nftIndexList?.isNotEmpty() ?: false) {
                bindNftIndexes(false)
            } else {
                nftIndexText?.text = ""
            }
            nftInfoLayout?.visibility = View.VISIBLE
            nftInfoDivider?.visibility = View.VISIBLE
        } else {
            nftInfoLayout?.visibility = View.GONE
            nftInfoDivider?.visibility = View.GONE
        }
        // Types 2 and 4 show the intro, trade, hash and owner sections with the tradable texts;
        // every other type hides them and uses the default texts.
        if (entity.type == 2 || entity.type == 4) {
            introView?.visibility = View.VISIBLE
            tradeContainer?.visibility = View.VISIBLE
            hashContainer?.visibility = View.VISIBLE
            ownerActionLayout?.visibility = View.VISIBLE
            actionTitleText?.setText(ResourceIds.StringRes.actionTitleTradable)
            actionSubtitleText?.setText(ResourceIds.StringRes.actionSubtitleTradable)
        } else {
            introView?.visibility = View.GONE
            tradeContainer?.visibility = View.GONE
            hashContainer?.visibility = View.GONE
            ownerActionLayout?.visibility = View.GONE
            actionTitleText?.setText(ResourceIds.StringRes.actionTitleDefault)
            actionSubtitleText?.setText(ResourceIds.StringRes.actionSubtitleDefault)
        }
    }

    /**
     * Rebuilds the image list from scratch. When the container has no width yet, it waits for a
     * global layout pass, unregisters, and retries once, so each image is square with side equal
     * to the container width. For example, a 1000px container with three URLs stacks three
     * 1000x1000 images, each with a 10dp top margin.
     */
    private fun bindImages(urls: List<String>?) {
        imageContainer?.removeAllViews()
        if (urls != null && !urls.isEmpty()) {
            if ((imageContainer?.width ?: 0) <= 0) {
                // Wait until the container has been measured before adding square images
                val helper = GlobalLayoutHelper()
                helper.register(imageContainer, object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if ((imageContainer?.width ?: 0) > 0) {
                            helper.unregister()
                            bindImages(urls)
                        }
                    }
                })
            } else {
                for (url in urls) {
                    val context: Context = activity
                    val newImageView = ImageView(context)
                    newImageView.setScaleType(ImageView.ScaleType.CENTER_CROP)
                    val width = imageContainer?.width ?: 0
                    val availableWidth = imageContainer?.width ?: 0
                    val params = LinearLayout.LayoutParams(width, availableWidth)
                    params.topMargin = DisplayUtils.dp2px(context, 10.0f)
                    imageContainer?.addView(newImageView, params)
                    ImageLoader.with(context).load(url).placeholder(ResourceIds.DrawableRes.imagePlaceholder)
                        .into(newImageView)
                }
            }
        }
    }

    /**
     * Returns indexStr followed by the price in parentheses when the price is positive, and "" for
     * a null index. Gift items show the raw price. Other items divide by 100 and round up: for
     * indexStr "12" and price 250, that gives "12 (3)", while a gift gives "12 (250)".
     */
    private fun formatNftIndex(index: DigitalCollectionDetailEntity.NftIndex?): String {
        if (index != null) {
            val builder = StringBuilder()
            if (!TextUtils.isEmpty(index.indexStr)) {
                builder.append(index.indexStr)
            }
            if (index.price > 0L) {
                val priceText: String
                val suffix: String
                val entity = currentEntity
                if (entity != null && entity.isNftGift()) {
                    priceText = index.price.toString()
                    suffix = ""
                } else {
                    priceText =
                        Math.ceil((index.price.toFloat() * 1.0f / 100f).toDouble()).toLong()
                            .toString()
                    suffix = ""
                }
                builder.append(" (")
                builder.append(priceText)
                builder.append(suffix)
                builder.append(")")
            }
            return builder.toString()
        }
        return ""
    }

    /**
     * The first index is always shown; with more than one entry, the rest appear only when
     * expanded, and a clickable span rebuilds the text with the opposite state. An empty or null
     * list leaves the text unchanged.
     */
    private fun bindNftIndexes(expanded: Boolean) {
        val entity = currentEntity ?: return
        val nftIndexList = entity.nftIndexList
        if (nftIndexList != null && nftIndexList.size != 0) {
            nftIndexExpanded = expanded
            val builder = TextSpanBuilder.create(formatNftIndex(nftIndexList[0]))
            if (nftIndexList.size > 1) {
                if (expanded) {
                    val length = nftIndexList.size
                    for (i in 1..<length) {
                        builder.append("\n")
                            .append(formatNftIndex(nftIndexList[i]))
                    }
                }
                builder.append("")
                    .setForegroundColor(ColorUtils.parseColor("", 0))
                    .setClickSpan(object : ClickableSpan() {
                        override fun updateDrawState(paint: TextPaint) {
                        }

                        override fun onClick(widget: android.view.View) {
                            bindNftIndexes(!nftIndexExpanded)
                        }
                    })
            }
            nftIndexText?.text = builder.build()
        }
    }

    /**
     * Writes the current item's hash into its text view and records the requested state.
     */
    private fun bindHash(expanded: Boolean) {
        val entity = currentEntity ?: return
        hashExpanded = expanded
        hashText?.text = entity.hash
    }

    private fun onViewClicked(view: android.view.View) {
        val id = view.id
        if (id == ResourceIds.IdRes.introButton) {
            openIntro()
        } else if (id == ResourceIds.IdRes.shareButton) {
            share(currentEntity)
        }
    }

    /**
     * Copies the item's content URL, cover, type and the ownership flag into a play entity. It is
     * stored under key_play_info in the player presenter's saved state, or in a new Bundle when
     * there is no player, and then routed to a fixed route id.
     */
    private fun openPlayer(entity: DigitalCollectionDetailEntity?) {
        if (entity == null) {
            return
        }
        Logger.debug(logTag, "onClick: " + entity.contentUrl)
        val playEntity = DigitalCollectionPlayEntity()
        playEntity.videoUrl = entity.contentUrl
        playEntity.videoCover = entity.imgUrl
        playEntity.contentType = entity.contentType
        playEntity.isMyself = isMyself
        val bundle = playerPresenter?.saveState() ?: android.os.Bundle()
        bundle.putParcelable("key_play_info", playEntity)
        FARouterManager.getInstance()
            .startActivity(activity, 379765276, bundle)
    }

    private fun openIntro() {
        NftUrls.openIntroPage(activity)
    }

    /**
     * Logged-out users are sent to login. Otherwise the title, body, page URL and JSON payload are
     * built, and the poster generator is created on first use and reused afterwards. shareType is
     * 1 for gift items and -1 for others, and the user name falls back to an empty value when
     * there is no nickname.
     */
    private fun share(entity: DigitalCollectionDetailEntity?) {
        if (entity == null) {
            return
        }
        if (!UserSession.isLogin()) {
            FanxingAppFacade.startLogin(activity)
        } else {
            val shareTitle =
                activity.resources.getString(ResourceIds.StringRes.shareTitle, entity.productName)
            val userInfo = UserSession.getUserInfo()
            val userName =
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getNickName())) userInfo.getNickName() else ""
            val shareContent = activity.resources.getString(
                ResourceIds.StringRes.shareContent,
                userName,
                entity.starNickName
            )
            val shareType: Int
            if (entity.isNftGift()) {
                shareType = 1
            } else {
                shareType = -1
            }
            val shareUrl = NftUrls.buildSharePageUrl(
                entity.productId,
                userName,
                entity.starKugouId,
                entity.roomId,
                entity.userNickName,
                shareType
            )
            val shareImage = entity.imgUrl
            val shareJson = buildShareJson(shareUrl, shareImage, shareTitle, shareContent)
            if (posterGenerator == null) {
                posterGenerator = NftPosterGenerator(hostActivity())
            }
            posterGenerator?.share(entity, shareJson, shareUrl)
        }
    }

    /**
     * Returns null if any put throws, so callers receive either all four fields (image, link,
     * title, desc) or none.
     */
    private fun buildShareJson(
        shareUrl: String,
        shareImage: String,
        shareTitle: String,
        shareContent: String,
    ): JSONObject? {
        val json = JSONObject()
        try {
            json.put("image", shareImage)
            json.put("link", shareUrl)
            json.put("title", shareTitle)
            json.put("desc", shareContent)
            return json
        } catch (ignored: Exception) {
            return null
        }
    }

    /**
     * contentType 4 attaches the holder's video view to the player, starts a delayed load of the
     * content URL and hides the cover; every other type stops playback.
     */
    private fun handleItemClick(
        view: DigitalCollectionAdapter.DigitalCollectionViewHolder,
        entity: DigitalCollectionDetailEntity?,
    ) {
        if (entity == null) {
            return
        }
        if (entity.contentType == 4) {
            playerPresenter?.setVideoView(view.videoView)
            playerPresenter?.loadDelayed(entity.contentUrl)
            view.setCoverVisible(false)
        } else if (entity.contentType == 3) {
            playerPresenter?.stopPlayback()
        } else {
            playerPresenter?.stopPlayback()
        }
    }

    /**
     * Hides the owner layout first, so non-owners, items not of type 2 or 4, and missing views all
     * end with it hidden. Inside a live room (room id above 0), gift items get two buttons
     * (actionType 2); otherwise a single certificate button is shown (actionType 1).
     */
    private fun updateCertActions() {
        val layout = ownerActionLayout ?: return
        layout.visibility = View.GONE
        if (!isMyself) {
            return
        }
        if (certActionView != null && useActionView != null) {
            val entity = currentEntity ?: return
            if (entity.type == 2 || entity.type == 4) {
                certActionView?.visibility = View.VISIBLE
                val actionType: Int
                if (LiveRoomConfig.getRoomId() > 0) {
                    val entity = currentEntity
                    if (entity?.isNftGift() == true) {
                        useActionView?.visibility = View.VISIBLE
                        actionType = 2
                    } else {
                        useActionView?.visibility = View.GONE
                        actionType = 1
                    }
                } else {
                    useActionView?.visibility = View.GONE
                    actionType = 1
                }
                // Throttled through ClickThrottle. It reports a statistics event with the product
                // id when both a context and a current item exist, and it shows the certificate
                // dialog even when the event is skipped.
                val certClickListener = View.OnClickListener { v ->
                    if (ClickThrottle.canClick()) {
                        if (v != null) {
                            val context = v.context
                            if (context != null && currentEntity != null) {
                                val productId = currentEntity?.productId.toString()
                                StatisticsReporter.onEvent(
                                    context,
                                    "fx_virtual_goods_User_myCollection_Certificate_click",
                                    productId,
                                    NftStatistics.buildStatParams()
                                )
                            }
                        }
                        showCertDialog()
                    }
                }
                // The single button is 200dp wide with 68dp side padding and uses the plain
                // colours.
                if (actionType == 1) {
                    val layoutParams = certActionView?.layoutParams
                    if (layoutParams is RelativeLayout.LayoutParams) {
                        layoutParams.width = DisplayUtils.dp2px(activity, 200.0f)
                        certActionView?.layoutParams = layoutParams
                        val padding = DisplayUtils.dp2px(activity, 68.0f)
                        certActionView?.setPadding(padding, 0, padding, 0)
                        certActionView?.text = activity.resources.getText(ResourceIds.StringRes.viewCertificate)
                        certActionView?.setTextColor(ColorUtils.getColor(ResourceIds.ColorRes.actionButtonText))
                        certActionView?.setBackgroundResource(ResourceIds.DrawableRes.actionButtonBackground)
                    }
                    certActionView?.setOnClickListener(certClickListener)
                } else if (actionType == 2) {
                    val buttonWidth = DisplayUtils.dp2px(activity, 142.0f)
                    val buttonHeight = DisplayUtils.dp2px(activity, 39.0f)
                    val margin = DisplayUtils.dp2px(activity, 22.0f)
                    val layoutParams = certActionView?.layoutParams
                    if (layoutParams is RelativeLayout.LayoutParams) {
                        layoutParams.width = buttonWidth
                        certActionView?.layoutParams = layoutParams
                        certActionView?.setPadding(buttonHeight, 0, buttonHeight, 0)
                        certActionView?.text = activity.resources.getText(ResourceIds.StringRes.viewCertificate)
                        certActionView?.setTextColor(ColorUtils.getColor(ResourceIds.ColorRes.actionButtonHighlightText))
                        certActionView?.setBackgroundResource(ResourceIds.DrawableRes.actionButtonHighlightBackground)
                    }
                    certActionView?.setOnClickListener(certClickListener)
                    val useLayoutParams = useActionView?.layoutParams
                    if (useLayoutParams is RelativeLayout.LayoutParams) {
                        useLayoutParams.width = buttonWidth
                        useLayoutParams.setMargins(margin, 0, 0, 0)
                        useActionView?.layoutParams = useLayoutParams
                        useActionView?.setPadding(buttonHeight, 0, buttonHeight, 0)
                        useActionView?.text = activity.resources.getText(ResourceIds.StringRes.useCollection)
                        useActionView?.setTextColor(ColorUtils.getColor(ResourceIds.ColorRes.actionButtonText))
                        useActionView?.setBackgroundResource(ResourceIds.DrawableRes.actionButtonBackground)
                    }
                    // Throttled like the certificate button; it reports its own event and then
                    // opens the gift panel in the current room.
                    useActionView?.setOnClickListener(
                        View.OnClickListener { v ->
                            if (ClickThrottle.canClick()) {
                                if (v != null) {
                                    val context = v.context
                                    if (context != null) {
                                        val productId = currentEntity?.productId.toString()
                                        StatisticsReporter.onEvent(
                                            context,
                                            "fx_virtual_goods_User_myCollection_Use_click",
                                            productId,
                                            NftStatistics.buildStatParams()
                                        )
                                    }
                                }
                                openGiftPanel()
                            }
                        })
                }
                ownerActionLayout?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Acts only when LiveRoomConfig has both a positive room id and a positive streamer id. It
     * enters that room through the router with the gift panel open on the class id from
     * AppConstants.
     */
    private fun openGiftPanel() {
        val roomId = LiveRoomConfig.getRoomId()
        val kugouId = LiveRoomConfig.getKugouId()
        if (roomId > 0L && kugouId > 0L) {
            val router =
                FALiveRoomRouter.obtain().setLiveRoomListEntity(
                    LiveRoomEntityFactory.create(
                        kugouId,
                        roomId.toLong()
                    ) as ILiveRoomListEntity
                ).setRefer(0).setFAKeySource(Source.OTHER)
            val giftEntity = ShowGiftStoreEntity()
            giftEntity.setStorageTipText("")
            giftEntity.mType = 1
            giftEntity.mClassId = AppConstants.getGiftClassId()
            router.setIsShowGiftPanel(giftEntity)
            router.enter(activity)
        }
    }

    /**
     * Does nothing without an adapter. A new dialog is created only when no fragment with the same
     * tag is attached, which prevents a stack of dialogs from repeated taps.
     */
    private fun showCertDialog() {
        if (adapter == null) {
            return
        }
        val manager = activity.supportFragmentManager
        val tag = manager?.findFragmentByTag("DcCertDialogFragment")
        if (tag == null || !tag.isAdded) {
            val dialog = CertDialogFragment()
            certDialog = dialog
            dialog.showCertificate(
                activity.supportFragmentManager,
                "DcCertDialogFragment",
                currentEntity
            )
        }
    }

    /**
     * Searches the loaded items for the first one with a matching productId and moves the pager to
     * it without animation, returning true only on a match. jumpedToProduct is set whenever a
     * search is attempted, even when nothing matches, so handleSuccess does not retry it.
     */
    private fun jumpToProduct(): Boolean {
        val currentAdapter = adapter
        if (currentAdapter != null && pager != null) {
            var index = -1
            if (productId > 0L) {
                jumpedToProduct = true
                val items = currentAdapter.getItems()
                if (items != null && items.size > 0) {
                    for (item in items) {
                        if (item != null && item.productId == productId) {
                            index = items.indexOf(item)
                            break
                        }
                    }
                    if (index >= 0) {
                        pager?.setCurrentItem(index, false)
                        return true
                    }
                    return false
                }
            }
        }
        return false
    }

    /**
     * Attaches the container layout to the activity and makes it fit system windows; onCreate
     * calls this before setContentView.
     */
    private fun setupContainerLayout() {
        val layout = ContainerLayout(activity)
        layout.attachTo(activity)
        layout.setFitsSystemWindows(true)
    }

    /**
     * Returns the weakly held activity when it is still set, otherwise the activity passed to the
     * constructor, so the result is never null.
     */
    private fun hostActivity(): Activity {
        val ref = activityRef.get()
        if (ref != null) {
            return ref
        }
        return activity
    }

    /**
     * Negative counts leave the text unchanged; otherwise the count fills the digitalSumWorks
     * format string, so 12 is substituted into its placeholder.
     */
    private fun updateWorksCount(count: Int) {
        if (count >= 0) {
            val view = worksCountText ?: return
            val string = activity.resources.getString(ResourceIds.StringRes.digitalSumWorks)
            val formatted = String.format(string, count)
            view.text = formatted
        }
    }
}
