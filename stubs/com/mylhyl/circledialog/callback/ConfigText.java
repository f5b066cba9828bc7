// Stand-in for CircleDialog (com.mylhyl.circledialog, not served by any registry): lets the caller change the TextParams before the dialog is built.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.TextParams;

public interface ConfigText {
    void onConfig(TextParams params);
}
