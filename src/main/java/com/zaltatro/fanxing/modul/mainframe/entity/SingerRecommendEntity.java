/*
 * Holds a page of song recommendations; each song carries its star list and which star is
 * selected.
 */
package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;

import java.util.ArrayList;
import java.util.List;

public class SingerRecommendEntity implements BaseResponse {
    public int hasNextPage;
    public List<Content> list = new ArrayList(0);

    public boolean hasNextPage() {
        // Only exactly 1 counts as having more pages; 0 and 2 both give false.
        return hasNextPage == 1;
    }

    public static class Content implements BaseResponse {
        public String songName = ""; //歌曲名字
        public String cover = ""; //专辑封面
        public List<HomeRoom> starList = new ArrayList(0); //开唱主播
        /**
         * Both start at -1 until a caller stores the visible positions.
         */
        public int findFirstVisibleItemPosition = -1;
        public int findLastVisibleItemPosition = -1;

        public void setSelectIndex(int selectIndex) {
            this.selectIndex = selectIndex;
        }

        private int selectIndex;
        public long mixSongId;
        public int starCount;

        public int getSelectIndex() {
            return selectIndex;
        }

        /**
         * 当前主播，下标越界时取第一个
         */
        public HomeRoom getSelectStar() {
            if (starList == null || starList.isEmpty()) {
                return null;
            }
            // Out-of-range indices fall back to the first star. With 3 stars, index 5 or -1
            // returns starList.get(0).
            return selectIndex >= 0 && selectIndex < starList.size() ? starList.get(selectIndex) : starList.get(0);
        }

    }
}
