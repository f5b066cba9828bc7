/*
 * Holds one file-listing entry as text fields, filled through the setters. Only IsDir and getCount
 * interpret that text; the other getters return it unchanged.
 */
package com.zebra.dlabellib.netbean;

public class FileBean {
    private String permission;
    private String count;
    private String user;
    private String group;
    private String size;
    private String foder_name;
    private String data_day;
    private String data_time;
    private String file_path;

    @Override
    public String toString() {
        return "[foder_name:" + foder_name +
                "permission:" + permission +
                " count:" + count +
                " user:" + user +
                " group:" + group +
                " size:" + size +
                " data_day:" + data_day +
                " data_time:" + data_time + "]";
    }

    public String getFileName() {
        return foder_name;
    }

    public void setFileName(String foder_name) {
        this.foder_name = foder_name;
    }

    public String getFileSize() {
        return size;
    }

    public void setFileSize(String size) {
        this.size = size;
    }

    public String getDay() {
        return data_day;
    }

    public void setDay(String data_day) {
        this.data_day = data_day;
    }

    public String getTime() {
        return data_time;
    }

    public void setTime(String data_time) {
        this.data_time = data_time;
    }

    /**
     * A directory is one whose permission text starts with 'd'. A null permission counts as not a
     * directory, and an empty permission string makes charAt(0) throw.
     */
    public boolean IsDir() {
        return permission != null ? (permission.charAt(0) == 'd') : false;
    }

    /**
     * Parses count on every call, so a null or non-numeric count throws NumberFormatException
     * here.
     */
    public int getCount() {
        return Integer.parseInt(count);
    }

    public void setFilePath(String path){
        this.file_path = path;
    }
    public String getFilePath(){
        return file_path;
    }

}
