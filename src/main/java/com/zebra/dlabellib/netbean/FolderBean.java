/*
 * Holds one shared folder with its disk and RAID group names, plus a selection flag for callers to
 * toggle. The getters and setters map the fields as follows: share is the folder name, of_df_name
 * the disk and of_raid_name the RAID group.
 */
package com.zebra.dlabellib.netbean;

public class FolderBean {
    private String of_df_name;
    private String of_raid_name;
    private String share;
    /**
     * The selected flag is the only non-text field and is not derived from the others.
     */
    private boolean selected;

    @Override
    public String toString() {
        return "[of_df_name:" + of_df_name +
                "share:" + share +
                " of_raid_name:" + of_raid_name + "]";
    }
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getFolderName() {
        return share;
    }

    public void setFolderName(String share) {
        this.share = share;
    }

    public String getDiskName() {
        return of_df_name;
    }

    public void setDiskName(String of_df_name) {
        this.of_df_name = of_df_name;
    }

    public String getRaidGroup() {
        return of_raid_name;
    }

    public void setRaidGroup(String of_raid_name) {
        this.of_raid_name = of_raid_name;
    }
}
