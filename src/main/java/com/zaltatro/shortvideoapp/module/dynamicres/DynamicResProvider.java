package com.zaltatro.shortvideoapp.module.dynamicres;

import com.zaltatro.shortvideo.media.effect.dyres.SvResManager;

/**
 * The app's source of the short video's downloadable resources, registered with the media SDK's
 * resource manager at the SDK's start; the resources sit in the user's folder that
 * {@link com.zaltatro.shortvideoapp.module.dynamicres.manager.DynamicResManager} keeps.
 */
public class DynamicResProvider implements SvResManager.IResProvider {

    private static final DynamicResProvider INSTANCE = new DynamicResProvider();

    private DynamicResProvider() {
    }

    public static DynamicResProvider getInstance() {
        return INSTANCE;
    }
}
