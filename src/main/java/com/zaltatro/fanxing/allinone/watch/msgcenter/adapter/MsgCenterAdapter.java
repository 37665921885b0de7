/*
 * Shows the message-center list, where each row is a MsgBoxEntity whose entity type doubles as its
 * RecyclerView view type. onCreateViewHolder and onBindViewHolder hand off to createItemHolder and
 * bindItemHolder, which build a holder per code and fill it from the row. Listeners stored on the
 * adapter are copied into each holder as it is created. The adapter also stops the voice of
 * recommendation rows: it finds the row's view through the bound holder or the RecyclerView's
 * recycler, and it posts PlayerStateEvents as voice starts and stops.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.common.base.BaseRecyclerAdapter;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.watch.liveroominone.playmusic.PlayMusicManager;
import com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder.BaseViewHolder;
import com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder.CowGameViewHolder;
import com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder.DoubleTextHolder;
import com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder.EmptyMsgHolder;
import com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder.FarmGameViewHolder;
import com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder.ImMessageViewHolder;
import com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder.MsgCenterHolder;
import com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder.PrivateMessageViewHolder;
import com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder.RecommendViewHolder;
import com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder.ShortVideoBoxViewHolder;
import com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder.SystemMessageViewHolder;
import com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder.TeamEntranceViewHolder;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgBoxEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgRecommendCenterEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.voice.RecommendSignVoiceView;
import com.zaltatro.fanxing.allinone.watch.playermanager.PlayerStateEvent;

import java.lang.reflect.Field;

public class MsgCenterAdapter extends BaseRecyclerAdapter {
  /**
   * The header, footer and empty-view listeners only reach holders created after they are set. The
   * empty view is stored but never passed to holders here.
   */
  private LifecycleListener footerView;
  private LifecycleListener headerView;
  private LifecycleListener emptyView;
  private ItemClickListener itemClickListener;
  private RecyclerView.Recycler recycler;
  private LayoutInflater inflater;
  /**
   * Only stored here. Holders that receive the adapter itself (types 1 and 6) can read it through
   * getSelectMode.
   */
  private boolean selectMode = false;
  /**
   * Read only when a type-10 holder is built, so changing it does not affect cow-game holders that
   * already exist.
   */
  private boolean compactMode;

  public boolean getSelectMode() {
    return selectMode;
  }

  public void setSelectMode(boolean selectMode) {
    this.selectMode = selectMode;
  }

  public void setCompactMode(boolean compactMode) {
    this.compactMode = compactMode;
  }

  public MsgCenterAdapter(Context context, RecyclerView recyclerView) {
    inflater = LayoutInflater.from(context);
    // Kept so findViewInHolder and findRecycler can reach the rows on screen.
    this.recyclerView = recyclerView;
  }

  /**
   * Codes 1 to 10 each get their own holder; 3 and 7 share a layout, as do 8 and 10. Any other
   * code, including -1 for a null item, gets an EmptyMsgHolder over a blank View, so an unknown
   * type renders as nothing instead of failing. Listeners and header/footer are copied into the
   * holder at creation, so setting them later does not reach holders already created.
   */
  // The holder package's BaseViewHolder: BaseRecyclerAdapter's nested BaseViewHolder shadows the import.
  public com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder.BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
    // Every branch of the switch assigns a holder, so the setters below never run on null.
    com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder.BaseViewHolder itemHolder = null;
    switch (viewType) {
      case 1:
        itemHolder = new MsgCenterHolder(inflater.inflate(ResIds.LayoutRes.msg_center_item, parent, false), this);
        break;
      case 2:
        itemHolder = new PrivateMessageViewHolder(inflater.inflate(ResIds.LayoutRes.private_message_item, parent, false));
        break;
      case 3:
        itemHolder = new SystemMessageViewHolder(inflater.inflate(ResIds.LayoutRes.system_message_item, parent, false));
        break;
      case 4:
        itemHolder = new ShortVideoBoxViewHolder(inflater.inflate(ResIds.LayoutRes.short_video_box_item, parent, false));
        break;
      case 5:
        itemHolder = new DoubleTextHolder(inflater.inflate(ResIds.LayoutRes.double_text_item, parent, false));
        break;
      case 6:
        itemHolder = new RecommendViewHolder(inflater.inflate(ResIds.LayoutRes.recommend_message_item, parent, false), this);
        break;
      case 7:
        itemHolder = new TeamEntranceViewHolder(inflater.inflate(ResIds.LayoutRes.system_message_item, parent, false));
        break;
      case 8:
        itemHolder = new FarmGameViewHolder(inflater.inflate(ResIds.LayoutRes.game_invite_item, parent, false));
        break;
      case 9:
        itemHolder = new ImMessageViewHolder(inflater.inflate(ResIds.LayoutRes.im_message_item, parent, false));
        break;
      case 10:
        itemHolder = new CowGameViewHolder(inflater.inflate(ResIds.LayoutRes.game_invite_item, parent, false), compactMode);
        break;
      default:
        // A bare View with no content keeps unknown codes from failing.
        View contentView = new View(parent.getContext());
        itemHolder = new EmptyMsgHolder(contentView);
    }
    // getOnItemClickListener comes from the base class and is set through
    // setOnItemClickedListener.
    itemHolder.setOnItemClickListener(getOnItemClickListener());
    itemHolder.setItemClickListener(getItemClickListener());
    itemHolder.setFooterView(getFooterView());
    itemHolder.setHeaderView(getHeaderView());
    itemHolder.setChatClickListener(chatClickListener);
    itemHolder.setAvatarClickListener(avatarClickListener);
    return itemHolder;
  }

  public void bindItemHolder(com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder.BaseViewHolder holder, int position) {
    // The base bind runs first, then the holder fills itself. A null row gets an EmptyMsgHolder,
    // and bindData receives null.
    super.onBindViewHolder(holder, position);
    holder.bindData(getItem(position));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Every holder comes from createItemHolder, so the cast in onBindViewHolder holds.
    return createItemHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindItemHolder((com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder.BaseViewHolder) holder, position);
  }

  @Override
  public int getItemViewType(int position) {
    MsgBoxEntity entity = getItem(position);
    if (entity != null) {
      // Entity type codes must match the cases in createItemHolder. A code with no case renders as
      // an empty row.
      return entity.getEntityType();
    } else {
      return -1;
    }
  }

  public interface ItemClickListener extends com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder.BaseViewHolder.ItemClickListener {
    /**
     * Adds a boolean-returning onItemClick on top of the holder's interface. getItemClickListener
     * hands it to each new holder.
     */
    public boolean onItemClick(View v, int position);
  }

  /** 列表的各行（消息盒子） */
  @SuppressWarnings("unchecked")
  public java.util.List<MsgBoxEntity> getData() {
    // The double cast reinterprets the base class's items without copying, so edits to the
    // returned list change the rows and need a notify.
    return (java.util.List<MsgBoxEntity>) (java.util.List<?>) items;
  }

  /**
   * Both are copied into each holder at creation, like the other listeners.
   */
  private LifecycleListener chatClickListener;
  private LifecycleListener avatarClickListener;

  /** A tap on a row (or its chat button): opens the chat. */
  public void setChatClickListener(LifecycleListener chatClickListener) {
    this.chatClickListener = chatClickListener;
  }

  public void setAvatarClickListener(LifecycleListener avatarClickListener) {
    this.avatarClickListener = avatarClickListener;
  }

  /** Hears every tap on a row, before the chat listener. */
  public void setOnItemClickedListener(LifecycleListener listener) {
    setOnItemClickListener(listener);
  }

  public java.util.List<MsgBoxEntity> getItems() {
    return getData();
  }

  @Override
  public MsgBoxEntity getItem(int position) {
    return (MsgBoxEntity) super.getItem(position);
  }

  /** Empties the list while another state (loading, error, login) is shown. */
  public void hideItems() {
    // Skips the redraw when the list is already empty.
    if (!items.isEmpty()) {
      items.clear();
      notifyDataSetChanged();
    }
  }

  public ItemClickListener getItemClickListener() {
    return itemClickListener;
  }

  public void setItemClickListener(ItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  public LifecycleListener getFooterView() {
    return footerView;
  }

  public void setFooterView(LifecycleListener footerView) {
    this.footerView = footerView;
  }

  public LifecycleListener getHeaderView() {
    return headerView;
  }

  public void setHeaderView(LifecycleListener headerView) {
    this.headerView = headerView;
  }

  public LifecycleListener getEmptyView() {
    return emptyView;
  }

  public void setEmptyView(LifecycleListener emptyView) {
    this.emptyView = emptyView;
  }

  /**
   * Set by voiceListener.onVoicePlay, and read by resetVoicePlayer to decide whether to post a
   * stop event.
   */
  private boolean voicePlaying = false;

  public void resetVoicePlayer() {
    if (voicePlaying) {
      // Posts the same event that voiceListener.onVoiceStop posts.
      EventBus2.getInstance().post(new PlayerStateEvent(0, false, 1));
    }
  }

  public void stopRecommendVoice(boolean needPlay) {
    // Any exception, including a bad cast from findChildView, is logged, so callers never see it.
    try {
      int itemCount = getItemCount();
      for (int i = 0; i < itemCount; i++) {
        MsgBoxEntity base = getItem(i);
        // The type code and the instanceof test are both checked, so an entity with code 6 of
        // another class is skipped rather than failing the cast.
        if (base != null && base.getEntityType() == 6
            && base instanceof MsgRecommendCenterEntity) {
          MsgRecommendCenterEntity recommendEntity = (MsgRecommendCenterEntity) base;
          // With needPlay false nothing is stopped. Otherwise a row is stopped only when it has a
          // voice URL and the player's current key is that row's, either playing or in play state
          // 3.
          if (!TextUtils.isEmpty(recommendEntity.voiceUrl) && needPlay &&
              (isVoicePlaying(recommendEntity.voiceUrl, recommendEntity.kugouId)
                  || isVoiceBusy(recommendEntity.voiceUrl, recommendEntity.kugouId))) {
            // A row that is on screen or can be fetched stops through its own view. Otherwise the
            // player is stopped directly, and its play-state listener is cleared first so the stop
            // is not reported to whichever listener was set.
            RecommendSignVoiceView voiceView = (RecommendSignVoiceView) findChildView(i, ResIds.IdRes.recommend_voice_view);
            if (voiceView != null) {
              voiceView.stopVoice(true);
            } else {
              PlayMusicManager.getInstance().setPlayStateListener((PlayMusicManager.PlayStateListener) null);
              PlayMusicManager.getInstance().stop();
            }
          }
        }
      }
    } catch (Exception e) {
      Logger.e("MsgCenterAdapter", "stopRecommendVoice Exception" + e.toString());
    }
  }

  protected boolean isVoicePlaying(String rawPath, long userId) {
    // Playing counts only for this row's voice, matched by music key.
    return isSameVoice(rawPath, userId) && PlayMusicManager.getInstance().isPlaying();
  }

  protected boolean isVoiceBusy(String rawPath, long userId) {
    // Busy means the same key and play state 3.
    return isSameVoice(rawPath, userId) && PlayMusicManager.getInstance().getPlayState() == 3;
  }

  protected boolean isSameVoice(String rawPath, long userId) {
    String musicKey = RecommendSignVoiceView.getMusicKey(rawPath, userId);
    // An empty key never matches, so a row whose key cannot be built is never treated as active.
    return !TextUtils.isEmpty(musicKey) && TextUtils.equals(musicKey, PlayMusicManager.getInstance().getCurrentMusicKey());
  }

  // Looks in the bound holder first, then asks the recycler for the item view.
  protected <T> T findChildView(int position, int id) {
    // The fallback may have the recycler produce a view for an off-screen row. The unchecked cast
    // moves a type mismatch to the caller's assignment.
    View childView = findViewInHolder(position, id);
    if (childView == null) {
      View itemView = obtainItemView(position);
      if (itemView == null) {
        childView = null;
      } else {
        childView = itemView.findViewById(id);
      }
    }
    return childView != null ? (T) childView : null;
  }

  private View findViewInHolder(int position, int id) {
    if (recyclerView == null) {
      return null;
    }
    // Returns null for positions that have no laid-out holder.
    RecyclerView.ViewHolder hostViewHolder = recyclerView.findViewHolderForAdapterPosition(position);
    if (hostViewHolder == null || hostViewHolder.itemView == null) {
      return null;
    }
    return hostViewHolder.itemView.findViewById(id);
  }

  private View obtainItemView(int position) {
    RecyclerView.Recycler recycler = findRecycler();
    if (recycler != null) {
      try {
        // Throws for a position the recycler cannot serve; that is printed and null is returned.
        return recycler.getViewForPosition(position);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  // RecyclerView keeps its Recycler private, so it is read through reflection and cached.
  private RecyclerView.Recycler findRecycler() {
    if (recyclerView == null) {
      return null;
    }
    // Cached after the first successful read. A failed read returns null and is retried on the
    // next call.
    if (recycler != null) {
      return recycler;
    }
    try {
      Field mRecycler = RecyclerView.class.getDeclaredField("mRecycler");
      if (mRecycler != null) {
        mRecycler.setAccessible(true);
        Object recycler = mRecycler.get(recyclerView);
        if (recycler != null) {
          this.recycler = (RecyclerView.Recycler) recycler;
        }
      }
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    }
    return recycler;
  }

  /**
   * Public, so recommendation voice views can report to the adapter. Each callback posts a
   * PlayerStateEvent, and play also sets voicePlaying.
   */
  public RecommendSignVoiceView.OnVoicePlayListener voiceListener = new RecommendSignVoiceView.OnVoicePlayListener() {
    @Override
    public void onVoicePlay(String rawPath, long userId) {
      voicePlaying = true;

      EventBus2.getInstance().post(new PlayerStateEvent(1, false, 1));
    }

    @Override
    public void onVoiceStop() {
      EventBus2.getInstance().post(new PlayerStateEvent(0, false, 1));
    }
  };
  /**
   * Set only in the constructor and may be null; findViewInHolder and findRecycler then return
   * null.
   */
  private RecyclerView recyclerView;

}
