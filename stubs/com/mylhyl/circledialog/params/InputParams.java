// Stand-in for CircleDialog (com.mylhyl.circledialog, not served by any registry): the input box's settings.
package com.mylhyl.circledialog.params;

import android.text.InputType;

public class InputParams {
    public String text;
    public String hintText;
    public int inputType = InputType.TYPE_CLASS_TEXT;
    /** Least height in dp; 0 leaves the default. */
    public int inputHeight;
    /** Most characters, shown as a counter; 0 means no limit. */
    public int maxLen;
    /** true forbids emoji. */
    public boolean isEmojiInput;
    public boolean showSoftKeyboard;
}
