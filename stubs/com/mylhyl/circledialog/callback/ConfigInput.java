// Stand-in for CircleDialog (com.mylhyl.circledialog, not served by any registry): lets the caller change the InputParams before the dialog is built.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.InputParams;

public interface ConfigInput {
    void onConfig(InputParams params);
}
