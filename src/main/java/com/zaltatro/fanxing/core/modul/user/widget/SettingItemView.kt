/*
 * Builds a settings row by inflating its item layout into itself on a white background, then fills
 * the primary and secondary labels from the SettingItemView XML attributes and lets callers show
 * or hide a red-dot indicator.
 */
package com.zaltatro.fanxing.core.modul.user.widget

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import com.zaltatro.fanxing.R

class SettingItemView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0) :
        ConstraintLayout(context, attr, defStyleAttr) {

    init {
        View.inflate(context, R.layout.fx_view_setting_and_help_item, this)
        setBackgroundResource(R.color.fa_fx3_default_white)
        // Indexes 0 and 1 follow the attribute order in the SettingItemView styleable, and recycle
        // must come after both reads.
        with(context.obtainStyledAttributes(attr, R.styleable.SettingItemView)) {
            val firstText = getString(0)
            val secondText = getString(1)
            // Missing or blank text leaves the layout's own text in place.
            if (!firstText.isNullOrBlank()) {
                val tvFirstText = findViewById<TextView>(R.id.fx_setting_item_primary_text)
                tvFirstText.text = firstText
            }
            if (!secondText.isNullOrBlank()) {
                val tvSecondText = findViewById<TextView>(R.id.fx_setting_item_second_text)
                tvSecondText.text = secondText
            }
            recycle()
        }
    }

    fun setRedPointVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden dot takes no space in the row.
        if (visible) findViewById<View>(R.id.fx_setting_red_point).visibility = View.VISIBLE
        else findViewById<View>(R.id.fx_setting_red_point).visibility = View.GONE
    }
}
