package com.zebra.zy.ui.edit.model;

/**
 * What the create-object screen hands back to the editor: the kind of view to create and its
 * recognised text.
 */
public class CreateObjectBean {
    private int createType;
    private String result;

    public int getCreateType() {
        return createType;
    }

    public void setCreateType(int createType) {
        this.createType = createType;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
