/*
 * Turns an encoded string back into a MsgExtInfo entity. The string is decoded, optionally
 * decrypted and parsed as a MessageExtension, then copied field by field: chat and message type,
 * the business extension with its redirect-page block, and the URL list. The opaque businessExt
 * bytes then go to parseBusinessExt, which dispatches on the caller's msgType to a type-specific
 * parser and returns a MsgStateEntity. Errors in the outer message propagate as IOException, while
 * a failed type-13 parse is only printed and gives null.
 */
package com.zaltatro.fanxing.push.msg.convert;

import android.text.TextUtils;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.zaltatro.fanxing.allinone.common.utils.CryptoUtil;
import com.zaltatro.fanxing.allinone.common.utils.UrlSafeBase64Utils;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.CowMsgBusinessExt;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgExtInfo;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgStateDefaultEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgStateEntity;
import com.zaltatro.fanxing.push.msg.pb.FxImCowExtProtocol;
import com.zaltatro.fanxing.push.msg.pb.FxImMessageProtocol;
import com.zaltatro.fanxing.push.convert.InviteMessageParser;
import com.zaltatro.fanxing.push.convert.InviteMessageParserV2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * com.zaltatro.fanxing.push.msg.convert.MsgExtParser
 *
 * 消息扩展解析器
 */
public class MsgExtParser {
    /**
     * Decodes an UrlSafeBase64Utils-encoded string, decrypts it if needDecrypt is set, and parses a
     * MessageExtension. Returns null for null or empty input. Malformed bytes throw
     * InvalidProtocolBufferException, which is an IOException.
     */
    public static MsgExtInfo parseMsgExt(String msgExtension, int msgType, boolean needDecrypt) throws IOException {
        MsgExtInfo extInfo = null;
        if (!TextUtils.isEmpty(msgExtension)) {
            extInfo = new MsgExtInfo();
            byte[] msgExtBytes = UrlSafeBase64Utils.decode(msgExtension);
            // Base64 decoding runs before decryption, so the input must be Base64 text even when
            // needDecrypt is set, and the decrypted bytes must form a complete MessageExtension.
            FxImMessageProtocol.MessageExtension messageExtension = FxImMessageProtocol.MessageExtension.parseFrom(needDecrypt ? CryptoUtil.decrypt(msgExtBytes) : msgExtBytes);
            if (messageExtension != null) {
                // The ...Value getters return the raw enum numbers, so numbers the enum does not
                // define still come through as ints.
                extInfo.chatType = messageExtension.getChatTypeValue();
                extInfo.msgType = messageExtension.getMsgTypeValue();
                FxImMessageProtocol.BusinessExtension businessExtension = messageExtension.getBusinessExtension();
                if (businessExtension != null) {
                    // Unset proto fields are copied as their protobuf default values, not as null.
                    extInfo.businessExtension = new MsgExtInfo.BusinessExtension();
                    extInfo.businessExtension.followOnEach = businessExtension.getFollowOnEach();
                    extInfo.businessExtension.interactiveTag = businessExtension.getInteractiveTag();
                    extInfo.businessExtension.title = businessExtension.getTitle();
                    extInfo.businessExtension.goToType = businessExtension.getGoToType();
                    extInfo.businessExtension.coverScaleHeight = businessExtension.getCoverScaleHeight();
                    extInfo.businessExtension.coverScaleWidth = businessExtension.getCoverScaleWidth();
                    extInfo.businessExtension.roomId = businessExtension.getRoomId();

                    FxImMessageProtocol.RedirectPageExtension redirectPageExtension = businessExtension.getRedirectPageExtension();
                    if (redirectPageExtension != null) {
                        extInfo.businessExtension.redirectPageExtension = new MsgExtInfo.RedirectPageExtension();
                        extInfo.businessExtension.redirectPageExtension.goToPage = redirectPageExtension.getGoToPage();
                        extInfo.businessExtension.redirectPageExtension.goToCmd = redirectPageExtension.getGoToCmd();
                        extInfo.businessExtension.redirectPageExtension.cmdParam = redirectPageExtension.getCmdParam();
                    }
                } else {
                    extInfo.businessExtension = null;
                }

                FxImMessageProtocol.MsgData msgData = messageExtension.getMsgData();
                if (msgData != null) {
                    extInfo.msgData = new MsgExtInfo.MsgData();
                    // Empty entries are dropped, so urls ["a", "", "b"] become ["a", "b"]; with no
                    // urls the list is empty but still assigned.
                    List<String> urlList = new ArrayList<>(0);
                    int cnt = msgData.getUrlsCount();
                    for (int i = 0; i < cnt; i ++) {
                        String url = msgData.getUrls(i);
                        if (!TextUtils.isEmpty(url)) {
                            urlList.add(url);
                        }
                    }
                    extInfo.msgData.urls = urlList;
                }
                // The raw bytes are kept on the entity and parsed only when non-empty; the
                // dispatch uses the msgType argument, not the extInfo.msgType decoded above.
                extInfo.businessExt = messageExtension.getBusinessExt();
                if (extInfo.businessExt != null && !extInfo.businessExt.isEmpty()) {
                    extInfo.setExtBusinessData(parseBusinessExt(extInfo.businessExt, msgType));
                }
            }
        }
        return extInfo;
    }

    /**
     * Maps msgType to a business-ext entity: 4 gives voice, 8 gives a default entity that ignores
     * the bytes, 13 gives CowImExt, 21 and 24 a mini-program invite (24: the match invite's second
     * format). Any other type returns null.
     */
    public static MsgStateEntity parseBusinessExt(ByteString extBytes, int msgType) {
        // Cases 21 and 24 hand the invite parsers a byte array copied from the ByteString,
        // starting at offset 0; case 4 passes the ByteString itself.
        switch (msgType) {
            case 4:
                //语音消息的业务拓展
                return new VoiceExtParser().parse(extBytes, msgType);
            case 8:
                return new MsgStateDefaultEntity();
            case 21:
                return new InviteMessageParser().parseInviteMessage(extBytes.toByteArray(), 0);
            case 24:
                return new InviteMessageParserV2().parseInviteMessageV2(extBytes.toByteArray(), 0);
            case 13:
                try {
                    FxImCowExtProtocol.CowImExt cowImExt = FxImCowExtProtocol.CowImExt.parseFrom(extBytes);
                    CowMsgBusinessExt drivertMsgExt = new CowMsgBusinessExt();
                    // All five CowImExt fields are strings, so unset ones arrive here as empty
                    // strings.
                    drivertMsgExt.name = cowImExt.getName();
                    drivertMsgExt.linkUrl = cowImExt.getLinkUrl();
                    drivertMsgExt.userLogo = cowImExt.getUserLogo();
                    drivertMsgExt.title = cowImExt.getTitle();
                    drivertMsgExt.bizMsgType = cowImExt.getBizMsgType();
                    return drivertMsgExt;
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            // Reached directly for unlisted types, and by fall-through from case 13 after its
            // parse throws, so malformed type-13 bytes give null rather than an exception.
            default:
                return null;
        }
    }
}
