package com.zaltatro.shortvideo.controller.impl;

import android.app.Activity;

import com.zaltatro.shortvideo.controller.FilterController;

/**
 * The filter controller bound to one host page.
 */
public class FilterControllerImpl implements FilterController {

    private final Activity host;

    public FilterControllerImpl(Activity host) {
        this.host = host;
    }
}
