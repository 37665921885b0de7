/*
 * Shows search suggestions for a keyword, highlights the keyword when a suggestion begins with it,
 * and reports taps on a suggestion. setKeyword must be called before rows are bound, because
 * SearchTipHolder.bind reads the keyword on every bind. setTips and clear edit the constructor's
 * list in place and redraw every row. RecyclerView's create and bind calls forward to
 * inflateHolder and bindHolder, and the single SearchTipListener is read at tap time.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.entity.SearchTip;

import java.util.ArrayList;

public class SearchTipAdapter
  extends RecyclerView.Adapter
{
  private Activity activity;
  /**
   * Each bind reads this value, so it must be non-null by then, because String.startsWith throws
   * on a null prefix.
   */
  private String keyword;
  private SearchTipAdapter.SearchTipListener listener;
  private ArrayList<SearchTip> tips;
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt)
  {
    bindHolder((SearchTipAdapter.SearchTipHolder)paramViewHolder, paramInt);
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    return inflateHolder(paramViewGroup, paramInt);
  }
  
  public SearchTipAdapter(Activity paramActivity, ArrayList<SearchTip> paramArrayList)
  {
    this.activity = paramActivity;
    this.tips = paramArrayList;
  }
  
  private SearchTip getTip(int paramInt)
  {
    if (this.tips == null) {
      return null;
    }
    return this.tips.get(paramInt);
  }
  
  public void bindHolder(SearchTipAdapter.SearchTipHolder paramSearchTipHolder, int paramInt)
  {
    paramSearchTipHolder.bind(getTip(paramInt));
  }
  
  public void clear()
  {
    this.tips.clear();
    notifyDataSetChanged();
  }
  
  @Override
  public int getItemCount()
  {
    if (this.tips == null) {
      return 0;
    }
    return this.tips.size();
  }
  
  public SearchTipAdapter.SearchTipHolder inflateHolder(ViewGroup paramViewGroup, int paramInt)
  {
    View localView = LayoutInflater.from(this.activity).inflate(R.layout.search_tip_item, paramViewGroup, false);
    return new SearchTipAdapter.SearchTipHolder(localView);
  }
  
  public void setKeyword(String paramString)
  {
    this.keyword = paramString;
  }
  
  public void setListener(SearchTipAdapter.SearchTipListener paramSearchTipListener)
  {
    this.listener = paramSearchTipListener;
  }
  
  public void setTips(ArrayList<SearchTip> paramArrayList)
  {
    // Replaces the contents of the same list object; passing the adapter's own list would leave it
    // empty, since it is cleared before the copy.
    this.tips.clear();
    this.tips.addAll(paramArrayList);
    notifyDataSetChanged();
  }
  
  public class SearchTipHolder
    extends RecyclerView.ViewHolder
  {
    View itemLayout;
    TextView tipView;
    
    public SearchTipHolder(View paramView)
    {
      super(paramView);
      this.itemLayout = paramView;
      this.tipView = ((TextView)paramView.findViewById(R.id.search_tip_text));
    }
    
    public void bind(final SearchTip paramSearchTip)
    {
      // Only suggestions that begin with the keyword are highlighted; all others are shown as
      // plain text.
      if (paramSearchTip.getHintInfo().startsWith(SearchTipAdapter.this.keyword))
      {
        // Because the hint starts with the keyword, i is 0, so str1 is exactly the keyword and
        // str2 is the whole hint. For example, keyword "ab" and hint "abcd" give str1 "ab" and
        // str2 "abcd", and highlight returns the tagged "ab" followed by "cd".
        int i = paramSearchTip.getHintInfo().indexOf(SearchTipAdapter.this.keyword);
        String str1 = paramSearchTip.getHintInfo().substring(0, SearchTipAdapter.this.keyword.length() + i);
        String str2 = paramSearchTip.getHintInfo().substring(i, paramSearchTip.getHintInfo().length());
        // Both parts are HTML-escaped before the font tag is added, so characters such as < in a
        // suggestion show as text rather than being parsed as markup.
        this.tipView.setText(Html.fromHtml(highlight(TextUtils.htmlEncode(str1), TextUtils.htmlEncode(str2))));
      }
      else
      {
        this.tipView.setText(paramSearchTip.getHintInfo());
      }
      this.itemLayout.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View paramAnonymousView)
        {
          if (SearchTipAdapter.this.listener != null) {
            SearchTipAdapter.this.listener.onTipClick(paramSearchTip);
          }
        }
      });
    }
    
    // Wraps the first occurrence of the keyword in the text in a colored font tag.
    public String highlight(String paramString1, String paramString2)
    {
      return paramString2.substring(0, paramString2.indexOf(paramString1)) + "<font color='#00CC77'>" + paramString1 + "</font>"
          + paramString2.substring(paramString2.indexOf(paramString1) + paramString1.length());
    }
  }
  
  public static abstract interface SearchTipListener
  {
    public abstract void onTipClick(SearchTip paramSearchTip);
  }
}
