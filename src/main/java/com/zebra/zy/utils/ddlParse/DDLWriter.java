/*
 * Serializes the children of a label-editor canvas into an XML label document and then records the
 * saved file in a local greenDAO database. saveDDL writes a root element and a paper element built
 * from preference values, then one drawobj element per child of the DrawView's layout, in layout
 * order. Every drawobj gets the same geometry attributes plus extra ones chosen by the child's raw
 * view type; on-screen pixel sizes are divided by the shared Config scale. Table children are
 * flattened by convertFormData into JSON, and convertViewType maps editor view types to the item
 * types stored in the file. Once the document is written, prepareLabelData stores a thumbnail and
 * a database record, and getSaveFile hands back the file of the latest save.
 */
package com.zebra.zy.utils.ddlParse;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Xml;

import com.alibaba.fastjson.JSON;
import com.zebra.dlabellib.file.FileManager;
import com.zebra.dlabellib.greeddao.LabelDataBean;
import com.zebra.dlabellib.utils.AppLog;
import com.zebra.dlabellib.utils.DDLFormatUtil;
import com.zebra.dlabellib.utils.GreenDaoManager;
import com.zebra.dlabellib.utils.PreferenceUtils;
import com.zebra.zy.utils.Config;
import com.zebra.zy.utils.Utils;
import com.zebra.zy.widget.editview.BaseView;
import com.zebra.zy.widget.editview.DateView;
import com.zebra.zy.widget.editview.DrawView;
import com.zebra.zy.widget.editview.LineView;
import com.zebra.zy.widget.editview.MyImageView;
import com.zebra.zy.widget.editview.NewBarCodeView;
import com.zebra.zy.widget.editview.NewTextView;
import com.zebra.zy.widget.editview.QrCodeView;
import com.zebra.zy.widget.editview.RectView;
import com.zebra.zy.widget.form.core.TableView;
import com.zebra.zy.widget.form.data.CellDataModel;
import com.zebra.zy.widget.form.data.CellRange;
import com.zebra.zy.widget.form.data.parse.CellTextInfo;
import com.zebra.zy.widget.form.data.parse.FormCellBean;
import com.zebra.zy.widget.form.data.parse.FormDataBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;


/**
 * Holds a context for preference, file and database access, plus the file of the latest save;
 * saveDDL returns this so a caller can chain getSaveFile.
 */
public class DDLWriter implements DDLTool {
    /**
     * Used for every PreferenceUtils read, for saving the thumbnail and for building the database
     * record, so it must stay valid for the whole save.
     */
    private Context mContext;
    /**
     * Stays null until saveDDL has run once.
     */
    private File saveFile;

    public DDLWriter(Context context) {
        this.mContext = context;
    }

    /**
     * Writes the whole canvas to the given file and returns this. A non-empty previewImg is
     * written unchanged as the previewimage attribute; otherwise the layout bitmap is encoded by
     * Utils.bitmaptoString with argument 20. Any exception is logged and swallowed, so the return
     * value does not show whether the save worked; only a successful run reaches prepareLabelData
     * and clears the "dodo" preference.
     */
    public DDLWriter saveDDL(File file, DrawView drawView, String previewImg) {
        File fn = file;
        // The layout is captured once, before serializing, and the same bitmap is used both for
        // the preview and for the thumbnail saved by prepareLabelData.
        Bitmap bitmap = Utils.loadBitmapFromView(drawView.getLayout());
        String previewimage;
        if (TextUtils.isEmpty(previewImg)) {
            previewimage = Utils.bitmaptoString(bitmap, 20);
        } else {
            previewimage = previewImg;
        }
        // Every pixel length written below is divided by this scale, so stored sizes do not depend
        // on the screen. Example: a child 160 px wide with a scale of 8 is stored as w="20.0".
        float configure = Config.getSingleInstance().getScale();
        // Written as text between elements through changeLine, so each element of the output
        // starts on its own line.
        String rv = System.getProperty("line.separator");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fn);
            XmlSerializer serializer = Xml.newSerializer();
            // The encoding passed here must match the one declared by startDocument on the next
            // line.
            serializer.setOutput(fos, "utf-8");
            serializer.startDocument("utf-8", true);
            serializer.startTag(null, "DLabel");
            serializer.attribute(null, "version", "3.2.4");
            serializer.attribute(null, "source", "android");
            serializer.attribute(null, "previewimage", previewimage);

