/*
 * Declares no fields or methods, so an instance holds no state.
 */
package com.zaltatro.shortvideoapp.module.videotemplate.select.options;

public class SelectConfig {
}
