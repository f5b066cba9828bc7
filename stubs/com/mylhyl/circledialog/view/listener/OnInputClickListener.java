// Stand-in for CircleDialog (com.mylhyl.circledialog, not served by any registry): answers the input dialog's positive button with the typed text; returning true closes the dialog.
package com.mylhyl.circledialog.view.listener;

import android.view.View;

public interface OnInputClickListener {
    boolean onClick(String text, View v);
}
