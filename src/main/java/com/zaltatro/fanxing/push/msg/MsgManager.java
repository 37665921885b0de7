/*
 * Receives pushed chat messages, stores them through MsgStore and passes them to listeners
 * registered per tag. Every listener event goes first to the message's own tag queue and then to
 * the catch-all "TAG_ALL_FXCHAT" queue, and the int flag returned by the first round is passed
 * into the second. An "offline" batch holds per-tag summaries instead of messages; it sets unread
 * counts or starts history fetches in groups. Outgoing text and voice messages get a temporary id
 * from generateMsgId and are shown to listeners at once. They are sent through MsgCenterApi (voice
 * files are uploaded first) and then stored and reported as sent or failed. The static lastMsgIds
 * map and the instance listenersByTag map are shared by all these paths.
 */
package com.zaltatro.fanxing.push.msg;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;

import com.zaltatro.common.msgcenter.entity.MsgCallback;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.msgcenter.entity.MsgListEntity;
import com.zaltatro.common.msgcenter.entity.MsgMultiListEntity;
import com.zaltatro.common.msgcenter.entity.MsgTagInfo;
import com.zaltatro.common.msgcenter.entity.MsgTagUtil;
import com.zaltatro.common.msgcenter.entity.MsgTypeSummary;
import com.zaltatro.common.utils.ExceptionReporter;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.thread.BackgroundTaskRunner;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.msgcenter.protocol.HistoryApi;
import com.zaltatro.fanxing.allinone.watch.msgcenter.protocol.MsgCenterApi;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.ChatMsgEntityForUI;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgEntityBaseForUI;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgHistoryEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgMultiHistoryEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.SendMsgParams;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.VoiceMsgBusinessExt;
import com.zaltatro.fanxing.allinone.watch.msgcenter.util.MsgExtBuilder;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.ChatApmReporter;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MessageBuilder;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.UnreadCache;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.VoiceMsgExtBuilder;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.VoiceMsgUploader;
import com.zaltatro.fanxing.allinone.watch.upload.callback.UploadCallback;
import com.zaltatro.fanxing.allinone.watch.upload.entity.SingleFileUploadResult;
import com.zaltatro.fanxing.push.msg.store.MsgStore;
import com.zaltatro.fanxing.push.websocket.entity.PushMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgManager
{
    /**
     * Marked volatile so that the double-checked locking in getInstance never publishes a partly
     * built instance to another thread.
     */
    private static volatile MsgManager instance = null;
    /**
     * Holds the last id that generateMsgId handed out for each tag. It is static, so ids keep
     * rising across calls even before the store holds those messages.
     */
    private static ConcurrentHashMap<String, Long> lastMsgIds = new ConcurrentHashMap();
    /**
     * Sorts listeners by ascending getStatus. invokeListeners walks the sorted list from its end,
     * so higher-status listeners are called first.
     */
    private static Comparator<MsgCallback> msgIdComparator = new Comparator<MsgCallback>()
    {
        public int compare(MsgCallback msgCallback0, MsgCallback msgCallback1)
        {
            return compareByStatus(msgCallback0, msgCallback1);
        }

        public int compareByStatus(MsgCallback msgCallback0, MsgCallback msgCallback1)
        {
            // A listener that fails to report its status is treated as 0
            int i2 = 0;
            if (msgCallback0 != null)
            {
                try
                {
                    i2 = msgCallback0.getStatus();
                }
                catch (Exception e)
                {
                    ExceptionReporter.report(e);
                    i2 = 0;
                }
            }
            int i = 0;
            if (msgCallback1 != null)
            {
                try
                {
                    i = msgCallback1.getStatus();
                }
                catch (Exception e)
                {
                    ExceptionReporter.report(e);
                    i = 0;
                }
            }
            // Values are compared, not subtracted, so extreme status values cannot overflow the
            // result. Example: statuses 2 and 5 give -1, so the listener with 2 sorts earlier and
            // is called later.
            if (i2 < i)
                return -1;
            if (i2 > i)
                return 1;
            return 0;
        }
    };
    /**
     * Maps each tag to its listener queue. The concurrent map and queues let addListener and
     * removeListener run while a dispatch is in progress. A queue stays in the map after its last
     * listener is removed.
     */
    private Map<String, ConcurrentLinkedQueue<MsgCallback>> listenersByTag = new ConcurrentHashMap();

    private MsgManager()
    {
    }

    /**
     * The unlocked first check skips synchronization once the instance exists. The second check
     * inside the lock stops two racing threads from each creating one.
     */
    public static MsgManager getInstance()
    {
        if (instance == null)
            synchronized (MsgManager.class)
            {
                if (instance == null)
                    instance = new MsgManager();
            }
        return instance;
    }

    /**
     * A positive stored id continues the sequence, so 500 gives 501. Otherwise the millisecond
     * clock is shifted left 22 bits and combined with a fixed mask.
     */
    private static long buildIdBase(long lastMsgId)
    {
        if (lastMsgId > 0L)
            return lastMsgId + 1L;
        // No stored id yet: derive one from the current time
        return System.currentTimeMillis() << 22 | 4177920L;
    }

    /**
     * Gives each listener the flag gathered so far and ORs its return value into that flag. For
     * example, with a start of 0, a first listener returning 1 and a second returning 2, the
     * result is 3. A null queue or callback returns the incoming flag unchanged. Any exception
     * other than RemoteException stops the loop, is reported, and the flag reached so far is
     * returned.
     */
    private int invokeListeners(ConcurrentLinkedQueue<MsgCallback> queue, int flag, InvokeCallback callback)
    {
        if (queue == null)
            return flag;
        if (callback == null)
            return flag;
        try
        {
            // Works on a sorted snapshot, so listeners added or removed during dispatch do not
            // change this round.
            List<MsgCallback> callLst = new LinkedList<>();
            callLst.addAll(queue);
            Collections.sort(callLst, msgIdComparator);
            List<MsgCallback> removeLst = new ArrayList<>();
            for (int i = callLst.size() - 1; i >= 0; --i)
            {
                MsgCallback msgCallback = callLst.get(i);
                if (msgCallback == null)
                    continue;
                try {
                    flag |= callback.dispatch(msgCallback, flag);
                }
                catch (RemoteException e) {
                    // Only a DeadObjectException marks a listener for removal. Other
                    // RemoteExceptions are reported and the listener stays registered.
                    if (e instanceof DeadObjectException) {
                        removeLst.add(msgCallback);
                    }
                    ExceptionReporter.report(e);
                }
            }
            // Dead listeners are removed from the live queue after the loop, not from the snapshot
            // being walked.
            if (removeLst.size() > 0) {
                for (MsgCallback msgCallback : removeLst) {
                    queue.remove(msgCallback);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            ExceptionReporter.report(e);
        }
        return flag;
    }

    /**
     * Never returns null. Null entries, empty payloads and malformed JSON are skipped, so the
     * result can be shorter than the input.
     */
    private List<MsgEntity> parseMessages(List<PushMessage> messages, long myuid)
    {
        List<MsgEntity> retLst = new LinkedList<>();
        if (messages == null)
            return retLst;
        if (messages.isEmpty())
            return retLst;
        for (PushMessage msgEntity : messages)
        {
            MsgEntity msgEntity0 = null;
            if (msgEntity != null && !TextUtils.isEmpty(msgEntity.getMessageObject()))
                try
                {
                    msgEntity0 = MsgEntity.buildFromJson(new JSONObject(msgEntity.getMessageObject()), myuid, false);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            if (msgEntity0 != null)
                retLst.add(msgEntity0);
        }
        return retLst;
    }

    /**
     * Runs the task later on BackgroundTaskRunner's worker, not on the calling thread.
     */
    private void postToWorker(Runnable runnable)
    {
        BackgroundTaskRunner.getInstance().post(runnable);
    }

    private boolean isMainThread()
    {
        return (Looper.myLooper() == Looper.getMainLooper());
    }

    private Context getContext()
    {
        return AppActivities.getContext();
    }

    /**
     * The "offline" tag carries summaries, not chat messages, so it goes to handleOfflineMessages
     * and never reaches listeners as messages.
     */
    private void processPushMessages(List list, long myuid, String tag)
    {
        List msgList = parseMessages(list, myuid);
        if ("offline".equals(tag))
        {
            handleOfflineMessages(msgList, myuid);
            return;
        }
        notifyMessages(tag, msgList, myuid);
    }

    /**
     * A blank tag or an empty list stops here, so nothing is stored or dispatched. Messages are
     * stored before any listener hears about them.
     */
    private void notifyMessages(String tag, List<MsgEntity> list, long myuid)
    {
        if (TextUtils.isEmpty(tag))
            return;
        if (list == null)
            return;
        if (list.isEmpty())
            return;
        storeMessages(list, myuid);
        MsgEntity[] arrayOfMessageEntity = new MsgEntity[list.size()];
        list.toArray(arrayOfMessageEntity);
        // The inner call runs first, for the message's own tag. Its flag becomes the starting flag
        // for the catch-all tag's listeners.
        dispatchMessagesReceived("TAG_ALL_FXCHAT", arrayOfMessageEntity, dispatchMessagesReceived(tag, arrayOfMessageEntity, 0));
    }

    /**
     * Marks each incoming entity unread by writing isRead 0 into the caller's own object, then
     * converts it for storage. Messages already stored under the same tag, owner and id are
     * dropped, so a repeated push does not create duplicate rows.
     */
    private void storeMessages(List<MsgEntity> list, long myuid)
    {
        if ((list == null) || (list.isEmpty()))
            return;
        List destLst = new ArrayList();
        for (MsgEntity msgEntity : list)
        {
            if (msgEntity == null)
                continue;
            MsgExtBuilder.putExtInt(msgEntity, "isRead", 0);
            MsgEntityBaseForUI msgEntityBaseForUI = MsgEntityBaseForUI.transformMsg(msgEntity);
            msgEntityBaseForUI.myuid = myuid;
            if (!existsMessage(msgEntity.tag, myuid, msgEntity.msgid))
            {
                // An echo of the current user's own message is matched to its local copy by
                // requestId. If that copy is not yet marked sent and still has a different id, the
                // stored row keeps the local copy's addtime, so the message stays at its original
                // send time.
                if (LoginUser.getUserId() == msgEntityBaseForUI.uid && !TextUtils.isEmpty(msgEntityBaseForUI.requestId))
                {
                    MsgEntity msgEntity1 = findMessageByRequestId(msgEntityBaseForUI.requestId, myuid);
                    if (msgEntity1 != null && !MsgEntityBaseForUI.isSendSuccess(msgEntity1.sendState) && msgEntity1.msgid != msgEntityBaseForUI.msgid)
                    {
                        queryLatestMsgIdAt(msgEntity1.tag, msgEntity1.myuid, msgEntity1.msgid);
                        msgEntityBaseForUI.addtime = msgEntity1.addtime;
                    }

                }

                destLst.add(msgEntityBaseForUI);
            }
        }
        // All new rows go in one insert. If every message was null or already stored, nothing is
        // written.
        if (!destLst.isEmpty())
        {
            MsgStore.getInstance(getContext()).insertMessages(destLst);
        }
    }

    /**
     * Sets myuid on the caller's entity before converting it. Null entities and entities with an
     * empty tag are ignored.
     */
    public void storeMessage(MsgEntity msgEntity, long myuid)
    {
        if ((msgEntity != null) && (!TextUtils.isEmpty(msgEntity.tag)))
        {
            msgEntity.myuid = myuid;
            MsgStore.getInstance(getContext()).insertMessage(MsgEntityBaseForUI.transformMsg(msgEntity));
        }
    }

    /**
     * Each lookup below goes straight to the MsgStore instance for the app context and keeps no
     * cache here.
     */
    public long queryLatestMsgId(String tag, long myuid)
    {
        return MsgStore.getInstance(getContext()).getLatestMsgId(tag, myuid);
    }

    public long queryLatestMsgIdAt(String tag, long myuid, long msgId)
    {
        return MsgStore.getInstance(getContext()).getMsgSeq(tag, myuid, msgId);
    }

    public MsgEntity findMessage(long msgId, long myuid)
    {
        return MsgStore.getInstance(getContext()).findMessage(msgId, myuid);
    }

    public MsgEntity findMessageByRequestId(String requestId, long myuid)
    {
        return MsgStore.getInstance(getContext()).findMsg(requestId, myuid);
    }

    /**
     * Works in two passes. The first parses each entry's message JSON into a MsgTypeSummary and
     * collects its MsgTagInfo items; entries that fail to parse or have no items add nothing. The
     * second pass looks only at chat tags and compares the server's maxId with the newest local id
     * for that tag. A newer server id queues the tag for a history fetch. Otherwise the summary's
     * unread count is applied only when the newest local message was not sent by the current user.
     */
    private void handleOfflineMessages(List<MsgEntity> list, long myuid)
    {
        if (list == null)
            return;
        if (list.size() == 0)
            return;
        List saveLst = new ArrayList();
        Iterator iterator = list.iterator();
        while (iterator.hasNext())
        {
            MsgEntity entity = (MsgEntity)iterator.next();
            String message = entity.message;
            try
            {
                JSONObject json = new JSONObject(message);
                MsgTypeSummary typeSummary = MsgTypeSummary.fromJson(json);
                if (typeSummary == null)
                    continue;
                if (typeSummary.items == null)
                    continue;
                saveLst.addAll(typeSummary.items);
            }
            catch (JSONException je)
            {
                je.printStackTrace();
            }
        }
        if (saveLst.isEmpty())
            return;
        List tagLst = new ArrayList();
        Map dataMap = new HashMap();
        Iterator saveIterator = saveLst.iterator();
        while (saveIterator.hasNext())
        {
            MsgTagInfo msgSaveInfo = (MsgTagInfo)saveIterator.next();
            if (msgSaveInfo == null)
                continue;
            String tag = msgSaveInfo.tag;
            if (TextUtils.isEmpty(tag))
                continue;
            if (!MsgTagUtil.isChatTag(tag))
                continue;
            long maxId = msgSaveInfo.maxId;
            long latestMaxId = queryLatestMsgId(tag, myuid);
            // Example: server maxId 120 against local 100 queues the tag with 120. Local 120
            // queues nothing and may set the unread count straight from the summary.
            if (maxId > latestMaxId)
            {
                tagLst.add(tag);
                dataMap.put(tag, Long.valueOf(maxId));
                continue;
            }
            MsgEntity msgEntity = findMessage(latestMaxId, myuid);
            if (msgEntity != null && msgEntity.uid != myuid)
                UnreadCache.getInstance().setUnread(msgSaveInfo.tag, msgSaveInfo.unreadCount, msgSaveInfo.maxId);
        }
        // Fetch history in batches of at most 10 tags
        if (tagLst.size() > 0)
        {
            // Example: 23 queued tags lead to fetches of 10, 10 and 3 tags. A new list and map are
            // created after each hand-off instead of clearing the old ones, so an earlier batch's
            // objects are not changed afterwards.
            List curTagList = new ArrayList();
            HashMap curDataMap = new HashMap();
            for (int ii = 0; ii < tagLst.size(); ++ii)
            {
                curTagList.add(tagLst.get(ii));
                curDataMap.put(tagLst.get(ii), dataMap.get(tagLst.get(ii)));
                if (curTagList.size() >= 10)
                {
                    fetchHistoryMessages(curTagList, curDataMap, myuid, saveLst);
                    curTagList = new ArrayList();
                    curDataMap = new HashMap();
                }
            }
            if (curTagList.size() > 0)
                fetchHistoryMessages(curTagList, curDataMap, myuid, saveLst);
        }
        else
            notifyMultiListLoaded(new MsgMultiListEntity());
    }

    /**
     * Asynchronous: results arrive in the callback. A failure tells catch-all listeners with an
     * empty multi-list. Each batch reports on its own, so three batches mean up to three
     * onMultiMsgList calls.
     */
    public void fetchHistoryMessages(List<String> tagLst, HashMap<String, Long> dataMap, long myuid, List<MsgTagInfo> saveLst)
    {
        new HistoryApi(getContext()).fetchHistory(tagLst, myuid, false, new HistoryApi.HistoryCallback()
        {
            public void onFail(Integer code, String msg)
            {
                MsgManager.this.notifyMultiListLoaded(new MsgMultiListEntity());
            }

            public void onSuccess(MsgMultiHistoryEntity historyEntity)
            {
                super.onSuccess(historyEntity);
                // If the logged-in user changed while the request was running, the whole result is
                // dropped without storing or notifying.
                if (myuid != LoginUser.getUserId())
                    return;
                MsgMultiListEntity listEntity = new MsgMultiListEntity();
                listEntity.mMultiMsgList = new ArrayList();
                if ((historyEntity != null) && (historyEntity.data != null))
                {
                    Iterator iterator = historyEntity.data.iterator();
                    while (iterator.hasNext())
                    {
                        MsgHistoryEntity hisEntity = (MsgHistoryEntity)iterator.next();
                        // History entries with no messages are skipped entirely: they are not
                        // stored, not added to the multi-list and not reported per tag.
                        if ((hisEntity.list == null) || (hisEntity.list.size() <= 0))
                            continue;
                        Iterator histIterator = hisEntity.list.iterator();
                        while (histIterator.hasNext())
                        {
                            MsgEntity temp = (MsgEntity)histIterator.next();
                            // For each message from another user, the unread count and maxId of
                            // the first summary item with the same tag are written to UnreadCache.
                            // Messages sent by the current user do not change unread state.
                            if (temp.uid == myuid)
                                continue;
                            Iterator savIterator = saveLst.iterator();
                            while (savIterator.hasNext())
                            {
                                MsgTagInfo msgSaveInfo = (MsgTagInfo)savIterator.next();
                                if (TextUtils.equals(temp.tag, msgSaveInfo.tag))
                                {
                                    UnreadCache.getInstance().setUnread(msgSaveInfo.tag, msgSaveInfo.unreadCount, msgSaveInfo.maxId);
                                    break;
                                }
                            }
                        }
                        // Each tag's messages are stored first. They are then added as one array
                        // to the multi-list and sent to that tag's listeners through onMsgList.
                        storeMessages(hisEntity.list, myuid);
                        MsgEntity[] arrEntities = new MsgEntity[hisEntity.list.size()];
                        hisEntity.list.toArray(arrEntities);
                        listEntity.mMultiMsgList.add(arrEntities);
                        notifyListLoaded(hisEntity.tag, new MsgListEntity(hisEntity.list, hisEntity.errorCode));
                    }
                    // Sent once after every entry is handled. It is reached only when the response
                    // and its data list are present.
                    notifyMultiListLoaded(listEntity);
                }
            }
        });
    }

    /**
     * Builds the local voice entity that listeners display while the upload and send run. The
     * current user is set as both owner and sender. The temporary id from generateMsgId is used
     * both as msgid and as fakeMsgid.
     */
    public void sendVoiceMessage(SendMsgParams params)
    {
        long myuid = params.getMyUid();
        long youid = params.getToKugouId();
        String curTag = MsgTagUtil.buildChatTag(myuid, youid);
        String requestId = MsgExtBuilder.buildRequestId(myuid, youid);
        // The same requestId goes into the request parameters and into the local message.
        // storeMessages later matches the server's echo to this local copy by that id.
        params.requestId(requestId);
        long fakeMsgid = generateMsgId(curTag, myuid);
        MsgEntity msgEntity = new MsgEntity();
        msgEntity.tag = curTag;
        msgEntity.myuid = myuid;
        msgEntity.uid = myuid;
        msgEntity.isDelete = false;
        msgEntity.msgid = fakeMsgid;
        VoiceMsgExtBuilder builder = VoiceMsgExtBuilder.create(4, 0, 1, requestId);
        String textContent = "[语音消息]";
        builder.setText(textContent);
        builder.setDuration(params.getDuration()).setLocalFilePath(params.getLocalFilePath());
        msgEntity.message = builder.build();
        MsgEntityBaseForUI tempEntity = new MsgEntityBaseForUI(msgEntity);
        tempEntity.fakeMsgid = fakeMsgid;
        tempEntity.setRequestId(requestId);
        uploadAndSendVoice(tempEntity, params, builder, false);
    }

    /**
     * Resends a voice message from its stored extension data. If that data is missing, the message
     * is marked failed with code 100000 and nothing is uploaded. Otherwise the request is rebuilt
     * with the original requestId and cloud file name. The follow argument is passed on as the
     * resend flag of uploadAndSendVoice.
     */
    public void resendVoiceMessage(MsgEntityBaseForUI entity, long toKugouId, boolean follow, int roomId)
    {
        VoiceMsgBusinessExt ext = entity.msgExtInfo.getCustomExtInfo(VoiceMsgBusinessExt.class);
        if (ext == null)
        {
            entity.setErrorCode(100000);
            String errorTips = "语音消息内容为空";
            entity.setErrorMsg(errorTips);
            entity.setSendTips("");
            markMessageFailed(entity.tag, entity.myuid, entity.fakeMsgid, entity, 100000, errorTips);
            return;
        }
        SendMsgParams param = SendMsgParams.create(toKugouId, entity.getFxMsgType()).fromKugouId(entity.myuid)
                .localMediaInfo(entity.getMediaFilePath(), (int) ext.duration)
                .roomId(roomId).requestId(entity.requestId).cloudFileName(ext.cloudFileName);
        VoiceMsgExtBuilder builder = VoiceMsgExtBuilder.create(4, 0, ext.followOnEach, entity.requestId);
        String textContent = "[语音消息]";
        builder.setText(textContent);
        builder.setDuration(param.getDuration()).setLocalFilePath(param.getLocalFilePath());
        uploadAndSendVoice(entity, param, builder, follow);
    }

    /**
     * Fails quietly, with only a log entry, when the entity is null, the recipient id is not
     * positive or the file path is empty. Otherwise it marks the entity as sending (state 1) and
     * stamps addtime in seconds. A first send is announced to listeners as a new message; a resend
     * is not. The upload then reports back through two callbacks: the URL callback records upload
     * info on the builder, and the result callback either continues to the server send or marks
     * the message failed.
     */
    private void uploadAndSendVoice(final MsgEntityBaseForUI entity, final SendMsgParams params, final VoiceMsgExtBuilder builder, final boolean resend)
    {
        final long toKugouId = params.getToKugouId();
        final String filePath = params.getLocalFilePath();
        if ((entity == null) || (toKugouId <= 0L) || (TextUtils.isEmpty(filePath)))
        {
            Logger.error("MsgManager", "sendVoiceMsg -> toKugouId = %s, voice filePath = %s", new Object[] { Long.valueOf(toKugouId), filePath });
            return;
        }
        entity.sendState = 1;
        entity.addtime = System.currentTimeMillis() / 1000L;
        final String msgTag = entity.tag;
        final long myUid = entity.myuid;
        // Prefers the server-assigned id when there is one. An entity with msgid 0 and fakeMsgid 7
        // is therefore tracked under 7.
        final long msgId = entity.msgid > 0L ? entity.msgid : entity.fakeMsgid;
        if (!resend)
            notifyMessageSent(msgTag, myUid, msgId, entity);
        else
            queryLatestMsgIdAt(msgTag, myUid, msgId);
        final VoiceMsgUploader uploader = new VoiceMsgUploader();
        uploader.uploadAudio(filePath, new VoiceMsgUploader.UploadUrlCallback()
        {
            public void onUploadUrl(String uploadUrl, String url)
            {
                builder.setUploadInfo(uploadUrl, url);
            }
        }
        , new UploadCallback()
        {
            // The uploaded file name is copied into the request parameters before the send, so the
            // server message refers to the uploaded file.
            public void onSuccess(SingleFileUploadResult result)
            {
                params.cloudFileName(result.getFilename());
                postVoiceSend(entity, params, builder, resend);
                ChatApmReporter.reportFileUploadSuccess();
            }

            // Both upload failure paths mark the message failed with code 100000. They differ only
            // in the message text and in the error code passed to ChatApmReporter.
            public void onFail(int errorCode, String errorMsg, String errorCodeString)
            {
                entity.setErrorCode(100000);
                String errorTips = MsgCenterApi.getErrorMessage(100000, errorMsg);
                entity.setErrorMsg(errorTips);
                entity.setSendTips("");
                markMessageFailed(msgTag, myUid, msgId, entity, 100000, errorTips);
                ChatApmReporter.reportFileUploadError(errorCodeString, uploader.getStage(), errorCode);
                Statistics.onEvent(getContext(), FAStatisticsKey.fx_message_voice_msg_sent_click.getKey(), "" + toKugouId, "fail");
            }

            public void onNetworkError()
            {
                entity.setErrorCode(100000);
                String errorTips = "网络开小差，请亲稍后再试哦";
                entity.setErrorMsg(errorTips);
                entity.setSendTips("");
                markMessageFailed(msgTag, myUid, msgId, entity, 100000, errorTips);
                ChatApmReporter.reportFileUploadError("E1", uploader.getStage(), 1);
                Statistics.onEvent(getContext(), FAStatisticsKey.fx_message_voice_msg_sent_click.getKey(), "" + toKugouId, "fail");
            }
        });
    }

    /**
     * Moves the server send onto the BackgroundTaskRunner worker, off the thread that delivered
     * the upload result.
     */
    private void postVoiceSend(final MsgEntityBaseForUI entity, final SendMsgParams params, final VoiceMsgExtBuilder builder, final boolean resend)
    {
        postToWorker(new Runnable(){
            public void run() {
                sendVoiceToServer(entity, params, builder, resend);
            }
        });
    }

    /**
     * Used for every message type. Text sends pass a null builder. For voice, the cloud file name
     * is written into the extension and the message JSON is rebuilt before sending. msgId is
     * captured before the request, so status events use the id that listeners already know even
     * after the server gives a new one.
     */
    private void sendVoiceToServer(final MsgEntityBaseForUI entity, final SendMsgParams params, final VoiceMsgExtBuilder builder, boolean resend)
    {
        final long toKugouId = params.getToKugouId();
        if ((entity == null) || (toKugouId <= 0L))
            return;
        if (builder != null)
        {
            builder.setCloudFileName(params.getCloudFileName());
            entity.updateMessage(builder.build());
        }
        final String msgTag = entity.tag;
        final long myUid = entity.myuid;
        final long msgId = (entity.msgid > 0L) ? entity.msgid : entity.fakeMsgid;
        MsgCenterApi.sendMsg(params, new MsgCenterApi.SendCallback()
        {
            public void onSuccess(long newMsgId, String tips)
            {
                // The server id must be set before markMessageSent, because that method returns
                // early when the entity's msgid is not positive.
                entity.msgid = newMsgId;
                entity.setSendTips(tips);
                setLocalSendTips(tips, entity);
                markMessageSent(msgTag, myUid, msgId, entity);
                if (entity.fxMsgType == 4)
                    Statistics.onEvent(getContext(), FAStatisticsKey.fx_message_voice_msg_sent_click.getKey(), "" + toKugouId, "success");
                else
                    Statistics.onEvent(getContext(), "fx_message_sent_click", "success", "", buildStatJson());
            }

            public void onFail(int errCode, String errMsg)
            {
                onFailWithExtra(errCode, errMsg, "");
            }

            // Sorts failures into three groups. Codes 100035005 and 100035004 are reported as
            // sent, with the server text as the tip. Codes 100035038, 100035050 and 100035051 go
            // to handleSendFailure. Every other code marks the message failed: a code with a known
            // text uses that text and clears the tip, while an unknown code uses the raw errMsg
            // for both. setErrorInfo writes the error into the message JSON first in every case.
            public void onFailWithExtra(int errCode, String errMsg, String extra)
            {
                setErrorInfo(errCode, errMsg, entity);
                entity.setErrorCode(errCode);
                if (errCode == 100035005 || errCode == 100035004)
                {
                    entity.setSendTips(errMsg);
                    markMessageSent(msgTag, myUid, msgId, entity);
                }
                else if (errCode != 100035038 && errCode != 100035050 && errCode != 100035051)
                {
                    if (MsgCenterApi.hasErrorMsg(errCode))
                    {
                        entity.setErrorMsg(MsgCenterApi.getErrorMessage(errCode, errMsg));
                        entity.setSendTips("");
                    }
                    else
                    {
                        entity.setErrorMsg(errMsg);
                        entity.setSendTips(errMsg);
                    }
                    markMessageFailed(msgTag, myUid, msgId, entity, errCode, errMsg);
                }
                else
                    handleSendFailure(msgTag, myUid, msgId, errCode, errMsg, entity, params, extra);
                // Voice sends report under the voice statistics key with the recipient id. Other
                // sends report under "fx_message_sent_click" with the error code and a JSON
                // payload.
                if (entity.fxMsgType == 4)
                    Statistics.onEvent(getContext(), FAStatisticsKey.fx_message_voice_msg_sent_click.getKey(), "" + toKugouId, "fail");
                else
                    Statistics.onEvent(getContext(), "fx_message_sent_click", "fail", String.valueOf(errCode), buildStatJson());
            }

            // liveroom is "1" when a room id is set (greater than 0) and "2" otherwise. Each
            // double quote is then prefixed with a backslash, so {"tfid":5} becomes {\"tfid\":5}.
            private String buildStatJson()
            {
                JSONObject result = new JSONObject();
                try
                {
                    result.put("tfid", toKugouId);
                    result.put("liveroom", params.getRoomId() > 0 ? "1" : "2");
                }
                catch (JSONException je)
                {
                    je.printStackTrace();
                }
                return result.toString().replaceAll("\"", "\\\\\\\"");
            }
        });
    }

    /**
     * Uses the raw server text as both the error message and the tip. Optional extra JSON supplies
     * guideTips for relationTips, defaulting to an empty string; malformed extra leaves
     * relationTips as it was. Each of the three codes sends its own statistics label, and only
     * 100035050 also writes relationTips into the message extension.
     */
    private void handleSendFailure(String msgTag, long myUid, long msgId, int errCode, String errMsg, MsgEntityBaseForUI entity, SendMsgParams params, String extra)
    {
        String tips = errMsg;
        entity.setErrorMsg(tips);
        entity.setSendTips(tips);
        if (!TextUtils.isEmpty(extra))
        {
            try
            {
                JSONObject object = new JSONObject(extra);
                entity.relationTips = object.optString("guideTips", "");
            }
            catch (JSONException je)
            {
                je.printStackTrace();
            }
        }
        switch (errCode)
        {
            case 100035038:
                Statistics.onEvent(getContext(), FAStatisticsKey.fx_message_send_fail_show.getKey(), String.valueOf(params.getToKugouId()), "1");
                break;

            case 100035050:
                Statistics.onEvent(getContext(), FAStatisticsKey.fx_message_send_fail_show.getKey(), String.valueOf(params.getToKugouId()), "2");
                MsgExtBuilder.putExtString(entity, "relationTips", entity.relationTips);
                break;

            case 100035051:
                Statistics.onEvent(getContext(), FAStatisticsKey.fx_message_send_fail_show.getKey(), String.valueOf(params.getToKugouId()), "3");
                break;

            default:
                break;
        }
        markMessageFailed(msgTag, myUid, msgId, entity, errCode, tips);
    }

    /**
     * Builds a local text entity the same way as sendVoiceMessage: chat tag, requestId and a
     * temporary id. It then sends it as a first send, not a resend.
     */
    public void sendTextMessage(long myUid, long youid, String content, int roomId)
    {
        String msgTag = MsgTagUtil.buildChatTag(myUid, youid);
        String requestId = MsgExtBuilder.buildRequestId(myUid, youid);
        long fakeMsgid = generateMsgId(msgTag, myUid);
        MsgEntity msgEntity = new MsgEntity();
        msgEntity.tag = msgTag;
        msgEntity.myuid = myUid;
        msgEntity.uid = myUid;
        msgEntity.isDelete = false;
        msgEntity.msgid = fakeMsgid;
        msgEntity.message = MessageBuilder.buildTextMessage(content, 0, 0, 0, requestId);
        ChatMsgEntityForUI tempEntity = new ChatMsgEntityForUI(msgEntity);
        tempEntity.fakeMsgid = fakeMsgid;
        tempEntity.setRequestId(requestId);
        sendChatMessage(tempEntity, youid, false, roomId);
    }

    /**
     * Single entry point for sending and resending. Type 4 is passed to the voice path, which
     * uploads the file first. Other types are marked sending and stamped with the current time.
     * They are announced only on a first send and then sent directly on the caller's thread, with
     * no worker hop and no builder.
     */
    public void sendChatMessage(MsgEntityBaseForUI entity, long toKugouId, boolean resend, int roomId)
    {
        if ((entity == null) || (toKugouId <= 0L))
            return;
        if (entity.fxMsgType == 4)
        {
            resendVoiceMessage(entity, toKugouId, resend, roomId);
            return;
        }
        entity.sendState = 1;
        entity.addtime = System.currentTimeMillis() / 1000L;
        final String msgTag = entity.tag;
        final long myUid = entity.myuid;
        final long msgId = (entity.msgid > 0L) ? entity.msgid : entity.fakeMsgid;
        int fxMsgType = entity.getFxMsgType();
        String textContent = entity.getTextContent();
        String requestId = entity.getRequestId();
        if (!resend)
            notifyMessageSent(msgTag, myUid, msgId, entity);
        else
            queryLatestMsgIdAt(msgTag, myUid, msgId);
        SendMsgParams params = SendMsgParams.create(toKugouId, fxMsgType).fromKugouId(myUid).roomId(roomId)
                .requestId(requestId).msgTextContent(textContent);
        sendVoiceToServer(entity, params, null, resend);
    }

    /**
     * Announces a new outgoing message to its tag's listeners and then to the catch-all listeners.
     * The message id is passed as the second argument of dispatchMessageEvent.
     */
    private void notifyMessageSent(String msgTag, long myUid, long msgId, MsgEntity entity)
    {
        dispatchMessageEvent("TAG_ALL_FXCHAT", msgId, entity, dispatchMessageEvent(msgTag, msgId, entity, 0));
    }

    /**
     * Does nothing until the entity has a positive server id. It then sets status 2, copies the
     * tip into the extension, stores the entity and sends a success status event to both queues.
     */
    private void markMessageSent(String msgTag, long myUid, long msgId, MsgEntityBaseForUI entity)
    {
        if ((entity == null) || (entity.msgid <= 0L))
            return;
        if (msgId > 0L)
            queryLatestMsgIdAt(msgTag, myUid, msgId);
        entity.setSendStatus(2);
        MsgExtBuilder.putSendTips(entity, entity.getSendTips());
        storeMessage(entity, myUid);
        dispatchMessageStatus("TAG_ALL_FXCHAT", msgId, entity, true, 0, null, dispatchMessageStatus(msgTag, msgId, entity, true, 0, null, 0));
    }

    /**
     * If the entity already counts as sent, the status is set to 2 and nothing is stored.
     * Otherwise it is set to 3, the tip is copied into the extension and the entity is stored. In
     * both cases listeners get a failure event carrying errCode and errMsg.
     */
    private void markMessageFailed(String msgTag, long myUid, long msgId, MsgEntityBaseForUI entity, int errCode, String errMsg)
    {
        if (entity == null)
            return;
        if (entity.isSendSuccss())
        {
            entity.setSendStatus(2);
        }
        else
        {
            entity.setSendStatus(3);
            MsgExtBuilder.putSendTips(entity, entity.getSendTips());
            storeMessage(entity, myUid);
        }
        dispatchMessageStatus("TAG_ALL_FXCHAT", msgId, entity, false, errCode, errMsg, dispatchMessageStatus(msgTag, msgId, entity, false, errCode, errMsg, 0));
    }

    /**
     * Rewrites the message JSON with the tip under localSendTips. If the message does not parse,
     * the error is reported and the message is left unchanged. Either way the current message text
     * is returned.
     */
    private String setLocalSendTips(String sendTips, MsgEntity entity)
    {
        try
        {
            JSONObject json = new JSONObject(entity.message);
            String key = "localSendTips";
            json.put(key, sendTips);
            entity.message = json.toString();
        }
        catch (JSONException je)
        {
            ExceptionReporter.report(je);
        }
        return entity.message;
    }

    /**
     * Always writes errorCode. For a code with a known text, localSendTips is cleared and errorMsg
     * gets the mapped text; otherwise both fields get the raw errMsg. A message that does not
     * parse is left unchanged and the error is reported.
     */
    private String setErrorInfo(int errCode, String errMsg, MsgEntity entity)
    {
        try
        {
            JSONObject json = new JSONObject(entity.message);
            String key0 = "errorCode";
            json.put(key0, errCode);
            boolean hasCodeMsg = MsgCenterApi.hasErrorMsg(errCode);
            if (hasCodeMsg)
            {
                String key1 = "localSendTips";
                String value1 = "";
                json.put(key1, value1);
                String keyErrMsg = "errorMsg";
                String valueErrMsg = MsgCenterApi.getErrorMessage(errCode, errMsg);
                json.put(keyErrMsg, valueErrMsg);
            }
            else
            {
                String key1 = "localSendTips";
                json.put(key1, errMsg);
                String key1ErrMsg = "errorMsg";
                json.put(key1ErrMsg, errMsg);
            }
            entity.message = json.toString();
        }
        catch (JSONException je)
        {
            ExceptionReporter.report(je);
        }
        return entity.message;
    }

    /**
     * Always records seq as the tag's max id in UnreadCache. The server is told only when asked to
     * and the recipient id is positive, and the callbacks ignore the result. Every path returns
     * false.
     */
    public boolean reportReadState(long toKugouId, String tag, long seq, boolean shouldReportServer)
    {
        UnreadCache.getInstance().setMaxId(tag, seq);
        if ( ! shouldReportServer || (toKugouId <= 0L))
            return false;
        List tagLst = new ArrayList();
        tagLst.add(new Pair(tag, String.valueOf(seq)));
        MsgCenterApi.markRead(toKugouId, tagLst, new NetworkCallback()
        {
            public void onSuccess(String result) {

            }

            public void onFail(Integer errCode, String errMsg) {

            }

            public void onNetworkError() {

            }
        });
        return false;
    }

    /**
     * Duplicate check by tag, owner and message id, used by storeMessages before inserting.
     */
    private boolean existsMessage(String tag, long myuid, long msgId)
    {
        return MsgStore.getInstance(getContext()).exists(tag, myuid, msgId);
    }

    /**
     * Returns 0 for an empty tag and records nothing. Otherwise the new id is one more than the
     * larger of the remembered id and the newest stored id: remembered 105 and stored 100 give
     * 106. With nothing remembered, buildIdBase is used, so stored 100 gives 101. The result is
     * remembered so the next call for the tag goes higher.
     */
    public long generateMsgId(String curTag, long myuid)
    {
        if (TextUtils.isEmpty(curTag))
            return 0L;
        long latestMsgId = queryLatestMsgId(curTag, myuid);
        long tempId = 0L;
        ConcurrentHashMap lastMsgIdMap = lastMsgIds;
        if (lastMsgIdMap == null)
        {
            tempId = buildIdBase(latestMsgId);
        }
        else if ((lastMsgIdMap.get(curTag) != null) && (((Long)lastMsgIdMap.get(curTag)).longValue() > 0L))
            tempId = Math.max(((Long)lastMsgIdMap.get(curTag)).longValue(), latestMsgId) + 1L;
        else
            tempId = buildIdBase(latestMsgId);
        lastMsgIds.put(curTag, Long.valueOf(tempId));
        return tempId;
    }

    /**
     * Creates the tag's queue on first use. putIfAbsent makes racing callers share one queue
     * instead of replacing each other's. A listener whose getId matches an existing entry is not
     * added again. If getId throws, the error is reported and that entry counts as no match.
     */
    public void addListener(String tag, MsgCallback listener)
    {
        if ( TextUtils.isEmpty(tag) || listener == null)
            return;
        ConcurrentLinkedQueue listeners = listenersByTag.get(tag);
        if (listeners == null)
        {
            ConcurrentLinkedQueue created = new ConcurrentLinkedQueue();
            listeners = listenersByTag.putIfAbsent(tag, created);
            if (listeners == null)
                listeners = created;
        }
        boolean exists = false;
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext())
        {
            MsgCallback cb = (MsgCallback)iterator.next();
            if (cb == null)
                continue;
            try
            {
                if (cb.getId() != listener.getId())
                    continue;
                exists = true;
            }
            catch (Exception e)
            {
                ExceptionReporter.report(e);
            }
        }
        if (!exists)
        {
            listeners.add(listener);
        }
    }

    /**
     * Removes every entry whose getId equals the given listener's id, not only the same object.
     * The tag's queue stays in the map even when it becomes empty.
     */
    public void removeListener(String tag, MsgCallback listener)
    {
        if (TextUtils.isEmpty(tag) || listener == null)
            return;
        ConcurrentLinkedQueue listeners = listenersByTag.get(tag);
        if (listeners != null)
        {
            Iterator iterator = listeners.iterator();
            while (iterator.hasNext())
            {
                MsgCallback cb = (MsgCallback)iterator.next();
                if (cb == null)
                    continue;
                try
                {
                    if (cb.getId() != listener.getId())
                        continue;
                    iterator.remove();
                }
                catch (Exception e)
                {
                    ExceptionReporter.report(e);
                }
            }
        }
    }

    /**
     * A null entity skips dispatch and passes lastFlag through unchanged, so the catch-all round
     * still gets the earlier flag.
     */
    private int dispatchMessageEvent(String tag, final long myuid, final MsgEntity entity, int lastFlag)
    {
        if (entity != null)
        {
            ConcurrentLinkedQueue listeners = listenersByTag.get(tag);
            lastFlag = invokeListeners(listeners, lastFlag, new InvokeCallback()
            {
                public int dispatch(MsgCallback listener, int flag) throws RemoteException {
                    return listener.notifyMsg(myuid, entity, flag);
                }
            });
        }
        return lastFlag;
    }

    /**
     * Unlike the other dispatchers, this one does not check the entity before calling listeners.
     * The last argument of notifyTip is always null here.
     */
    private int dispatchMessageStatus(String tag, final long myuid, final MsgEntity entity, final boolean sendSuccess, final int errCode, final String errMsg, int lastFlag)
    {
        ConcurrentLinkedQueue listeners = listenersByTag.get(tag);
        lastFlag = invokeListeners(listeners, lastFlag, new InvokeCallback()
        {
            public int dispatch(MsgCallback listener, int flag)
                    throws RemoteException
            {
                return listener.notifyTip(myuid, entity, sendSuccess, errCode, errMsg, flag, null);
            }
        });
        return lastFlag;
    }

    /**
     * Public, so callers outside this class can chain flags the same way notifyMessages does. A
     * null array returns lastFlag unchanged.
     */
    public int dispatchMessagesReceived(String tag, final MsgEntity[] entities, int lastFlag)
    {
        if (entities != null)
        {
            ConcurrentLinkedQueue listeners = listenersByTag.get(tag);
            lastFlag = invokeListeners(listeners, lastFlag, new InvokeCallback()
            {
                public int dispatch(MsgCallback listener, int flag)
                        throws RemoteException
                {
                    return listener.notifyMsgArray(entities, false, flag);
                }
            });
        }
        return lastFlag;
    }

    /**
     * Reaches only the catch-all queue. It calls listeners in queue order with no status sorting,
     * no flag and no removal of dead listeners. A listener that throws is reported, and the loop
     * continues with the next one.
     */
    public void notifyMultiListLoaded(final MsgMultiListEntity multiListEntity)
    {
        ConcurrentLinkedQueue listeners = listenersByTag.get("TAG_ALL_FXCHAT");
        if (listeners == null)
            return;
        if (listeners.size() == 0)
            return;
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext())
        {
            MsgCallback cb = (MsgCallback)iterator.next();
            try
            {
                cb.onMultiMsgList(multiListEntity);
            }
            catch (Exception e)
            {
                ExceptionReporter.report(e);
            }
        }
    }

    /**
     * Same pattern as notifyMultiListLoaded, but for one tag's queue, and it ignores a null list
     * entity.
     */
    private void notifyListLoaded(String tag, MsgListEntity listEntity)
    {
        if (listEntity == null)
            return;
        ConcurrentLinkedQueue listeners = listenersByTag.get(tag);
        if (listeners == null)
            return;
        if (listeners.size() == 0)
            return;
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext())
        {
            MsgCallback cb = (MsgCallback)iterator.next();
            try
            {
                cb.onMsgList(listEntity);
            }
            catch (Exception e)
            {
                ExceptionReporter.report(e);
            }
        }
    }

    /**
     * Entry point for pushed batches. It stops when the tag is empty, the list is null, the
     * message center is turned off in config, or myuid is not the logged-in user. On the main
     * looper the parsing, storing and dispatch are posted to the worker; on any other thread they
     * run inline.
     */
    public void handlePushMessage(final String tag, final List<PushMessage> messageList, final long myuid)
    {
        if (TextUtils.isEmpty(tag) || messageList == null)
            return;
        if (!AppConfig2.isMsgCenterEnable())
        {
            Logger.warn("MsgManager", "handlePushMessage, msg center disable");
            return;
        }
        if (myuid != LoginUser.getUserId())
        {
            Logger.warn("MsgManager", "handlePushMessage, myuid invalid");
            return;
        }
        Runnable handleMsgCallback = new Runnable()
        {
            public void run()
            {
                processPushMessages(messageList, myuid, tag);
            }
        };
        if (isMainThread())
            postToWorker(handleMsgCallback);
        else
            handleMsgCallback.run();
    }

    public void init()
    {
    }

    public void release()
    {
    }

    /**
     * One call per listener: it receives the flag gathered so far and returns bits to OR into it.
     * A RemoteException thrown here is handled by invokeListeners, which removes the listener only
     * when the exception is a DeadObjectException.
     */
    private static abstract interface InvokeCallback
    {
        int dispatch(MsgCallback msgCallback, int lastFlag) throws RemoteException;
    }
}
