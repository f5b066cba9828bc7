/*
 * Turns parsed attribute objects into positioned, configured editor widgets, with one factory per
 * element kind: text, bar code, line, rectangle, image, QR code and date, while tables yield null.
 * Every factory builds its widget with the stored context and a fixed integer per kind (0 for text
 * through 6 for date), assigns a fresh ViewCompat id, copies position and size, applies rotation
 * through setRotate and rotate3, then copies the remaining attributes. The editable flag chosen at
 * construction applies to every widget built: when set, the attribute's lock state carries over;
 * otherwise lock is forced off. Text and bar code widgets express editability through the platform
 * clickable flag, the other kinds through setIsedit.
 */
package com.zebra.zy.utils.ddlParse;

import android.content.Context;

import androidx.core.view.ViewCompat;

import com.zebra.zy.utils.Utils;
import com.zebra.zy.widget.editview.DateView;
import com.zebra.zy.widget.editview.LineView;
import com.zebra.zy.widget.editview.MyImageView;
import com.zebra.zy.widget.editview.NewBarCodeView;
import com.zebra.zy.widget.editview.NewTextView;
import com.zebra.zy.widget.editview.QrCodeView;
import com.zebra.zy.widget.editview.RectView;
import com.zebra.zy.widget.form.core.TableView;
import com.zebra.zy.widget.viewConfig.BarCodeViewAttr;
import com.zebra.zy.widget.viewConfig.DateViewAttr;
import com.zebra.zy.widget.viewConfig.ImageViewAttr;
import com.zebra.zy.widget.viewConfig.LineViewAttr;
import com.zebra.zy.widget.viewConfig.QrCodeViewAttr;
import com.zebra.zy.widget.viewConfig.RectViewAttr;
import com.zebra.zy.widget.viewConfig.TableViewAttr;
import com.zebra.zy.widget.viewConfig.TextViewAttr;

import java.util.ArrayList;

/**
 * Holds only the context and the edit flag and keeps no per-call state, so one instance can build
 * any number of widgets in the same mode.
 */
public class ViewAttrConverterV320 implements IViewAttrConverter {

    /**
     * Context passed to every widget constructor.
     */
    private Context mContext;

    /**
     * Chooses for every factory whether the widget is editable and keeps the attribute's lock, or
     * is read-only and unlocked.
     */
    private boolean isEditable;

    /**
     * Both values are fixed here. Building widgets in the other mode needs a second converter.
     */
    public ViewAttrConverterV320(Context mContext, boolean isEditable) {
        this.mContext = mContext;
        this.isEditable = isEditable;
    }

    /**
     * Builds a text widget in a fixed order: text list, size, position and rotation first, then
     * font, spacing and data attributes, then edit state. upData comes last so it runs on the
     * complete configuration. Rotation is applied once, before the style attributes.
     */
    @Override
    public NewTextView createTextView(TextViewAttr textViewAttr) {

        NewTextView newTextView = new NewTextView(mContext, 0, null, true);
        newTextView.setTextlist(textViewAttr.getTextList());

        newTextView.setWidths(textViewAttr.getWidth());
        newTextView.setHeights(textViewAttr.getHeight());
        // Adding 0.5 before the int cast rounds a non-negative coordinate to the nearest pixel:
        // 7.5 + 0.5 = 8.0 becomes 8, and 7.49 + 0.5 = 7.99 becomes 7. Every factory here rounds
        // left and top the same way.
        newTextView.setLeft((int) (textViewAttr.getLeft() + 0.5f));
        newTextView.setTop((int) (textViewAttr.getTop() + 0.5f));
        newTextView.setSpacing(textViewAttr.getFontSpace());
        // generateViewId yields an id for setId that avoids resource ids, giving each built widget
        // its own id.
        int newId = ViewCompat.generateViewId();
        newTextView.setId(newId);
        newTextView.setRotate(textViewAttr.getRotate());
        newTextView.rotate3();

        newTextView.setTextlist(textViewAttr.getTextList());
        newTextView.setOriginTextList(textViewAttr.getTextList());
        newTextView.setExcellist(textViewAttr.getExcelList());
        newTextView.setActualsize(textViewAttr.getTextSize());
        newTextView.setDeleteline(textViewAttr.isDeleteLine());
        newTextView.setBlack(textViewAttr.isBlack());
        newTextView.setFont(textViewAttr.getFont());
        newTextView.setUnderline(textViewAttr.isUnderLine());
        newTextView.setFontstyle(textViewAttr.getFontStyle());
        newTextView.setAlign(textViewAttr.getAlign());
        newTextView.setSpacing(textViewAttr.getFontSpace());
        newTextView.setFontSpace(textViewAttr.getFontSpace());
        newTextView.setSpacingmult(textViewAttr.getLineSpace());
        newTextView.setLineSpace(textViewAttr.getLineSpace());
        newTextView.setContentType(textViewAttr.getContentType());
        newTextView.setVariable(textViewAttr.getVariable());
        // Negative current data is floored at zero, so -3 becomes 0, while non-negative values are
        // kept. Bar code, QR and date factories use the same floor.
        newTextView.setCurrentdata(Math.max(textViewAttr.getCurrentData(), 0));
        newTextView.setTitle(textViewAttr.getTitle());
        newTextView.setKeyInput(textViewAttr.getKeyInput());
        newTextView.setPromptName(textViewAttr.getPromptName());

        // Editable widgets keep the attribute's lock and are clickable. Read-only ones are
        // unlocked and setClickable(false) stops the View's click handling, so a locked element
        // built read-only reports unlocked.
        if (isEditable) {
            newTextView.setIslock(textViewAttr.isLock());
            newTextView.setClickable(true);
        } else {
            newTextView.setIslock(false);
            newTextView.setClickable(false);
        }

        // Called after the lock and clickable flags, so upData sees the final edit state as well
        // as the text attributes.
        newTextView.upData();
        return newTextView;
    }

