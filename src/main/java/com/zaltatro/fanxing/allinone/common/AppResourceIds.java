/*
 * Groups the app's generated R resource ids into nested holder classes by kind: animations,
 * colors, dimensions, layouts, styles and view ids. Each field copies one R constant, so renaming
 * or removing a resource breaks compilation here. Every class has only a private constructor and
 * cannot be instantiated from outside.
 */
package com.zaltatro.fanxing.allinone.common;

import com.zaltatro.fanxing.R;

/**
 * Resource ids of this package's code, each equal to the R value of the same resource.
 */
public final class AppResourceIds {

    public static final class AnimIds {
        public static final int feedbackIn = R.anim.feedback_in;
        public static final int feedbackOut = R.anim.feedback_out;

        private AnimIds() {
        }
    }

    /**
     * Color holds only the end-hint text color; the background colors are in ColorIds and the main
     * color in Colors, so all three are separate holders with different resources.
     */
    public static final class Color {
        public static final int endHintText = R.color.end_hint_text;

        private Color() {
        }
    }

    public static final class ColorIds {
        public static final int landscapeBackground = R.color.landscape_background;
        public static final int portraitBackground = R.color.portrait_background;

        private ColorIds() {
        }
    }

    public static final class Colors {
        public static final int main = R.color.main;

        private Colors() {
        }
    }

    /**
     * Dimen holds the end-hint sizes; Dimens holds two other dimensions under the R names first
     * and second.
     */
    public static final class Dimen {
        public static final int endHintHeight = R.dimen.end_hint_height;
        public static final int endHintTextSize = R.dimen.end_hint_text_size;

        private Dimen() {
        }
    }

    public static final class Dimens {
        public static final int first = R.dimen.first;
        public static final int second = R.dimen.second;

        private Dimens() {
        }
    }

    public static final class LayoutIds {
        public static final int feedbackDialog = R.layout.feedback_dialog;
        public static final int feedbackPanel = R.layout.feedback_panel;

        private LayoutIds() {
        }
    }

    /**
     * DialogStyle starts with a capital letter, unlike its siblings; renaming it changes every
     * reference.
     */
    public static final class StyleIds {
        public static final int DialogStyle = R.style.dialog_style;
        public static final int bottomDialogAnimation = R.style.bottom_dialog_animation;
        public static final int rightDialogAnimation = R.style.right_dialog_animation;

        private StyleIds() {
        }
    }

    /**
     * Names mix styles: fa_input_count and the photo_ ids keep R's underscore names, the rest are
     * camel case.
     */
    public static final class ViewIds {
        public static final int fa_input_count = R.id.fa_input_count;
        public static final int feedbackCount = R.id.feedback_count;
        public static final int feedbackInput = R.id.feedback_input;
        public static final int feedbackLoading = R.id.feedback_loading;
        public static final int hint = R.id.hint;
        public static final int input = R.id.input;
        public static final int loading = R.id.loading;
        public static final int orientationButton = R.id.orientation_button;
        public static final int photo_close = R.id.photo_close;
        public static final int photo_pick_layout = R.id.photo_pick_layout;
        public static final int photo_preview = R.id.photo_preview;
        public static final int submit = R.id.submit;

        private ViewIds() {
        }
    }

    private AppResourceIds() {
    }
}
