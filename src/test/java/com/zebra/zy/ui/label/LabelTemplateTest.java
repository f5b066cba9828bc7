/*
 * Replays a tap on the web template page by calling the DWebView bridge object through reflection
 * with Dlabel.getTemplate and a template's JSON. The activity must copy the named .ddl into the
 * label folder and start LabelEditorActivity with that copy's path and the template's name.
 * Building the editor from that intent must then load three elements, the last a barcode.
 */
package com.zebra.zy.ui.label;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.zebra.dlabellib.file.FileManager;
import com.zebra.zy.R;
import com.zebra.zy.printer.PrinterRig;
import com.zebra.zy.ui.edit.LabelEditorActivity;
import com.zebra.zy.ui.edit.LabelEditorFragment;
import com.zebra.zy.widget.editview.NewBarCodeView;
import com.zebra.zy.widget.x5webview.DWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class LabelTemplateTest {

    private static void settle() throws InterruptedException {
        // Fifteen rounds of a 40 ms sleep and a looper idle, about 600 ms, giving work on other
        // threads real time and running whatever it posts to the main looper.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void pickedTemplateIsCopiedAndOpensInEditor() throws Exception {
        // All-files access granted, as Home asks for it at start.
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard");
        PrinterRig.allowStorage();
        LabelTemplateActivity activity = Robolectric.buildActivity(LabelTemplateActivity.class).setup().get();
        // What index.html does on a tap: window._dwebview.call("Dlabel.getTemplate", JSON).
        WebView page = (WebView) ((DWebView) activity.findViewById(R.id.webview)).getView();
        // _dwebview is the name the page's script calls; the shadow returns the object the
        // DWebView registered under it.
        Object bridge = shadowOf(page).getJavascriptInterface("_dwebview");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        // setAccessible lets the reflective call go through even when the bridge class itself is
        // not public.
        call.setAccessible(true);
        call.invoke(bridge, "Dlabel.getTemplate",
                "{\"name\":\"Price tag\",\"width\":\"40\",\"height\":\"30\",\"file\":\"price_tag.ddl\"}");
        settle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("Price tag", next.getStringExtra(LabelEditorActivity.EXTRA_FILE_NAME));
        String copy = next.getStringExtra(LabelEditorActivity.EXTRA_DDL_PATH);
        // The copy keeps the template's file name inside the label folder.
        assertEquals(FileManager.get(activity).getLabelPath("price_tag.ddl"), copy);
        Robolectric.buildActivity(LabelEditorActivity.class, next).setup();
        settle();
        // Three elements are loaded from the copy, and the last, a barcode, carries 12345678 as
        // its second text item.
        assertEquals(3, LabelEditorFragment.mViewMap.size());
        assertEquals("12345678", ((NewBarCodeView) LabelEditorFragment.mViewMap.lastEntry().getValue()).getTextlist().get(1));
    }
}
