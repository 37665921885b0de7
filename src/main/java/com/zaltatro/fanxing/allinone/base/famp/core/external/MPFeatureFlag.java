/*
 * Feature names passed to FeatureProvider lookups; SOURCE retention keeps only the string
 * constants.
 */
package com.zaltatro.fanxing.allinone.base.famp.core.external;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MPFeatureFlag {
    String CHAT = "chat";

    String USER_CARD_VIEW = "userCardView";
}
