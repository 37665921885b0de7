/*
 * Single yes/no check; AsyncLoader.loadIfValid runs its supplier only when this returns true.
 */
package com.zaltatro.fanxing.shortvideo.async;

public interface Validator {
    boolean isValid();
}
