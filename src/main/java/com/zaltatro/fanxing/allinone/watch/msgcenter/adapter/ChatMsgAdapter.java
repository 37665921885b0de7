/*
 * Picks a holder for each chat message in a list. getItemViewType reduces each message to a code
 * from 0 to 7, and createItemHandler turns that code into the matching holder. One
 * VoiceMessagePresenter is built in the constructor and handed to every voice holder the adapter
 * creates. release frees it.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.adapter.AdapterConfig;
import com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder.ChatCardHolder;
import com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder.CowGameMsgHolder;
import com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder.FarmMsgHolder;
import com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder.IntimacyTextHolder;
import com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder.MiniProgramInviteHolder;
import com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder.MsgItemHandler;
import com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder.TextMsgHolder;
import com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder.TipsTextHolder;
import com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder.VoiceMsgHolder;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.ChatMsgEntityForUI;
import com.zaltatro.fanxing.allinone.watch.msgcenter.ui.VoiceMessagePresenter;

public class ChatMsgAdapter extends BaseMsgAdapter<ChatMsgEntityForUI> {
  /**
   * The same instance goes to every VoiceMsgHolder this adapter creates, and release destroys it.
   */
  private VoiceMessagePresenter chatHelper;
  /**
   * Copy of the constructor's group flag, which the base class also receives. Farm and cow-game
   * holders read it when they are created.
   */
  private boolean groupChat;

  public ChatMsgAdapter(Activity activity, boolean group, ChatAdapterCallback callback) {
    super(activity, group, callback);
    this.groupChat = group;
    // The presenter gets this adapter along with the activity.
    this.chatHelper = new VoiceMessagePresenter(activity, this);
  }

  @Override
  protected MsgItemHandler createItemHandler(ViewGroup parent, int viewType) {
    // These codes must match the values getItemViewType returns. Code 0, and any code not listed,
    // falls through to the tips holder.
    if (viewType == 1) {
      return new IntimacyTextHolder(activity, this);
    } else if (viewType == 2) {
      return new TextMsgHolder(activity, this);
    } else if (viewType == 3) {
      return new ChatCardHolder(activity, this);
    } else if (viewType == 4) {
      return new VoiceMsgHolder(activity, this, chatHelper);
    } else if (viewType == 5) {
      return new FarmMsgHolder(activity, this, groupChat);
    } else if (viewType == 6) {
      return new CowGameMsgHolder(activity, this, groupChat);
    } else if (viewType == 7) {
      return new MiniProgramInviteHolder(activity, this);
    } else {
      return new TipsTextHolder(activity, this);
    }
  }

  /**
   * fx types 0 and 7 split by msgtype: 10001 gives 2, 10002 gives 3, anything else gives 1. Type 4
   * gives 4 unless voice is disabled, 8 gives 5, 13 gives 6, and the mini-program invites 21 and 24
   * give 7. Null items, disabled voice and
   * every other kind give 0, which renders as TipsTextHolder.
   */
  @Override
  public int getItemViewType(int position) {
    int itemType = 0;
    ChatMsgEntityForUI entity = (ChatMsgEntityForUI) getItem(position);
    if (entity != null) {
      // fx type 7 is handled exactly like fx type 0, so the sub-type decides the holder.
      if (entity.getFxMsgType() == 0 || entity.getFxMsgType() == 7) {
        if (entity.msgtype == 10001) {
          itemType = 2;
        } else if (entity.msgtype == 10002) {
          itemType = 3;
        } else {
          itemType = 1;
        }
      } else if (entity.getFxMsgType() == 4) {
        // The setting is read on every call, so changing it affects only rows whose type is asked
        // for afterwards. Voice rows then render as tips.
        if (AdapterConfig.isVoiceMsgDisabled()) {
          itemType = 0;
        } else {
          itemType = 4;
        }
      } else if (entity.getFxMsgType() == 8) {
        itemType = 5;
      } else if (entity.getFxMsgType() == 13) {
        itemType = 6;
      } else if (entity.getFxMsgType() == 21 || entity.getFxMsgType() == 24) {
        itemType = 7;
      }
    }
    return itemType;
  }

  @Override
  public void release() {
    // The base class is released before the presenter is torn down.
    super.release();
    chatHelper.onDestroy();
    if (chatHelper != null) {
      chatHelper = null;
    }
  }
}
