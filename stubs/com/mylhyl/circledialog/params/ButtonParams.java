// Stand-in for CircleDialog (com.mylhyl.circledialog, not served by any registry): a button's label and text colour.
package com.mylhyl.circledialog.params;

public class ButtonParams {
    public String text;
    /** 0 keeps the theme's colour. */
    public int textColor;
}
