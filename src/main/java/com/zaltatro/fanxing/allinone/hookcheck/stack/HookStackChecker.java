/*
 * Flags a crash stack trace when its lower-cased text contains any of a few fixed marks anywhere,
 * whether in class names or in messages.
 */
package com.zaltatro.fanxing.allinone.hookcheck.stack;

import android.content.Context;

import java.util.Locale;

/**
 * Tells whether a crash's stack passes through a hooking framework.
 */
public final class HookStackChecker {

    private static final String[] HOOK_MARKS = {"xposed", "substrate", "frida", "epic.art"};

    private HookStackChecker() {
    }

    public static boolean check(Context context, String stackTrace) {
        // A null or empty stack counts as not hooked.
        if (stackTrace == null || stackTrace.isEmpty()) {
            return false;
        }
        // Locale.ENGLISH keeps lower-casing stable, so a locale such as Turkish does not turn "I"
        // into a dotless i and miss a mark.
        String stack = stackTrace.toLowerCase(Locale.ENGLISH);
        for (String mark : HOOK_MARKS) {
            if (stack.contains(mark)) {
                return true;
            }
        }
        return false;
    }
}
