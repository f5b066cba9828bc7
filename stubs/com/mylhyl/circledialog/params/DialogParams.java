// Stand-in for CircleDialog (com.mylhyl.circledialog, not served by any registry): the dialog window's settings.
package com.mylhyl.circledialog.params;

public class DialogParams {
    /** Width as a fraction of the screen width. */
    public float width = 0.8f;
    /** Largest height as a fraction of the screen height; 0 means no limit. */
    public float maxHeight;
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;
}
