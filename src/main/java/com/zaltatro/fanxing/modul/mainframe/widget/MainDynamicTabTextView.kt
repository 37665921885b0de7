/*
 * Shows a tab title whose text and selected and unselected colours can come from a style package
 * in DynamicStyleCache, or else from resource ids given through the chained setters.
 * updateTextColor does the cache lookup for the style and tab name and keeps the entity;
 * updateText only reads that kept entity, so dynamic text appears only after updateTextColor(true)
 * has run. Failures end in the default colour or the string resource.
 */
package com.zaltatro.fanxing.modul.mainframe.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.support.annotation.ColorRes
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.dynamicstyle.DynamicStyleCache
import com.zaltatro.fanxing.dynamicstyle.DynamicZipEntity.DefaultIconEntity
import com.zaltatro.fanxing.dynamicstyle.DynamicZipEntity.DynamicIconEntity

class MainDynamicTabTextView : AppCompatTextView {
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private var style: String? = ""

    @ColorRes
    private var selectedColorRes = 0

    @ColorRes
    private var defaultColorRes = 0

    @ColorRes
    private var fallbackColorRes = 0

    /**
     * Shown whenever no dynamic text is used.
     */
    @StringRes
    private var textRes = 0
    fun setStyleName(styleName: String?): MainDynamicTabTextView {
        this.style = styleName
        return this
    }

    fun setTabName(tabName: String?): MainDynamicTabTextView {
        this.tabName = tabName
        return this
    }

    fun setDefaultColorRes(@ColorRes defaultColorRes: Int): MainDynamicTabTextView {
        this.defaultColorRes = defaultColorRes
        return this
    }

    fun setFallbackColorRes(@ColorRes fallbackColorRes: Int): MainDynamicTabTextView {
        this.fallbackColorRes = fallbackColorRes
        return this
    }

    fun setSelectedColorRes(@ColorRes selectedColorRes: Int): MainDynamicTabTextView {
        this.selectedColorRes = selectedColorRes
        return this
    }

    fun setTextRes(@StringRes textRes: Int): MainDynamicTabTextView {
        this.textRes = textRes
        return this
    }

    private fun applyTextRes() {
        setText(textRes)
    }

    fun applySelectedColor() {
        // An unset selected colour leaves the text colour as it is; a failed lookup falls back to
        // the default colour.
        try {
            if (selectedColorRes == 0) {
                return
            }
            setTextColor(ContextCompat.getColorStateList(context, selectedColorRes))
        } catch (t: Exception) {
            applyDefaultColor()
        }
    }

    fun applyDefaultColor() {
        try {
            setTextColor(ContextCompat.getColorStateList(context, defaultColorRes))
        } catch (t: Exception) {
            // If the default resource cannot be resolved, the fallback is applied as one flat
            // colour when set, otherwise the colour stays unchanged.
            if (fallbackColorRes != 0) {
                setTextColor(ContextCompat.getColor(context, fallbackColorRes))
            }
        }
    }

    fun updateText(fetchFromCache: Boolean) {
        try {
            // Without the cache flag, a kept entity or non-empty dynamic text, the string resource
            // is shown.
            if (!fetchFromCache) {
                applyTextRes()
                return
            }
            if (dynamicIcon == null) {
                applyTextRes()
                return
            }
            val tabText = dynamicIcon?.text
            if (tabText == null || tabText.isEmpty()) {
                applyTextRes()
                return
            }
            setText(tabText)
        } catch (t: Throwable) {
            applyTextRes()
        }
    }

    fun updateTextColor(fetchFromCache: Boolean) {
        if (!fetchFromCache) {
            applyDefaultColor()
            return
        }
        try {
            if (dynamicIcon == null) {
                // Looked up once and kept; a DefaultIconEntity records that no dynamic style
                // applies.
                dynamicIcon =
                    DynamicStyleCache.getInstance(context).getIconEntity(style, tabName)
            }
            if (dynamicIcon == null) {
                dynamicIcon = DefaultIconEntity()
            }
            // The marker means no dynamic colours, so the default colour is used.
            if (dynamicIcon == null || dynamicIcon is DefaultIconEntity) {
                applyDefaultColor()
                return
            }
            val uncheckedColor: String? = dynamicIcon?.uncheckedColor
            val checkedColor: String? = dynamicIcon?.checkedColor
            // Both colours are required; if either is missing the marker replaces the entity so
            // later calls skip the lookup.
            if (uncheckedColor.isNullOrEmpty() || checkedColor.isNullOrEmpty()) {
                dynamicIcon = DefaultIconEntity()
                applyDefaultColor()
                return
            }
            // Order matches the colours array: the selected state gets the checked colour, any
            // other state the unchecked one.
            val states =
                arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf(-android.R.attr.state_selected))
            // Color.parseColor throws IllegalArgumentException on strings it cannot parse, which
            // the catch turns into a logged error and the default colour.
            val uncheckedColorValue = Color.parseColor(uncheckedColor)
            val colors = intArrayOf(Color.parseColor(checkedColor), uncheckedColorValue)
            setTextColor(ColorStateList(states, colors))
        } catch (t: Throwable) {
            Logger.e("HomeDynamicTextView", "updateTextColor error: " + t.message)
            applyDefaultColor()
        }
    }

    private var tabName: String? = ""
    private var dynamicIcon: DynamicIconEntity? = null
}
