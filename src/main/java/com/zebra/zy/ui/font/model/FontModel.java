/*
 * Holds one font entry for the picker: its display name, file path, preview drawable id and a
 * selected flag. It is Serializable so a whole entry can travel in an Intent extra.
 */
package com.zebra.zy.ui.font.model;

import java.io.Serializable;

public class FontModel implements Serializable {

    private String fontName;
    /**
     * Holds an empty string for the system font; for bundled fonts it is the font folder path
     * followed by the file name.
     */
    private String fontLocalPath;
    /**
     * Android drawable resource id, passed straight to ImageView.setImageResource.
     */
    private int fontDrawable;
    /**
     * Not set by the constructor, so a new entry starts unselected until setSelected is called.
     */
    private boolean isSelected;

    public FontModel(String fontName, String fontLocalPath, int fontDrawable) {
        this.fontName = fontName;
        this.fontLocalPath = fontLocalPath;
        this.fontDrawable = fontDrawable;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public String getFontLocalPath() {
        return fontLocalPath;
    }

    public void setFontLocalPath(String fontLocalPath) {
        this.fontLocalPath = fontLocalPath;
    }

    public int getFontDrawable() {
        return fontDrawable;
    }

    public void setFontDrawable(int fontDrawable) {
        this.fontDrawable = fontDrawable;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
