/*
 * Parses a layout file by inheriting the whole reading logic and overriding each view factory
 * callback. The inherited parser calls createTextView, createBarCodeView and the rest as it
 * reaches each element; every override hands the attribute object to one ViewAttrConverterV321
 * unchanged and returns its view as is. The converter shares the parser's context and editable
 * flag, so views come out editable or read-only in the same way.
 */
package com.zebra.zy.utils.ddlParse;

import android.content.Context;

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

/**
 * Reads 3.2.1 to 3.2.3 files. The file layout is read by DDLParserV324, which already handles the
 * pre-3.2.3 differences; views are built by ViewAttrConverterV321, which makes no tables.
 */
public class DDLParserV321 extends DDLParserV324 {
    /**
     * One converter for the parser's lifetime, made in the constructor with the same arguments as
     * the parent parser.
     */
    private final ViewAttrConverterV321 viewConverter;

    public DDLParserV321(Context context, boolean isEditable) {
        super(context, isEditable);
        viewConverter = new ViewAttrConverterV321(context, isEditable);
    }

    /**
     * The override pattern repeated below: the attribute goes straight to the converter and its
     * view is returned untouched.
     */
    @Override
    public NewTextView createTextView(TextViewAttr viewAttr) {
        return viewConverter.createTextView(viewAttr);
    }

    @Override
    public NewBarCodeView createBarCodeView(BarCodeViewAttr viewAttr) {
        return viewConverter.createBarCodeView(viewAttr);
    }

    @Override
    public RectView createRectView(RectViewAttr viewAttr) {
        return viewConverter.createRectView(viewAttr);
    }

    @Override
    public LineView createLineView(LineViewAttr viewAttr) {
        return viewConverter.createLineView(viewAttr);
    }

    @Override
    public MyImageView createImageView(ImageViewAttr viewAttr) {
        return viewConverter.createImageView(viewAttr);
    }

    @Override
    public QrCodeView createQrCodeView(QrCodeViewAttr viewAttr) {
        return viewConverter.createQrCodeView(viewAttr);
    }

    @Override
    public DateView createDateView(DateViewAttr viewAttr) {
        return viewConverter.createDateView(viewAttr);
    }

    /**
     * Tables also go through the converter, so whatever it returns for a table is what the parser
     * gets.
     */
    @Override
    public TableView createTableView(TableViewAttr viewAttr) {
        return viewConverter.createTableView(viewAttr);
    }
}
