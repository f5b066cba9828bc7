/*
 * Lets a style object write its settings onto a Paint supplied by the caller.
 */
package com.zebra.zy.widget.form.data.style;

import android.graphics.Paint;

public interface IStyle {

    void fillPaint(Paint paint);
}
