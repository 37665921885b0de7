/*
 * Album response with a maximum count and a list of photos, each photo identified by a dynamic id
 * and a URL. Two albums are equal when their photo lists hold the same photos in any order,
 * counting repeats, with a null list treated like an empty one. maxCount plays no part in
 * equality. hashCode sums the photo hashes, so it also ignores order and stays consistent with
 * equals.
 */
package com.zaltatro.fanxing.allinone.watch.guard.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class UserAlbumDetailEntity implements BaseResponse {
    private int maxCount;
    private List<PhotoBean> photos;

    public static class PhotoBean implements BaseResponse {
        private long dynamicId;
        private String url;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // The getClass comparison means an instance of a subclass never equals a plain
            // PhotoBean.
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            PhotoBean photoBean = (PhotoBean) obj;
            // Objects.equals lets two null URLs match.
            return this.dynamicId == photoBean.dynamicId && Objects.equals(this.url, photoBean.url);
        }

        public long getDynamicId() {
            return this.dynamicId;
        }

        public String getUrl() {
            return this.url;
        }

        @Override
        public int hashCode() {
            // Hashes the same two fields that equals compares, so equal photos hash alike.
            return Objects.hash(new Object[]{Long.valueOf(this.dynamicId), this.url});
        }

        public void setDynamicId(long j) {
            this.dynamicId = j;
        }

        public void setUrl(String str) {
            this.url = str;
        }
    }

    // Photo lists are compared by content: each photo here must match a photo of its own in the other.
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        UserAlbumDetailEntity userAlbumDetailEntity = (UserAlbumDetailEntity) obj;
        List<PhotoBean> list = this.photos;
        // A null list and an empty list count as the same, so an album whose photos are null
        // equals one with an empty list.
        if (list == null || list.size() == 0) {
            List<PhotoBean> list2 = userAlbumDetailEntity.photos;
            return list2 == null || list2.size() == 0;
        } else if (userAlbumDetailEntity.photos == null || userAlbumDetailEntity.photos.size() == 0 || this.photos.size() != userAlbumDetailEntity.photos.size()) {
            return false;
        } else {
            // Working on a copy lets each matched photo be removed, so it cannot match twice,
            // while the other album's own list stays unchanged.
            List<PhotoBean> rest = new ArrayList<PhotoBean>(userAlbumDetailEntity.photos);
            for (PhotoBean photoBean : this.photos) {
                // A null entry in this list makes the albums unequal, even if the other list holds
                // a null too.
                if (photoBean == null) {
                    return false;
                }
                boolean z = false;
                Iterator<PhotoBean> it = rest.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    } else if (photoBean.equals(it.next())) {
                        it.remove();
                        z = true;
                        break;
                    }
                }
                if (!z) {
                    return false;
                }
            }
            return true;
        }
    }

    public int getMaxCount() {
        return this.maxCount;
    }

    public List<PhotoBean> getPhotos() {
        List<PhotoBean> list = this.photos;
        // Never returns null. A missing list yields a new empty list that is not stored, so adding
        // to it does not change this album.
        return list == null ? new ArrayList() : list;
    }

    @Override
    public int hashCode() {
        // Null entries add 0, and a null or empty list gives 0. Because addition ignores order,
        // reordered but equal albums get the same hash.
        int h = 0;
        if (this.photos != null) {
            for (PhotoBean photoBean : this.photos) {
                h += photoBean == null ? 0 : photoBean.hashCode();
            }
        }
        return h;
    }

    public void setMaxCount(int i) {
        this.maxCount = i;
    }

    public void setPhotos(List<PhotoBean> list) {
        this.photos = list;
    }
}
