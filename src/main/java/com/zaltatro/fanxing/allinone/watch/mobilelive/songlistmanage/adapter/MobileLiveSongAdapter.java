/*
 * Shows a list of songs, one row per entry, each with a name, a singer and a button that either
 * adds or removes the song depending on whether it is already preset. RecyclerView's create and
 * bind calls forward to inflateHolder and bindHolder. bindHolder fetches the entry through
 * getSong, and SongHolder.bind fills the row and wires the button to the shared
 * SongActionListener. setData and appendData change the constructor's list in place and then ask
 * the RecyclerView to redraw every row.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.entity.MobileLiveSongEntity;

import java.util.ArrayList;
import java.util.List;

public class MobileLiveSongAdapter
  extends RecyclerView.Adapter
{
  private Activity activity;
  private SongActionListener listener;
  /**
   * This is the same list object the caller handed to the constructor, so additions and clears
   * here are seen by the caller too; getItemCount treats null as empty, but appendData and setData
   * need it non-null.
   */
  protected ArrayList<MobileLiveSongEntity> songs;
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt)
  {
    bindHolder((SongHolder)paramViewHolder, paramInt);
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    return inflateHolder(paramViewGroup, paramInt);
  }
  
  public MobileLiveSongAdapter(Activity paramActivity, ArrayList<MobileLiveSongEntity> paramArrayList)
  {
    this.activity = paramActivity;
    this.songs = paramArrayList;
  }
  
  private MobileLiveSongEntity getSong(int paramInt)
  {
    // A null list, or a position outside 0 to size minus 1, yields null instead of throwing.
    if ((this.songs != null) && (paramInt >= 0) && (paramInt < this.songs.size())) {
      return this.songs.get(paramInt);
    }
    return null;
  }
  
  public void appendData(List<MobileLiveSongEntity> paramList)
  {
    this.songs.addAll(paramList);
    // A full refresh rather than a ranged insert, so every visible row is rebound.
    notifyDataSetChanged();
  }
  
  public void bindHolder(SongHolder paramSongHolder, int paramInt)
  {
    paramSongHolder.bind(getSong(paramInt));
  }
  
  @Override
  public int getItemCount()
  {
    if (this.songs == null) {
      return 0;
    }
    return this.songs.size();
  }
  
  public SongHolder inflateHolder(ViewGroup paramViewGroup, int paramInt)
  {
    View localView = LayoutInflater.from(this.activity).inflate(R.layout.mobile_live_song_item, paramViewGroup, false);
    return new SongHolder(localView);
  }
  
  public void setData(List<MobileLiveSongEntity> paramList)
  {
    // Clearing first makes this a replace; passing the adapter's own list would empty it before
    // the copy.
    this.songs.clear();
    appendData(paramList);
  }
  
  public void setListener(SongActionListener paramSongActionListener)
  {
    this.listener = paramSongActionListener;
  }
  
  public class SongHolder
    extends RecyclerView.ViewHolder
  {
    TextView songNameView;
    TextView singerView;
    TextView actionView;
    
    public SongHolder(View paramView)
    {
      super(paramView);
      this.songNameView = ((TextView)paramView.findViewById(R.id.song_name));
      this.singerView = ((TextView)paramView.findViewById(R.id.singer_name));
      this.actionView = ((TextView)paramView.findViewById(R.id.song_action));
    }
    
    public void bind(final MobileLiveSongEntity paramMobileLiveSongEntity)
    {
      this.songNameView.setText(paramMobileLiveSongEntity.getSongName());
      this.singerView.setText(paramMobileLiveSongEntity.getSingerName());
      // Songs that are not preset get the add styling and listener; the return keeps them from
      // falling through to the remove styling below.
      if (!paramMobileLiveSongEntity.isPreset())
      {
        this.actionView.setText(R.string.song_add);
        this.actionView.setTextColor(MobileLiveSongAdapter.this.activity.getResources().getColorStateList(R.color.song_add_text));
        this.actionView.setBackgroundResource(R.drawable.song_add_bg);
        // A new listener is set on every bind so that a recycled row reports the song it now
        // shows, not the one it showed before.
        this.actionView.setOnClickListener(new View.OnClickListener()
        {
          public void onClick(View paramAnonymousView)
          {
            // With no listener set, the tap does nothing.
            if (MobileLiveSongAdapter.this.listener != null) {
              MobileLiveSongAdapter.this.listener.onAddClick(paramAnonymousView, paramMobileLiveSongEntity);
            }
          }
        });
        return;
      }
      this.actionView.setText(R.string.song_remove);
      this.actionView.setTextColor(MobileLiveSongAdapter.this.activity.getResources().getColorStateList(R.color.song_remove_text));
      this.actionView.setBackgroundResource(R.drawable.song_remove_bg);
      this.actionView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View paramAnonymousView)
        {
          if (MobileLiveSongAdapter.this.listener != null) {
            MobileLiveSongAdapter.this.listener.onRemoveClick(paramAnonymousView, paramMobileLiveSongEntity);
          }
        }
      });
    }
  }
  
  public static abstract interface SongActionListener
  {
    public abstract void onAddClick(View paramView, MobileLiveSongEntity paramMobileLiveSongEntity);
    
    public abstract void onRemoveClick(View paramView, MobileLiveSongEntity paramMobileLiveSongEntity);
  }
}
