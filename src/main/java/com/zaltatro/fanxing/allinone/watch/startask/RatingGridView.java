/*
 * Draws a grid of rating icons (stars, moons or suns) with a fractional fill, or, for high sun
 * levels, a single badge followed by the level number. Layout attributes fix the rows, columns,
 * icon count and icon size. onSizeChanged splits the view into one cell per icon, and onDraw
 * paints an empty icon in each cell, then lays the filled icon over it up to the current progress.
 * setEntity picks the icon set from the entity type, derives progress from its level and first
 * condition, and may widen the minimum width and request a new layout. setThemeMode swaps the
 * empty icons between light and dark and reapplies the last entity.
 */
package com.zaltatro.fanxing.allinone.watch.startask;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.zaltatro.fanxing.allinone.resources.ResourceIds;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.startask.entity.NewStarTaskEntity;

import java.util.ArrayList;
import java.util.List;

public class RatingGridView extends View {
    private Paint paint;
    /**
     * One rectangle per icon, rebuilt by updateCellRects; onDraw paints one icon per entry, so an
     * empty list draws nothing.
     */
    private List<Rect> cellRects = new ArrayList<>();
    private Rect clipRect = new Rect();
    private Rect dst = new Rect();
    private Rect dstFill = new Rect();
    private int viewHeight;
    private int viewWidth;
    /**
     * Number of filled icons, possibly fractional: 2.5 fills the first two icons and half of the
     * third.
     */
    private float progress;
    private int columns = 1;
    private int rows = 1;
    private int count = 1;
    private Bitmap starBitmap;
    private Bitmap fillBitmap;
    private Bitmap levelBitmap;
    private Rect src = new Rect();
    private Rect srcFill = new Rect();
    private int cellWidth;
    private int cellHeight;
    private int minWidth;
    private int minHeight;
    /**
     * type and level are copied by setEntity, with level stored as entity.level minus one;
     * together they choose between grid mode and badge mode in onDraw.
     */
    private int type;
    private int level;
    private float textWidth;
    private Rect textRect = new Rect();
    private int iconSize;
    private int textOffsetY;
    // Each point holds (empty icon, filled icon) for star, moon and sun
    private Point[] onPoints = {new Point(ResourceIds.DrawableRes.star_empty, ResourceIds.DrawableRes.star_full), new Point(ResourceIds.DrawableRes.moon_empty, ResourceIds.DrawableRes.moon_full), new Point(ResourceIds.DrawableRes.sun_empty, ResourceIds.DrawableRes.sun_full)};
    /**
     * Same order as onPoints but with dark-theme empty icons; the filled icons are shared with the
     * light set.
     */
    private Point[] offPoints = {new Point(ResourceIds.DrawableRes.star_empty_dark, ResourceIds.DrawableRes.star_full), new Point(ResourceIds.DrawableRes.moon_empty_dark, ResourceIds.DrawableRes.moon_full), new Point(ResourceIds.DrawableRes.sun_empty_dark, ResourceIds.DrawableRes.sun_full)};
    /**
     * Chosen by setThemeMode; setEntity reads the empty (x) and filled (y) drawable ids from it.
     */
    private Point[] activePoints = this.onPoints;
    private NewStarTaskEntity taskEntity;

    public RatingGridView(Context context) {
        this(context, null);
    }

