// Stand-in for CircleDialog (com.mylhyl.circledialog, not served by any registry): the message text and its gravity.
package com.mylhyl.circledialog.params;

import android.view.Gravity;

public class TextParams {
    public String text;
    public int gravity = Gravity.START | Gravity.CENTER_VERTICAL;
}
