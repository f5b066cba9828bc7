/*
 * Checks moving, copying, locking, rotating, aligning, zooming and multi-select of label elements,
 * and that undo and redo replay moves, deletes, rotations and text-style, text and spacing
 * changes. Each test builds elements through EditorScreen, then acts through the Operations pad,
 * bottom-bar buttons or touch events dispatched straight to a view. The pad field is set only by
 * twoElements, so padRight and padDown need that call first.
 */
package com.zebra.zy.ui.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zebra.zy.R;
import com.zebra.zy.widget.editview.BaseView;
import com.zebra.zy.widget.editview.NewTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Arranging elements with the Operations panel, the bottom bar and undo/redo. */
@RunWith(RobolectricTestRunner.class)
public class LabelArrangeTest {
    /**
     * JUnit creates a new instance for each test, so every test gets a fresh editor.
     */
    private final EditorScreen editor = new EditorScreen();
    private View pad;

    /** Inserts a text and a barcode and opens the Operations panel. */
    private List<BaseView> twoElements() {
        editor.click(R.id.insert_txt);
        editor.type("Hello");
        editor.click(R.id.insert_barcode);
        editor.type("12345");
        editor.tab(EditorScreen.OPERATIONS);
        pad = editor.view(R.id.roundmenu);
        return editor.elements();
    }

    /** Inserts a text and opens its Attributes panel. */
    private NewTextView textPanel() {
        editor.click(R.id.insert_txt);
        editor.type("Hello");
        editor.tab(EditorScreen.ATTRIBUTES);
        return (NewTextView) editor.last();
    }

    private void padRight() {
        // A tap 5 px in from the pad's right edge, at half height; as the tests show, each tap
        // moves the selected elements 5 px.
        EditorScreen.tap(pad, pad.getWidth() - 5, pad.getHeight() / 2f);
    }

    private void padDown() {
        EditorScreen.tap(pad, pad.getWidth() / 2f, pad.getHeight() - 5);
    }

    @Test
    public void selectedElementMovesAndUndoRedoReplayIt() {
        List<BaseView> elements = twoElements();
        BaseView text = elements.get(0), barcode = elements.get(1);
        text.performClick();
        EditorScreen.idle();
        assertTrue(text.isSelected());
        assertFalse(barcode.isSelected());
        int left = text.getLeft(), barcodeLeft = barcode.getLeft();
        padRight();
        // One pad press moves only the selected text, by 5 px; the barcode stays where it was.
        assertEquals(left + 5, text.getLeft());
        assertEquals(barcodeLeft, barcode.getLeft());
        editor.click(R.id.undo);
        assertEquals(left, text.getLeft());
        editor.click(R.id.redo);
        assertEquals(left + 5, text.getLeft());
    }

