// Stand-in for CircleDialog (com.mylhyl.circledialog, not served by any registry): lets the caller change the DialogParams before the dialog is built.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.DialogParams;

public interface ConfigDialog {
    void onConfig(DialogParams params);
}
