/*
 * Carries three independent flags named for showing the edit bar, renaming and deleting; the code
 * only sets and reads them, with no rule tying one to another.
 */
package com.zebra.zy.event;

public class ActivityLabelEditPopEvent {
    private boolean isEditBarShow;
    private boolean isRename;
    private boolean isDelete;

    /**
     * The empty constructor leaves all three flags false, the Java default for booleans.
     */
    public ActivityLabelEditPopEvent() {
    }

    public ActivityLabelEditPopEvent(boolean isEditBarShow, boolean isRename, boolean isDelete) {
        this.isEditBarShow = isEditBarShow;
        this.isRename = isRename;
        this.isDelete = isDelete;
    }

    public boolean isEditBarShow() {
        return isEditBarShow;
    }

    public void setEditBarShow(boolean editBarShow) {
        isEditBarShow = editBarShow;
    }

    public boolean isRename() {
        return isRename;
    }

    public void setRename(boolean rename) {
        isRename = rename;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }
}
