package com.zebra.zy.model;

/**
 * A template picked on the template page, as its JSON gives it: name, size in mm and the .ddl
 * file name under assets/templates/ddl.
 */
public class LabelTemplate {
    private String name;
    private String width;
    private String height;
    private String file;

    public String getName() {
        return name;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getFile() {
        return file;
    }
}