    /**
     * Builds a bar code widget from a deep copy of the attribute's text list. If the copy throws,
     * null is returned before a widget is created, so callers must check for it.
     */
    @Override
    public NewBarCodeView createBarCodeView(BarCodeViewAttr barCodeViewAttr) {

        ArrayList<String> newList;
        try {
            newList = Utils.deepCopy(barCodeViewAttr.getTextList());
        } catch (Exception e) {
            return null;
        }

        // Format and the copied text list are given to the constructor, so content is in place
        // before size and styling.
        NewBarCodeView newBarCodeView = new NewBarCodeView(mContext, barCodeViewAttr.getFormat(), newList, 1);
        int newId = ViewCompat.generateViewId();
        newBarCodeView.setId(newId);

        newBarCodeView.setWidths(barCodeViewAttr.getWidth());
        newBarCodeView.setHeights(barCodeViewAttr.getHeight());
        newBarCodeView.setLeft((int) (barCodeViewAttr.getLeft() + 0.5f));
        newBarCodeView.setTop((int) (barCodeViewAttr.getTop() + 0.5f));
        newBarCodeView.setFont(barCodeViewAttr.getFont());
        newBarCodeView.setRotate(barCodeViewAttr.getRotate());
        newBarCodeView.rotate3();

        newBarCodeView.setDeleteline(barCodeViewAttr.isDeleteLine());
        newBarCodeView.setAlign(barCodeViewAttr.getAlign());
        newBarCodeView.setUnderline(barCodeViewAttr.isUnderLine());
        newBarCodeView.setActualsize(barCodeViewAttr.getTextSize());
        newBarCodeView.setFontstyle(barCodeViewAttr.getFontStyle());
        newBarCodeView.setTextposition(barCodeViewAttr.getTextPosition());
        newBarCodeView.setContentType(barCodeViewAttr.getContentType());
        newBarCodeView.setVariable(barCodeViewAttr.getVariable());
        newBarCodeView.setDefault(barCodeViewAttr.getDefaultContent());
        newBarCodeView.setCurrentdata(Math.max(barCodeViewAttr.getCurrentData(), 0));
        newBarCodeView.setTitle(barCodeViewAttr.getTitle());
        newBarCodeView.setKeyInput(barCodeViewAttr.getKeyInput());
        newBarCodeView.setPromptName(barCodeViewAttr.getPromptName());

        // Same edit rule as text widgets: the lock follows the attribute only when editable, and
        // clickability follows isEditable.
        if (isEditable) {
            newBarCodeView.setIslock(barCodeViewAttr.isLock());
            newBarCodeView.setClickable(true);
        } else {
            newBarCodeView.setIslock(false);
            newBarCodeView.setClickable(false);
        }

        // A failed Excel list copy is only printed and the widget is returned without it. A failed
        // text list copy instead returns null.
        try {
            ArrayList<String> newExcellist = Utils.deepCopy(barCodeViewAttr.getExcelList());
            newBarCodeView.setExcellist(newExcellist);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return newBarCodeView;
    }

    /**
     * Builds a line widget. getType feeds the constructor and getLineType feeds setType, so they
     * are distinct settings. Width and height are set before setRotate and rotate3, so rotation
     * uses the final size.
     */
    @Override
    public LineView createLineView(LineViewAttr lineViewAttr) {
        LineView lineView = new LineView(mContext, lineViewAttr.getType(), 2);
        int newId = ViewCompat.generateViewId();
        lineView.setId(newId);

        lineView.setLeft((int) (lineViewAttr.getLeft() + 0.5f));
        lineView.setTop((int) (lineViewAttr.getTop() + 0.5f));
        lineView.setLinesize(lineViewAttr.getLineSize());
        lineView.setDegree(lineViewAttr.getDegree());
        lineView.setWidths(lineViewAttr.getWidth());
        lineView.setHeights(lineViewAttr.getHeight());
        lineView.setRotate(lineViewAttr.getRotate());
        lineView.setType(lineViewAttr.getLineType());
        lineView.rotate3();

        if (isEditable) {
            lineView.setIsedit(true);
            lineView.setIslock(lineViewAttr.isLock());
        } else {
            lineView.setIsedit(false);
            lineView.setIslock(false);
        }

        return lineView;
    }

    /**
     * Builds a rectangle widget. rotate3 runs before line size, style, angle and rect size are
     * applied, so it works from position, size and rotation alone.
     */
    @Override
    public RectView createRectView(RectViewAttr rectViewAttr) {
        RectView rectView = new RectView(mContext, rectViewAttr.getType(), 3);
        int newId = ViewCompat.generateViewId();
        rectView.setId(newId);

        rectView.setLeft((int) (rectViewAttr.getLeft() + 0.5f));
        rectView.setTop((int) (rectViewAttr.getTop() + 0.5f));
        rectView.setWidths(rectViewAttr.getWidth());
        rectView.setHeights(rectViewAttr.getHeight());
        rectView.setRotate(rectViewAttr.getRotate());
        rectView.rotate3();
        rectView.setLinesize(rectViewAttr.getLineSize());
        rectView.setStyle(rectViewAttr.getStyle());
        rectView.setAngle(rectViewAttr.getAngle());
        rectView.setRectSize(rectViewAttr.getRectSize());

        if (isEditable) {
            rectView.setIsedit(true);
            rectView.setIslock(rectViewAttr.isLock());
        } else {
            rectView.setIsedit(false);
            rectView.setIslock(false);
        }

        return rectView;
    }

    /**
     * Builds an image widget from the attribute's bitmap and image URL. rotate3 is deferred until
     * every image setting is applied, and the edit flags follow it.
     */
    @Override
    public MyImageView createImageView(ImageViewAttr imageViewAttr) {
        MyImageView myImageView = new MyImageView(mContext, imageViewAttr.getBitmap(), imageViewAttr.getImageUrl(), 4);
        int newId = ViewCompat.generateViewId();
        myImageView.setId(newId);

        myImageView.setLeft((int) (imageViewAttr.getLeft() + 0.5f));
        myImageView.setTop((int) (imageViewAttr.getTop() + 0.5f));
        myImageView.setWidths(imageViewAttr.getWidth());
        myImageView.setHeights(imageViewAttr.getHeight());
        myImageView.setRotate(imageViewAttr.getRotate());
        myImageView.setIstile(imageViewAttr.getIsTitle());
        myImageView.setColorMode(imageViewAttr.getColorMode());
        myImageView.setShakeValue(imageViewAttr.getShakeValue());
        myImageView.setBrightValue(imageViewAttr.getBrightValue());
        myImageView.setContrastValue(imageViewAttr.getContrastValue());
        myImageView.setSaturValue(imageViewAttr.getSaturValue());
        myImageView.rotate3();

        if (isEditable) {
            myImageView.setIsedit(true);
            myImageView.setIslock(imageViewAttr.isLock());
        } else {
            myImageView.setIsedit(false);
            myImageView.setIslock(false);
        }

        return myImageView;
    }

    /**
     * Builds a QR code widget. Copying the text list and calling the constructor share one try, so
     * either failing returns null with no widget. Excel list handling and edit flags match the bar
     * code factory.
     */
    @Override
    public QrCodeView createQrCodeView(QrCodeViewAttr codeViewAttr) {
        QrCodeView qrCodeView;
        ArrayList<String> newList;
        try {
            newList = Utils.deepCopy(codeViewAttr.getTextList());
            qrCodeView = new QrCodeView(mContext, codeViewAttr.getFormat(), newList, 5);
        } catch (Exception e) {
            return null;
        }

        int newId = ViewCompat.generateViewId();
        qrCodeView.setId(newId);

        qrCodeView.setWidths(codeViewAttr.getWidth());
        qrCodeView.setHeights(codeViewAttr.getHeight());
        qrCodeView.setLeft((int) (codeViewAttr.getLeft() + 0.5f));
        qrCodeView.setTop((int) (codeViewAttr.getTop() + 0.5f));
        qrCodeView.setRotate(codeViewAttr.getRotate());
        qrCodeView.rotate3();

        qrCodeView.setContentType(codeViewAttr.getContentType());
        qrCodeView.setVariable(codeViewAttr.getVariable());
        qrCodeView.setDefault(codeViewAttr.getDefaultContent());
        qrCodeView.setCurrentdata(Math.max(codeViewAttr.getCurrentData(), 0));
        qrCodeView.setTitle(codeViewAttr.getTitle());
        qrCodeView.setKeyInput(codeViewAttr.getKeyInput());
        qrCodeView.setPromptName(codeViewAttr.getPromptName());

        if (isEditable) {
            qrCodeView.setIsedit(true);
            qrCodeView.setIslock(codeViewAttr.isLock());
        } else {
            qrCodeView.setIsedit(false);
            qrCodeView.setIslock(false);
        }

        try {
            ArrayList<String> newExcellist = Utils.deepCopy(codeViewAttr.getExcelList());
            qrCodeView.setExcellist(newExcellist);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return qrCodeView;
    }

    /**
     * Builds a date widget. The constructor takes no text list, and the list is cleared with
     * setTextlist(null) before the lock and edit flags are set.
     */
    @Override
    public DateView createDateView(DateViewAttr dateViewAttr) {
        DateView dateView = new DateView(mContext, 6, false);
        int newId = ViewCompat.generateViewId();
        dateView.setId(newId);

        dateView.setWidths(dateViewAttr.getWidth());
        dateView.setHeights(dateViewAttr.getHeight());
        dateView.setLeft((int) (dateViewAttr.getLeft() + 0.5f));
        dateView.setTop((int) (dateViewAttr.getTop() + 0.5f));
        dateView.setRotate(dateViewAttr.getRotate());
        dateView.rotate3();

        dateView.setActualsize(dateViewAttr.getTextSize());
        dateView.setDeleteline(dateViewAttr.isDeleteLine());
        dateView.setBlack(dateViewAttr.isBlack());
        dateView.setFont(dateViewAttr.getFont());
        dateView.setUnderline(dateViewAttr.isUnderLine());
        dateView.setFontstyle(dateViewAttr.getFontStyle());
        dateView.setSpacing(dateViewAttr.getFontSpacing());
        dateView.setSpacingmult(dateViewAttr.getLineSpacing());

        dateView.setCurrentdata(Math.max(dateViewAttr.getCurrentData(), 0));
        dateView.setDateformat(dateViewAttr.getDateFormat());
        dateView.setTimeformat(dateViewAttr.getTimeFormat());
        // The day offset is passed through unchecked, so any value the attribute holds, including
        // negative ones, reaches the widget.
        dateView.setDaySetoff(dateViewAttr.getDaySetOff());
        dateView.setTitle(dateViewAttr.getTitle());
        dateView.setKeyInput(dateViewAttr.getKeyInput());
        dateView.setPromptName(dateViewAttr.getPromptName());

        dateView.setTextlist(null);
        if (isEditable) {
            dateView.setIslock(dateViewAttr.isLock());
            dateView.setIsedit(true);
        } else {
            dateView.setIslock(false);
            dateView.setIsedit(false);
        }

        return dateView;
    }

    /**
     * Reads nothing from the attribute and returns null for every table, so callers receive no
     * widget for this kind.
     */
    @Override
    public TableView createTableView(TableViewAttr attr) {
        return null;
    }
}
