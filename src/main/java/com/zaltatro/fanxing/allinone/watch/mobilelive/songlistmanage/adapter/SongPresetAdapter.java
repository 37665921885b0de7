/*
 * Builds one RecyclerView list out of two song lists, preset songs and songs requested by viewers,
 * and each song row shows accept and reject buttons until the song has a status. getItemCount and
 * getItemViewType turn a row position into one of five row kinds, and inflateHolder picks a layout
 * for each kind. bindHolder maps the position back to an index in the right list before
 * PresetItemHolder.bind fills the row. Taps on accept, reject and the header action go through
 * PresetItemHolder.onClick to the one SongPresetListener, but only while the user is logged in.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.entity.SongPresetEntity;

import java.util.ArrayList;
import java.util.List;

public class SongPresetAdapter
  extends RecyclerView.Adapter
{
  /**
   * The number shown in the header row; it is set from outside through setCount and is not derived
   * from the lists.
   */
  private int count;
  private SongPresetAdapter.SongPresetListener listener;
  /**
   * Both lists start empty and are never reassigned, so no null checks are needed on them.
   */
  private List<SongPresetEntity> presets = new ArrayList();
  private List<SongPresetEntity> requests = new ArrayList();
  
  public SongPresetAdapter()
  {
    this.count = 0;
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt)
  {
    bindHolder((SongPresetAdapter.PresetItemHolder)paramViewHolder, paramInt);
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    return inflateHolder(paramViewGroup, paramInt);
  }
  
  public void appendData(List<SongPresetEntity> paramList1, List<SongPresetEntity> paramList2)
  {
    this.presets.addAll(paramList1);
    this.requests.addAll(paramList2);
    notifyDataSetChanged();
  }
  
  public void bindHolder(SongPresetAdapter.PresetItemHolder paramPresetItemHolder, int paramInt)
  {
    int i = getItemViewType(paramInt);
    // Preset rows start at position 1, after the header, so position p shows presets[p - 1].
    if (i == 1)
    {
      paramPresetItemHolder.bind(this.presets.get(paramInt - 1), paramInt);
    }
    else if (i == 3)
    {
      // Subtracts the rows above the request header: the header plus the presets, or the header
      // plus the empty hint when there are no presets. For example, with 3 presets, position 5
      // gives j = 5 - 4 = 1 and requests[0]; with no presets, position 3 gives j = 3 - 2 = 1 and
      // requests[0].
      int j = paramInt - (this.presets.size() > 0 ? this.presets.size() + 1 : 2);
      paramPresetItemHolder.bind(this.requests.get(j - 1), paramInt);
    }
    else if ((i == 0) || (i == 4))
    {
      // Header and empty-hint rows bind without an entry; the request header, type 2, gets no bind
      // call and keeps its inflated content.
      paramPresetItemHolder.bind(null, paramInt);
    }
  }
  
  @Override
  public int getItemCount()
  {
    int j = this.presets.size();
    int k = this.requests.size();
    // The preset section always takes at least two rows, the header plus either the presets or the
    // empty hint; the request section appears only when there are requests, with its own header.
    // For example, 3 presets and 2 requests give 4 + 3 = 7 rows, and 0 presets and 2 requests give
    // 2 + 3 = 5.
    return (j > 0 ? j + 1 : 2) + (k > 0 ? k + 1 : 0);
  }
  
  // 0: preset header, 1: preset song, 2: request header, 3: requested song, 4: empty hint
  @Override
  public int getItemViewType(int paramInt)
  {
    int i = this.presets.size();
    int j = this.requests.size();
    // With presets, row 0 is the header, rows 1 to i are songs, row i + 1 is the request header
    // and the requests follow. With no presets, row 0 is the header, row 1 is the empty hint, row
    // 2 is the request header and the requests start at row 3.
    if (i > 0)
    {
      if (paramInt == 0) {
        return 0;
      }
      if ((paramInt > 0) && (paramInt < i + 1)) {
        return 1;
      }
      if ((this.requests.size() > 0) && (paramInt == i + 1)) {
        return 2;
      }
      if ((j > 0) && (paramInt > i + 1) && (paramInt < getItemCount())) {
        return 3;
      }
    }
    else
    {
      if (paramInt == 0) {
        return 0;
      }
      if (paramInt == 1) {
        return 4;
      }
      if (j > 0)
      {
        if (paramInt == 2) {
          return 2;
        }
        if ((paramInt > 2) && (paramInt < j + 1 + 2)) {
          return 3;
        }
      }
    }
    // Positions past the end of both sections, and request positions when there are no requests,
    // fall through to -1.
    return -1;
  }
  
  public SongPresetAdapter.PresetItemHolder inflateHolder(ViewGroup paramViewGroup, int paramInt)
  {
    LayoutInflater localLayoutInflater = LayoutInflater.from(paramViewGroup.getContext());
    View localView;
    if (paramInt == 0) {
      localView = localLayoutInflater.inflate(R.layout.song_preset_header, paramViewGroup, false);
    } else if (paramInt == 1) {
      localView = localLayoutInflater.inflate(R.layout.song_preset_item, paramViewGroup, false);
    } else if (paramInt == 2) {
      localView = localLayoutInflater.inflate(R.layout.song_request_header, paramViewGroup, false);
    } else if (paramInt == 3) {
      // Requested songs reuse the preset song row layout, so PresetItemHolder looks up the same
      // views for types 1 and 3.
      localView = localLayoutInflater.inflate(R.layout.song_preset_item, paramViewGroup, false);
    } else if (paramInt == 4) {
      localView = localLayoutInflater.inflate(R.layout.song_preset_empty, paramViewGroup, false);
    } else {
      localView = null;
    }
    return new SongPresetAdapter.PresetItemHolder(localView, paramInt);
  }
  
  public int getPresetCount()
  {
    return this.presets.size();
  }
  
  public void setCount(int paramInt)
  {
    // Does not notify the RecyclerView, so the header shows the new number only the next time it
    // is bound.
    this.count = paramInt;
  }
  
  public void setData(List<SongPresetEntity> paramList1, List<SongPresetEntity> paramList2)
  {
    // Both lists are replaced together and followed by one full redraw, because the row positions
    // of the requests depend on the preset count.
    this.presets.clear();
    this.presets.addAll(paramList1);
    this.requests.clear();
    this.requests.addAll(paramList2);
    notifyDataSetChanged();
  }
  
  public void setListener(SongPresetAdapter.SongPresetListener paramSongPresetListener)
  {
    this.listener = paramSongPresetListener;
  }
  
  public static abstract interface SongPresetListener
  {
    public abstract void onHeaderActionClick(View paramView);
    
    public abstract void onSongAccept(SongPresetEntity paramSongPresetEntity, boolean paramBoolean);
  }
  
  /**
   * A plain cache of the header row's views, kept inside the header's PresetItemHolder rather than
   * being a ViewHolder itself.
   */
  private static class HeaderHolder
  {
    TextView countView;
    TextView titleView;
    View contentView;
    View actionView;
    
    public HeaderHolder(View paramView)
    {
      this.countView = ((TextView)paramView.findViewById(R.id.preset_count));
      this.titleView = ((TextView)paramView.findViewById(R.id.preset_title));
      this.contentView = paramView.findViewById(R.id.preset_header_content);
      this.actionView = paramView.findViewById(R.id.preset_header_action);
    }
  }
  
  class PresetItemHolder
    extends RecyclerView.ViewHolder
    implements View.OnClickListener
  {
    /**
     * Fixed at creation. It decides which view fields were looked up, bind touches only those, and
     * the rest stay null.
     */
    int viewType;
    SongPresetAdapter.HeaderHolder header;
    TextView emptyView;
    TextView songNameView;
    TextView infoView;
    TextView statusView;
    View rejectView;
    View acceptView;
    View actionLayout;
    View extraView;
    
    public PresetItemHolder(View paramView, int paramInt)
    {
      super(paramView);
      this.viewType = paramInt;
      if ((paramInt != 1) && (paramInt != 3))
      {
        if (paramInt == 0) {
          this.header = new SongPresetAdapter.HeaderHolder(paramView);
        } else if (paramInt == 4) {
          this.emptyView = ((TextView)paramView.findViewById(R.id.preset_empty_text));
        }
      }
      else
      {
        this.songNameView = ((TextView)paramView.findViewById(R.id.preset_song_name));
        this.infoView = ((TextView)paramView.findViewById(R.id.preset_song_info));
        this.statusView = ((TextView)paramView.findViewById(R.id.preset_song_status));
        this.rejectView = paramView.findViewById(R.id.preset_reject);
        this.acceptView = paramView.findViewById(R.id.preset_accept);
        this.actionLayout = paramView.findViewById(R.id.preset_action_layout);
        this.extraView = paramView.findViewById(R.id.preset_song_extra);
      }
    }
    
    public void bind(SongPresetEntity paramSongPresetEntity, int paramInt)
    {
      int i = this.viewType;
      if ((i != 1) && (i != 3))
      {
        if (i == 0)
        {
          this.header.contentView.setVisibility(View.VISIBLE);
          this.header.countView.setText(String.valueOf(SongPresetAdapter.this.count));
          this.header.titleView.setText(R.string.song_preset_title);
          // The holder itself is the click listener, and onClick tells the buttons apart by view
          // id.
          this.header.actionView.setOnClickListener(this);
        }
        else if (i == 4)
        {
          if (this.emptyView != null) {
            // Picks one of two messages depending on whether any requests exist; this row appears
            // only when there are no presets.
            this.emptyView.setText(SongPresetAdapter.this.requests.size() > 0
                ? "\u7c89\u4e1d\u70b9\u7684\u6b4c\u90fd\u5df2\u7ecf\u5531\u5b8c\u4e86\u5462"
                : "\u8fd8\u6ca1\u6709\u89c2\u4f17\u70b9\u6b4c");
          }
        }
      }
      else if ((paramSongPresetEntity != null) && (this.itemView != null))
      {
        this.songNameView.setText(paramSongPresetEntity.songName);
        this.infoView.setText(this.infoView.getContext().getString(R.string.song_preset_info_format, paramSongPresetEntity.singerName, paramSongPresetEntity.requestNickName));
        // isAccepted values 0 and 3 show the accept and reject buttons. Any other value hides them
        // and shows the status view, which gets text and color only for 1 (accepted) and 2
        // (rejected).
        if ((paramSongPresetEntity.isAccepted != 0) && (paramSongPresetEntity.isAccepted != 3))
        {
          this.actionLayout.setVisibility(View.GONE);
          this.statusView.setVisibility(View.VISIBLE);
          if (paramSongPresetEntity.isAccepted == 1)
          {
            this.statusView.setText(R.string.song_preset_accepted);
            this.statusView.setTextColor(this.statusView.getContext().getResources().getColor(R.color.song_accepted_text));
          }
          else if (paramSongPresetEntity.isAccepted == 2)
          {
            this.statusView.setText(R.string.song_preset_rejected);
            this.statusView.setTextColor(this.statusView.getContext().getResources().getColor(R.color.song_rejected_text));
          }
        }
        else
        {
          this.actionLayout.setVisibility(View.VISIBLE);
          this.statusView.setVisibility(View.GONE);
          // The entity rides on the button's tag so the shared onClick can read back which song
          // was tapped, even after the row is recycled.
          this.rejectView.setTag(paramSongPresetEntity);
          this.rejectView.setOnClickListener(this);
          this.acceptView.setTag(paramSongPresetEntity);
          this.acceptView.setOnClickListener(this);
        }
      }
    }
    
    @Override
    public void onClick(View paramView)
    {
      // When the user is not logged in, every tap is dropped without calling the listener.
      if (!LoginHelper.isLogin()) {
        return;
      }
      int i = paramView.getId();
      if (i == R.id.preset_accept)
      {
        // Reads back the tag set in bind; accept and reject both end in onSongAccept and are told
        // apart by the boolean.
        SongPresetEntity localSongPresetEntity = (SongPresetEntity)paramView.getTag();
        if (SongPresetAdapter.this.listener != null) {
          SongPresetAdapter.this.listener.onSongAccept(localSongPresetEntity, true);
        }
      }
      else if (i == R.id.preset_reject)
      {
        SongPresetEntity localSongPresetEntity = (SongPresetEntity)paramView.getTag();
        if (SongPresetAdapter.this.listener != null) {
          SongPresetAdapter.this.listener.onSongAccept(localSongPresetEntity, false);
        }
      }
      else if ((i == R.id.preset_header_action) && (SongPresetAdapter.this.listener != null))
      {
        SongPresetAdapter.this.listener.onHeaderActionClick(paramView);
      }
    }
  }
}
