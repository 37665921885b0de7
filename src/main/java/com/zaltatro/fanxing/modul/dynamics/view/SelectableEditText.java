/*
 * An EditText that adds nothing of its own: each of its three constructors passes its arguments
 * straight to the EditText constructor of the same form.
 */
package com.zaltatro.fanxing.modul.dynamics.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text field of the dynamic edit page.
 */
public class SelectableEditText extends EditText {

    public SelectableEditText(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument form, so the field can be declared in XML.
     */
    public SelectableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