    public RatingGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint = new Paint();
        this.paint.setDither(true);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.paint.setFlags(1);
        this.paint.setColor(Color.parseColor("#FFFFFFFF"));
        this.paint.setTextSize(DisplayUtils.dpToPx(context, 12.0f));
        this.iconSize = DisplayUtils.dpToPx(context, 12.0f);
        this.textRect.left = 0;
        // textRect is the square box for the level badge; its horizontal extent stays 0 to
        // iconSize, and updateCellRects sets its vertical position.
        this.textRect.right = this.iconSize;
        // Negative, so the level text baseline sits slightly above the bottom of the badge.
        this.textOffsetY = -DisplayUtils.dpToPx(context, 1.3f);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray;
        // Without attributes the defaults stay: one row, one column, one icon, zero icon size and
        // no bitmaps until setEntity loads them.
        if (context != null && attrs != null && (typedArray = context.obtainStyledAttributes(attrs, ResourceIds.StyleableRes.RatingGridView)) != null) {
            this.rows = typedArray.getInt(ResourceIds.StyleableRes.RatingGridView_rows, 1);
            this.columns = typedArray.getInt(ResourceIds.StyleableRes.RatingGridView_columns, 1);
            // count defaults to a full grid; a smaller count leaves a partial last row, which
            // updateCellRects handles.
            this.count = typedArray.getInt(ResourceIds.StyleableRes.RatingGridView_count, this.rows * this.columns);
            loadBitmaps(typedArray.getResourceId(ResourceIds.StyleableRes.RatingGridView_starDrawable, ResourceIds.DrawableRes.star_empty), typedArray.getResourceId(ResourceIds.StyleableRes.RatingGridView_fillDrawable, ResourceIds.DrawableRes.star_full));
            this.cellWidth = (int) typedArray.getDimension(ResourceIds.StyleableRes.RatingGridView_cellWidth, (float) dpToPx(context, 7.0f));
            this.cellHeight = (int) typedArray.getDimension(ResourceIds.StyleableRes.RatingGridView_cellHeight, (float) dpToPx(context, 7.0f));
            // Minimum size is the grid at icon size, e.g. 3 columns of 7 dp icons at density 3
            // give 63 px; setEntity may later widen minWidth.
            this.minWidth = this.columns * this.cellWidth;
            this.minHeight = this.cellHeight * this.rows;
            typedArray.recycle();
        }
    }

    /**
     * src and srcFill cover the whole decoded images, so drawBitmap scales each one into the icon
     * box; the level badge is reloaded on every call.
     */
    private void loadBitmaps(int starId, int fillId) {
        this.starBitmap = BitmapFactory.decodeResource(getResources(), starId);
        this.levelBitmap = BitmapFactory.decodeResource(getResources(), ResourceIds.DrawableRes.sun_level_badge);
        this.src.set(0, 0, this.starBitmap.getWidth(), this.starBitmap.getHeight());
        this.fillBitmap = BitmapFactory.decodeResource(getResources(), fillId);
        this.srcFill.set(0, 0, this.fillBitmap.getWidth(), this.fillBitmap.getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.viewWidth = w;
        this.viewHeight = h;
        // Cells are rebuilt only when the size actually changes.
        if (!(w == oldw && h == oldh)) {
            updateCellRects();
        }
    }

    private void updateCellRects() {
        // At zero size nothing is rebuilt and the old cells stay; cellW and cellH divide by
        // columns and rows as set from attributes.
        if (this.viewWidth > 0 && this.viewHeight > 0) {
            this.cellRects.clear();
            int cellW = this.viewWidth / this.columns;
            int cellH = this.viewHeight / this.rows;
            // Badge square at the left edge, centred vertically in the view.
            this.textRect.set(0, (this.viewHeight / 2) - (this.iconSize / 2), this.iconSize, (this.viewHeight / 2) + (this.iconSize / 2));
            // A full grid fills every row; otherwise whole rows come first and the remainder forms
            // a last row.
            if (this.rows * this.columns == this.count) {
                for (int r = 0; r < this.rows; r++) {
                    for (int c = 0; c < this.columns; c++) {
                        Rect rect = new Rect();
                        rect.set(c * cellW, r * cellH, (c * cellW) + cellW, (r * cellH) + cellH);
                        this.cellRects.add(rect);
                    }
                }
                return;
            }
            // Example: count 5, columns 3, rows 2 in a 90x40 view give cellW 30 and cellH 20, so
            // fullRow 1 yields cells at x 0, 30 and 60 on the top row.
            int fullRow = this.count / this.columns;
            for (int r2 = 0; r2 < fullRow; r2++) {
                for (int c2 = 0; c2 < this.columns; c2++) {
                    Rect rect2 = new Rect();
                    rect2.set(c2 * cellW, r2 * cellH, (c2 * cellW) + cellW, (r2 * cellH) + cellH);
                    this.cellRects.add(rect2);
                }
            }
            // Cells left over on the last row are shifted by half a cell
            int easeRemain = this.count % this.columns;
            // Continuing the example, easeRemain is 2, and the lower cells start at x 15 and 45
            // with top 20.
            for (int i = 0; i < easeRemain; i++) {
                Rect rect3 = new Rect();
                rect3.set((i * cellW) + (cellW / 2), fullRow * cellH, (i * cellW) + (cellW / 2) + cellW, (fullRow * cellH) + cellH);
                this.cellRects.add(rect3);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        // Integer.MIN_VALUE equals MeasureSpec.AT_MOST, so under that mode the width shrinks to
        // minWidth unless the parent offers less; EXACTLY and UNSPECIFIED keep the spec size.
        if (widthMode == Integer.MIN_VALUE) {
            width = Math.min(widthSize, this.minWidth);
        } else {
            width = widthSize;
        }
        int height = heightMode == Integer.MIN_VALUE ? Math.min(heightSize, this.minHeight) : heightSize;
        // getDefaultSize returns the suggested minimum only for UNSPECIFIED; in the other modes it
        // returns the size computed above.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), View.MeasureSpec.makeMeasureSpec(width, widthMode)), getDefaultSize(getSuggestedMinimumHeight(), View.MeasureSpec.makeMeasureSpec(height, heightMode)));
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        if (getBackground() == null) {
            return this.minWidth;
        }
        return Math.max(this.minWidth, getBackground().getMinimumWidth());
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        if (getBackground() == null) {
            return this.minHeight;
        }
        return Math.max(this.minHeight, getBackground().getMinimumHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Grid mode for every type except a sun above level 6, which falls through to the badge
        // drawing below.
        if (this.type != 2 || this.level <= 6) {
            int i = 0;
            for (Rect rect : this.cellRects) {
                if (this.starBitmap != null) {
                    // The icon is cellWidth by cellHeight, centred in its cell, which may be
                    // larger than the icon.
                    int x = ((rect.right - rect.left) - this.cellWidth) / 2;
                    int y = ((rect.bottom - rect.top) - this.cellHeight) / 2;
                    this.dst.set(rect.left + x, rect.top + y, rect.left + x + this.cellWidth, rect.top + y + this.cellHeight);
                    canvas.drawBitmap(this.starBitmap, this.src, this.dst, this.paint);
                }
                // i counts icons already filled; once progress is used up, starProgress stays at
                // or below zero for every later cell, so only empty icons draw.
                float starProgress = this.progress - ((float) i);
                if (starProgress > 0.0f) {
                    if (this.fillBitmap != null) {
                        int x2 = ((rect.right - rect.left) - this.cellWidth) / 2;
                        int y2 = ((rect.bottom - rect.top) - this.cellHeight) / 2;
                        this.dstFill.set(rect.left + x2, rect.top + y2, rect.left + x2 + this.cellWidth, rect.top + y2 + this.cellHeight);
                        if (starProgress < 1.0f) {
                            // Partially filled icon: clip the fill to the progress fraction
                            int clipRight = (int) (((float) (rect.left + x2)) + (((float) this.cellWidth) * starProgress));
                            // save and restore keep this clip from limiting the cells drawn after
                            // it.
                            canvas.save();
                            this.clipRect.set(rect.left + x2, rect.top + y2, clipRight, rect.top + y2 + (this.cellHeight * 1));
                            canvas.clipRect(this.clipRect);
                            canvas.drawBitmap(this.fillBitmap, this.srcFill, this.dstFill, this.paint);
                            canvas.restore();
                        } else {
                            canvas.drawBitmap(this.fillBitmap, this.srcFill, this.dstFill, this.paint);
                        }
                    }
                    i++;
                }
            }
            return;
        }
        // High sun levels are shown as a single badge followed by the level number
        if (this.starBitmap != null) {
            // A null source rectangle draws the whole badge bitmap scaled into textRect.
            canvas.drawBitmap(this.levelBitmap, (Rect) null, this.textRect, this.paint);
        }
        // The text starts at the badge's right edge with a leading space, the same string
        // setEntity measures.
        canvas.drawText(" " + this.level, (float) this.textRect.right, (float) (this.textRect.bottom + this.textOffsetY), this.paint);
    }

    public void setProgress(float progress2) {
        this.progress = progress2;
        invalidate();
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: at density 3, 7 dp gives 21.5 and becomes 21.
        return (int) ((context.getResources().getDisplayMetrics().density * dp) + 0.5f);
    }

    /**
     * A null entity is ignored and the previous icons, level and progress stay.
     */
    public void setEntity(NewStarTaskEntity entity) {
        float progress2;
        if (entity != null) {
            this.taskEntity = entity;
            // Type 1 picks moon icons, type 2 sun icons and any other value star icons.
            if (entity.type == 1) {
                loadBitmaps(this.activePoints[1].x, this.activePoints[1].y);
            } else if (entity.type == 2) {
                loadBitmaps(this.activePoints[2].x, this.activePoints[2].y);
            } else {
                loadBitmaps(this.activePoints[0].x, this.activePoints[0].y);
            }
            this.level = entity.level - 1;
            int updateWidth;
            this.type = entity.type;
            // Same test as onDraw; in badge mode the width must fit the badge plus the " level"
            // text.
            if (entity.type != 2 || this.level <= 6) {
                updateWidth = this.columns * this.cellWidth;
            } else {
                this.textWidth = this.paint.measureText(" " + this.level);
                // Example: a 63 px grid, 36 px badge and 30 px text give a minimum width of 66.
                updateWidth = (int) Math.max((float) (this.columns * this.cellWidth), ((float) (this.textRect.right - this.textRect.left)) + this.textWidth);
            }
            // Layout is requested only when the minimum changes; a resulting size change reaches
            // onSizeChanged and rebuilds the cells.
            if (updateWidth != this.minWidth) {
                this.minWidth = updateWidth;
                requestLayout();
            }
            // Without a usable first condition, progress is the whole stored level: entity.level 3
            // fills two icons.
            if (entity.conditions == null || entity.conditions.size() <= 0 || entity.conditions.get(0) == null) {
                progress2 = (float) this.level;
            } else {
                NewStarTaskEntity.DetailEntity detail = entity.conditions.get(0);
                // Example: entity.level 3 with currentNum 1 and totalNum 4 gives 2.25; the
                // division is in float, so totalNum 0 yields Infinity or NaN rather than throwing.
                progress2 = ((float) this.level) + (((float) detail.currentNum) / ((float) detail.totalNum));
            }
            setProgress(progress2);
        }
    }

    public void setThemeMode(boolean isLightMode) {
        // Before any entity has been set, only the icon set and the text colour change, because
        // setEntity ignores null.
        this.activePoints = isLightMode ? this.onPoints : this.offPoints;
        this.paint.setColor(getContext().getResources().getColor(isLightMode ? ResourceIds.ColorRes.star_task_text_light : ResourceIds.ColorRes.star_task_text_dark));
        setEntity(this.taskEntity);
    }
}
