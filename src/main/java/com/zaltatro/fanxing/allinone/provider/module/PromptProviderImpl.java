package com.zaltatro.fanxing.allinone.provider.module;

import android.content.Context;

import com.zaltatro.fanxing.allinone.adapter.module.PromptProvider;

/**
 * Shows the app's prompts in the live module.
 */
public class PromptProviderImpl implements PromptProvider {

    private final Context context;

    public PromptProviderImpl(Context context) {
        this.context = context;
    }
}
