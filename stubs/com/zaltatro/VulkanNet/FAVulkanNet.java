// Stand-in for the maker's Vulkan super-resolution library (com.zaltatro.VulkanNet, a native GPU
// renderer that cannot be had). It keeps the sizes it is given; initialize answers "not supported"
// (-1), so the filter reports that and leaves the picture as it is; a processed texture comes back
// unchanged.
package com.zaltatro.VulkanNet;

import android.graphics.Point;

public class FAVulkanNet {
    public static final int ERROR_NOT_SUPPORTED = -1;

    private int videoWidth;
    private int videoHeight;

    public int initialize(int videoWidth, int videoHeight, int viewWidth, int viewHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        return ERROR_NOT_SUPPORTED;
    }

    public boolean isSizeChanged(int videoWidth, int videoHeight) {
        return this.videoWidth != videoWidth || this.videoHeight != videoHeight;
    }

    public int processTexture(int texture) {
        return texture;
    }

    public void setPosition(Point point) {
    }

    public void release() {
    }
}
