/*
 * Keeps anchors' labels by kugouId: fetch sends one GET for a batch of pending rooms with the
 * list's cid, stores each usable label from the answer and tells the listener. isFetched reports a
 * room as done once its anchor has a label, and reset empties the store.
 */
package com.zaltatro.fanxing.core.common.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.adapter.network.entity.PhpRetEntity;
import com.zaltatro.fanxing.allinone.base.net.core.NetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.NetCallback;
import com.zaltatro.fanxing.allinone.watch.category.entity.LiveTitleEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The labels (labelV2: what the anchor sings or shows now) of a list's anchors, by kugouId
 * (answer {"ret":0,"data":[{kugouId, labelV2:{...}}]}).
 */
public class LabelSongHelper extends SongHelper {
    /**
     * A concurrent map because the network callback may write it while getLabelV2 and isFetched
     * read it.
     */
    private final Map<Long, LiveTitleEntity> labels = new ConcurrentHashMap<>();

    public LabelSongHelper(Context context, SongEventListener listener, int cid) {
        super(context, listener, cid);
    }

    /** Null until the anchor's label has been fetched. */
    public LiveTitleEntity getLabelV2(long kugouId) {
        return labels.get(kugouId);
    }

    @Override
    public void reset() {
        labels.clear();
    }

    @Override
    protected boolean isFetched(PendingRoom room) {
        // Goes by kugouId only, so every room of an anchor with a label counts as fetched,
        // whatever its roomId.
        return labels.containsKey(room.kugouId);
    }

    @Override
    protected void fetch(List<PendingRoom> rooms) {
        StringBuilder kugouIds = new StringBuilder();
        for (PendingRoom room : rooms) {
            if (room.kugouId > 0) {
                // Only positive kugouIds are sent and duplicates are kept: rooms 12, 0, 12 give
                // "12,12".
                kugouIds.append(kugouIds.length() > 0 ? "," : "").append(room.kugouId);
            }
        }
        // With no positive id no request is made and the labels stay unchanged.
        if (kugouIds.length() == 0) {
            return;
        }
        HttpClientFactory.defaultRequest()
                .get()
                .url("https://service.example/fxservice/room/labels")
                .param("kugouIds", kugouIds.toString())
                .param("cid", cid)
                .execute(new NetCallback<PhpRetEntity<List<AnchorLabel>>>() {
                    @Override
                    public void onSuccess(NetResponse<PhpRetEntity<List<AnchorLabel>>> response) {
                        // Answers with ret other than 0 or without data leave the labels and the
                        // listener untouched.
                        if (response == null || response.body == null || response.body.ret != 0 || response.body.data == null) {
                            return;
                        }
                        for (AnchorLabel label : response.body.data) {
                            if (label != null && label.kugouId > 0 && label.labelV2 != null) {
                                // A newer label replaces the anchor's old one; entries without a
                                // positive kugouId or a label are skipped.
                                labels.put(label.kugouId, label.labelV2);
                            }
                        }
                        // The listener is told once per accepted answer, even when no entry was
                        // usable.
                        if (listener != null) {
                            listener.onTalentAndSkillChangeEvent();
                        }
                    }

                    // A failure changes nothing.
                    @Override
                    public void onFailure(NetResponse<PhpRetEntity<List<AnchorLabel>>> response) {
                    }
                });
    }

    /** One anchor's label in the answer. */
    public static class AnchorLabel {
        public long kugouId;
        public LiveTitleEntity labelV2;
    }
}
