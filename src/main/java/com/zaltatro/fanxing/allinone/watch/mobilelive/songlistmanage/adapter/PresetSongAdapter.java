/*
 * Lists preset songs with a name, an optional tag icon and an info line of singer and play count,
 * and reports long presses on a row. RecyclerView's create and bind calls forward to inflateHolder
 * and bindHolder, which hands the entry at that position to PresetSongHolder.bind. setData and
 * appendData change the constructor's list in place and redraw every row. The one
 * SongLongPressListener is read at press time, so setting it after binding still takes effect.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.entity.PresetSongInfo;

import java.util.ArrayList;
import java.util.List;

public class PresetSongAdapter
  extends RecyclerView.Adapter
{
  private Activity activity;
  private SongLongPressListener listener;
  /**
   * This is the caller's list, edited in place; getItemCount treats null as empty, but setData and
   * appendData need it non-null.
   */
  private ArrayList<PresetSongInfo> songs;
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt)
  {
    bindHolder((PresetSongAdapter.PresetSongHolder)paramViewHolder, paramInt);
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    return inflateHolder(paramViewGroup, paramInt);
  }
  
  public PresetSongAdapter(Activity paramActivity, ArrayList<PresetSongInfo> paramArrayList)
  {
    this.activity = paramActivity;
    this.songs = paramArrayList;
  }
  
  private PresetSongInfo getSong(int paramInt)
  {
    if (this.songs == null) {
      return null;
    }
    return this.songs.get(paramInt);
  }
  
  public void appendData(List<PresetSongInfo> paramList)
  {
    this.songs.addAll(paramList);
    notifyDataSetChanged();
  }
  
  public void bindHolder(PresetSongAdapter.PresetSongHolder paramPresetSongHolder, int paramInt)
  {
    paramPresetSongHolder.bind(getSong(paramInt));
  }
  
  @Override
  public int getItemCount()
  {
    if (this.songs == null) {
      return 0;
    }
    return this.songs.size();
  }
  
  public PresetSongAdapter.PresetSongHolder inflateHolder(ViewGroup paramViewGroup, int paramInt)
  {
    View localView = LayoutInflater.from(this.activity).inflate(R.layout.preset_song_item, paramViewGroup, false);
    return new PresetSongAdapter.PresetSongHolder(localView);
  }
  
  public void setData(List<PresetSongInfo> paramList)
  {
    this.songs.clear();
    appendData(paramList);
  }
  
  public void setListener(SongLongPressListener paramSongLongPressListener)
  {
    this.listener = paramSongLongPressListener;
  }
  
  class PresetSongHolder
    extends RecyclerView.ViewHolder
  {
    View itemLayout;
    TextView songNameView;
    ImageView tagView;
    TextView infoView;
    
    public PresetSongHolder(View paramView)
    {
      super(paramView);
      this.itemLayout = paramView.findViewById(R.id.song_item_layout);
      this.songNameView = ((TextView)paramView.findViewById(R.id.song_name));
      this.tagView = ((ImageView)paramView.findViewById(R.id.song_tag_icon));
      this.infoView = ((TextView)paramView.findViewById(R.id.song_info));
    }
    
    public void bind(final PresetSongInfo paramPresetSongInfo)
    {
      this.songNameView.setText(paramPresetSongInfo.songName);
      // The original tag takes priority over the hot tag, so a song flagged as both shows only the
      // original tag. Both flags are compared to 1, so any other value counts as unset.
      if (paramPresetSongInfo.isOriginal == 1)
      {
        this.tagView.setImageResource(R.drawable.song_original_tag);
        this.tagView.setVisibility(View.VISIBLE);
      }
      else if (paramPresetSongInfo.isHot == 1)
      {
        this.tagView.setImageResource(R.drawable.song_hot_tag);
        this.tagView.setVisibility(View.VISIBLE);
      }
      else
      {
        // Set to GONE rather than left alone, because a recycled row may still show the icon of
        // the song it held before.
        this.tagView.setVisibility(View.GONE);
      }
      // For example, a singer name "A" gives "A | " followed by the formatted play count, while a
      // null or empty singer name gives the play-count text alone.
      String str1 = PresetSongAdapter.this.activity.getString(R.string.song_play_count_format, Integer.valueOf(paramPresetSongInfo.playNum));
      String str2 = !TextUtils.isEmpty(paramPresetSongInfo.singerName) ? paramPresetSongInfo.singerName + " | " + str1 : str1;
      this.infoView.setText(str2);
      this.itemLayout.setOnLongClickListener(new View.OnLongClickListener()
      {
        public boolean onLongClick(View paramAnonymousView)
        {
          if (PresetSongAdapter.this.listener != null)
          {
            // Marks the pressed row as selected before notifying the listener; this adapter does
            // not clear that state.
            paramAnonymousView.setSelected(true);
            PresetSongAdapter.this.listener.onSongLongPress(paramAnonymousView, paramPresetSongInfo);
          }
          // Returning true consumes the long press even when no listener is set, so no normal
          // click follows it.
          return true;
        }
      });
    }
  }
  
  public static abstract interface SongLongPressListener
  {
    public abstract void onSongLongPress(View paramView, PresetSongInfo paramPresetSongInfo);
  }
}
