/*
 * Builds a live-forecast card from an inflated layout. The init block inflates the layout and
 * caches its child views once. setInfo then either switches to an empty state or fills in the day,
 * hour and content texts, with the digits in the day text drawn larger. The action image is
 * visible only to the room's own anchor on app type zero. Tapping it forwards to whatever listener
 * setListener last stored, and it does nothing while none is set.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.offline.widget

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.TypefaceSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zaltatro.fanxing.allinone.adapter.AdapterProvider
import com.zaltatro.fanxing.allinone.common.helper.FontManager
import com.zaltatro.fanxing.allinone.common.session.UserSession
import com.zaltatro.fanxing.allinone.resource.ResourceIds
import com.zaltatro.fanxing.allinone.watch.liveforecast.LiveForecastInfo
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig

class LiveForecastItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Stays null until setListener is called, and the click handler skips the call while it is
     * null.
     */
    private var listener: OnForecastActionListener? = null
    private var actionImage: ImageView? = null
    private var previewView: View? = null
    private var dayText: TextView? = null
    private var hourText: TextView? = null
    private var contentText: TextView? = null
    private var emptyText: TextView? = null

    fun setListener(listen: OnForecastActionListener) {
        this.listener = listen
    }

    /**
     * True only when the logged-in user id matches the room's star user id and the app type is
     * zero, so it is recomputed on each read.
     */
    private val isAnchorSelf: Boolean
        get() {
            return UserSession.getUserId() == LiveRoomConfig.getStarUserId() && AdapterProvider.isAppTypeZero()
        }

    private fun initViews() {
        val actionImage: ImageView? = findViewById(ResourceIds.IdRes.forecastActionImage)
        this.actionImage = actionImage
        if (actionImage != null) {
            // Hidden on app type one or for any viewer who is not the anchor, so the button is
            // visible only for the anchor on app type zero.
            actionImage.setVisibility(if (AdapterProvider.isAppTypeOne() || !isAnchorSelf) View.GONE else View.VISIBLE)
            actionImage.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    listener?.onAction()
                }
            })
        }
        previewView = findViewById(ResourceIds.IdRes.forecastPreviewLayout)
        dayText = findViewById(ResourceIds.IdRes.forecastDayText)
        // The same typeface is set on the whole day and hour views, and setStyledText later adds
        // per-digit spans on top of it.
        val fontManager: FontManager = FontManager.getInstance(getContext())
        val typeface = fontManager.getTypeface()
        dayText?.setTypeface(typeface)
        hourText = findViewById(ResourceIds.IdRes.forecastHourText)
        hourText?.setTypeface(typeface)
        contentText = findViewById(ResourceIds.IdRes.forecastContentText)
        emptyText = findViewById(ResourceIds.IdRes.forecastEmptyText)
    }

    private fun showEmptyState() {
        previewView?.setVisibility(View.GONE)
        emptyText?.setVisibility(View.VISIBLE)
    }

    /**
     * Shows the preview and hides the empty label, then fills only the fields that have text.
     * Empty day or hour strings leave those views as they were.
     */
    private fun bindForecast(info: LiveForecastInfo) {
        val dayStr = info.getDayStr()
        val hourStr = info.getHourStr()
        previewView?.setVisibility(View.VISIBLE)
        emptyText?.setVisibility(View.GONE)
        if (!TextUtils.isEmpty(dayStr)) {
            dayText?.setText(dayStr)
            // Replaces the plain text set just above with the span-styled version of the same
            // string.
            setStyledText(dayText, dayStr)
        }
        if (!TextUtils.isEmpty(hourStr)) {
            hourText?.setText(hourStr)
            hourText?.setVisibility(View.VISIBLE)
        }
        if (!TextUtils.isEmpty(info.getContent())) {
            contentText?.setText(info.getContent())
            contentText?.setVisibility(View.VISIBLE)
        } else {
            contentText?.setVisibility(View.GONE)
        }
    }

    // Digits get size 19 and the FontManager typeface, other characters size 17 and the default typeface
    private fun setStyledText(textView: TextView?, text: String) {
        val ssb = SpannableStringBuilder()
        // Each character becomes its own SpannableString with exclusive spans, so sizes never
        // spread to neighbours. For example, "周3" gives "周" at 17dp and "3" at 19dp, since the
        // true flag means dp units.
        for (c in text.toCharArray()) {
            if (Character.isDigit(c)) {
                val ss = SpannableString(c.toString() + "")
                val absoluteSizeSpan = AbsoluteSizeSpan(19, true)
                ss.setSpan(absoluteSizeSpan, 0, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                val fontManager: FontManager = FontManager.getInstance(getContext())
                ss.setSpan(
                    fontManager.getTypeface(),
                    0,
                    ss.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                ssb.append(ss)
            } else {
                val ss = SpannableString(c.toString() + "")
                val absoluteSizeSpan = AbsoluteSizeSpan(17, true)
                ss.setSpan(absoluteSizeSpan, 0, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                ss.setSpan(TypefaceSpan("default"), 0, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                ssb.append(ss)
            }
        }
        if (textView != null) {
            textView.setText(ssb)
        }
    }

    /**
     * A null info, or one without a preview, shows the empty label instead of the preview layout.
     */
    fun setInfo(info: LiveForecastInfo?) {
        if (info == null || !info.isHasPreview()) {
            showEmptyState()
            return
        }
        if (TextUtils.isEmpty(info.getContent())) {
            contentText?.setVisibility(View.GONE)
        }
        bindForecast(info)
    }

    interface OnForecastActionListener {
        fun onAction()
    }

    /**
     * Runs after the null-initialised fields above, so the views that initViews assigns are not
     * reset. Moving this block above those declarations would null them out again.
     */
    init {
        LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.liveForecastItemLayout, this)
        initViews()
    }
}
