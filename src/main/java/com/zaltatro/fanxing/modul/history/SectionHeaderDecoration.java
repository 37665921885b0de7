/*
 * Draws sticky section headers for a RecyclerView from the keys and titles supplied by a
 * SectionTitleProvider. getItemOffsets reserves header height above the first item of each
 * section, and onDrawOver paints a filled band with the uppercased title for the first visible
 * child of each section. The top band stays pinned at the list top and is pushed upward when an
 * item from the next section reaches it. Items whose key is null get no header space.
 */
package com.zaltatro.fanxing.modul.history;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

/**
 * 最近观看固顶标题
 */
public class SectionHeaderDecoration extends RecyclerView.ItemDecoration
{
    private Paint dividerPaint;
    private TextPaint textPaint;
    /**
     * Height of the header band and of the top inset reserved for it, 30dp.
     */
    private int headerHeight;
    private int textBaselineOffset; // 基线偏移距离,基线离底部的距离
    private int textStartOffset; // 标题偏移左边距
    /**
     * Supplies the key that groups items into sections and the title drawn for a section.
     */
    private SectionTitleProvider adapter;

    public SectionHeaderDecoration(Context context, SectionTitleProvider provider)
    {
        adapter = provider;
        dividerPaint = new Paint();
        dividerPaint.setColor(Color.parseColor("#F5F5F5"));

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DisplayUtils.dip2px(context, 12));
        textPaint.setColor(Color.parseColor("#888888"));
        textPaint.setTextAlign(Paint.Align.LEFT);

        headerHeight = DisplayUtils.dip2px(context, 30);
        textBaselineOffset = DisplayUtils.dip2px(context, 6);
        textStartOffset = DisplayUtils.dip2px(context, 15);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
    {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        super.getItemOffsets(outRect, view, parent, state);

        int dataIndex = parent.getChildAdapterPosition(view);
        // A null key means no header, so no space is reserved above this item.
        if (adapter.getSectionKey(dataIndex) == null)
        {
            return; // 无标题头
        }

        // Example: keys [A, A, B] give a headerHeight inset to positions 0 and 2 and none to
        // position 1.
        if (dataIndex == 0 || isSectionStart(dataIndex))
        {
            outRect.top = headerHeight;
        }
        else
        {
            outRect.top = 0;
        }
    }

    private boolean isSectionStart(int dataIndex)
    {
        if (dataIndex == 0)
        {
            return true;
        }
        String currentKey = adapter.getSectionKey(dataIndex);
        String previousKey = adapter.getSectionKey(dataIndex - 1);
        // TextUtils.equals handles null on either side, so a null previous key counts as a section
        // change.
        return !TextUtils.equals(previousKey, currentKey);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state)
    {
        super.onDrawOver(c, parent, state);

        // The adapter-wide item count bounds the look-ahead below; childCount covers only the
        // views currently laid out.
        int itemCount = state.getItemCount();
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Starts null so the first visible child that has a key always draws a header, even when
        // its section started above the screen; this is what keeps the top header pinned.
        String prevKey = null;

        //依次绘制 标题分割 线
        for (int i = 0; i < childCount; i++)
        {
            View child = parent.getChildAt(i);
            int dataIndex = parent.getChildAdapterPosition(child);//数据位置
            String curKey = adapter.getSectionKey(dataIndex);
            String lastKey = prevKey;
            prevKey = curKey;
            if (curKey == null || TextUtils.equals(curKey, lastKey))
            {
                continue;//不是标题
            }

            // Drawn in upper case; an empty title skips drawing for this child.
            String title = adapter.getSectionTitle(dataIndex).toUpperCase(); //获取标题
            if (TextUtils.isEmpty(title))
            {
                continue;
            }

            int viewBottom = (int) child.getY() + child.getHeight();
            // Keeps the band's bottom at least one header height from the top, so a child scrolled
            // partly off screen still has its header fully visible at the top, while a lower child
            // gets its band in its reserved inset.
            float sectionTop = Math.max(headerHeight, child.getY());

            //如果下一个即将出现的sectionHeader距离自动停靠顶部的标题很近，则需要改变当前sectionHeader的位置
            //往上去浮动
            int nextIndex = dataIndex + 1;
            if (nextIndex < itemCount)
            {
                String nextKey = adapter.getSectionKey(nextIndex);
                // Example: headerHeight 90 px, child at y -50 with height 100 gives bottom 50 and
                // sectionTop 90; if the next item starts a new section, 50 < 90 so sectionTop
                // becomes 50 and the band is drawn from -40 to 50, sliding out as the next header
                // arrives.
                if (!TextUtils.equals(nextKey, curKey) && viewBottom < sectionTop)
                {    //悬浮处于当前sectionHeaders的下边缘
                    sectionTop = viewBottom;
                }
            }

            float top = sectionTop - headerHeight;
            float bottom = sectionTop;

            // Fills the band across the list's width inside its horizontal padding, covering
            // whatever scrolled under it.
            c.drawRect(left, top, right, bottom, dividerPaint);//绘制分割线
            // The text baseline sits textBaselineOffset above the band's bottom, indented by
            // textStartOffset from the left padding.
            c.drawText(title, left + textStartOffset, bottom - textBaselineOffset, textPaint); // 绘制标题
        }
    }

    /**
     * Adjacent positions with equal keys form one section and a null key means no header; the
     * title is read for the first item of a section and for each item pinned at the top.
     */
    public interface SectionTitleProvider
    {
        String getSectionKey(int dataIndex);
        String getSectionTitle(int dataIndex);
    }
}
