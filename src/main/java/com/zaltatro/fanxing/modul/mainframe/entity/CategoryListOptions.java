/*
 * Holds the display settings of one named category list: a name fixed at construction, text
 * fields, layout counts and flags. Its setters return the same instance so calls can be chained
 * after the constructor.
 */
package com.zaltatro.fanxing.modul.mainframe.entity;

public class CategoryListOptions
{
    private String name;
    private String title;
    private String subtitle;
    private int limit;
    private int priority;
    private int order;
    /**
     * This field is package-private, so code in the same package can change it without calling
     * setEnabled.
     */
    boolean enabled;
    private int columns;
    private int rows;
    private int spacing;
    private boolean hidden;
    private String tag;
    private boolean marked;
    private int dividerHeight;
    private int dividerColor;

    /**
     * Only the public constructor calls this. It sets limit, priority and order to -1 and enabled
     * to true, while columns, rows, spacing and the divider values stay 0 until set.
     */
    private CategoryListOptions()
    {
        limit = priority = order = -1;
        enabled = true;
        hidden = false;
    }

    public CategoryListOptions(String name)
    {
        // The defaults are set first and the name is assigned after them.
        this();
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public int getLimit()
    {
        return limit;
    }

    public String getTitle()
    {
        return title;
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    /**
     * setHidden and setShowDivider both write this field, so whichever of them is called last
     * decides what this returns.
     */
    public boolean isHidden()
    {
        return hidden;
    }

    public int getColumns()
    {
        return columns;
    }

    public int getRows()
    {
        return rows;
    }

    public int getSpacing()
    {
        return spacing;
    }

    public int getOrder()
    {
        return order;
    }

    public int getPriority()
    {
        return priority;
    }

    public String getTag()
    {
        return tag;
    }

    /**
     * Each setter changes this instance and returns it, so new
     * CategoryListOptions(name).setTitle(t).setColumns(2) gives one object holding both values.
     */
    public CategoryListOptions setTitle(String title)
    {
        this.title = title;
        return this;
    }

    public CategoryListOptions setEnabled(boolean enabled)
    {
        this.enabled = enabled;
        return this;
    }

    public CategoryListOptions setHidden(boolean hidden)
    {
        this.hidden = hidden;
        return this;
    }

    public CategoryListOptions setColumns(int columns)
    {
        this.columns = columns;
        return this;
    }

    public CategoryListOptions setRows(int rows)
    {
        this.rows = rows;
        return this;
    }

    public CategoryListOptions setMarked(boolean marked)
    {
        this.marked = marked;
        return this;
    }

    /** The divider under the row is kept as hidden, which is what the rows view reads. */
    public CategoryListOptions setShowDivider(boolean showDivider)
    {
        this.hidden = showDivider;
        return this;
    }

    /** A marked row shows its label (the arrow at its end). */
    public boolean getLabel()
    {
        return marked;
    }

    public CategoryListOptions setDividerHeight(int dividerHeight)
    {
        this.dividerHeight = dividerHeight;
        return this;
    }

    public CategoryListOptions setDividerColor(int dividerColor)
    {
        this.dividerColor = dividerColor;
        return this;
    }
}
