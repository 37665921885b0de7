package com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The key a face attribute field goes by when the attributes are handed on by name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FaceAttributeKey {
    String value();
}