    /** A drag on the element's body (away from its resize edges) moves it; undo puts it back. */
    @Test
    public void draggedElementMovesAndUndoPutsItBack() {
        BaseView barcode = twoElements().get(1);
        // Lays the views out so the element has a real size before touch coordinates are taken
        // from it.
        editor.draw();
        int left = barcode.getLeft(), top = barcode.getTop();
        long now = SystemClock.uptimeMillis();
        float x = barcode.getWidth() / 4f, y = barcode.getHeight() / 4f;
        // Down, a move of 30 by 20, then up. The looper is drained in between so the move is
        // applied before the up ends the drag.
        barcode.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        barcode.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x + 30, y + 20, 0));
        EditorScreen.idle();
        barcode.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x + 30, y + 20, 0));
        EditorScreen.idle();
        assertEquals(left + 30, barcode.getLeft());
        assertEquals(top + 20, barcode.getTop());
        editor.click(R.id.undo);
        assertEquals(left, barcode.getLeft());
        assertEquals(top, barcode.getTop());
    }

    @Test
    public void deletedElementComesBackOnUndo() {
        BaseView barcode = twoElements().get(1);
        // Delete acts on the barcode, the element inserted last.
        editor.click(R.id.delete);
        assertFalse(editor.elements().contains(barcode));
        editor.click(R.id.undo);
        assertTrue(editor.elements().contains(barcode));
    }

    @Test
    public void lockedElementStaysPut() {
        BaseView barcode = twoElements().get(1);
        int top = barcode.getTop();
        // Lock toggles: the first click pins the barcode, and the second click frees it, so the
        // next press moves it 5 px.
        editor.click(R.id.lock);
        padDown();
        assertEquals(top, barcode.getTop());
        editor.click(R.id.lock);
        padDown();
        assertEquals(top + 5, barcode.getTop());
    }

    @Test
    public void copyLandsFiftyPixelsAwayWithTheSameContent() {
        BaseView text = twoElements().get(0);
        text.performClick();
        editor.click(R.id.copy);
        List<BaseView> elements = editor.elements();
        // The copy is added as a third element at index 2, offset 50 px on both axes and with the
        // same text.
        assertEquals(3, elements.size());
        BaseView copy = elements.get(2);
        assertEquals("Hello", copy.getTextlist().get(1));
        assertEquals(text.getLeft() + 50, copy.getLeft());
        assertEquals(text.getTop() + 50, copy.getTop());
    }

    @Test
    public void rotateTurnsAQuarterAndUndoTurnsBack() {
        BaseView barcode = twoElements().get(1);
        editor.click(R.id.rotate);
        // Each rotate click adds 90 degrees.
        assertEquals(90, barcode.getRotate());
        editor.click(R.id.undo);
        assertEquals(0, barcode.getRotate());
    }

    /** Four turns bring the element back upright; undo turns it to 270 degrees, not -90. */
    @Test
    public void undoAfterAFullTurnLeavesThreeQuarters() {
        BaseView barcode = twoElements().get(1);
        for (int i = 0; i < 4; i++) {
            // Four clicks go 90, 180, 270, then wrap to 0; undo restores the stored 270 rather
            // than subtracting 90 to get -90.
            editor.click(R.id.rotate);
        }
        assertEquals(0, barcode.getRotate());
        editor.click(R.id.undo);
        assertEquals(270, barcode.getRotate());
    }

    /** Redo of an undone Bold makes the text bold again; undoing Underline off then on leaves it plain. */
    @Test
    public void textStyleUndoAndRedoFollowTheButtons() {
        NewTextView text = textPanel();
        editor.click(R.id.at_bold);
        editor.click(R.id.undo);
        editor.click(R.id.redo);
        // A font style of 1 is bold. The undo and redo pair must leave it bold.
        assertEquals(1, text.getFontstyle());
        editor.click(R.id.at_underline);
        // Underline on then off; two undos step back through both changes to the plain state.
        editor.click(R.id.at_underline);
        editor.click(R.id.undo);
        editor.click(R.id.undo);
        assertFalse(text.isUnderline());
    }

    /** Text changed to A, then to B on the Attributes panel: undo shows A again. */
    @Test
    public void undoOfATextChangeRestoresThePreviousText() {
        NewTextView text = textPanel();
        editor.click(R.id.et_fta_text);
        editor.type("A");
        editor.click(R.id.et_fta_text);
        editor.type("B");
        editor.click(R.id.undo);
        // Index 1 of the text list holds the edited text, so one undo brings back "A".
        assertEquals(Arrays.asList("", "A", ""), text.getTextlist());
    }

    @Test
    public void alignRightPutsElementAgainstTheRightEdge() {
        BaseView barcode = twoElements().get(1);
        editor.click(R.id.align);
        editor.click(R.id.ib_alignParentRight);
        View label = (View) barcode.getParent();
        // The element's right edge, left + viewLeft + viewWidth, must be within 1 px of the
        // label's width.
        assertEquals(label.getWidth(), barcode.getLeft() + barcode.getViewLeft() + barcode.getViewWidth(), 1);
    }

    @Test
    public void zoomButtonGrowsTheSelectedElement() {
        BaseView barcode = twoElements().get(1);
        int width = barcode.getWidths(), height = barcode.getHeights();
        long now = SystemClock.uptimeMillis();
        View zoom = editor.view(R.id.zoomout);
        // The zoom button reacts to touch events, not clicks, so a down and an up are sent; one
        // press adds 10 to both width and height.
        zoom.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        zoom.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        EditorScreen.idle();
        assertEquals(width + 10, barcode.getWidths());
        assertEquals(height + 10, barcode.getHeights());
    }

    @Test
    public void selectAllMovesEveryElement() {
        List<BaseView> elements = twoElements();
        int textTop = elements.get(0).getTop(), barcodeTop = elements.get(1).getTop();
        // Select all puts both elements under the pad, so one press moves each by 5 px.
        editor.click(R.id.tv_select_all);
        padDown();
        assertEquals(textTop + 5, elements.get(0).getTop());
        assertEquals(barcodeTop + 5, elements.get(1).getTop());
    }

    /** The pad's centre turns on multi-select; a tap on an element picks it, and moves take the picked only. */
    @Test
    public void multiSelectMovesOnlyPickedElements() {
        List<BaseView> elements = twoElements();
        BaseView text = elements.get(0), barcode = elements.get(1);
        int textTop = text.getTop(), barcodeTop = barcode.getTop();
        // A tap at the pad's centre turns multi-select on. Drawing then gives the barcode its
        // size, and a tap at its quarter point picks it, so only the barcode moves.
        EditorScreen.tap(pad, pad.getWidth() / 2f, pad.getHeight() / 2f);
        editor.draw();
        EditorScreen.tap(barcode, barcode.getWidth() / 4f, barcode.getHeight() / 4f);
        padDown();
        assertEquals(textTop, text.getTop());
        assertEquals(barcodeTop + 5, barcode.getTop());
    }
}
