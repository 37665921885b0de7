/*
 * Fetches a page of slide-room candidates. Callers fill a Builder through chained setters. load
 * copies eleven of its fields into the JSON body and passes needCache only as the negated cache
 * flag of requestData. The parser lambda given to requestData turns the data object into the
 * hasMore flag and the entity list for the ListCallback.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.slideroom;

import android.content.Context;

import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.allinone.network.callback.ListCallback;
import com.zaltatro.fanxing.allinone.watch.promote.entity.SlideRoomListEntity;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of the rooms that a slide room offers next to the one shown. The answer is
 * {"status":1,"data":{"hasNextPage":1,"list":[SlideRoomListEntity...]}}, or a refusal with
 * "errorcode" and "msg"; the list and whether another page follows go to onSuccess(hasMore, list).
 */
public class SlideRoomListRequest extends CoreProtocol {

    private static final String PATH = "/mfx/room/slide/list";

    public SlideRoomListRequest(Context context) {
        super(context);
    }

    public void load(Builder builder, final ListCallback<SlideRoomListEntity> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("page", builder.page);
            params.put("pageSize", builder.pageSize);
            params.put("pageType", builder.pageType);
            params.put("roomId", builder.roomId);
            params.put("kugouId", builder.kugouId);
            params.put("recommendType", builder.recommendType);
            params.put("enterRoomSource", builder.enterRoomSource);
            params.put("songName", builder.songName);
            params.put("songHash", builder.songHash);
            params.put("singerName", builder.singerName);
            params.put("cid", builder.cid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // needCache false, the default, sends true here; e.g. newBuilder().setRoomId(5) gives page
        // 1, pageSize 20 and this flag true.
        requestData(false, !builder.needCache, PATH, params, callback, data -> {
            // A null data or a missing list becomes an empty JSONArray, so parseList gets an array
            // either way and {"status":1,"data":{}} yields onSuccess(false, empty list).
            JSONArray list = data != null ? data.optJSONArray("list") : null;
            // Only hasNextPage exactly 1 means another page; 0, 2 or a missing field give false.
            boolean hasMore = data != null && data.optInt("hasNextPage") == 1;
            callback.onSuccess(hasMore, GsonUtil.parseList(list != null ? list : new JSONArray(), SlideRoomListEntity.class));
        });
    }

    /** What the page is asked for: the room slid from, how it was entered and the song it plays. */
    public static class Builder {
        /**
         * Never sent as a field; it only sets requestData's cache flag.
         */
        private boolean needCache;
        /**
         * Pages start at 1; load sends page and pageSize as set, with no range check.
         */
        private int page = 1;
        private int pageSize = 20;
        private int pageType;
        private long roomId;
        private long kugouId;
        private int recommendType;
        private int enterRoomSource;
        /**
         * The string fields start empty so an unset song still sends ""; a setter given null makes
         * JSONObject.put drop that key instead.
         */
        private String songName = "";
        private String songHash = "";
        private String singerName = "";
        private String cid = "";

        public static Builder newBuilder() {
            return new Builder();
        }

        public Builder setNeedCache(boolean needCache) {
            this.needCache = needCache;
            return this;
        }

        public Builder setPage(int page) {
            this.page = page;
            return this;
        }

        public Builder setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public Builder setPageType(int pageType) {
            this.pageType = pageType;
            return this;
        }

        public Builder setRoomId(long roomId) {
            this.roomId = roomId;
            return this;
        }

        public Builder setKugouId(long kugouId) {
            this.kugouId = kugouId;
            return this;
        }

        public Builder setRecommendType(int recommendType) {
            this.recommendType = recommendType;
            return this;
        }

        public Builder setEnterRoomSource(int enterRoomSource) {
            this.enterRoomSource = enterRoomSource;
            return this;
        }

        public Builder setSongName(String songName) {
            this.songName = songName;
            return this;
        }

        public Builder setSongHash(String songHash) {
            this.songHash = songHash;
            return this;
        }

        public Builder setSingerName(String singerName) {
            this.singerName = singerName;
            return this;
        }

        public Builder setCid(String cid) {
            this.cid = cid;
            return this;
        }
    }
}
