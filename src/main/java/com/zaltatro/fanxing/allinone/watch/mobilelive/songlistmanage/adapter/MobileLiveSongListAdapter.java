/*
 * Shows a list of songs with a name, a singer line and an add or remove button chosen by whether
 * each song is preset, using the mobile_live_song_list_item row layout. RecyclerView's create and
 * bind calls go through inflateHolder and bindHolder, and ListSongHolder.bind fills the row and
 * routes taps to the one ListSongActionListener. setData, appendData and clear edit the list given
 * to the constructor in place and then redraw every row. isEmpty lets callers check for an empty
 * list, a null list included.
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

public class MobileLiveSongListAdapter
  extends RecyclerView.Adapter
{
  private Activity activity;
  private ListSongActionListener listener;
  /**
   * This is the caller's own list, changed in place by setData, appendData and clear; a null list
   * counts as empty for getItemCount and isEmpty, while the editing methods need it non-null.
   */
  protected ArrayList<MobileLiveSongEntity> songs;
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt)
  {
    bindHolder((MobileLiveSongListAdapter.ListSongHolder)paramViewHolder, paramInt);
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    return inflateHolder(paramViewGroup, paramInt);
  }
  
  public MobileLiveSongListAdapter(Activity paramActivity, ArrayList<MobileLiveSongEntity> paramArrayList)
  {
    this.activity = paramActivity;
    this.songs = paramArrayList;
  }
  
  private MobileLiveSongEntity getSong(int paramInt)
  {
    if (this.songs == null) {
      return null;
    }
    // There is no range check here; RecyclerView binds only positions below getItemCount, and an
    // index outside the list throws from ArrayList.get.
    return this.songs.get(paramInt);
  }
  
  public void appendData(List<MobileLiveSongEntity> paramList)
  {
    this.songs.addAll(paramList);
    notifyDataSetChanged();
  }
  
  public void bindHolder(MobileLiveSongListAdapter.ListSongHolder paramListSongHolder, int paramInt)
  {
    paramListSongHolder.bind(getSong(paramInt));
  }
  
  public void clear()
  {
    this.songs.clear();
    // notifyDataSetChanged marks every row as stale, so the emptied list shows at once.
    notifyDataSetChanged();
  }
  
  @Override
  public int getItemCount()
  {
    if (this.songs == null) {
      return 0;
    }
    return this.songs.size();
  }
  
  public MobileLiveSongListAdapter.ListSongHolder inflateHolder(ViewGroup paramViewGroup, int paramInt)
  {
    View localView = LayoutInflater.from(this.activity).inflate(R.layout.mobile_live_song_list_item, paramViewGroup, false);
    return new MobileLiveSongListAdapter.ListSongHolder(localView);
  }
  
  public boolean isEmpty()
  {
    // Null and zero-size lists both count as empty, matching getItemCount returning 0 for both.
    return (this.songs == null) || (this.songs.size() <= 0);
  }
  
  public void setData(List<MobileLiveSongEntity> paramList)
  {
    // Clears and then appends, so the new list replaces the old one; the argument must not be the
    // adapter's own list.
    this.songs.clear();
    appendData(paramList);
  }
  
  public void setListener(ListSongActionListener paramListSongActionListener)
  {
    this.listener = paramListSongActionListener;
  }
  
  public static abstract interface ListSongActionListener
  {
    public abstract void onAddClick(View paramView, MobileLiveSongEntity paramMobileLiveSongEntity);
    
    public abstract void onRemoveClick(View paramView, MobileLiveSongEntity paramMobileLiveSongEntity);
  }
  
  public class ListSongHolder
    extends RecyclerView.ViewHolder
  {
    TextView songNameView;
    TextView singerView;
    TextView actionView;
    
    public ListSongHolder(View paramView)
    {
      super(paramView);
      this.songNameView = ((TextView)paramView.findViewById(R.id.song_name));
      // In this layout the singer name goes into the song_info view.
      this.singerView = ((TextView)paramView.findViewById(R.id.song_info));
      this.actionView = ((TextView)paramView.findViewById(R.id.song_action));
    }
    
    public void bind(final MobileLiveSongEntity paramMobileLiveSongEntity)
    {
      this.songNameView.setText(paramMobileLiveSongEntity.getSongName());
      this.singerView.setText(paramMobileLiveSongEntity.getSingerName());
      // Preset songs get the remove styling and listener, and all others get the add ones; the
      // early return keeps the two stylings apart.
      if (!paramMobileLiveSongEntity.isPreset())
      {
        this.actionView.setText(R.string.song_add);
        this.actionView.setTextColor(MobileLiveSongListAdapter.this.activity.getResources().getColorStateList(R.color.song_add_text));
        this.actionView.setBackgroundResource(R.drawable.song_add_bg);
        // Replaced on every bind so that a recycled row reports the song it currently shows; with
        // no listener set, the tap is ignored.
        this.actionView.setOnClickListener(new View.OnClickListener()
        {
          public void onClick(View paramAnonymousView)
          {
            if (MobileLiveSongListAdapter.this.listener != null) {
              MobileLiveSongListAdapter.this.listener.onAddClick(paramAnonymousView, paramMobileLiveSongEntity);
            }
          }
        });
        return;
      }
      this.actionView.setText(R.string.song_remove);
      this.actionView.setTextColor(MobileLiveSongListAdapter.this.activity.getResources().getColorStateList(R.color.song_remove_text));
      this.actionView.setBackgroundResource(R.drawable.song_remove_bg);
      this.actionView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View paramAnonymousView)
        {
          if (MobileLiveSongListAdapter.this.listener != null) {
            MobileLiveSongListAdapter.this.listener.onRemoveClick(paramAnonymousView, paramMobileLiveSongEntity);
          }
        }
      });
    }
  }
}