            serializer.startTag(null, "paper");
            // The three excel values, the excel path and the background keys are read once per
            // save and shared by the paper attributes and the datasource child.
            String saveexcelid = PreferenceUtils.getString(mContext, "saveexcelid");
            String saveexcelurl = PreferenceUtils.getString(mContext, "saveexcelurl");
            String saveexcelhash = PreferenceUtils.getString(mContext, "saveexcelhash");
            // Background keys are built from this suffix, which falls back to "_"; with that
            // default the keys read are "cloudbg_" and "labelbg_".
            String suffix = PreferenceUtils.getString(mContext, "labelbg_suffix", "_");
            String cloudbg = PreferenceUtils.getString(mContext, "cloudbg" + suffix, "");

            serializer.attribute(null, "bgurl", cloudbg);
            String saveexceloath = PreferenceUtils.getString(mContext, "saveexceloath");
            // A missing path is written as an empty string, so the attribute always carries a
            // value; the datasource child below uses the same rule.
            serializer.attribute(null, "datasource", saveexceloath != null ? saveexceloath : "");
            serializer.attribute(null, "excelid", DDLFormatUtil.readString(saveexcelid, ""));
            serializer.attribute(null, "excelurl", DDLFormatUtil.readString(saveexcelurl, ""));
            serializer.attribute(null, "excelhash", DDLFormatUtil.readString(saveexcelhash, ""));
            // The width and height defaults "40" and "30" are the same ones prepareLabelData uses,
            // so the database record matches the paper size written here.
            serializer.attribute(null, "w", PreferenceUtils.getString(mContext, "labelwidth", "40"));
            serializer.attribute(null, "h", PreferenceUtils.getString(mContext, "labelheight", "30"));
            serializer.attribute(null, "colcount", PreferenceUtils.getString(mContext, "rank", "1"));
            serializer.attribute(null, "colspacing", PreferenceUtils.getString(mContext, "space", "2"));
            serializer.attribute(null, "horoffset", "0");
            serializer.attribute(null, "veroffset", "0");
            serializer.attribute(null, "moreselect", "fasle");
            serializer.attribute(null, "shapeindex", "0");
            serializer.attribute(null, "rotate", "0");
            serializer.attribute(null, "zoomfactor", "1.0");
            // Read with the same suffix as cloudbg above, so both background values refer to the
            // same suffix setting.
            serializer.attribute(null, "background", PreferenceUtils.getString(mContext, "labelbg" + suffix, ""));
            AppLog.d("保存图片路径:" + PreferenceUtils.getString(mContext, "labelbg" + suffix, ""));

            // The datasource child repeats the path from the paper attribute.
            serializer.startTag(null, "datasource");
            serializer.attribute(null, "path", saveexceloath != null ? saveexceloath : "");
            serializer.endTag(null, "datasource");
            changeLine(serializer, rv);

