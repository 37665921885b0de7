/*
 * Shows a tab icon taken either from a style package in DynamicStyleCache or from resource ids
 * given through the chained setters. refreshDynamicIcon looks up the entry for styleName and
 * tabName and, when both state images load, installs a drawable that switches on the view's
 * selected state; otherwise the default resource is shown. While that drawable is applied,
 * showSelectedImage and showUnselectedImage do nothing, so selection then has to go through the
 * selected state.
 */
package com.zaltatro.fanxing.modul.mainframe.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import com.zaltatro.fanxing.allinone.common.widget.ImageViewCompat
import com.zaltatro.fanxing.dynamicstyle.DynamicStyleCache
import com.zaltatro.fanxing.dynamicstyle.DynamicZipEntity
import com.zaltatro.fanxing.dynamicstyle.DynamicZipEntity.DefaultIconEntity
import java.io.File

class MainDynamicTabImageView : ImageViewCompat {
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private var selectedImageRes = 0
    private var unselectedImageRes = 0
    private var defaultImageRes = 0
    private var styleName: String? = ""
    private var tabName: String? = ""
    /**
     * Kept after the first lookup, with DefaultIconEntity marking that no usable icon exists; new
     * style or tab names do not clear it, so later refreshes reuse the old result.
     */
    private var dynamicIcon: DynamicZipEntity.DynamicIconEntity? = null
    fun setUnselectedImageRes(res: Int): MainDynamicTabImageView {
        unselectedImageRes = res
        return this
    }

    fun setStyleName(styleName: String?): MainDynamicTabImageView {
        this.styleName = styleName
        return this
    }

    fun setTabName(tabName: String?): MainDynamicTabImageView {
        this.tabName = tabName
        return this
    }

    fun setDefaultImageRes(defaultImageRes: Int): MainDynamicTabImageView {
        this.defaultImageRes = defaultImageRes
        return this
    }

    fun setSelectedImageRes(selectedImageRes: Int): MainDynamicTabImageView {
        this.selectedImageRes = selectedImageRes
        return this
    }

    /**
     * Also clears the applied flag so the manual selected and unselected images work again.
     */
    fun showDefaultImage() {
        dynamicApplied = false
        setImageResource(defaultImageRes)
    }

    val isDynamicEnabled: Boolean
        get() = dynamicEnabled
    val isDynamicApplied: Boolean
        get() = dynamicApplied

    private fun applyDynamicIcon() {
        var icon: Drawable? = null
        var selectedIcon: Drawable? = null
        // Once applied, refreshing does nothing until showDefaultImage resets the flag.
        if (isDynamicApplied) {
            return
        }
        if (styleName.isNullOrEmpty()) {
            showDefaultImage()
            return
        }
        if (dynamicIcon == null) {
            dynamicIcon =
                DynamicStyleCache.getInstance(context).getIconEntity(styleName, tabName)
        }
        if (dynamicIcon == null) {
            dynamicIcon = DefaultIconEntity()
        }
        // Both images are read from the package's tabbar folder by the entity's file names.
        if (dynamicIcon != null && dynamicIcon !is DefaultIconEntity) {
            icon = DynamicStyleCache.getInstance(context)
                .getDrawable("tabbar" + File.separator + dynamicIcon?.uncheckedImg)
            selectedIcon = DynamicStyleCache.getInstance(context)
                .getDrawable("tabbar" + File.separator + dynamicIcon?.checkedImg)
        }
        if (icon != null && selectedIcon != null) {
            val stateListDrawable = StateListDrawable()
            // Selected goes first because StateListDrawable uses the first matching state set.
            stateListDrawable.addState(
                intArrayOf(android.R.attr.state_selected),
                selectedIcon
            ) // 选中
            // The negated attribute matches only when the view is not selected.
            val extraStateSet = -android.R.attr.state_selected
            stateListDrawable.addState(intArrayOf(extraStateSet), icon) // 默认
            setImageDrawable(stateListDrawable)
            dynamicApplied = true
            return
        }
        // One image failed to load, so the marker is stored and later refreshes skip the cache.
        dynamicIcon = DefaultIconEntity()
        showDefaultImage()
    }

    fun refreshDynamicIcon() {
        try {
            applyDynamicIcon()
        } catch (t: Throwable) {
            showDefaultImage()
        }
    }

    fun showUnselectedImage() {
        if (isDynamicApplied) {
            return
        }
        // Zero means no resource was set, so the current image stays.
        if (unselectedImageRes == 0) {
            return
        }
        try {
            setImageResource(unselectedImageRes)
        } catch (t: Throwable) {
            showDefaultImage()
        }
    }

    fun showSelectedImage() {
        if (isDynamicApplied) {
            return
        }
        if (selectedImageRes == 0) {
            return
        }
        try {
            setImageResource(selectedImageRes)
        } catch (t: Throwable) {
            showDefaultImage()
        }
    }

    private var dynamicEnabled = false
    private var dynamicApplied = false
}
