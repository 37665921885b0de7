package com.zaltatro.fanxing.modul.playlist.preloading

interface PlayListProvider {
    /**
     * A null provider yields no preload candidates and a source index of -1.
     */
    fun getProvider(): PreLoadingProvider?

    /** The provider under the name that ListVideoPlayController gives it. */
    fun getPreLoadingProvider(): PreLoadingProvider? = getProvider()
}
