/*
 * Mutable holder for one grid cell: an int drawable id, its text, and a flag that marks the cell
 * as a title, which stays false unless setTitle changes it.
 */
package com.mc.calendar.beginspring.bean;

public class GridItem {

    public int drawableId;
    public String text;
    public boolean isTitle=false;

    public int getDrawableId() {
        return drawableId;
    }

    public String getText() {
        return text;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(boolean title) {
        isTitle = title;
    }
}
