/*
 * Collects, in nested holder classes whose private constructors keep them from being instantiated,
 * the resource ids that this package's code uses; each constant reads the R field of the same
 * resource, so a renamed or removed resource breaks the build here.
 */
package com.zaltatro.fanxing.allinone.resources;

import com.zaltatro.fanxing.R;

/**
 * Resource ids of this package's code, each equal to the R value of the same resource.
 */
public final class ResIds {

    /**
     * View ids under camel-case names that differ in form from the resources, e.g. returnBarStub
     * holds R.id.return_bar_stub; the id holder below keeps the snake-case form.
     */
    public static final class IdRes {
        public static final int returnBarStub = R.id.return_bar_stub;
        public static final int returnBarText = R.id.return_bar_text;

        private IdRes() {
        }
    }

    public static final class drawable {
        public static final int search_default_logo = R.drawable.search_default_logo;

        private drawable() {
        }
    }

    public static final class id {
        public static final int search_star_desc = R.id.search_star_desc;
        public static final int search_star_fans = R.id.search_star_fans;
        public static final int search_star_label = R.id.search_star_label;
        public static final int search_star_last_live = R.id.search_star_last_live;
        public static final int search_star_level = R.id.search_star_level;
        public static final int search_star_living = R.id.search_star_living;
        public static final int search_star_logo = R.id.search_star_logo;
        public static final int search_star_nickname = R.id.search_star_nickname;
        public static final int search_star_verify = R.id.search_star_verify;

        private id() {
        }
    }

    private ResIds() {
    }
}
