/*
 * Checks that a font picked on FontActivity reaches the text element being edited. The editor's
 * font field starts FontActivity; the test builds that activity from the captured intent, taps a
 * row, and hands the result back to the editor by hand, because Robolectric starts no second
 * activity.
 */
package com.zebra.zy.ui.edit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zebra.zy.R;
import com.zebra.zy.ui.font.FontActivity;
import com.zebra.zy.widget.editview.NewTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Choosing a font for a text on the font screen; the font files themselves are not shipped. */
@RunWith(RobolectricTestRunner.class)
public class FontChoiceTest {

    @Test
    public void fontPickedOnFontScreenGoesToTheSelectedText() throws Exception {
        EditorScreen editor = new EditorScreen();
        editor.click(R.id.insert_txt);
        editor.type("Hello");
        editor.tab(EditorScreen.ATTRIBUTES);
        editor.click(R.id.tv_font_family);
        Intent request = shadowOf(editor.activity).getNextStartedActivity();
        assertEquals(FontActivity.class.getName(), request.getComponent().getClassName());

        FontActivity fonts = Robolectric.buildActivity(FontActivity.class, request).setup().get();
        RecyclerView list = fonts.findViewById(R.id.rv_font_list);
        // The font list fills asynchronously; this polls up to 50 times at 100 ms.
        for (int i = 0; i < 50 && list.getChildCount() == 0; i++) {
            Thread.sleep(100);
            EditorScreen.idle();
        }
        assertEquals(4, list.getChildCount());
        // Taps the third of the four rows.
        list.getChildAt(2).findViewById(R.id.root_item_font).performClick();
        ShadowActivity font = shadowOf(fonts);
        shadowOf(editor.activity).receiveResult(request, font.getResultCode(), font.getResultIntent());
        EditorScreen.idle();

        // The expected name is the third row's font; it must show both on the element and on the
        // panel's font field.
        String chosen = "\u601d\u6e90\u9ed1\u4f53";
        assertEquals(chosen, ((NewTextView) editor.last()).getFont());
        assertEquals(chosen, ((TextView) editor.view(R.id.tv_font_family)).getText().toString());
    }
}