            serializer.startTag(null, "labelobjects");
            changeLine(serializer, rv);
            // Every child of the layout must be a BaseView; another view type throws on the cast
            // and the catch below ends the save.
            for (int i = 0; i < drawView.getLayout().getChildCount(); i++) {
                serializer.startTag(null, "drawobj");
                BaseView childView = (BaseView) drawView.getLayout().getChildAt(i);
                // The stored item type comes from convertViewType, while the switch further down
                // picks attributes by the raw view type.
                serializer.attribute(null, "itemtype", convertViewType(childView) + "");
                serializer.attribute(null, "w", childView.getWidth() / configure + "");
                serializer.attribute(null, "h", childView.getHeight() / configure + "");
                // Half the rect size, in scale units. Example: rectsize 40 with scale 8 gives
                // iconwidth="2.5".
                serializer.attribute(null, "iconwidth", childView.getRectsize() / 2 / configure + "");
                serializer.attribute(null, "l", childView.getLeft() / configure + "");
                serializer.attribute(null, "t", childView.getTop() / configure + "");
                serializer.attribute(null, "rotateposition", "0");

                serializer.attribute(null, "lock", childView.getIslock() + "");
                serializer.attribute(null, "hormirror", "false");
                serializer.attribute(null, "vermirror", "false");
                // Z value and rotation are written as they are, without dividing by the scale.
                serializer.attribute(null, "zvalue", childView.getZvalue() + "");
                serializer.attribute(null, "rotate", childView.getRotation() + "");

                // The raw view type decides both the class each child is cast to and which extra
                // attributes it gets, so a view's type and class must agree or the cast throws.
                switch (childView.getViewtype()) {
                    // QR code: format, data source, counter fields and date and time offsets are
                    // taken from the view, followed by its text list.
                    case 5: {
                        QrCodeView qrCodeView = (QrCodeView) childView;
                        serializer.attribute(null, "barcodetype", qrCodeView.getFormat() + "");
                        serializer.attribute(null, "datasource", qrCodeView.getContentType() + "");
                        // The counter is clamped to at least 1, so a stored 0 or a negative value
                        // is written as "1".
                        serializer.attribute(null, "currentdata", Math.max(qrCodeView.getCurrentdata(), 1) + "");
                        serializer.attribute(null, "addorsub", "0");
                        serializer.attribute(null, "repeat", "1");
                        serializer.attribute(null, "interval", qrCodeView.getVariable() + "");
                        serializer.attribute(null, "dateformat", qrCodeView.getDateformat() + "");
                        serializer.attribute(null, "year", qrCodeView.getYearSetoff() + "");
                        serializer.attribute(null, "month", qrCodeView.getMonthSetoff() + "");
                        serializer.attribute(null, "day", qrCodeView.getDaySetoff() + "");
                        serializer.attribute(null, "timeformat", qrCodeView.getTimeformat() + "");
                        serializer.attribute(null, "hour", qrCodeView.getHourSetoff() + "");
                        serializer.attribute(null, "minute", qrCodeView.getMinuteSetoff() + "");
                        serializer.attribute(null, "second", qrCodeView.getSecondSetoff() + "");
                        serializer.attribute(null, "keyinput", String.valueOf(qrCodeView.getKeyInput()));
                        changeLine(serializer, rv);
                        serializer.startTag(null, "textlist");
                        // Each string becomes one text element. Only the entry at index 1 also
                        // carries keyinput, promptname and sortindex, so a list with a single
                        // entry stores none of them. The list must not be null here, because
                        // size() is called on it.
                        ArrayList<String> qrcodelists = qrCodeView.getTextlist();

                        changeLine(serializer, rv);
                        for (int j = 0; j < qrcodelists.size(); j++) {
                            serializer.startTag(null, "text");
                            serializer.attribute(null, "value", qrcodelists.get(j));
                            if (j == 1) {
                                serializer.attribute(null, "keyinput", String.valueOf(qrCodeView.getKeyInput()));
                                serializer.attribute(null, "promptname", String.valueOf(qrCodeView.getPromptName()));
                                serializer.attribute(null, "sortindex", String.valueOf(qrCodeView.getSortIndex()));
                            }
                            serializer.endTag(null, "text");
                            changeLine(serializer, rv);
                        }
                        serializer.endTag(null, "textlist");
                        changeLine(serializer, rv);

                    }
                    break;
                    // Plain text. fontstyle 0 to 3 maps to the bold and italic flags as none,
                    // bold, italic, or both. Any other value leaves both flags false.
                    case 0: {
                        NewTextView newTextView = (NewTextView) childView;
                        boolean isbold = false;
                        boolean isItalic = false;
                        switch (newTextView.getFontstyle()) {
                            case 0:
                                isbold = false;
                                isItalic = false;
                                break;
                            case 1:
                                isbold = true;
                                isItalic = false;
                                break;
                            case 2:
                                isbold = false;
                                isItalic = true;
                                break;
                            case 3:
                                isbold = true;
                                isItalic = true;
                                break;
                        }
                        serializer.attribute(null, "fontsize", newTextView.getActualsize() + "");
                        serializer.attribute(null, "linespacing", newTextView.getLineSpace() + "");
                        serializer.attribute(null, "fontletterspacing", newTextView.getFontSpace() + "");
                        serializer.attribute(null, "alignment", newTextView.getAlign());
                        serializer.attribute(null, "fontfamily", newTextView.getFont());
                        serializer.attribute(null, "fontunderline", newTextView.isUnderline() + "");
                        serializer.attribute(null, "fontstrikeout", newTextView.isDeleteline() + "");
                        serializer.attribute(null, "fontbold", isbold + "");
                        serializer.attribute(null, "fontitalic", isItalic + "");
                        // Written from the view's content type. The date and time fields below are
                        // fixed to "0" for plain text, because only QR, barcode and date views
                        // carry real offsets.
                        serializer.attribute(null, "datasource", newTextView.getContentType() + "");
                        serializer.attribute(null, "blackground", newTextView.isBlack() + "");
                        serializer.attribute(null, "currentdata", Math.max(newTextView.getCurrentdata(), 1) + "");
                        serializer.attribute(null, "addorsub", "0");
                        serializer.attribute(null, "repeat", "1");
                        serializer.attribute(null, "interval", newTextView.getVariable() + "");
                        serializer.attribute(null, "dateformat", "0");
                        serializer.attribute(null, "year", "0");
                        serializer.attribute(null, "month", "0");
                        serializer.attribute(null, "day", "0");
                        serializer.attribute(null, "timeformat", "0");
                        serializer.attribute(null, "hour", "0");
                        serializer.attribute(null, "minute", "0");
                        serializer.attribute(null, "second", "0");
                        changeLine(serializer, rv);
                        serializer.startTag(null, "textlist");
                        ArrayList<String> textlists = newTextView.getTextlist();
                        changeLine(serializer, rv);
                        // Same text-list layout as the QR case: prompt attributes go only on the
                        // entry at index 1.
                        for (int j = 0; j < textlists.size(); j++) {
                            serializer.startTag(null, "text");
                            serializer.attribute(null, "value", textlists.get(j));
                            if (j == 1) {
                                serializer.attribute(null, "keyinput", String.valueOf(newTextView.getKeyInput()));
                                serializer.attribute(null, "promptname", String.valueOf(newTextView.getPromptName()));
                                serializer.attribute(null, "sortindex", String.valueOf(newTextView.getSortIndex()));
                            }
                            serializer.endTag(null, "text");
                            changeLine(serializer, rv);
                        }
                        serializer.endTag(null, "textlist");
                        changeLine(serializer, rv);
                    }
                    break;
                    // Line: width, length and start point are divided by the scale. linedegree is
                    // cast to int, so 45.7 degrees is stored as 45.
                    case 2: {
                        LineView lineView = (LineView) childView;
                        serializer.attribute(null, "linetype", lineView.getType() + "");
                        serializer.attribute(null, "linewidth", lineView.getLinesize() / configure + "");
                        serializer.attribute(null, "linedegree", (int) lineView.getDegree() + "");
                        serializer.attribute(null, "linelength", lineView.getWidths() / configure + "");
                        serializer.attribute(null, "linestartx", lineView.getLeft() / configure + "");
                        // The start y adds the line thickness and half the rect size to the view's
                        // top. Example: top 80, linesize 4, rectsize 40 and scale 8 give (80 + 4 +
                        // 20) / 8 = 13.0.
                        serializer.attribute(null, "linestarty", (lineView.getTop() + lineView.getLinesize() + (lineView.getRectsize() / 2)) / configure + "");
                    }
                    break;
                    case 3: {
                        // Rectangle: the line type is fixed to "0". Only type 0 writes its corner
                        // angle as a scaled radius; every other type writes "0.0".
                        RectView rectView = (RectView) childView;
                        serializer.attribute(null, "linetype", "0");
                        serializer.attribute(null, "linewidth", rectView.getLinesize() / configure + "");
                        if (rectView.getType() == 0) {
                            serializer.attribute(null, "radius", rectView.getAngle() / configure + "");
                        } else {
                            serializer.attribute(null, "radius", "0.0");
                        }
                        Paint.Style style = rectView.getStyle();
                        // STROKE is stored as pattern 0, and every other paint style, such as FILL
                        // or FILL_AND_STROKE, as 1.
                        serializer.attribute(null, "pattern", (style == Paint.Style.STROKE ? 0 : 1) + "");
                    }
                    break;
                    // Image: the bitmap is encoded with argument 0 into base64 for type 0 or into
                    // fonticon otherwise, and is always encoded a second time into ad_img_path.
                    // The image is always marked as embedded.
                    case 4: {
                        MyImageView myImageView = (MyImageView) childView;
                        if (myImageView.getType() == 0) {
                            serializer.attribute(null, "base64", Utils.bitmaptoString(myImageView.getBitmap(), 0));
                        } else {
                            serializer.attribute(null, "fonticon", Utils.bitmaptoString(myImageView.getBitmap(), 0));
                        }
                        serializer.attribute(null, "ad_img_path", Utils.bitmaptoString(myImageView.getBitmap(), 0));
                        serializer.attribute(null, "embeddocument", "true");
                        serializer.attribute(null, "fill", myImageView.isIstile() + "");
                        serializer.attribute(null, "imageType", myImageView.getColorMode() + "");
                        serializer.attribute(null, "threshold", myImageView.getShakeValue() + "");
                        serializer.attribute(null, "brightness", myImageView.getBrightValue() + "");
                        serializer.attribute(null, "contrast", myImageView.getContrastValue() + "");
                        serializer.attribute(null, "saturation", myImageView.getSaturValue() + "");
                        // imgurl is written only when the view has a URL, so readers must cope
                        // with the attribute being absent.
                        if (myImageView.getImageUrl() != null) {
                            serializer.attribute(null, "imgurl", myImageView.getImageUrl());
                        }
                    }
                    break;
                    // Barcode: the same bold and italic mapping as plain text, plus the barcode
                    // format, text position and date and time offsets. Its text list follows the
                    // index-1 prompt rule.
                    case 1: {
                        NewBarCodeView newBarCodeView = (NewBarCodeView) childView;
                        boolean isbold = false;
                        boolean isItalic = false;
                        switch (newBarCodeView.getFontstyle()) {
                            case 0:
                                isbold = false;
                                isItalic = false;
                                break;
                            case 1:
                                isbold = true;
                                isItalic = false;
                                break;
                            case 2:
                                isbold = false;
                                isItalic = true;
                                break;
                            case 3:
                                isbold = true;
                                isItalic = true;
                                break;
                        }
                        serializer.attribute(null, "barcodetype", newBarCodeView.getFormat() + "");
                        serializer.attribute(null, "fontsize", newBarCodeView.getActualsize() + "");
                        serializer.attribute(null, "alignment", newBarCodeView.getAlign());
                        serializer.attribute(null, "fontfamily", newBarCodeView.getFont());
                        serializer.attribute(null, "fontunderline", newBarCodeView.isUnderline() + "");
                        serializer.attribute(null, "fontstrikeout", newBarCodeView.isDeleteline() + "");
                        serializer.attribute(null, "fontbold", isbold + "");
                        serializer.attribute(null, "fontitalic", isItalic + "");
                        serializer.attribute(null, "textposition", newBarCodeView.getTextposition() + "");
                        serializer.attribute(null, "datasource", newBarCodeView.getContentType() + "");
                        serializer.attribute(null, "currentdata", Math.max(newBarCodeView.getCurrentdata(), 1) + "");
                        serializer.attribute(null, "addorsub", "0");
                        serializer.attribute(null, "repeat", "1");
                        serializer.attribute(null, "interval", newBarCodeView.getVariable() + "");
                        serializer.attribute(null, "dateformat", newBarCodeView.getDateformat() + "");
                        serializer.attribute(null, "year", newBarCodeView.getYearSetoff() + "");
                        serializer.attribute(null, "month", newBarCodeView.getMonthSetoff() + "");
                        serializer.attribute(null, "day", newBarCodeView.getDaySetoff() + "");
                        serializer.attribute(null, "timeformat", newBarCodeView.getTimeformat() + "");
                        serializer.attribute(null, "hour", newBarCodeView.getHourSetoff() + "");
                        serializer.attribute(null, "minute", newBarCodeView.getMinuteSetoff() + "");
                        serializer.attribute(null, "second", newBarCodeView.getSecondSetoff() + "");
                        changeLine(serializer, rv);
                        serializer.startTag(null, "textlist");
                        changeLine(serializer, rv);
                        ArrayList<String> textlists = newBarCodeView.getTextlist();

                        for (int j = 0; j < textlists.size(); j++) {
                            serializer.startTag(null, "text");
                            serializer.attribute(null, "value", textlists.get(j));
                            if (j == 1) {
                                serializer.attribute(null, "keyinput", String.valueOf(newBarCodeView.getKeyInput()));
                                serializer.attribute(null, "promptname", String.valueOf(newBarCodeView.getPromptName()));
                                serializer.attribute(null, "sortindex", String.valueOf(newBarCodeView.getSortIndex()));
                            }
                            serializer.endTag(null, "text");
                            changeLine(serializer, rv);
                        }
                        serializer.endTag(null, "textlist");
                        changeLine(serializer, rv);
                    }
                    break;
                    // Date: the data source is fixed to "3" and the alignment to "3", and the line
                    // spacing and letter spacing come from getSpacingmult and getSpacing.
                    case 6: {
                        DateView dateView = (DateView) childView;
                        boolean isbold = false;
                        boolean isItalic = false;
                        switch (dateView.getFontstyle()) {
                            case 0:
                                isbold = false;
                                isItalic = false;
                                break;
                            case 1:
                                isbold = true;
                                isItalic = false;
                                break;
                            case 2:
                                isbold = false;
                                isItalic = true;
                                break;
                            case 3:
                                isbold = true;
                                isItalic = true;
                                break;
                        }
                        serializer.attribute(null, "fontsize", dateView.getActualsize() + "");
                        serializer.attribute(null, "linespacing", dateView.getSpacingmult() + "");
                        serializer.attribute(null, "fontletterspacing", dateView.getSpacing() + "");
                        serializer.attribute(null, "fontfamily", dateView.getFont());
                        serializer.attribute(null, "fontunderline", dateView.isUnderline() + "");
                        serializer.attribute(null, "fontstrikeout", dateView.isDeleteline() + "");
                        serializer.attribute(null, "fontbold", isbold + "");
                        serializer.attribute(null, "fontitalic", isItalic + "");
                        serializer.attribute(null, "datasource", "3");
                        serializer.attribute(null, "blackground", dateView.isBlack() + "");
                        serializer.attribute(null, "currentdata", Math.max(dateView.getCurrentdata(), 1) + "");
                        serializer.attribute(null, "addorsub", "0");
                        serializer.attribute(null, "repeat", "1");
                        serializer.attribute(null, "interval", dateView.getVariable() + "");
                        serializer.attribute(null, "dateformat", dateView.getDateformat() + "");
                        serializer.attribute(null, "year", dateView.getYearSetoff() + "");
                        serializer.attribute(null, "month", dateView.getMonthSetoff() + "");
                        serializer.attribute(null, "day", dateView.getDaySetoff() + "");
                        serializer.attribute(null, "timeformat", dateView.getTimeformat() + "");
                        serializer.attribute(null, "hour", dateView.getHourSetoff() + "");
                        serializer.attribute(null, "minute", dateView.getMinuteSetoff() + "");
                        serializer.attribute(null, "second", dateView.getSecondSetoff() + "");
                        serializer.attribute(null, "alignment", "3");
                        changeLine(serializer, rv);
                        serializer.startTag(null, "textlist");
                        ArrayList<String> textlists = dateView.getTextlist();
                        changeLine(serializer, rv);
                        // A date view without a text list still gets one empty text element
                        // carrying the prompt attributes, so the prompt data is written either
                        // way.
                        if (textlists == null) {
                            serializer.startTag(null, "text");
                            serializer.attribute(null, "value", "");
                            serializer.attribute(null, "keyinput", String.valueOf(dateView.getKeyInput()));
                            serializer.attribute(null, "promptname", dateView.getPromptName());
                            serializer.attribute(null, "sortindex", String.valueOf(dateView.getSortIndex()));
                            serializer.endTag(null, "text");
                            changeLine(serializer, rv);
                        } else {
                            for (int j = 0; j < textlists.size(); j++) {
                                serializer.startTag(null, "text");
                                serializer.attribute(null, "value", textlists.get(j));
                                // Unlike the other types, a date view puts its prompt attributes
                                // on the first entry, at index 0.
                                if (j == 0) {
                                    serializer.attribute(null, "keyinput", String.valueOf(dateView.getKeyInput()));
                                    serializer.attribute(null, "promptname", String.valueOf(dateView.getPromptName()));
                                    serializer.attribute(null, "sortindex", String.valueOf(dateView.getSortIndex()));
                                }
                                serializer.endTag(null, "text");
                                changeLine(serializer, rv);
                            }
                        }
                        serializer.endTag(null, "textlist");
                        changeLine(serializer, rv);
                    }
                    break;
                    // Table: the cell grid is converted by convertFormData and serialized with
                    // fastjson into one formDataJson attribute, together with the row and column
                    // counts and the scaled table line width.
                    case 7:
                        AppLog.d("view类型：" + childView.getViewtype());
                        TableView mTableView = (TableView) childView;
                        List<FormDataBean> formDataBeans = convertFormData(mContext, mTableView);
                        String formDataJsonStr = JSON.toJSONString(formDataBeans);
                        serializer.attribute(null, "formDataJson", formDataJsonStr);
                        serializer.attribute(null, "row", String.valueOf(mTableView.getRowSize()));
                        serializer.attribute(null, "column", String.valueOf(mTableView.getColSize()));
                        serializer.attribute(null, "tablelinewidth", String.valueOf(mTableView.getConfig().getLineStyle().getWidth() / configure));
                        break;

                    // Any other view type gets only the common attributes written above the
                    // switch.
                    default:
                        break;
                }
                // Two separators leave a blank line between consecutive drawobj elements.
                serializer.endTag(null, "drawobj");
                changeLine(serializer, rv);
                changeLine(serializer, rv);
            }
            serializer.endTag(null, "labelobjects");
            changeLine(serializer, rv);
            serializer.endTag(null, "paper");
            changeLine(serializer, rv);
            serializer.endTag(null, "DLabel");
            changeLine(serializer, rv);
            // endDocument closes any tags still open and flushes the serializer to the stream
            // before the stream is closed.
            serializer.endDocument();
            fos.close();
            fos.flush();
            // Runs only after the file is complete, so the file's lastModified time read there
            // reflects this write. The "dodo" flag is cleared only when every earlier step
            // succeeded.
            prepareLabelData(mContext, fn, bitmap);
            PreferenceUtils.setBoolean(mContext, "dodo", false);
        } catch (Exception e) {
            AppLog.wtf(e);
            e.printStackTrace();
        } finally {
            // Closes the stream on the failure path too. On success it has already been closed,
            // and closing it again has no effect.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    AppLog.wtf(e);
                }
            }
        }
        // Set whether or not the save succeeded, so getSaveFile returns the target file even after
        // a failure.
        this.saveFile = fn;
        return this;
    }

    /**
     * Builds one FormDataBean per table row, holding one FormCellBean per cell. Font, spans, sizes
     * and text are copied from the cell models and range data, and every size is divided by the
     * Config scale. The range list is read with a running index next to the nested loops, so it
     * needs at least as many entries as there are cells.
     */
    private static List<FormDataBean> convertFormData(Context mContext, TableView mTableView) {

        List<CellRange> cellRanges = mTableView.getTableData().getUserCellRange();
        ArrayList<ArrayList<CellDataModel>> cellDatas = mTableView.getCellDataModels();

        List<FormDataBean> formDataBeans = new ArrayList<>();
        FormDataBean formDataBean;

        float scale = Config.getSingleInstance().getScale();


        // Cell ranges are stored flat, one per cell in row-major order
        int arrSubIndex = 0;
        for (int i = 0; i < cellDatas.size(); i++) {

            formDataBean = new FormDataBean();
            List<FormCellBean> formCellBeans = new ArrayList<>();


            for (int j = 0; j < cellDatas.get(i).size(); j++) {
                CellDataModel cellDataModel = cellDatas.get(i).get(j);
                // Example: in a table with 3 columns, the cell at row 1, column 2 reads the range
                // at index 5, since rows 0 and 1 before it account for indices 0 to 4.
                CellRange cellRange = cellRanges.get(arrSubIndex);

                FormCellBean formCellBean = new FormCellBean();


                formCellBean.setAlignment(cellDataModel.getFontStyle().getAlign());

                formCellBean.setBlackGround(false);
                // Cells hidden under a merge get spans of 0, so only the anchor cell of the merge
                // carries its column and row counts.
                if (cellRange.isBeCover()) {
                    formCellBean.setCrossColumns(0);
                    formCellBean.setCrossRows(0);
                } else {
                    formCellBean.setCrossColumns(cellRange.getCrossCol());
                    formCellBean.setCrossRows(cellRange.getCrossRow());
                }
                formCellBean.setCurrentindex(0);

                formCellBean.setEllipse(false);

                formCellBean.setFontStrikeout(cellDataModel.getFontStyle().isDeleteLine());
                formCellBean.setFontUnderline(cellDataModel.getFontStyle().isUnLine());
                formCellBean.setFontFamily(cellDataModel.getFontStyle().getFontFamily());
                formCellBean.setFontItalic(cellDataModel.getFontStyle().isItalic());
                formCellBean.setFontLetterSpacing(cellDataModel.getFontStyle().getMillFontSpacing());
                formCellBean.setLineSpacing(cellDataModel.getFontStyle().getMillLineSpacing());

                // The font size is converted to points through the context, unlike the spacing
                // values, which are copied from their mill getters.
                formCellBean.setFontSize(cellDataModel.getFontStyle().getPtFontSizeCompat(mContext));

                // For a merge anchor, the combined size sums the cells it covers: heights down
                // column j and widths along row i. Example: rows 0 to 1, each 40 px high, at scale
                // 8 give a combined height of 10.0. The range bounds must lie inside the grid, or
                // the get calls throw.
                if (cellRange.isCover()) {


                    float itemCombineScaleHeight = 0;
                    for (int v_i = cellRange.getFirstRow(); v_i <= cellRange.getLastRow(); v_i++) {
                        itemCombineScaleHeight += (cellDatas.get(v_i).get(j).getItemScaleHeight() + 0.0f) / scale;
                    }
                    formCellBean.setItemCombineScaleHeight(itemCombineScaleHeight);

                    float itemCombineScaleWidth = 0;
                    for (int v_j = cellRange.getFirstCol(); v_j <= cellRange.getLastCol(); v_j++) {
                        itemCombineScaleWidth += (cellDatas.get(i).get(v_j).getItemScaleWidth() + 0.0f) / scale;
                    }
                    formCellBean.setItemCombineScaleWidth(itemCombineScaleWidth);

                } else {
                    // A cell that is not a merge anchor stores 0 for both combined sizes.
                    formCellBean.setItemCombineScaleWidth(0);
                    formCellBean.setItemCombineScaleHeight(0);
                }


                // The cell's own size is scaled in the same way as the combined size.
                formCellBean.setItemScaleHeight((cellDataModel.getItemScaleHeight() / scale));
                formCellBean.setItemScaleWidth(cellDataModel.getItemScaleWidth() / scale);

                formCellBean.setTextLength(0);

                // Each cell stores its content as a single text entry, and the text length is
                // always written as 0.
                ArrayList<CellTextInfo> cellTextInfos = new ArrayList<>();
                CellTextInfo cellTextInfo = new CellTextInfo();
                cellTextInfo.setText(cellDataModel.getContent());
                cellTextInfos.add(cellTextInfo);
                formCellBean.setTextList(cellTextInfos);
                formCellBeans.add(formCellBean);
                // The same list is set again on each pass, so after the loop the row bean holds
                // every cell of the row. A row with no cells never calls setDatas.
                formDataBean.setDatas(formCellBeans);

                arrSubIndex++;
            }

            // Rows are added in grid order, so the JSON keeps the table's row order.
            formDataBeans.add(formDataBean);

        }

        return formDataBeans;
    }


    /**
     * Saves a thumbnail and inserts or replaces the label's database record. The date comes from
     * the file's lastModified time, both as yyyy-MM-dd text and as milliseconds. Width and height
     * use the same preference defaults as the paper element.
     */
    private static void prepareLabelData(Context mContext, File fn, Bitmap bitmap) {
        LabelDataBean labelDataBean = new LabelDataBean();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(fn.lastModified());
        labelDataBean.setDate(simpleDateFormat.format(calendar.getTime()));
        labelDataBean.setLongDate(calendar.getTimeInMillis());
        labelDataBean.setWidth(PreferenceUtils.getString(mContext, "labelwidth", "40"));
        labelDataBean.setHeight(PreferenceUtils.getString(mContext, "labelheight", "30"));
        labelDataBean.setFilePath(fn.getAbsolutePath());

        String filename = fn.getName();
        // The label name is the file name up to its last dot, so "shelf.ddl" gives "shelf". The
        // thumbnail name prefixes the current epoch seconds and an underscore, which keeps
        // repeated saves apart. A name without a dot makes substring throw, and the caller's catch
        // logs it.
        String imgname = System.currentTimeMillis() / 1000 + "_" + filename.substring(0, filename.lastIndexOf("."));
        // Saved with argument 10, and the returned path is stored as the record's image path.
        String imgSrc = FileManager.get(mContext).saveBitmap("Zebra/img", imgname, bitmap, 10);
        labelDataBean.setImgPath(imgSrc);
        labelDataBean.setLabelName(filename.substring(0, filename.lastIndexOf(".")));
        // insertOrReplace overwrites a record with the same key instead of failing on it.
        GreenDaoManager.getInstance().getLabelDataBeanDao().insertOrReplace(labelDataBean);
    }

    /**
     * Writes the line separator as text. An IOException is logged and swallowed, so one failed
     * separator does not stop the document; other exceptions still reach the caller.
     */
    private static void changeLine(XmlSerializer serializer, String rv) {
        try {
            serializer.text(rv);
        } catch (IOException e) {
            AppLog.wtf(e);
            e.printStackTrace();
        }
    }

    // Maps the editor's view type to the DDL item type; unmapped types are kept as they are
    private static int convertViewType(BaseView v) {
        // Example mappings: text (0) and date (6) both become 5. A rectangle (3) becomes 2, 3 or 4
        // for getType 0, 2 or 1, and stays 3 for any other getType. An image (4) becomes 6 for
        // getType 0 and 10 otherwise.
        int result = v.getViewtype();
        switch (result) {
            case 0:
            case 6:
                result = 5;
                break;

            case 1:
                result = 7;
                break;

            case 2:
                result = 1;
                break;

            case 3:
                if (v.getType() == 0)
                    result = 2;
                else if (v.getType() == 2)
                    result = 3;
                else if (v.getType() == 1)
                    result = 4;
                break;

            case 4:
                if (v.getType() == 0)
                    result = 6;
                else
                    result = 10;
                break;

            case 5:
                result = 8;
                break;

            case 7:
                result = 12;
                break;

            default:
                break;
        }
        return result;
    }

    /**
     * Returns the file passed to the latest saveDDL call, or null if saveDDL has not been called.
     */
    public File getSaveFile() {
        return saveFile;
    }

}
