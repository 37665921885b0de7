package com.zaltatro.fanxing.allinone.adapter.module;

/**
 * Shows the host's prompts in the live module.
 */
public interface PromptProvider {
}
