// Stand-in for the short-video media SDK's native effect engine (the maker's SDK, not in the tree
// and not served by any registry). The renderer is not rebuilt: filters are created and take their
// settings, but every render answers an error, so the effect filters leave the frame unchanged.
package com.zaltatro.shortvideo.media.effect.base;

import android.util.SparseArray;

public class MediaEffectAPI {
    private static final int ERROR_NO_FILTER = -1;
    private static final int ERROR_NOT_SUPPORTED = -2;

    private final SparseArray<Integer> filterTypes = new SparseArray<>();
    private int nextId = 1;

    /** Returns the new filter's id (never 0). */
    public synchronized int createFilter(int filterType, FilterInitParam initParam) {
        int id = nextId++;
        filterTypes.put(id, filterType);
        return id;
    }

    public synchronized int setFilterParam(int filterId, FilterParam param) {
        if (filterTypes.get(filterId) == null) {
            return ERROR_NO_FILTER;
        }
        return 0;
    }

    public synchronized int renderFilter(int filterId, TextureData[] input, int inputCount, TextureData output, RenderParam renderParam) {
        if (filterTypes.get(filterId) == null) {
            return ERROR_NO_FILTER;
        }
        return ERROR_NOT_SUPPORTED;
    }

    public synchronized void destroyFilter(int filterId) {
        filterTypes.remove(filterId);
    }
}
