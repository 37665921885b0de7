/*
 * Source-retained int constants that tell 2D material models apart from new 3D ones.
 */
package com.zaltatro.fanxing.allinone.base.fasense.core.avatar;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MaterialModelType {

    int MODEL_2D = 1;
    int MODEL_NEW_3D = 2;

}
