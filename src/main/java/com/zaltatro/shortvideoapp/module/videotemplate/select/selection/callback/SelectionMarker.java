/*
 * Declares no methods, so it serves only as a type to implement.
 */
package com.zaltatro.shortvideoapp.module.videotemplate.select.selection.callback;

public interface SelectionMarker {
}
