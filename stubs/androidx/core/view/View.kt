// Stand-in for the View extensions of androidx core-ktx (not served by any registry): the one the
// app uses.
@file:JvmName("ViewKt")

package androidx.core.view

import android.view.View

/**
 * Whether the view is VISIBLE; setting false makes it GONE.
 */
inline var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }
