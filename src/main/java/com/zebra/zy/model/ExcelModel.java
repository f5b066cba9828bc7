package com.zebra.zy.model;

import java.io.File;

/**
 * One Excel file in the local list, with its selection state.
 */
public class ExcelModel {
    private final File file;
    private boolean selected;

    public ExcelModel(File file, boolean selected) {
        this.file = file;
        this.selected = selected;
    }

    public File getFile() {
        return file;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
