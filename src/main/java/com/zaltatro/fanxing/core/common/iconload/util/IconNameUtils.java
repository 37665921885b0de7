package com.zaltatro.fanxing.core.common.iconload.util;

import java.io.File;

/**
 * Names of the icon folders under the icon root.
 */
public class IconNameUtils {
    private IconNameUtils() {
    }

    /** The folder as a path step: "star_level" gives "/star_level". */
    public static String toFolder(String name) {
        return File.separator + name;
    }
}
