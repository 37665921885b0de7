/*
 * Route module contract to start or cancel an upload.
 */
package com.zaltatro.common.route.module.shortvideo;

import com.zaltatro.common.route.IRouteModule;

public interface IVideoUploader extends IRouteModule {
    void startUpload();

    void cancelUpload();
}
