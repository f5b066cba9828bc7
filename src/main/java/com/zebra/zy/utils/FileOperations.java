/*
 * Serializes the label editor's views into a DLabel XML template and rebuilds views from one,
 * alongside general file helpers. saveasfile walks the DrawView's children and writes one drawobj
 * per view, dividing sizes by the page scale from Config; prepareLabelData then records the saved
 * file in the GreenDao label table. newReadTemplate stores the paper settings and the version in
 * PreferenceUtils, then passes each drawobj to analysisView. analysisView adjusts geometry for the
 * source platform, multiplies it by the scale and hands off to one read method per itemtype;
 * composites recurse through an overload that takes the parent's offset.
 */
package com.zebra.zy.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Xml;

import com.alibaba.fastjson.JSON;
import com.google.zxing.BarcodeFormat;
import com.vallavel.elog.ELog;
import com.zebra.dlabellib.file.FileManager;
import com.zebra.dlabellib.greeddao.LabelDataBean;
import com.zebra.dlabellib.utils.AppLog;
import com.zebra.dlabellib.utils.DDLFormatUtil;
import com.zebra.dlabellib.utils.GreenDaoManager;
import com.zebra.dlabellib.utils.PreferenceUtils;
import com.zebra.zy.ui.edit.LabelEditorFragment;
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

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.StringTokenizer;

import okhttp3.ResponseBody;

import org.dom4j.Element;
import org.xmlpull.v1.XmlSerializer;

/**
 * 文件读写算法类
 */
public class FileOperations {

    /**
     * DDL itemtype codes. transitionViewtype produces them on save and analysisView switches on
     * them on read. They are a different numbering from BaseView.getViewtype (0 text, 1 barcode, 2
     * line, 3 rect, 4 image, 5 QR, 6 date, 7 table), so saving maps one numbering to the other
     * while reading dispatches on these constants.
     */
    private static final int DDL_VIEW_TYPE_UNKONW = 0;
    private static final int DDL_VIEW_TYPE_LINE = 1;
    private static final int DDL_VIEW_TYPE_RECT = 2;
    private static final int DDL_VIEW_TYPE_Ellipse = 3;
    private static final int DDL_VIEW_TYPE_TRIANGLE = 4;
    private static final int DDL_VIEW_TYPE_TEXT = 5;
    private static final int DDL_VIEW_TYPE_IMAGE = 6;
    private static final int DDL_VIEW_TYPE_BARCODE = 7;
    private static final int DDL_VIEW_TYPE_QRCODE = 8;
    private static final int DDL_VIEW_TYPE_RICHTEXT = 9;
    private static final int DDL_VIEW_TYPE_FONTICON = 10;
    private static final int DDL_VIEW_TYPE_COMPOSITE = 11;
    private static final int DDL_VIEW_TYPE_FORM = 12;


    /**
     * Values of the root "source" attribute. analysisView and the read methods compare against
     * them to pick platform-specific geometry and text-list layouts. saveasfile writes only the
     * Android value.
     */
    private static final String SOURCE_PLATFORM_ANDROID = "android";
    private static final String SOURCE_PLATFORM_IOS = "ios";
    private static final String SOURCE_PLATFORM_PC = "pc";

    /**
     * The newest value is stamped into the root "version" attribute on save. V323 is the
     * threshold: templates older than it get their line start derived from rotation and their
     * Excel column index shifted by one.
     */
    public static final String DLABEL_DDL_NEWEST_VERSION = "3.2.4";
    public static final String  DLABEL_DDL_VERSION_V323 = "3.2.3";

    /**
     * 另存模板
     *
     * @param context
     * @param savebm
     * @param mdrawView
     * @param file
     * @param handler
     * @param id
     */
    public static void saveasfile(Context context, Bitmap savebm, DrawView mdrawView, File file, Handler handler, int id) {
        // The preview bitmap is converted to a string once, up front, and written as the
        // previewimage attribute of the root DLabel element.
        String savebitmap = Utils.bitmaptoString(savebm, 10);
        //当前页面的缩放比例
        float density = Config.getSingleInstance().getScale();
        // This separator is written as a text node by changeLine between elements, so the output
        // has one element per line.
        String linefilr = System.getProperty("line.separator");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            XmlSerializer xmlSerizlizer = Xml.newSerializer();
            xmlSerizlizer.setOutput(fos, "utf-8");
            // The document is declared UTF-8 and standalone; the serializer writes into fos until
            // endDocument.
            xmlSerizlizer.startDocument("utf-8", true);
            xmlSerizlizer.startTag(null, "DLabel");
            xmlSerizlizer.attribute(null, "version", DLABEL_DDL_NEWEST_VERSION);
            xmlSerizlizer.attribute(null, "source", SOURCE_PLATFORM_ANDROID);
            // The Excel binding id, url and hash come from preferences, with readString supplying
            // "" as the fallback, so each attribute receives a string. newReadTemplate writes them
            // back to the same keys unless an Excel import is in progress.
            String excelid = DDLFormatUtil.readString(PreferenceUtils.getString(context, "saveexcelid"), ""),
                    excelurl = DDLFormatUtil.readString(PreferenceUtils.getString(context, "saveexcelurl"), ""),
                    excelhash = DDLFormatUtil.readString(PreferenceUtils.getString(context, "saveexcelhash"), "");
            // The background keys are built from this suffix, default "_": "cloudbg"+suffix and
            // "labelbg"+suffix. newReadTemplate looks the suffix up the same way, so a save and a
            // later read hit the same key.
            String labelbg_suffix = PreferenceUtils.getString(context, "labelbg_suffix", "_");
            xmlSerizlizer.attribute(null, "previewimage", savebitmap);//预览图
            xmlSerizlizer.startTag(null, "paper");
            xmlSerizlizer.attribute(null, "bgurl", PreferenceUtils.getString(context, "cloudbg" + labelbg_suffix, ""));
            // The data source path is written twice, as a paper attribute and as the path of a
            // child datasource element. On read the attribute wins, and the child's path is used
            // only when the attribute is empty.
            String datasource = PreferenceUtils.getString(context, "saveexceloath");
            if (datasource == null) {
                datasource = "";
            }
            xmlSerizlizer.attribute(null, "datasource", datasource);
            xmlSerizlizer.attribute(null, "excelid", excelid);
            xmlSerizlizer.attribute(null, "excelurl", excelurl);
            xmlSerizlizer.attribute(null, "excelhash", excelhash);
            // Label width, height, column count and column spacing are copied as strings from
            // preferences, with fallbacks 40, 30, 1 and 2. newReadTemplate stores them back under
            // the same keys.
            xmlSerizlizer.attribute(null, "w", PreferenceUtils.getString(context, "labelwidth", "40"));
            xmlSerizlizer.attribute(null, "h", PreferenceUtils.getString(context, "labelheight", "30"));
            xmlSerizlizer.attribute(null, "colcount", PreferenceUtils.getString(context, "rank", "1"));
            xmlSerizlizer.attribute(null, "colspacing", PreferenceUtils.getString(context, "space", "2"));
            // Paper offset, selection, shape, rotation and zoom are written as fixed values; the
            // reader does not restore them from these attributes.
            xmlSerizlizer.attribute(null, "horoffset", "0");
            xmlSerizlizer.attribute(null, "veroffset", "0");
            xmlSerizlizer.attribute(null, "moreselect", "fasle");
            xmlSerizlizer.attribute(null, "shapeindex", "0");
            xmlSerizlizer.attribute(null, "rotate", "0");
            xmlSerizlizer.attribute(null, "zoomfactor", "1.0");
            xmlSerizlizer.attribute(null, "background", PreferenceUtils.getString(context, "labelbg" + labelbg_suffix, ""));

            xmlSerizlizer.startTag(null, "datasource");
            xmlSerizlizer.attribute(null, "path", datasource);
            xmlSerizlizer.endTag(null, "datasource");

            changeLine(xmlSerizlizer, linefilr);

            // labelobjects receives one drawobj per layout child, in child order. The reader
            // creates views in document order, so the stacking order on disk becomes the creation
            // order.
            xmlSerizlizer.startTag(null, "labelobjects");//drawobj 标签
            changeLine(xmlSerizlizer, linefilr);
            for (int i = 0; i < mdrawView.getLayout().getChildCount(); i++) {

                xmlSerizlizer.startTag(null, "drawobj");
                // Each layout child is cast to BaseView. Any other child type throws
                // ClassCastException, which the catch below turns into message 1 on the handler.
                BaseView view = (BaseView) mdrawView.getLayout().getChildAt(i);
                // itemtype holds the DDL code from transitionViewtype. The switch below still
                // dispatches on the view's own viewtype code.
                xmlSerizlizer.attribute(null, "itemtype", transitionViewtype(view) + "");
                if (view instanceof NewTextView) {
                    xmlSerizlizer.attribute(null, "w", (view.getWidth() / density) + "");
                } else {
                    xmlSerizlizer.attribute(null, "w", (view.getWidth() / density) + "");
                }
                AppLog.d("w:" + view.getWidth() + ",height:" + view.getHeight());
                xmlSerizlizer.attribute(null, "h", (view.getHeight() / density) + "");
                // iconwidth is half of the rotate-handle rect size, in scale-free units. For
                // example, rectsize 48 at scale 6 gives 4.0. For Android-source items,
                // analysisView subtracts it from rect, ellipse, line and image sizes, and readRect
                // rebuilds the rect size as iconwidth × scale × 2.
                xmlSerizlizer.attribute(null, "iconwidth", "" + ((view.getRectsize() / 2) / density));
                xmlSerizlizer.attribute(null, "l", (view.getLeft() / density) + "");
                xmlSerizlizer.attribute(null, "t", (view.getTop() / density) + "");
                AppLog.d("top:" + (view.getTop() / density));
                // Both mirror flags are written as false here. Mirror handling on read applies
                // only to pc-source items and to items inside composites.
                xmlSerizlizer.attribute(null, "rotateposition", "0");
                xmlSerizlizer.attribute(null, "lock", view.getIslock() + "");//锁定
                xmlSerizlizer.attribute(null, "hormirror", "false");//水平翻转
                xmlSerizlizer.attribute(null, "vermirror", "false");//垂直翻转
                xmlSerizlizer.attribute(null, "zvalue", view.getZvalue() + "");
                // rotate holds View.getRotation as a float string such as "90.0". analysisView
                // truncates values containing a dot to an int before matching 0, 90, 180 or 270.
                xmlSerizlizer.attribute(null, "rotate", view.getRotation() + "");//旋转

                AppLog.d("view类型：" + view.getViewtype());
                switch (view.getViewtype()) {
                    case 0://文本框
                        // Case 0 is a plain text view. Its font, spacing and data-source settings
                        // go on the drawobj, and its entries go into a child textlist.
                        NewTextView textView = (NewTextView) view;
                        boolean bold = false;
                        boolean italic = false;
                        // fontstyle code 1 means bold, 2 italic and 3 both; any other value leaves
                        // both false. The reader rebuilds the same code from fontbold and
                        // fontitalic.
                        switch (textView.getFontstyle()) {
                            case 1:
                                bold = true;
                                break;
                            case 2:
                                italic = true;
                                break;
                            case 3:
                                bold = true;
                                italic = true;
                                break;
                        }
                        xmlSerizlizer.attribute(null, "fontsize", textView.getActualsize() + "");//字大小
                        xmlSerizlizer.attribute(null, "linespacing", textView.getLineSpace() + "");//行距
                        xmlSerizlizer.attribute(null, "fontletterspacing", textView.getFontSpace() + "");//字距
                        xmlSerizlizer.attribute(null, "alignment", textView.getAlign());//对齐方式
                        xmlSerizlizer.attribute(null, "fontfamily", textView.getFont());//字体
                        xmlSerizlizer.attribute(null, "fontunderline", textView.isUnderline() + "");//下划线
                        xmlSerizlizer.attribute(null, "fontstrikeout", textView.isDeleteline() + "");//删除线
                        xmlSerizlizer.attribute(null, "fontbold", bold + "");//粗体
                        xmlSerizlizer.attribute(null, "fontitalic", italic + "");//斜体
                        xmlSerizlizer.attribute(null, "datasource", textView.getContentType() + "");//数据来源
                        xmlSerizlizer.attribute(null, "blackground", textView.isBlack() + "");//黑底白字
                        // currentdata is written 1-based and at least 1. Readers subtract 1 and
                        // clamp at 0, so a stored getCurrentdata of 0 becomes 1 on disk and 0
                        // again after reading.
                        xmlSerizlizer.attribute(null, "currentdata", Math.max(textView.getCurrentdata(), 1) + "");//起始数据 默认为1
                        xmlSerizlizer.attribute(null, "addorsub", "0");//自动加1 自动减1
                        xmlSerizlizer.attribute(null, "repeat", "1");//重复次数
                        xmlSerizlizer.attribute(null, "interval", textView.getVariable() + "");//自动+1间隔
                        // Plain text writes fixed date and time fields. On read, only datasource 3
                        // or 4 routes an itemtype-5 item to readDateView, so these zeros are never
                        // used for text.
                        xmlSerizlizer.attribute(null, "dateformat", "0");//日期格式，文本无此属性，给个默认值0
                        xmlSerizlizer.attribute(null, "year", "0");//年偏移，文本无此属性，给个默认值0
                        xmlSerizlizer.attribute(null, "month", "0");//月偏移，文本无此属性，给个默认值0
                        xmlSerizlizer.attribute(null, "day", "0");//日偏移，文本无此属性，给个默认值0
                        xmlSerizlizer.attribute(null, "timeformat", "0");//时间格式，文本无此属性，给个默认值0
                        xmlSerizlizer.attribute(null, "hour", "0");//小时，文本无此属性，给个默认值0
                        xmlSerizlizer.attribute(null, "minute", "0");//分，文本无此属性，给个默认值0
                        xmlSerizlizer.attribute(null, "second", "0");//秒，文本无此属性，给个默认值0


                        changeLine(xmlSerizlizer, linefilr);
                        // textlist holds one text element per entry. Only the entry at index 1
                        // carries keyinput, promptname and sortindex. This matches setFillAttr,
                        // which reads index 1 for non-pc, non-date views, and textlistAndroid,
                        // which reads entries 0 to 2.
                        xmlSerizlizer.startTag(null, "textlist");
                        ArrayList<String> textlist = textView.getTextlist();
                        changeLine(xmlSerizlizer, linefilr);
                        for (int j = 0; j < textlist.size(); j++) {
                            xmlSerizlizer.startTag(null, "text");
                            xmlSerizlizer.attribute(null, "value", textlist.get(j));
                            if (j == 1) {
                                xmlSerizlizer.attribute(null, "keyinput", String.valueOf(textView.getKeyInput()));
                                xmlSerizlizer.attribute(null, "promptname", textView.getPromptName());
                                xmlSerizlizer.attribute(null, "sortindex", String.valueOf(textView.getSortIndex()));
                            }
                            xmlSerizlizer.endTag(null, "text");
                            changeLine(xmlSerizlizer, linefilr);
                        }
                        xmlSerizlizer.endTag(null, "textlist");
                        changeLine(xmlSerizlizer, linefilr);
                        break;
                    case 2://线条
                        // For a line, linestartx and linestarty record its start. The y value adds
                        // the line thickness and half the handle size to the view top before
                        // scaling. The reader uses these only for pc sources at version 3.2.3 or
                        // later.
                        LineView linew = (LineView) view;
                        xmlSerizlizer.attribute(null, "linetype", linew.getType() + "");//线条类型
                        xmlSerizlizer.attribute(null, "linewidth", (linew.getLinesize() / density) + "");//线条粗细
                        // linedegree is truncated to int and linelength is the line's own width
                        // over the scale. On read, a non-zero linedegree on an itemtype-1 item
                        // makes analysisView take linelength as the width instead of w.
                        xmlSerizlizer.attribute(null, "linedegree", (int) linew.getDegree() + "");//线条旋转角度
                        xmlSerizlizer.attribute(null, "linelength", linew.getWidths() / density + "");//线条长度
                        xmlSerizlizer.attribute(null, "linestartx", linew.getLeft() / density + "");//线条x轴
                        xmlSerizlizer.attribute(null, "linestarty", (linew.getTop() + linew.getLinesize() + (linew.getRectsize() / 2)) / density + "");//线条y轴
                        break;
                    case 3://矩形框
                        RectView rectw = (RectView) view;
                        xmlSerizlizer.attribute(null, "linetype", "0");//线条
                        xmlSerizlizer.attribute(null, "linewidth", rectw.getLinesize() / density + "");//线条大小
                        // A radius is written only for type 0 (plain rectangle); ellipse and
                        // triangle get 0.0. readRect multiplies the stored radius by the scale
                        // again.
                        if (rectw.getType() == 0) {
                            xmlSerizlizer.attribute(null, "radius", rectw.getAngle() / density + "");//半径
                        } else {
                            xmlSerizlizer.attribute(null, "radius", "0.0");//半径
                        }
                        // Pattern 0 stands for Paint.Style.STROKE and 1 for any other style.
                        // readRect maps "0" back to STROKE and every other value to FILL.
                        xmlSerizlizer.attribute(null, "pattern", (rectw.getStyle() == Paint.Style.STROKE ? 0 : 1) + "");//模式
                        break;
                    case 4://图片或字体图标
                        MyImageView myimg = (MyImageView) view;
                        // Type 0 images store their bitmap under base64, and other types under
                        // fonticon. readImage picks the attribute by itemtype, which
                        // transitionViewtype derives from the same getType value.
                        if (myimg.getType() == 0) {
                            xmlSerizlizer.attribute(null, "base64", Utils.bitmaptoString(myimg.getBitmap(), 0));//base64 转化图片
                        } else {
                            xmlSerizlizer.attribute(null, "fonticon", Utils.bitmaptoString(myimg.getBitmap(), 0));//base64 转化图片
                        }
                        xmlSerizlizer.attribute(null, "embeddocument", "true");
                        xmlSerizlizer.attribute(null, "fill", (myimg.isIstile()) + "");//填充模式(平铺、拉伸)
                        xmlSerizlizer.attribute(null, "imageType", (myimg.getColorMode()) + "");//颜色模式
                        xmlSerizlizer.attribute(null, "threshold", (myimg.getShakeValue()) + "");//颤动锐化值
                        xmlSerizlizer.attribute(null, "brightness", (myimg.getBrightValue()) + "");//亮度
                        xmlSerizlizer.attribute(null, "contrast", (myimg.getContrastValue()) + "");//对比度
                        xmlSerizlizer.attribute(null, "saturation", (myimg.getSaturValue()) + "");//饱和度
                        // imgurl is written only when the view has a URL, so the attribute may be
                        // absent and readImage can receive null.
                        if (myimg.getImageUrl() != null) {
                            xmlSerizlizer.attribute(null, "imgurl", myimg.getImageUrl());
                        }

                        break;
                    case 5://二维码
                        // The QR code follows the same layout as the barcode below: format name,
                        // data-source and counter fields, date and time offsets, and a textlist
                        // with fill attributes on index 1. It has no font attributes.
                        QrCodeView qrCodeView = (QrCodeView) view;
                        xmlSerizlizer.attribute(null, "barcodetype", qrCodeView.getFormat() + "");//getFormat code
                        xmlSerizlizer.attribute(null, "datasource", qrCodeView.getContentType() + "");//contentType 数据来源
                        xmlSerizlizer.attribute(null, "currentdata", Math.max(qrCodeView.getCurrentdata(), 1) + "");//起始数据 默认为1
                        xmlSerizlizer.attribute(null, "addorsub", "0");//自动加1 自动减1
                        xmlSerizlizer.attribute(null, "repeat", "1");//重复次数
                        xmlSerizlizer.attribute(null, "interval", qrCodeView.getVariable() + "");//自动+1间隔
                        xmlSerizlizer.attribute(null, "dateformat", qrCodeView.getDateformat() + "");//日期格式
                        xmlSerizlizer.attribute(null, "year", qrCodeView.getYearSetoff() + "");//年偏移值，根据年月日格式有
                        xmlSerizlizer.attribute(null, "month", qrCodeView.getMonthSetoff() + "");//月偏移值,根据年月日格式有
                        xmlSerizlizer.attribute(null, "day", qrCodeView.getDaySetoff() + "");//日偏移值,根据年月日格式有
                        xmlSerizlizer.attribute(null, "timeformat", qrCodeView.getTimeformat() + "");//时间格式,根据时分秒有
                        xmlSerizlizer.attribute(null, "hour", qrCodeView.getHourSetoff() + "");//小时偏移值
                        xmlSerizlizer.attribute(null, "minute", qrCodeView.getMinuteSetoff() + "");//分偏移值
                        xmlSerizlizer.attribute(null, "second", qrCodeView.getSecondSetoff() + "");//秒偏移值

                        changeLine(xmlSerizlizer, linefilr);
                        xmlSerizlizer.startTag(null, "textlist");
                        ArrayList<String> textlist_qr = qrCodeView.getTextlist();
                        changeLine(xmlSerizlizer, linefilr);
                        for (int j = 0; j < textlist_qr.size(); j++) {
                            xmlSerizlizer.startTag(null, "text");
                            xmlSerizlizer.attribute(null, "value", textlist_qr.get(j));
                            if (j == 1) {
                                xmlSerizlizer.attribute(null, "keyinput", String.valueOf(qrCodeView.getKeyInput()));
                                xmlSerizlizer.attribute(null, "promptname", qrCodeView.getPromptName());
                                xmlSerizlizer.attribute(null, "sortindex", String.valueOf(qrCodeView.getSortIndex()));
                            }
                            xmlSerizlizer.endTag(null, "text");
                            changeLine(xmlSerizlizer, linefilr);
                        }

                        xmlSerizlizer.endTag(null, "textlist");
                        changeLine(xmlSerizlizer, linefilr);
                        break;

                    case 1://条形码
                        // The barcode stores its human-readable text font alongside the format
                        // name that reFormat turns back into a BarcodeFormat. textposition is
                        // restored with Integer.decode.
                        NewBarCodeView barCodeView = (NewBarCodeView) view;
                        boolean barcodeBold = false;
                        boolean barcodeItalic = false;
                        switch (barCodeView.getFontstyle()) {
                            case 1:
                                barcodeBold = true;
                                break;
                            case 2:
                                barcodeItalic = true;
                                break;
                            case 3:
                                barcodeBold = true;
                                barcodeItalic = true;
                                break;
                        }
                        xmlSerizlizer.attribute(null, "barcodetype", barCodeView.getFormat() + "");//getFormat code
                        xmlSerizlizer.attribute(null, "fontsize", barCodeView.getActualsize() + "");//字大小
                        xmlSerizlizer.attribute(null, "alignment", barCodeView.getAlign());//对齐方式
                        xmlSerizlizer.attribute(null, "fontfamily", barCodeView.getFont());//字体
                        xmlSerizlizer.attribute(null, "fontunderline", barCodeView.isUnderline() + "");//下划线
                        xmlSerizlizer.attribute(null, "fontstrikeout", barCodeView.isDeleteline() + "");//删除线
                        xmlSerizlizer.attribute(null, "fontbold", barcodeBold + "");//粗体
                        xmlSerizlizer.attribute(null, "fontitalic", barcodeItalic + "");//斜体
                        xmlSerizlizer.attribute(null, "textposition", barCodeView.getTextposition() + "");//文本位置
                        xmlSerizlizer.attribute(null, "datasource", barCodeView.getContentType() + "");//数据来源
                        xmlSerizlizer.attribute(null, "currentdata", Math.max(barCodeView.getCurrentdata(), 1) + "");//起始数据 默认为1
                        xmlSerizlizer.attribute(null, "addorsub", "0");//自动加1 自动减1
                        xmlSerizlizer.attribute(null, "repeat", "1");//重复次数
                        xmlSerizlizer.attribute(null, "interval", barCodeView.getVariable() + "");//自动+1间隔
                        xmlSerizlizer.attribute(null, "dateformat", barCodeView.getDateformat() + "");//日期
                        xmlSerizlizer.attribute(null, "year", barCodeView.getYearSetoff() + "");//年偏移值，根据年月日格式有
                        xmlSerizlizer.attribute(null, "month", barCodeView.getMonthSetoff() + "");//月偏移值,根据年月日格式有
                        xmlSerizlizer.attribute(null, "day", barCodeView.getDaySetoff() + "");//日偏移值,根据年月日格式有
                        xmlSerizlizer.attribute(null, "timeformat", barCodeView.getTimeformat() + "");//时间格式,根据时分秒有
                        xmlSerizlizer.attribute(null, "hour", barCodeView.getHourSetoff() + "");//小时偏移值
                        xmlSerizlizer.attribute(null, "minute", barCodeView.getMinuteSetoff() + "");//分偏移值
                        xmlSerizlizer.attribute(null, "second", barCodeView.getSecondSetoff() + "");//秒偏移值

                        changeLine(xmlSerizlizer, linefilr);
                        xmlSerizlizer.startTag(null, "textlist");
                        changeLine(xmlSerizlizer, linefilr);
                        ArrayList<String> strlist = barCodeView.getTextlist();
                        for (int j = 0; j < strlist.size(); j++) {
                            xmlSerizlizer.startTag(null, "text");
                            xmlSerizlizer.attribute(null, "value", strlist.get(j));
                            if (j == 1) {
                                xmlSerizlizer.attribute(null, "keyinput", String.valueOf(barCodeView.getKeyInput()));
                                xmlSerizlizer.attribute(null, "promptname", barCodeView.getPromptName());
                                xmlSerizlizer.attribute(null, "sortindex", String.valueOf(barCodeView.getSortIndex()));
                            }
                            xmlSerizlizer.endTag(null, "text");
                            changeLine(xmlSerizlizer, linefilr);
                        }

                        xmlSerizlizer.endTag(null, "textlist");
                        changeLine(xmlSerizlizer, linefilr);
                        break;
                    case 6://日期
                        // The date view always writes datasource 3 and alignment 3. Because of the
                        // 3, an itemtype-5 item is routed to readDateView on read, whatever the
                        // view's own content type.
                        DateView dataview = (DateView) view;
                        boolean dateBold = false;
                        boolean dateItalic = false;
                        switch (dataview.getFontstyle()) {
                            case 1:
                                dateBold = true;
                                break;
                            case 2:
                                dateItalic = true;
                                break;
                            case 3:
                                dateBold = true;
                                dateItalic = true;
                                break;
                        }
                        xmlSerizlizer.attribute(null, "fontsize", dataview.getActualsize() + "");//字大小
                        xmlSerizlizer.attribute(null, "linespacing", dataview.getSpacingmult() + "");//行距
                        xmlSerizlizer.attribute(null, "fontletterspacing", dataview.getSpacing() + "");//字距
                        xmlSerizlizer.attribute(null, "fontfamily", dataview.getFont());//字体
                        xmlSerizlizer.attribute(null, "fontunderline", dataview.isUnderline() + "");//下划线
                        xmlSerizlizer.attribute(null, "fontstrikeout", dataview.isDeleteline() + "");//删除线
                        xmlSerizlizer.attribute(null, "fontbold", dateBold + "");//加粗
                        xmlSerizlizer.attribute(null, "fontitalic", dateItalic + "");//倾斜
                        xmlSerizlizer.attribute(null, "datasource", "3");//数据来源
                        xmlSerizlizer.attribute(null, "blackground", dataview.isBlack() + "");//黑底白字
                        xmlSerizlizer.attribute(null, "currentdata", Math.max(dataview.getCurrentdata(), 1) + "");//起始数据 默认为1
                        xmlSerizlizer.attribute(null, "addorsub", "0");//自动加1 自动减1
                        xmlSerizlizer.attribute(null, "repeat", "1");//重复次数
                        xmlSerizlizer.attribute(null, "interval", dataview.getVariable() + "");//自动+1间隔
                        xmlSerizlizer.attribute(null, "dateformat", dataview.getDateformat() + "");//日期
                        xmlSerizlizer.attribute(null, "year", dataview.getYearSetoff() + "");//年偏移值，根据年月日格式有
                        xmlSerizlizer.attribute(null, "month", dataview.getMonthSetoff() + "");//月偏移值,根据年月日格式有
                        xmlSerizlizer.attribute(null, "day", dataview.getDaySetoff() + "");//日偏移值,根据年月日格式有
                        xmlSerizlizer.attribute(null, "timeformat", dataview.getTimeformat() + "");//时间格式,根据时分秒有
                        xmlSerizlizer.attribute(null, "hour", dataview.getHourSetoff() + "");//小时偏移值
                        xmlSerizlizer.attribute(null, "minute", dataview.getMinuteSetoff() + "");//分偏移值
                        xmlSerizlizer.attribute(null, "second", dataview.getSecondSetoff() + "");//秒偏移值
                        xmlSerizlizer.attribute(null, "alignment", "3");//对齐方式，按3默认对齐


                        changeLine(xmlSerizlizer, linefilr);
                        xmlSerizlizer.startTag(null, "textlist");
                        ArrayList<String> strlist_date = dataview.getTextlist();
                        changeLine(xmlSerizlizer, linefilr);
                        // With no entries, a single empty text element still carries keyinput,
                        // promptname and sortindex. For date views, setFillAttr reads index 0, not
                        // index 1 as for text, barcode and QR, which is why both branches put the
                        // attributes on entry 0.
                        if (strlist_date == null) {
                            xmlSerizlizer.startTag(null, "text");
                            xmlSerizlizer.attribute(null, "value", "");
                            xmlSerizlizer.attribute(null, "keyinput", String.valueOf(dataview.getKeyInput()));
                            xmlSerizlizer.attribute(null, "promptname", dataview.getPromptName());
                            xmlSerizlizer.attribute(null, "sortindex", String.valueOf(dataview.getSortIndex()));
                            xmlSerizlizer.endTag(null, "text");
                            changeLine(xmlSerizlizer, linefilr);
                        } else {
                            for (int j = 0; j < strlist_date.size(); j++) {
                                xmlSerizlizer.startTag(null, "text");
                                xmlSerizlizer.attribute(null, "value", strlist_date.get(j));
                                if (j == 0) {
                                    xmlSerizlizer.attribute(null, "keyinput", String.valueOf(dataview.getKeyInput()));
                                    xmlSerizlizer.attribute(null, "promptname", dataview.getPromptName());
                                    xmlSerizlizer.attribute(null, "sortindex", String.valueOf(dataview.getSortIndex()));
                                }
                                xmlSerizlizer.endTag(null, "text");
                                changeLine(xmlSerizlizer, linefilr);
                            }
                        }
                        xmlSerizlizer.endTag(null, "textlist");
                        changeLine(xmlSerizlizer, linefilr);
                        break;
                    case 7://表格
                        // For a table, every cell is flattened by convertFormData and serialized
                        // as one fastjson string. Row and column counts and the scale-free grid
                        // line width are written beside it.
                        TableView tableView = (TableView) view;
                        //表格里面所有的数据
                        List<FormDataBean> dataBeanList = convertFormData(context, tableView);
                        xmlSerizlizer.attribute(null, "formDataJson", JSON.toJSONString(dataBeanList));
                        xmlSerizlizer.attribute(null, "row", String.valueOf(tableView.getRowSize()));
                        xmlSerizlizer.attribute(null, "column", String.valueOf(tableView.getColSize()));
                        xmlSerizlizer.attribute(null, "tablelinewidth", String.valueOf(tableView.getConfig().getLineStyle().getWidth() / density));
                        break;
                    default:
                        break;

                }

                // Two separators after each drawobj leave a blank line between objects in the
                // output.
                xmlSerizlizer.endTag(null, "drawobj");
                changeLine(xmlSerizlizer, linefilr);
                changeLine(xmlSerizlizer, linefilr);
            }
            xmlSerizlizer.endTag(null, "labelobjects");
            changeLine(xmlSerizlizer, linefilr);
            xmlSerizlizer.endTag(null, "paper");
            changeLine(xmlSerizlizer, linefilr);
            xmlSerizlizer.endTag(null, "DLabel");
            changeLine(xmlSerizlizer, linefilr);
            // endDocument closes any open tags and flushes the serializer into fos before the
            // stream is closed.
            xmlSerizlizer.endDocument();


            fos.close();
            fos.flush();

            // The database row is written only after the XML is complete, because prepareLabelData
            // takes its date from the file's lastModified time.
            prepareLabelData(context, file, savebm);

            // On success the "dodo" flag is cleared and the caller's id is sent. newReadTemplate
            // clears the same flag after loading.
            PreferenceUtils.setBoolean(context, "dodo", false);
            handler.sendEmptyMessage(id);
        } catch (Exception e) {
            AppLog.wtf(e);
            e.printStackTrace();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            handler.sendEmptyMessage(1);
        }

    }

    /**
     * 转换表格数据bean
     *
     * @param context
     * @param tableView
     * @return
     */
    private static List<FormDataBean> convertFormData(Context context, TableView tableView) {
        // Builds one FormDataBean per row and one FormCellBean per cell. cellRanges is a flat
        // row-major list read through a running index that carries across rows. It must have one
        // entry per cell; for example, in a 2×3 table, cell (1,2) uses cellRanges[5].
        List<CellRange> cellRanges = tableView.getTableData().getUserCellRange();
        ArrayList<ArrayList<CellDataModel>> dataModels = tableView.getCellDataModels();
        List<FormDataBean> dataBeanList = new ArrayList<>();
        //当前页面的缩放比例
        float density = Config.getSingleInstance().getScale();
        for (int i = 0, index = 0; i < dataModels.size(); i++) {

            List<FormCellBean> cellBeanList = new ArrayList<>();
            FormDataBean formDataBean = new FormDataBean();

            for (int j = 0; j < dataModels.get(i).size(); j++, index++) {
                CellDataModel cell = dataModels.get(i).get(j);
                CellRange cellRange = cellRanges.get(index);

                FormCellBean formCellBean = new FormCellBean();

                formCellBean.setAlignment(cell.getFontStyle().getAlign());
                formCellBean.setBlackGround(false);
                // Cells swallowed by a merge (beCover) get a 0×0 span. Every other cell writes its
                // own crossCol and crossRow.
                if (cellRange.isBeCover()) {
                    formCellBean.setCrossColumns(0);
                    formCellBean.setCrossRows(0);
                } else {
                    formCellBean.setCrossColumns(cellRange.getCrossCol());
                    formCellBean.setCrossRows(cellRange.getCrossRow());
                }

                formCellBean.setCurrentindex(0);
                formCellBean.setEllipse(false);
                formCellBean.setFontStrikeout(cell.getFontStyle().isDeleteLine());
                formCellBean.setFontUnderline(cell.getFontStyle().isUnLine());
                formCellBean.setFontFamily(cell.getFontStyle().getFontFamily());
                formCellBean.setFontItalic(cell.getFontStyle().isItalic());
                formCellBean.setFontLetterSpacing(cell.getFontStyle().getMillFontSpacing());
                formCellBean.setLineSpacing(cell.getFontStyle().getMillLineSpacing());
                formCellBean.setFontSize(cell.getFontStyle().getPtFontSizeCompat(context));
                // For a merge anchor (isCover), the combined height sums column j's heights over
                // firstRow to lastRow, and the combined width sums row i's widths over firstCol to
                // lastCol, each divided by the scale. For example, heights 60 and 90 at scale 6
                // give 10 + 15 = 25. Cells that are not anchors store 0 for both.
                if (cellRange.isCover()) {

                    float itemCombineScaleHeight = 0;
                    for (int k = cellRange.getFirstRow(); k <= cellRange.getLastRow(); k++) {
                        itemCombineScaleHeight += 0 + dataModels.get(k).get(j).getItemScaleHeight() / density;
                    }
                    formCellBean.setItemCombineScaleHeight(itemCombineScaleHeight);

                    float itemCombineScaleWidth = 0;
                    for (int k = cellRange.getFirstCol(); k <= cellRange.getLastCol(); k++) {
                        itemCombineScaleWidth += 0 + dataModels.get(i).get(k).getItemScaleWidth() / density;
                    }
                    formCellBean.setItemCombineScaleWidth(itemCombineScaleWidth);
                } else {
                    formCellBean.setItemCombineScaleWidth(0);
                    formCellBean.setItemCombineScaleHeight(0);
                }


                // The cell's own size is always stored scale-free, whether or not it is part of a
                // merge.
                formCellBean.setItemScaleHeight(cell.getItemScaleHeight() / density);
                formCellBean.setItemScaleWidth(cell.getItemScaleWidth() / density);
                formCellBean.setTextLength(0);

                // Each cell gets a single text entry holding its content.
                ArrayList<CellTextInfo> textList = new ArrayList<CellTextInfo>();
                CellTextInfo cellTextInfo = new CellTextInfo();

                cellTextInfo.setText(cell.getContent());

                textList.add(cellTextInfo);

                formCellBean.setTextList(textList);

                cellBeanList.add(formCellBean);
                // setDatas receives the same growing list for every cell, so after the inner loop
                // the bean holds the full row.
                formDataBean.setDatas(cellBeanList);

            }

            dataBeanList.add(formDataBean);

        }

        return dataBeanList;
    }

    /**
     * 保存模板之后，准备保存到数据库的数据
     *
     * @param context
     * @param file
     * @param savebitmap
     */
    private static void prepareLabelData(Context context, File file, Bitmap savebitmap) {
        // Builds a LabelDataBean describing the saved template and inserts or replaces it through
        // GreenDao. Width and height come from the same preference keys and fallbacks that
        // saveasfile wrote.
        LabelDataBean labelDataBean = new LabelDataBean();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // The stored date is the file's last-modified time, formatted as yyyy-MM-dd in the default
        // time zone.
        calendar.setTimeInMillis(file.lastModified());
        String date = dateFormat.format(calendar.getTime());
        labelDataBean.setDate(date);
        labelDataBean.setWidth(PreferenceUtils.getString(context, "labelwidth", "40"));
        labelDataBean.setHeight(PreferenceUtils.getString(context, "labelheight", "30"));
        labelDataBean.setFilePath(file.getAbsolutePath());
        String fileName = file.getName();
        // The image name is the current epoch seconds, "_" and the file name without its
        // extension; "tag.ddl" becomes "<seconds>_tag". A name with no dot gives lastIndexOf -1,
        // and substring throws, which saveasfile reports as message 1.
        fileName = System.currentTimeMillis() / 1000 + "_" + fileName.substring(0, fileName.lastIndexOf("."));

        // The preview bitmap is saved under "Zebra/img" with the timestamped name, and the
        // returned path is stored as the row's image path.
        String imagePath = FileManager.get(context).saveBitmap("Zebra/img", fileName, savebitmap, 10);
        labelDataBean.setImgPath(imagePath);
        labelDataBean.setLabelName(file.getName().substring(0, file.getName().lastIndexOf(".")));

        // The row id is only logged; insertOrReplace decides between insert and update from the
        // entity's key.
        long rowId = GreenDaoManager.getInstance().getLabelDataBeanDao().insertOrReplace(labelDataBean);

        AppLog.d("rowId:" + rowId);

    }

    /**
     * 读取DDL 模板
     *
     * @param mContext
     * @param file
     * @param mdrawView
     * @param labelEditorFragment
     * @param inGroup
     * @param importExcel
     * @return
     */
    public static boolean newReadTemplate(Context mContext, File file, DrawView mdrawView, LabelEditorFragment labelEditorFragment, boolean inGroup, boolean importExcel) throws Exception {
        // The template is parsed with dom4j through DOMUtils, and parse errors propagate to the
        // caller. The method returns true when any drawobj, including those inside composites, has
        // a non-zero datasource.
        Element root = DOMUtils.getXMLByFilePath(file).getRootElement();

        // DLabel 根元素
        String ddl_version = DOMUtils.getAttribute(root, "version");
        Utils.getVersion(ddl_version);
        String source = DOMUtils.getAttribute(root, "source");

        //标签属性
        Element paper = root.element("paper");
        // Width and height are parsed as double and truncated, so "40.5" becomes 40. A missing
        // attribute makes Double.valueOf throw and aborts the load.
        int width = Double.valueOf(DOMUtils.getAttribute(paper, "w")).intValue();
        int height = Double.valueOf(DOMUtils.getAttribute(paper, "h")).intValue();
        String saveexcelurl = DOMUtils.getAttribute(paper, "excelurl");//云标签
        String saveexcelid = DOMUtils.getAttribute(paper, "excelid");//云标签
        String saveexcelhash = DOMUtils.getAttribute(paper, "excelhash");//云标签
        String saveexceloath = DOMUtils.getAttribute(paper, "datasource");
        DOMUtils.getAttribute(paper, "bgurl");

        // The paper size, column count and spacing overwrite the current label settings that
        // saveasfile reads, so the loaded template becomes the active label.
        PreferenceUtils.setString(mContext, "labelwidth", "" + width);
        PreferenceUtils.setString(mContext, "labelheight", "" + height);

        String rank = DOMUtils.getAttribute(paper, "colcount");
        String space = DOMUtils.getAttribute(paper, "colspacing");
        PreferenceUtils.setString(mContext, "rank", rank);
        PreferenceUtils.setString(mContext, "space", space);

        // During an Excel import the current id, url and hash are kept, so the template's binding
        // does not replace the workbook just imported.
        if (!importExcel) {
            PreferenceUtils.setString(mContext, "saveexcelid", saveexcelid);
            PreferenceUtils.setString(mContext, "saveexcelurl", saveexcelurl);
            PreferenceUtils.setString(mContext, "saveexcelhash", saveexcelhash);
        }

        //设置保存的模板版本号
        PreferenceUtils.setString(mContext, "SAVE_DDL_VERSION", ddl_version);

        // The child datasource path is used only when the paper attribute is empty, mirroring the
        // two places saveasfile writes it.
        Element datasource = paper.element("datasource");
        if (TextUtils.isEmpty(saveexceloath)) {
            saveexceloath = DOMUtils.getAttribute(datasource, "path");
        }
        PreferenceUtils.setString(mContext, "saveexceloath", saveexceloath);//excel路径
        //恢复背景
        String labelbg_suffix = PreferenceUtils.getString(mContext, "labelbg_suffix", "_");
        String labelbg = DOMUtils.getAttribute(paper, "background");
        if (labelbg == null) {
            labelbg = "";
        }
        PreferenceUtils.setString(mContext, "labelbg" + labelbg_suffix, labelbg);

        // setLocalBackground is called after the labelbg key has been written for the current
        // suffix.
        mdrawView.setLocalBackground();

        boolean isExccel = false;

        // Each direct child of labelobjects is read in document order. isExccel is threaded
        // through every call, so once it becomes true it stays true.
        Element labelobjects = paper.element("labelobjects");
        List<Element> drawobjs = labelobjects.elements();
        for (Element element : drawobjs) {
            isExccel = analysisView(mContext, mdrawView, labelEditorFragment, isExccel, ddl_version,
                    source, saveexceloath, element, inGroup, importExcel);
        }

        // After all views exist, the dirty flag is cleared and the object from getCm(), which
        // every new view received, is cleaned.
        PreferenceUtils.setBoolean(mContext, "dodo", false);
        labelEditorFragment.getCm().clean();

        return isExccel;
    }

    /**
     * 解析视图
     *
     * @param mContext
     * @param mdrawView
     * @param labelEditorFragment
     * @param isExccel
     * @param version
     * @param source
     * @param saveexceloath
     * @param element
     * @param inGroup
     * @param importExcel
     * @return
     * @throws Exception
     */
    private static boolean analysisView(Context mContext, DrawView mdrawView,
                                        LabelEditorFragment labelEditorFragment, boolean isExccel,
                                        String version,
                                        String source,
                                        String saveexceloath,
                                        Element element,
                                        boolean inGroup,
                                        boolean importExcel) throws Exception {
        // Integer.decode also accepts hex or octal itemtype strings. A missing itemtype throws and
        // aborts the template.
        int viewtype = Integer.decode(DOMUtils.getAttribute(element, "itemtype"));
        String datasource = DOMUtils.getAttribute(element, "datasource");
        // A missing datasource means 0 (static content). Any non-zero value sets the returned
        // flag.
        int datasources = Integer.parseInt(datasource == null ? "0" : datasource);
        if (datasources != 0) {
            isExccel = true;
        }
        // Datasource 1 needs the workbook at the stored path. If parseExcel returns false, the
        // item falls back to static content, but the returned flag stays true.
        if (datasources == 1) {
            String path = PreferenceUtils.getString(mContext, "saveexceloath", "");
            File exceloath = new File(path);
            if (!ExcelParseUtil.getInstance().parseExcel(exceloath, null, 0)) {
                datasources = 0;
            }
        }
        float viewwidth;
        float viewheight;
        float left;
        float top;
        /**
         *  线条有旋转角度时，宽度取线条长度
         */
        viewwidth = DDLFormatUtil.readFloat(DOMUtils.getAttribute(element, "w"), 0f);
        // w falls back to 0 through readFloat. For a line with a non-zero linedegree, linelength
        // replaces it.
        if (DDLFormatUtil.readDouble(DOMUtils.getAttribute(element, "linedegree"), 0) != 0 && viewtype == 1) {
            viewwidth = DDLFormatUtil.readFloat(DOMUtils.getAttribute(element, "linelength"), 0f);
        }

        // h and l are parsed strictly, so a missing value throws; t falls back to 0.
        viewheight = Float.parseFloat(DOMUtils.getAttribute(element, "h"));
        left = Float.parseFloat(DOMUtils.getAttribute(element, "l"));
        String tt = DOMUtils.getAttribute(element, "t");
        AppLog.d("barcode__height:" + viewheight);
        top = Float.parseFloat((tt == null ? "0" : tt));
        String rotate = DOMUtils.getAttribute(element, "rotate");
        // rotate "90.0" and "90" both give 90, and a missing value gives 0. Only 0, 90, 180 and
        // 270 match the switches below; any other angle leaves the coordinates unchanged.
        int type = (rotate == null ? 0 : (rotate.contains(".") ? (int) Float.valueOf(rotate).floatValue() : Integer.parseInt(rotate)));

        String hormirror = DOMUtils.getAttribute(element, "hormirror");
        float density = Config.getSingleInstance().getScale();//当前页面的缩放比例
        //兼容3.1.0版本安卓模板的缩放比例
        if (source.equals(SOURCE_PLATFORM_ANDROID) && version.equals("3.1.0")) {
            // For 3.1.0 Android templates the scale is rounded and reduced by one. For example,
            // 2.6 becomes 3 − 1 = 2, and 3.0 becomes 2.
            density = Math.round(density) - 1;
        }
        if (source.equals(SOURCE_PLATFORM_IOS)) {
            if (viewtype == DDL_VIEW_TYPE_BARCODE) {
                // iOS barcodes move up by 25/density units before scaling, which becomes exactly
                // 25 px after the multiplication below.
                top -= 25f / density;
            }

            // Quarter-turned iOS items swap width and height around their centre. For example,
            // l=10, t=20, w=40, h=10 becomes left 25, top 5, width 10, height 40.
            if (type == 90 || type == 270) {
                //按中心点交换宽高
                float w = viewwidth;
                left = left + viewwidth / 2f - viewheight / 2f;
                top = top + viewheight / 2f - viewwidth / 2f;
                viewwidth = viewheight;
                viewheight = w;
            }
        } else if (source.equals(SOURCE_PLATFORM_PC) && viewtype != DDL_VIEW_TYPE_COMPOSITE) {
            if (viewtype == DDL_VIEW_TYPE_LINE) {
                float linewidth = Float.parseFloat((DOMUtils.getAttribute(element, "linewidth")));
                AppLog.d("linewidth:" + linewidth);
                /***
                 * 对于3.2.3和以上的模板，坐标取线条起点
                 */
                if (DDLFormatUtil.getVersionNum(version) >= DDLFormatUtil.getVersionNum(DLABEL_DDL_VERSION_V323)) {
                    left = DDLFormatUtil.readFloat(DOMUtils.getAttribute(element, "linestartx"), 0);
                    top = DDLFormatUtil.readFloat(DOMUtils.getAttribute(element, "linestarty"), 0);
                }

                top = top - 25f / density - (linewidth / 2);
            }

            // Mirrored pc items: 0° shifts left by the width, 180° shifts top by the height, and
            // quarter turns recentre with the width and height swapped.
            if (hormirror != null && hormirror.equals("true")) {
                switch (type) {
                    case 180:
                        top -= viewheight;
                        break;
                    case 0:
                        left -= viewwidth;
                        break;
                    case 90:
                        float l = left;
                        left = l + viewheight / 2f - viewwidth / 2f;
                        top = top + viewwidth / 2f - viewheight / 2f;
                        break;
                    case 270:
                        left = left - viewwidth / 2f - viewheight / 2f;
                        top = top - viewwidth / 2f - viewheight / 2f;
                        break;
                }
            } else {
                // Unmirrored pc items with l=50, t=30, w=20, h=10: at 180° the origin becomes (30,
                // 20), at 90° it becomes (35, 35), and at 0° it stays unchanged.
                switch (type) {
                    case 180:
                        left -= viewwidth;
                        top -= viewheight;
                        break;
                    case 0:
                        break;
                    case 90:
                        float l = left;
                        left = l - viewheight / 2f - viewwidth / 2f;
                        top = top + viewwidth / 2f - viewheight / 2f;
                        break;
                    case 270:
                        left = left - viewwidth / 2f + viewheight / 2f;
                        top = top - viewwidth / 2f - viewheight / 2f;
                        break;
                }
            }
        } else {
            // Applies to Android sources and pc composites. The stored size includes the iconwidth
            // that saveasfile added, so rect, ellipse and image lose it in both dimensions and a
            // line only in width. For example, w=44 with iconwidth 4 gives 40.
            float iconwidth = DDLFormatUtil.readFloat(DOMUtils.getAttribute(element, "iconwidth"), 0);
            //减去保存时附带的旋转块宽度
            if (viewtype == DDL_VIEW_TYPE_Ellipse || viewtype == DDL_VIEW_TYPE_RECT) {
                viewwidth -= (iconwidth);
                viewheight -= (iconwidth);
            }
            if (viewtype == DDL_VIEW_TYPE_LINE) {
                viewwidth -= (iconwidth);
            } else if (viewtype == DDL_VIEW_TYPE_IMAGE) {
                viewwidth -= (iconwidth);
                viewheight -= (iconwidth);
            }
        }

        // Scale-free units become pixels here. Every adjustment above is done in file units.
        viewwidth = viewwidth * density;
        viewheight = viewheight * density;
        left = left * density;
        top = top * density;

        String lock = DOMUtils.getAttribute(element, "lock");
        boolean islock;
        // An item is locked only when lock is exactly "true"; a missing or other value leaves it
        // unlocked.
        if (lock != null && lock.equals("true")) {
            islock = true;
        } else {
            islock = false;
        }

        // The read methods for text, barcode, QR and date take element 0 of this list as the
        // textlist, so such an item with no child element throws.
        List<Element> childElements = DOMUtils.getChildElements(element);
        switch (viewtype) {
            case DDL_VIEW_TYPE_LINE:
                readLine(mContext, mdrawView, labelEditorFragment, source, element, viewwidth, viewheight, left, top, type,
                        density, islock);
                break;
            // itemtype 12 (table) creates no view here.
            case DDL_VIEW_TYPE_FORM:

                break;
            case DDL_VIEW_TYPE_RECT:
            case DDL_VIEW_TYPE_Ellipse:
                readRect(mContext, mdrawView, labelEditorFragment, element, viewtype, viewwidth, viewheight, left, top, type, density,
                        islock);
                break;
            case DDL_VIEW_TYPE_TEXT: {
                float fontsize = Float.parseFloat(DOMUtils.getAttribute(element, "fontsize"));
                float linespacing = Float.valueOf(DOMUtils.getAttribute(element, "linespacing"));
                float letterspacing = Float.valueOf(DOMUtils.getAttribute(element, "fontletterspacing"));
                if (source.equals(SOURCE_PLATFORM_IOS)) {
                    letterspacing = 0f;
                }
                String fontbold = DOMUtils.getAttribute(element, "fontbold");
                String fontitalic = DOMUtils.getAttribute(element, "fontitalic");
                boolean bold = fontbold != null && Boolean.parseBoolean(fontbold);
                boolean italic = fontitalic != null && Boolean.parseBoolean(fontitalic);
                int fontstyle = (bold && italic ? 3 : (italic ? 2 : (bold ? 1 : 0)));//1粗体 2斜体 3粗斜体
                AppLog.d("source:" + source + ",fontSpacing:" + letterspacing);
                String font = getFontName(mContext, DOMUtils.getAttribute(element, "fontfamily"));
                //数据来源3、4为日期时间
                if (datasources != 3 && datasources != 4) {
                    // "" and 1 are passed as version and viewtype. readTextView takes the version
                    // from SAVE_DDL_VERSION instead.
                    readTextView(mContext, mdrawView, labelEditorFragment, "", 1, source, element, datasources, viewwidth, viewheight, left, top, type,
                            islock, childElements, fontsize, linespacing, letterspacing, fontstyle, font, importExcel);
                } else {
                    readDateView(mContext, mdrawView, labelEditorFragment, version, source, element, datasources, viewwidth, viewheight, left, top, type,
                            islock, fontsize, linespacing, letterspacing, fontstyle, font, childElements);
                }
                break;
            }
            case DDL_VIEW_TYPE_IMAGE:
            case DDL_VIEW_TYPE_FONTICON:
                readImage(mContext, mdrawView, labelEditorFragment, source, element, viewtype, viewwidth, viewheight, left, top, type,
                        islock);
                break;
            case DDL_VIEW_TYPE_BARCODE:
                readBarCode(mContext, mdrawView, labelEditorFragment, version, source, element, datasources, viewwidth, viewheight, left, top, type,
                        islock, childElements, importExcel);
                break;
            case DDL_VIEW_TYPE_QRCODE:
                readQrcode(mContext, mdrawView, labelEditorFragment, source, element, datasources, viewwidth, viewheight, left, top, type, islock,
                        childElements, importExcel);
                break;
            case DDL_VIEW_TYPE_COMPOSITE:
                // Composite children are read through the overload. This item's adjusted left and
                // top, converted back to file units, act as their origin, and its rotate is added
                // to theirs.
                Element objects = element.element("objects");
                List<Element> objs = objects.elements();
                for (Element ele : objs) {
                    isExccel = analysisView(mContext, mdrawView, labelEditorFragment, isExccel, version, source, saveexceloath, ele, left / density, top / density, type, inGroup, importExcel);
                }
                break;
            default:
                break;
        }
        return isExccel;
    }

    /**
     * 线条读取
     *
     * @param mContext
     * @param mdrawView
     * @param labelEditorFragment
     * @param src
     * @param element
     * @param viewwidth
     * @param viewheight
     * @param left
     * @param top
     * @param type
     * @param density
     * @param islock
     */
    private static void readLine(Context mContext, DrawView mdrawView, LabelEditorFragment labelEditorFragment, String src, Element element, float viewwidth, float viewheight, float left, float top, int type,
                                 float density,
                                 boolean islock) {
        Rect viewRect;
        // linetype 0 is kept, and any other value becomes 1.
        int linetype = Integer.decode(DOMUtils.getAttribute(element, "linetype"));
        int linetypes = linetype == 0 ? 0 : 1;

        double linedegree = DDLFormatUtil.readDouble(DOMUtils.getAttribute(element, "linedegree"), 0);//读不到时，默认旋转角度为0度
        double rotate = DDLFormatUtil.readDouble(DOMUtils.getAttribute(element, "rotate"), 0);//读不到时，默认旋转角度为0度
        // Code 2 matches the viewtype saveasfile uses for lines; the other readers pass 5 for QR,
        // 1 for barcode, 6 for date, 4 for image, 3 for rect and 0 for text in the same way.
        LineView amView = new LineView(mContext, linetypes, mdrawView, 2, labelEditorFragment.getCm());
        // The stored thickness is scale-free, so it is multiplied by density. Later bounds
        // computations use this pixel value.
        amView.setLinesize(Float.parseFloat((DOMUtils.getAttribute(element, "linewidth"))) * density);
        amView.setHeights(viewheight);

        //3.2.3之前的模板，按旋转角度换算线条起点
        if (DDLFormatUtil.getVersionNum(PreferenceUtils.getString(mContext, "SAVE_DDL_VERSION")) < DDLFormatUtil.getVersionNum(DLABEL_DDL_VERSION_V323)) {
            viewRect = LineView.getViewBounds((int) left, (int) top, (int) viewwidth, amView.getLinesize());
            Matrix matrix = new Matrix();
            matrix.setRotate((float) rotate, viewRect.left + (viewRect.width() >> 1), viewRect.top + (viewRect.height() >> 1));
            float[] fs = new float[8];
            float[] src2 = {
                    viewRect.left, viewRect.top + (viewRect.height() >> 1),
                    viewRect.left, viewRect.top + (viewRect.height() >> 1),
                    viewRect.right, viewRect.top + (viewRect.height() >> 1),
                    viewRect.right, viewRect.top + (viewRect.height() >> 1)
            };
            matrix.mapPoints(fs, src2);
            left = fs[0];
            top = fs[1] - (viewRect.height() >> 1);

        } else {
            // From 3.2.3 on, left and top are already the start point and linedegree becomes the
            // rotation.
            rotate = linedegree;
        }

        AppLog.d("线条读取__left:" + left + ",top:" + top + ",width:" + viewwidth + ",height:" + viewheight);

        // For every source the width is set to viewwidth and the line is created at (left, top);
        // the source only decides which branch makes these calls.
        if (src.equals(SOURCE_PLATFORM_PC)) {
            amView.setWidths(viewwidth);
            if (type != 0) {
                labelEditorFragment.createLine(amView, left, top);
            } else {
                labelEditorFragment.createLine(amView, left, top);
            }

        } else {
            if (src.equals(SOURCE_PLATFORM_IOS)) {
                amView.setWidths(viewwidth);
            } else {
                if (rotate == 0) {
                    amView.setWidths(viewwidth);
                } else {
                    amView.setWidths(viewwidth);
                }
            }
            labelEditorFragment.createLine(amView, left, top);
        }
        // The degree, quarter turn and lock are applied after the line has been added to the
        // fragment.
        amView.setDegree((float) rotate);
        amView.setRotate(type);
        amView.rotate3();
        amView.setIslock(islock);
    }

    /**
     * 二维码读取
     *
     * @param mContext
     * @param mdrawView
     * @param labelEditorFragment
     * @param src
     * @param element
     * @param datasource
     * @param viewwidth
     * @param viewheight
     * @param left
     * @param top
     * @param type
     * @param islock
     * @param childElements
     * @param importExcel
     * @throws Exception
     */
    private static void readQrcode(Context mContext, DrawView mdrawView, LabelEditorFragment labelEditorFragment, String src, Element element, int datasource, float viewwidth,
                                   float viewheight, float left, float top, int type, boolean islock, List<Element> childElements,
                                   boolean importExcel) throws Exception {
        ArrayList<String> textlist2 = new ArrayList<String>();

        // The first child element is taken as the textlist; if the item has none, this throws.
        Element txtlist2 = childElements.get(0);

        String currentdataStr = DOMUtils.getAttribute(element, "currentdata");
        // An empty currentdata means 1. A missing attribute throws here, unlike readTextView,
        // which tests with TextUtils.isEmpty.
        int currentdata = Integer.parseInt(currentdataStr.equals("") ? "1" : currentdataStr);
        // The stored value is 1-based and becomes 0-based here, never below 0.
        currentdata = Math.max(currentdata - 1, 0);
        ArrayList<String> excellist = ExcelParseUtil.getInstance().getNameRowStringArray();
        int index;
        // Templates older than 3.2.3 shift the column index by one and cap it at the last header.
        // With three headers, a stored 1 gives index 1 and a stored 4 gives min(2, 4) = 2.
        if (DDLFormatUtil.getVersionNum(PreferenceUtils.getString(mContext, "SAVE_DDL_VERSION")) < DDLFormatUtil.getVersionNum(DLABEL_DDL_VERSION_V323)) {
            index = Math.min(excellist.size() - 1, currentdata + 1);
        } else{
            index = currentdata;
        }

        if (src.equals(SOURCE_PLATFORM_ANDROID)) {

            // For an Excel-bound Android item the list becomes "", the first value of the chosen
            // column, "". The reader for each platform otherwise decides the entries.
            if (datasource == 1 && !importExcel) {
                ArrayList<String> textlist = ExcelParseUtil.getInstance().getColumnDataArray(excellist.get(index));
                textlist2.add("");
                textlist2.add(textlist.get(0));
                textlist2.add("");
            } else {
                textlistAndroid(textlist2, txtlist2);
            }
        } else if (src.equals(SOURCE_PLATFORM_IOS)) {

            textlistIOS(textlist2, txtlist2);

        } else if (src.equals(SOURCE_PLATFORM_PC)) {
            textlistPC(textlist2, txtlist2);
        }
        String format = DOMUtils.getAttribute(element, "barcodetype");

        // reFormat returns null for unknown names, and a missing barcodetype throws inside its
        // switch.
        BarcodeFormat format1 = reFormat(format);
        String str = "1";
        QrCodeView qrCodeView = new QrCodeView(mContext, mdrawView, format1, textlist2, 5, labelEditorFragment.getCm());
        // Items from other platforms get 25 px added to each side.
        if (src.equals(SOURCE_PLATFORM_ANDROID)) {
            qrCodeView.setWidths(viewwidth);
            qrCodeView.setHeights(viewheight);
        } else {
            qrCodeView.setWidths(viewwidth + 25f);
            qrCodeView.setHeights(viewheight + 25f);
        }
        // The view is added to the fragment before its rotation, content type and counter are set.
        labelEditorFragment.qrcode(qrCodeView, left, top);
        qrCodeView.setRotate(type);
        qrCodeView.rotate3();
        qrCodeView.setContentType(datasource);
        String interval = DOMUtils.getAttribute(element, "interval");
        int inter = Integer.parseInt((interval == null ? str : interval));
        qrCodeView.setVariable(inter);
        setFillAttr(src, txtlist2, qrCodeView);
        // For datasource 1 outside an import, the whole column and its header are attached so the
        // counter can step through rows.
        if (datasource == 1 && !importExcel) {
            ArrayList<String> textlist = ExcelParseUtil.getInstance().getColumnDataArray(excellist.get(index));
            qrCodeView.setExcellist(textlist);
            qrCodeView.setTitle(excellist.get(index));
        }
        qrCodeView.setCurrentdata(currentdata);
        qrCodeView.setDefault(EditViewParamProvider.getDefaultBarCode(format1));
        qrCodeView.setIslock(islock);
        // upData runs last, after every attribute has been set.
        qrCodeView.upData();
    }

    /**
     * 条形码读取
     *
     * @param mContext
     * @param mdrawView
     * @param labelEditorFragment
     * @param version
     * @param src
     * @param element
     * @param datasources
     * @param viewwidth
     * @param viewheight
     * @param left
     * @param top2
     * @param type
     * @param islock
     * @param childElements
     * @param importExcel
     * @throws Exception
     */
    private static void readBarCode(Context mContext, DrawView mdrawView, LabelEditorFragment labelEditorFragment, String version, String src, Element element, int datasources, float viewwidth,
                                    float viewheight, float left, float top2, int type, boolean islock, List<Element> childElements,
                                    boolean importExcel) throws Exception {

        String sv = DOMUtils.getAttribute(element, "textposition");
        // A missing textposition means 0; Integer.decode also accepts hex.
        int textposition = Integer.decode((sv == null ? "0" : sv));
        String fontBlod = DOMUtils.getAttribute(element, "fontbold");
        String fontstyle2 = DOMUtils.getAttribute(element, "fontitalic");
        boolean fontbold;
        if (fontBlod != null) {
            fontbold = Boolean.parseBoolean(fontBlod);
        } else {
            fontbold = false;
        }
        boolean fontitalic;
        if (fontstyle2 != null) {
            fontitalic = Boolean.parseBoolean(fontstyle2);
        } else {
            fontitalic = false;
        }

        int fontstyle = (fontbold && fontitalic ? 3 : (fontitalic ? 2 : (fontbold ? 1 : 0)));//1粗体 2斜体 3粗斜体
        // The font size is applied only when the attribute exists; otherwise the view keeps its
        // own default.
        String fontsize2 = DOMUtils.getAttribute(element, "fontsize");//下行字体大小
        String font = getFontName(mContext, DOMUtils.getAttribute(element, "fontfamily"));
        ArrayList<String> upTextList = new ArrayList<String>();

        Element txtlist = childElements.get(0);

        String currentdataStr = DOMUtils.getAttribute(element, "currentdata");
        int currentdata = Integer.parseInt(currentdataStr.equals("") ? "1" : currentdataStr);
        currentdata = Math.max(currentdata - 1, 0);
        ArrayList<String> excellist = ExcelParseUtil.getInstance().getNameRowStringArray();

        int index;
        // The version parameter is compared here, where the QR and text readers read the
        // preference; the index rule is the same.
        if (DDLFormatUtil.getVersionNum(version) < DDLFormatUtil.getVersionNum(DLABEL_DDL_VERSION_V323)) {
            index = Math.min(excellist.size() - 1, currentdata + 1);
        } else {
            index = currentdata;
        }
        if (src.equals(SOURCE_PLATFORM_ANDROID)) {

            if (datasources == 1 && !importExcel) {
                upTextList.add("");
                ArrayList<String> textlist = ExcelParseUtil.getInstance().getColumnDataArray(excellist.get(index));
                upTextList.add(textlist.get(0));
                upTextList.add("");
            } else {
                textlistAndroid(upTextList, txtlist);
            }
        } else if (src.equals(SOURCE_PLATFORM_IOS)) {
            textlistIOS(upTextList, txtlist);

        } else if (src.equals(SOURCE_PLATFORM_PC)) {
            textlistPC(upTextList, txtlist);
        }
        String format = DOMUtils.getAttribute(element, "barcodetype");//条形码格式
        BarcodeFormat format1 = reFormat(format);

        NewBarCodeView barCodeView = new NewBarCodeView(mContext, mdrawView, format1, upTextList, 1, labelEditorFragment.getCm());

        // Items from other platforms widen by half the handle size, and grow in height by half the
        // handle plus the text size.
        if (src.equals(SOURCE_PLATFORM_ANDROID)) {
            barCodeView.setWidths(viewwidth);
            barCodeView.setHeights(viewheight);
        } else {
            barCodeView.setWidths(viewwidth + (barCodeView.getRectsize() / 2f));
            barCodeView.setHeights((barCodeView.getRectsize() / 2f) + viewheight + barCodeView.getTextsizef());
        }

        setFillAttr(src, txtlist, barCodeView);

        // reboolean treats any value other than "false" as true, including "".
        barCodeView.setDeleteline(reboolean(DOMUtils.getAttribute(element, "fontstrikeout")));//删除线
        barCodeView.setAlign(DOMUtils.getAttribute(element, "alignment"));
        barCodeView.setUnderline(reboolean(DOMUtils.getAttribute(element, "fontunderline")));//下划线
        barCodeView.setFontstyle(fontstyle);
        barCodeView.setFont(font);
        barCodeView.setTextposition(textposition);

        if (fontsize2 != null) {
            barCodeView.setActualsize(Float.parseFloat(fontsize2));
        }
        // Like the QR code, the barcode is added before its rotation and counter data are applied.
        labelEditorFragment.barcode(barCodeView, left, top2);
        barCodeView.setRotate(type);
        barCodeView.rotate3();
        barCodeView.setContentType(datasources);
        String interval = DOMUtils.getAttribute(element, "interval");
        // A missing interval becomes 1.
        int inter = Integer.parseInt((interval == null ? "1" : interval));//变量间隔
        barCodeView.setVariable(inter);
        if (datasources == 1 && !importExcel) {
            ArrayList<String> textlist = ExcelParseUtil.getInstance().getColumnDataArray(excellist.get(index));
            barCodeView.setExcellist(textlist);
            barCodeView.setTitle(excellist.get(index));
        }
        barCodeView.setCurrentdata(currentdata);

        barCodeView.setDefault(EditViewParamProvider.getDefaultBarCode(format1));
        barCodeView.setIslock(islock);
        barCodeView.upData();
    }

    /**
     * 日期读取
     *
     * @param mContext
     * @param mdrawView
     * @param labelEditorFragment
     * @param version
     * @param src
     * @param element
     * @param datasources
     * @param viewwidth
     * @param viewheight
     * @param left
     * @param top2
     * @param type
     * @param islock
     * @param fontsize
     * @param linespacing
     * @param letterspacing
     * @param fontstyle
     * @param font
     * @param childElements
     */
    private static void readDateView(Context mContext, DrawView mdrawView, LabelEditorFragment labelEditorFragment, String version, String src, Element element, int datasources, float viewwidth,
                                     float viewheight, float left, float top2, int type, boolean islock, float fontsize,
                                     float linespacing,
                                     float letterspacing,
                                     int fontstyle,
                                     String font, List<Element> childElements) {
        DateView dateView = new DateView(mContext, mdrawView, 6, labelEditorFragment.getCm(), false);
        dateView.setSource(src);
        dateView.setFontstyle(fontstyle);
        dateView.setFont(font);
        dateView.setHeights(viewheight);
        dateView.setActualsize(fontsize);
        // Android dates get 5 px of extra width.
        if (src.equals(SOURCE_PLATFORM_ANDROID)) {
            dateView.setWidths(viewwidth + 5f);
        } else {
            dateView.setWidths(viewwidth);
        }
        // Key input read from the drawobj itself is applied only when non-empty. setFillAttr may
        // then override it from text entry 0 when both keyinput and promptname exist there.
        String keys = DOMUtils.getAttribute(element, "keyinput");
        String fetchName = DOMUtils.getAttribute(element, "promptname");
        if (!TextUtils.isEmpty(keys)) {
            dateView.setKeyInput(DDLFormatUtil.readInt(keys, 0));
            dateView.setPromptName(fetchName);
        }

        setFillAttr(src, childElements.get(0), dateView);

        dateView.setDeleteline(reboolean(DOMUtils.getAttribute(element, "fontstrikeout")));

        boolean black = reboolean(DOMUtils.getAttribute(element, "blackground"));
        dateView.setBlack(black);

        dateView.setUnderline(reboolean(DOMUtils.getAttribute(element, "fontunderline")));
        dateView.setSpacing(letterspacing);
        dateView.setSpacingmult(linespacing);
        dateView.setVariable(1);
        if (src.equals(SOURCE_PLATFORM_PC)) {
            // pc values are shifted by one, and the unused format is zeroed: datasource 3 sets
            // dateformat+1 and timeformat 0, and 4 does the reverse. For example, pc dateformat 0
            // becomes 1.
            if (datasources == 3) {
                int dateFormat = Integer.parseInt(DOMUtils.getAttribute(element, "dateformat"));
                dateView.setDateformat(dateFormat + 1);
                dateView.setTimeformat(0);
            } else if (datasources == 4) {
                dateView.setDateformat(0);
                dateView.setTimeformat(Integer.parseInt(DOMUtils.getAttribute(element, "timeformat")) + 1);
            }
        } else {
            //dateformat 日期设置
            dateView.setDateformat(Integer.parseInt(DOMUtils.getAttribute(element, "dateformat")));
            // Other sources use both formats as stored. A missing attribute makes parseInt throw
            // NumberFormatException.
            dateView.setTimeformat(Integer.parseInt(DOMUtils.getAttribute(element, "timeformat")));
        }
        // day is parsed strictly, while year, month, hour, minute and second fall back to 0
        // through readInt.
        dateView.setDaySetoff(Integer.parseInt(DOMUtils.getAttribute(element, "day")));//天数据偏移
        dateView.setYearSetoff(DDLFormatUtil.readInt(DOMUtils.getAttribute(element, "year"), 0));
        dateView.setMonthSetoff(DDLFormatUtil.readInt(DOMUtils.getAttribute(element, "month"), 0));
        dateView.setHourSetoff(DDLFormatUtil.readInt(DOMUtils.getAttribute(element, "hour"), 0));
        dateView.setMinuteSetoff(DDLFormatUtil.readInt(DOMUtils.getAttribute(element, "minute"), 0));
        dateView.setSecondSetoff(DDLFormatUtil.readInt(DOMUtils.getAttribute(element, "second"), 0));
        // The text list is set to null before the view is created.
        dateView.setTextlist(null);
        labelEditorFragment.createDate(dateView, left, top2);

        dateView.setRotate(type);
        dateView.rotate3();
        dateView.setIslock(islock);
        dateView.upData();
    }

    /**
     * 分析组合内的视图
     *
     * @param mContext
     * @param mdrawView
     * @param labelEditorFragment
     * @param isExccel
     * @param version
     * @param source
     * @param saveexceloath
     * @param element
     * @param parentleft
     * @param parenttop
     * @param parentrotate
     * @param inGroup
     * @param importExcel
     */
    private static boolean analysisView(Context mContext, DrawView mdrawView,
                                        LabelEditorFragment labelEditorFragment, boolean isExccel,
                                        String version,
                                        String source,
                                        String saveexceloath,
                                        Element element, float parentleft, float parenttop,
                                        int parentrotate,
                                        boolean inGroup, boolean importExcel) throws Exception {
        // Reads a composite member. Unlike the top-level reader, it makes no iOS, pc or
        // handle-size adjustments, and w and h must both be present.
        int viewtype = Integer.decode(DOMUtils.getAttribute(element, "itemtype"));
        String datasource = DOMUtils.getAttribute(element, "datasource");
        int datasources = Integer.parseInt(datasource == null ? "0" : datasource);
        if (datasources != 0) {
            isExccel = true;
        }
        if (datasources == 1) {
            String path = PreferenceUtils.getString(mContext, "saveexceloath", "");
            File exceloath = new File(path);
            if (!ExcelParseUtil.getInstance().parseExcel(exceloath, null, 0)) {
                datasources = 0;
            }
        }
        float viewwidth;
        float viewheight;
        float left;
        float top;

        viewwidth = Float.parseFloat(DOMUtils.getAttribute(element, "w"));
        viewheight = Float.parseFloat(DOMUtils.getAttribute(element, "h"));
        left = Float.parseFloat(DOMUtils.getAttribute(element, "l"));
        String tt = DOMUtils.getAttribute(element, "t");
        top = Float.parseFloat((tt == null ? "0" : tt));
        String rotate = DOMUtils.getAttribute(element, "rotate");
        // The child's rotation adds the parent's, modulo 360; for example, 90 inside 270 gives 0.
        int type = (((rotate == null ? 0 : (rotate.contains(".") ? (int) Float.valueOf(rotate).floatValue() : Integer.parseInt(rotate))) + parentrotate) % 360);
        String hormirror = DOMUtils.getAttribute(element, "hormirror");
        float density = Config.getSingleInstance().getScale();//当前页面的缩放比例
        //兼容3.1.0版本安卓模板的缩放比例
        if (source.equals(SOURCE_PLATFORM_ANDROID) && version.equals("3.1.0")) {
            density = Math.round(density) - 1;
        }
        //按组合的旋转角度换算到组合外的坐标
        if (parentrotate != 0) {
            switch (parentrotate) {
                case 180:
                    left = parentleft - left;
                    top = parenttop - top;
                    break;
                case 90:
                    float l = left;
                    left = parentleft - top;
                    top = parenttop + l;
                    ELog.e("tt", "left" + left);
                    ELog.e("tt", "top" + top);
                    break;
                case 270:
                    l = left;
                    left = parentleft + top;
                    top = parenttop - l;
                    break;
            }
        } else {
            left += parentleft;
            top += parenttop;
        }
        //组合子元素以此坐标为偏移基准
        float offsetLeft = left;
        float offsetTop = top;

        // The pc mirror and rotation table is applied here for every source, using the combined
        // rotation.
        if (hormirror != null && hormirror.equals("true")) {
            switch (type) {
                case 180:
                    top -= viewheight;
                    break;
                case 0:
                    left -= viewwidth;
                    break;
                case 90:
                    float l = left;
                    left = l + viewheight / 2f - viewwidth / 2f;
                    top = top + viewwidth / 2f - viewheight / 2f;
                    break;
                case 270:
                    left = left - viewwidth / 2f - viewheight / 2f;
                    top = top - viewwidth / 2f - viewheight / 2f;
                    break;
            }
        } else {
            switch (type) {
                case 180:
                    left -= viewwidth;
                    top -= viewheight;
                    break;
                case 0:
                    break;
                case 90:
                    float l = left;
                    left = l - viewheight / 2f - viewwidth / 2f;
                    top = top + viewwidth / 2f - viewheight / 2f;
                    break;
                case 270:
                    left = left - viewwidth / 2f + viewheight / 2f;
                    top = top - viewwidth / 2f - viewheight / 2f;
                    break;
            }
        }
        viewwidth = viewwidth * density;
        viewheight = viewheight * density;
        left = left * density;
        top = top * density;

        String lock = DOMUtils.getAttribute(element, "lock");
        boolean islock;
        if (lock != null && lock.equals("true")) {
            islock = true;
        } else {
            islock = false;
        }
        List<Element> childElements = DOMUtils.getChildElements(element);
        switch (viewtype) {
            case DDL_VIEW_TYPE_LINE:
                AppLog.d("DDL_VIEW_TYPE_LINE—- 2672:" + top);
                readLine(mContext, mdrawView, labelEditorFragment, source, element, viewwidth, viewheight, left, top, type,
                        density, islock);
                break;
            case DDL_VIEW_TYPE_RECT:
            case DDL_VIEW_TYPE_Ellipse:
                readRect(mContext, mdrawView, labelEditorFragment, element, viewtype, viewwidth, viewheight, left, top, type, density,
                        islock);
                break;
            case DDL_VIEW_TYPE_TEXT: {
                float fontsize = Float.parseFloat(DOMUtils.getAttribute(element, "fontsize"));
                float linespacing = Float.valueOf(DOMUtils.getAttribute(element, "linespacing"));
                float letterspacing = Float.valueOf(DOMUtils.getAttribute(element, "fontletterspacing"));
                // Inside composites, letter spacing is zeroed for every non-Android source; at top
                // level, only for iOS.
                if (!source.equals(SOURCE_PLATFORM_ANDROID)) {
                    letterspacing = 0f;
                }
                String fontbold = DOMUtils.getAttribute(element, "fontbold");
                String fontitalic = DOMUtils.getAttribute(element, "fontitalic");
                boolean bold = fontbold != null && Boolean.parseBoolean(fontbold);
                boolean italic = fontitalic != null && Boolean.parseBoolean(fontitalic);
                int fontstyle = (bold && italic ? 3 : (italic ? 2 : (bold ? 1 : 0)));//1粗体 2斜体 3粗斜体
                String font = getFontName(mContext, DOMUtils.getAttribute(element, "fontfamily"));
                //数据来源3、4为日期时间
                if (datasources != 3 && datasources != 4) {
                    readTextView(mContext, mdrawView, labelEditorFragment, "", 1, source, element, datasources, viewwidth, viewheight, left, top, type,
                            islock, childElements, fontsize, linespacing, letterspacing, fontstyle, font, importExcel);
                } else {
                    readDateView(mContext, mdrawView, labelEditorFragment, version, source, element, datasources, viewwidth, viewheight, left, top, type,
                            islock, fontsize, linespacing, letterspacing, fontstyle, font, childElements);
                }
                break;
            }
            case DDL_VIEW_TYPE_IMAGE:
            case DDL_VIEW_TYPE_FONTICON:
                readImage(mContext, mdrawView, labelEditorFragment, source, element, viewtype, viewwidth, viewheight, left, top, type,
                        islock);
                break;
            case DDL_VIEW_TYPE_BARCODE:
                readBarCode(mContext, mdrawView, labelEditorFragment, version, source, element, datasources, viewwidth, viewheight, left, top, type,
                        islock, childElements, importExcel);
                break;
            case DDL_VIEW_TYPE_QRCODE:
                readQrcode(mContext, mdrawView, labelEditorFragment, source, element, datasources, viewwidth, viewheight, left, top, type, islock,
                        childElements, importExcel);
                break;

            case DDL_VIEW_TYPE_COMPOSITE:
                Element objects = element.element("objects");
                List<Element> objs = objects.elements();
                for (Element ele : objs) {
                    // Nested composites recurse again, and isExccel keeps accumulating across
                    // every level.
                    isExccel = analysisView(mContext, mdrawView, labelEditorFragment, isExccel, version, source, saveexceloath, ele, offsetLeft, offsetTop, type, inGroup, importExcel);
                }
                break;
            case DDL_VIEW_TYPE_FORM:
                break;
            default:
                break;
        }
        return isExccel;
    }

    private static void readImage(Context mContext, DrawView mdrawView, LabelEditorFragment labelEditorFragment, String src, Element element, int viewtype, float viewwidth,
                                  float viewheight, float left, float top, int type, boolean islock) {
        String friconbitmap;
        String url;
        // Font icons have no URL. Images read base64 and their optional imgurl.
        if (viewtype == DDL_VIEW_TYPE_FONTICON) {
            friconbitmap = DOMUtils.getAttribute(element, "fonticon");
            url = null;
        } else {
            friconbitmap = DOMUtils.getAttribute(element, "base64");//图片base64编码
            url = DOMUtils.getAttribute(element, "imgurl");
        }

        MyImageView myimg = new MyImageView(mContext, mdrawView, Utils.base64ToBitmap(friconbitmap), url, 4, labelEditorFragment.getCm());

        myimg.setWidths(viewwidth);
        myimg.setHeights(viewheight);

        String fill = DOMUtils.getAttribute(element, "fill");//填充
        String imagetype = DOMUtils.getAttribute(element, "imageType");//颜色模式
        String threshold = DOMUtils.getAttribute(element, "threshold");//颤动锐化值
        String brightness = DOMUtils.getAttribute(element, "brightness");//亮度
        String contrast = DOMUtils.getAttribute(element, "contrast");//对比度
        String saturation = DOMUtils.getAttribute(element, "saturation");//饱和度

        boolean istile = false;
        // fill "true" means tiled; any other or missing value means stretched.
        if ("true".equals(fill)) {
            istile = true;
        }
        myimg.setIstile(istile);

        // Only imageType 0, 1 and 2 are applied; other values leave the view's own colour mode.
        if ("0".equals(imagetype)) {
            myimg.setColorMode(0);
        } else if ("1".equals(imagetype)) {
            myimg.setColorMode(1);
        } else if ("2".equals(imagetype)) {
            myimg.setColorMode(2);
        }

        // The fallbacks passed to readInt are 100 for threshold, 0 for brightness, 25 for contrast
        // and 50 for saturation.
        myimg.setShakeValue(DDLFormatUtil.readInt(threshold, 100));
        myimg.setBrightValue(DDLFormatUtil.readInt(brightness, 0));
        myimg.setContrastValue(DDLFormatUtil.readInt(contrast, 25));
        myimg.setSaturValue(DDLFormatUtil.readInt(saturation, 50));
        myimg.setRotate(type);
        myimg.rotate3();
        // Images are rotated before being added, unlike barcode and QR views, which are rotated
        // after.
        labelEditorFragment.createImage(myimg, left, top);
        myimg.setIslock(islock);
    }

    private static void readRect(Context mContext, DrawView mdrawView, LabelEditorFragment labelEditorFragment, Element element, int viewtype, float viewwidth, float viewheight, float left, float top,
                                 int type,
                                 float density,
                                 boolean islock) {
        float angle2;
        String angle = DOMUtils.getAttribute(element, "radius");//圆角值，0-正常
        Paint.Style style;
        // A missing radius means 0. Values with a dot are parsed as float, others through
        // Integer.decode.
        if (angle == null) {
            angle = "0";
        }
        if (angle.contains(".")) {
            angle2 = Float.parseFloat(angle);
        } else {
            angle2 = Integer.decode(angle);
        }

        int recttype = 0;
        // Rect uses type 0 and ellipse type 2, the same getType codes transitionViewtype maps back
        // to these itemtypes.
        if (viewtype == DDL_VIEW_TYPE_RECT) {
            recttype = 0;
        } else {
            recttype = 2;
        }
        RectView rectView = new RectView(mContext, mdrawView, recttype, 3, labelEditorFragment.getCm());

        // A missing pattern attribute throws here.
        if ((DOMUtils.getAttribute(element, "pattern")).equals("0")) {
            style = Paint.Style.STROKE;
        } else {
            style = Paint.Style.FILL;
        }
        rectView.setWidths(viewwidth);
        rectView.setHeights(viewheight);
        // The line width is scaled and then truncated; for example, 0.5 at scale 3 gives 1.
        rectView.setLinesize((int) (Float.parseFloat((DOMUtils.getAttribute(element, "linewidth"))) * density));
        rectView.setStyle(style);
        rectView.setAngle(angle2 * density);
        rectView.setRotate(type);
        rectView.rotate3();
        // The handle size is iconwidth × scale, truncated, then doubled; for example, iconwidth 4
        // at scale 6 gives 48, reversing saveasfile's rectsize/2/scale.
        rectView.setRectSize((int) (DDLFormatUtil.readFloat(DOMUtils.getAttribute(element, "iconwidth"), 0) * density) * 2);
        labelEditorFragment.createRects(rectView, left, top);
        rectView.setIslock(islock);
    }

    /**
     * 文字读取
     *
     * @param mContext
     * @param mdrawView
     * @param labelEditorFragment
     * @param version
     * @param viewtype
     * @param src
     * @param element
     * @param datasource
     * @param viewwidth
     * @param viewheight
     * @param left
     * @param top
     * @param type
     * @param islock
     * @param childElements
     * @param fontsize
     * @param linespacing
     * @param letterspacing
     * @param fontstyle
     * @param font
     * @param importExcel
     */
    private static void readTextView(Context mContext, DrawView mdrawView, LabelEditorFragment labelEditorFragment, String version, int viewtype, String src, Element element, int datasource,
                                     float viewwidth, float viewheight, float left, float top, int type, boolean islock, List<Element> childElements, float fontsize, float linespacing,
                                     float letterspacing, int fontstyle, String font, boolean importExcel) throws Exception {


        NewTextView nwTextView = new NewTextView(mContext, mdrawView, 0, labelEditorFragment.getCm(), false);
        nwTextView.setSource(src);
        nwTextView.setFontstyle(fontstyle);//字体样式
        nwTextView.setFont(font);
        ArrayList<String> textlist_tx = new ArrayList<String>();

        Element txtlist = childElements.get(0);
        String currentdataStr = DOMUtils.getAttribute(element, "currentdata");
        // An empty or missing currentdata means 1, which becomes 0 after the clamp.
        int currentdata = Integer.parseInt(TextUtils.isEmpty(currentdataStr) ? "1" : currentdataStr);
        currentdata = Math.max(currentdata - 1, 0);
        nwTextView.setCurrentdata(currentdata);

        ArrayList<String> excellist = ExcelParseUtil.getInstance().getNameRowStringArray();


        int index;
        // The version comes from the SAVE_DDL_VERSION preference, because analysisView passes ""
        // as the version.
        if (DDLFormatUtil.getVersionNum(PreferenceUtils.getString(mContext, "SAVE_DDL_VERSION")) < DDLFormatUtil.getVersionNum(DLABEL_DDL_VERSION_V323)) {
            index = Math.min(excellist.size() - 1, currentdata + 1);
        } else {
            index = currentdata;
        }

        // All three sources treat an Excel-bound item the same way: column data, header and a
        // three-entry list built from its first value. Otherwise each platform's list reader is
        // used.
        if (src.equals(SOURCE_PLATFORM_ANDROID)) {

            if (datasource == 1 && !importExcel) {
                textlist_tx.add("");
                ArrayList<String> textlist = ExcelParseUtil.getInstance().getColumnDataArray(excellist.get(index));
                nwTextView.setExcellist(textlist);
                nwTextView.setTitle(excellist.get(index));
                textlist_tx.add(textlist.get(0));
                textlist_tx.add("");
            } else {
                textlistAndroid(textlist_tx, txtlist);
            }
        } else if (src.equals(SOURCE_PLATFORM_IOS)) {

            if (datasource == 1 && !importExcel) {
                textlist_tx.add("");
                ArrayList<String> textlist = ExcelParseUtil.getInstance().getColumnDataArray(excellist.get(index));
                nwTextView.setExcellist(textlist);
                nwTextView.setTitle(excellist.get(index));
                textlist_tx.add(textlist.get(0));
                textlist_tx.add("");
            } else {
                textlistIOS(textlist_tx, txtlist);
            }

        } else if (src.equals(SOURCE_PLATFORM_PC)) {

            if (datasource == 1 && !importExcel) {
                textlist_tx.add("");
                ArrayList<String> textlist = ExcelParseUtil.getInstance().getColumnDataArray(excellist.get(index));
                nwTextView.setExcellist(textlist);
                nwTextView.setTitle(excellist.get(index));
                textlist_tx.add(textlist.get(0));
                textlist_tx.add("");
            } else {
                textlistPC(textlist_tx, txtlist);
            }

        }

        nwTextView.setTextlist(textlist_tx);//设置内容
        nwTextView.setHeights(viewheight);
        nwTextView.setActualsize(fontsize);
        // Non-Android text widens by 25 px.
        if (!src.equals(SOURCE_PLATFORM_ANDROID)) {
            nwTextView.setWidths(viewwidth + 25f);
        } else {
            nwTextView.setWidths(viewwidth);
        }

        setFillAttr(src, txtlist, nwTextView);

        nwTextView.setDeleteline(reboolean(DOMUtils.getAttribute(element, "fontstrikeout")));//删除线
        nwTextView.setBlack(reboolean(DOMUtils.getAttribute(element, "blackground")));
        nwTextView.setUnderline(reboolean(DOMUtils.getAttribute(element, "fontunderline")));//下划线
        nwTextView.setAlign(DOMUtils.getAttribute(element, "alignment"));//对齐模式
        // Letter and line spacing are set through both setter pairs, so both fields on the view
        // hold the stored values.
        nwTextView.setSpacing(letterspacing);
        nwTextView.setSpacingmult(linespacing);
        nwTextView.setFontSpace(letterspacing);
        nwTextView.setLineSpace(linespacing);


        nwTextView.setContentType(datasource);
        String interval = DOMUtils.getAttribute(element, "interval");
        int inter = Integer.parseInt((interval == null ? "1" : interval));//变量间隔
        nwTextView.setVariable(inter);
        nwTextView.setRotate(type);
        nwTextView.rotate3();
        // The text view is added after rotate3; lock and upData follow creation.
        labelEditorFragment.createTextView(nwTextView, left, top);

        nwTextView.setIslock(islock);

        nwTextView.upData();
    }

    /**
     * 读取PC文件列表
     *
     * @param upTextList
     * @param txtlist
     * @throws Exception
     */
    private static void textlistPC(ArrayList<String> upTextList, Element txtlist) throws Exception {
        // Always returns three entries: "", all value attributes concatenated, "". For example,
        // "AB" and "12" give ["", "AB12", ""]. A missing value appends "null".
        StringBuffer sb = new StringBuffer();
        upTextList.add("");
        for (Element element2 : (List<Element>) txtlist.elements()) {
            sb.append(DOMUtils.getAttribute(element2, "value"));
        }
        upTextList.add(sb.toString());
        upTextList.add("");
    }

    /**
     * 读取IOS文件列表
     *
     * @param upTextList
     * @param txtlist2
     * @throws Exception
     */
    private static void textlistIOS(ArrayList<String> upTextList, Element txtlist2) throws Exception {
        // A single entry is wrapped as "", value, "". Otherwise the first three entries are used,
        // so two entries, or none, throw IndexOutOfBoundsException.
        int lists = txtlist2.elements().size();
        if (lists == 1) {
            upTextList.add("");
            upTextList.add(DOMUtils.getAttribute((Element) txtlist2.elements().get(0), "value"));
            upTextList.add("");
        } else {
            upTextList.add(DOMUtils.getAttribute((Element) txtlist2.elements().get(0), "value"));
            upTextList.add(DOMUtils.getAttribute((Element) txtlist2.elements().get(1), "value"));
            upTextList.add(DOMUtils.getAttribute((Element) txtlist2.elements().get(2), "value"));
        }
    }

    /**
     * 读取Android文件列表
     *
     * @param textlist2
     * @param txtlist
     * @throws Exception
     */
    private static void textlistAndroid(ArrayList<String> textlist2, Element txtlist) throws Exception {
        // Takes exactly the first three entries, matching the three-entry layout saveasfile
        // writes. Fewer entries throw, and extra entries are ignored.
        textlist2.add(DOMUtils.getAttribute((Element) txtlist.elements().get(0), "value"));
        textlist2.add(DOMUtils.getAttribute((Element) txtlist.elements().get(1), "value"));
        textlist2.add(DOMUtils.getAttribute((Element) txtlist.elements().get(2), "value"));
    }

    /**
     * 读取打印填充属性
     *
     * @param src
     * @param txtlist2
     * @param baseView
     */
    private static void setFillAttr(String src, Element txtlist2, BaseView baseView) {

        if (txtlist2 == null)
            return;
        Element ele;
        int elementPostion;
        int minSize;
        // pc sources and date views keep fill attributes on entry 0 and need at least one entry.
        // The others use entry 1 and need at least three.
        if ("pc".equals(src) || baseView instanceof DateView) {
            elementPostion = 0;
            minSize = 1;
        } else {
            elementPostion = 1;
            minSize = 3;
        }

        String keyInputValue;
        String promptNameValue;
        String sortIndex;
        if (txtlist2.elements().size() >= minSize) {
            ele = (Element) txtlist2.elements().get(elementPostion);
            keyInputValue = DOMUtils.getAttribute(ele, "keyinput");
            promptNameValue = DOMUtils.getAttribute(ele, "promptname");
            sortIndex = DOMUtils.getAttribute(ele,"sortindex");
            // The values are applied only when both promptname and keyinput are non-empty;
            // sortindex falls back to 0.
            if (!TextUtils.isEmpty(promptNameValue) && !TextUtils.isEmpty(keyInputValue)) {
                baseView.setPromptName(promptNameValue);
                baseView.setKeyInput(DDLFormatUtil.readInt(keyInputValue, 0));
                baseView.setSortIndex(DDLFormatUtil.readInt(sortIndex, 0));
            }


        }

    }

    private static String getFontName(Context mContext, String font) {
        boolean mode = false;
        // The font directory is listed, and each file name is compared up to its first dot, so
        // "Arial.ttf" matches "Arial". If the directory cannot be listed, list() returns null and
        // the length check throws.
        String path = FileManager.get(mContext).getFontPath();
        File file2 = new File(path);
        String[] filenames = file2.list();
        if (filenames.length > 0) {
            for (int i = 0; i < filenames.length; i++) {
                String filename = filenames[i];
                String fontname = filename.split("\\.")[0];
                if (fontname.equals(font)) {
                    mode = true;
                    break;
                }
            }
        }
        // No match, or a null font, yields the "系统默认" name.
        return (!mode || font == null ? "系统默认" : font);
    }

    /**
     * null and "false" give false; any other string, including "" or "no", gives true.
     */
    private static boolean reboolean(String value) {
        if (value == null) {
            return false;
        }
        if (!value.equals("false"))
            return true;
        return false;

    }

    /**
     * "1" maps to centre, "2" to opposite, and null or any other code to normal.
     */
    public static Layout.Alignment realign(String alignCode) {
        Layout.Alignment aligns = Layout.Alignment.ALIGN_NORMAL;
        if (alignCode == null) {
            return aligns;
        }
        switch (alignCode) {
            case "1":
                aligns = Layout.Alignment.ALIGN_CENTER;
                break;
            case "2":
                aligns = Layout.Alignment.ALIGN_OPPOSITE;
                break;
            default:
                break;
        }
        return aligns;
    }

    /**
     * Maps stored format names to ZXing formats. HANXIN maps to QR_CODE, and C25INTER, C25IND and
     * RSS_14 map to CODE_128. Unknown names return null, and a null name throws in the switch.
     */
    public static BarcodeFormat reFormat(String format) {
        BarcodeFormat format1 = null;
        switch (format) {
            case "QR_CODE":
                format1 = BarcodeFormat.QR_CODE;
                break;
            case "DATA_MATRIX":
                format1 = BarcodeFormat.DATA_MATRIX;
                break;
            case "UPC_A":
                format1 = BarcodeFormat.UPC_A;
                break;
            case "UPC_E":
                format1 = BarcodeFormat.UPC_E;
                break;
            case "EAN_8":
                format1 = BarcodeFormat.EAN_8;
                break;
            case "EAN_13":
                format1 = BarcodeFormat.EAN_13;
                break;
            case "CODE_128":
                format1 = BarcodeFormat.CODE_128;
                break;
            case "PDF_417":
                format1 = BarcodeFormat.PDF_417;
                break;
            case "HANXIN":
                format1 = BarcodeFormat.QR_CODE;
                break;
            case "CODE_39":
                format1 = BarcodeFormat.CODE_39;
                break;
            case "CODE_93":
                format1 = BarcodeFormat.CODE_93;
                break;
            case "ITF":
                format1 = BarcodeFormat.ITF;
                break;
            case "C25INTER":
                format1 = BarcodeFormat.CODE_128;
                break;
            case "C25IND":
                format1 = BarcodeFormat.CODE_128;
                break;
            case "RSS_14":
                format1 = BarcodeFormat.CODE_128;
                break;
            default:
                format1 = null;
                break;
        }
        return format1;
    }

    /**
     * 转换viewType为DDL的itemtype
     *
     * @param view
     * @return
     */
    public static int transitionViewtype(BaseView view) {
        // Maps BaseView codes to DDL itemtypes. Text and date become TEXT, image splits by getType
        // into IMAGE or FONTICON, and rect splits into RECT, Ellipse or TRIANGLE. Codes not listed
        // are returned unchanged.
        int viewtype = view.getViewtype();
        switch (viewtype) {
            case 0://文本
            case 6://日期
                viewtype = DDL_VIEW_TYPE_TEXT;
                break;
            case 4://图片
                if (view.getType() == 0) {
                    viewtype = DDL_VIEW_TYPE_IMAGE;
                } else {
                    viewtype = DDL_VIEW_TYPE_FONTICON;
                }
                break;
            case 3://矩形框
                if (view.getType() == 0)
                    viewtype = DDL_VIEW_TYPE_RECT;
                else if (view.getType() == 2)
                    viewtype = DDL_VIEW_TYPE_Ellipse;
                else if (view.getType() == 1)
                    viewtype = DDL_VIEW_TYPE_TRIANGLE;
                break;
            case 2://线条
                viewtype = DDL_VIEW_TYPE_LINE;
                break;
            case 7://表格
                viewtype = DDL_VIEW_TYPE_FORM;
                break;
            case 5://二维码
                viewtype = DDL_VIEW_TYPE_QRCODE;
                break;
            case 1://条形码
                viewtype = DDL_VIEW_TYPE_BARCODE;
                break;
        }
        return viewtype;
    }

    /**
     * 保存下载文件流到硬盘
     *
     * @param responseBody 网络数据流
     * @param pathFile     文件完整路径
     * @return
     */
    public static boolean writeResponseBodyToDisk(ResponseBody responseBody, File pathFile) {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            // Copies the body in 4 KB chunks until read returns −1, then flushes and reports true.
            byte[] fileReader = new byte[4096];
            responseBody.contentLength();

            inputStream = responseBody.byteStream();
            outputStream = new FileOutputStream(pathFile);

            while (true) {
                int read = inputStream.read(fileReader);
                if (read == -1) {
                    break;
                }
                outputStream.write(fileReader, 0, read);
            }
            outputStream.flush();
            return true;
        } catch (IOException e) {
            AppLog.wtf(e);
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {
                AppLog.wtf(e);
                e.printStackTrace();
                return false;
            }
        }

    }

    /**
     * java读取某个目录下特定扩展名的文件
     *
     * @param dirPath 文件夹目录
     * @param type    文件扩展名 .ddl .png
     * @return
     */
    public static File[] getTypeFile(String dirPath, final String type) {
        // The suffix is compared including its dot and with case, so ".ddl" does not match
        // "x.DDL". Names whose only dot is at index 0, such as ".ddl", are rejected.
        FilenameFilter fileter = new FilenameFilter() {
            public boolean accept(File dir, String name) {
                int index = name.lastIndexOf('.');
                if (index > 0) {
                    String endString = name.substring(index);
                    return endString.equals(type);
                }
                return false;
            }
        };
        // listFiles returns null when the path is missing or unreadable, and the null goes to the
        // caller.
        File[] fileArr = new File(dirPath).listFiles(fileter);
        if (fileArr == null) {
            return null;
        }
        return fileArr;
    }

    public static ArrayList<String> orderByDate(String dirPath, String fileSuffix) {
        File[] files = getTypeFile(dirPath, fileSuffix);
        if (files == null) {
            return null;
        }
        ArrayList<String> dateList = new ArrayList();
        // The array is sorted newest first by lastModified, and only the names are returned; a
        // null listing yields null.
        Arrays.sort(files, new Comparator<File>() {
            public int compare(File f1, File f2) {
                //按修改时间降序
                long diff = f1.lastModified() - f2.lastModified();
                if (diff > 0) {
                    return -1;
                } else if (diff == 0) {
                    return 0;
                } else {
                    return 1;
                }
            }

            public boolean equals(Object obj) {
                return true;
            }

        });

        for (File f : files) {
            //文件的名字
            dateList.add(f.getName());
        }
        return dateList;
    }

    /**
     * @param files      文件列表
     * @param fileSuffix 后缀名 可为空
     * @return
     */
    public static ArrayList<String> orderByDate(File[] files, String fileSuffix) {
        if (files == null) {
            return null;
        }
        ArrayList<String> dateList = new ArrayList();
        // Sorts the caller's array in place, newest first, and returns the names; fileSuffix is
        // not consulted.
        Arrays.sort(files, new Comparator<File>() {
            public int compare(File f1, File f2) {
                //按修改时间降序
                long diff = f1.lastModified() - f2.lastModified();
                if (diff > 0) {
                    return -1;
                } else if (diff == 0) {
                    return 0;
                } else {
                    return 1;
                }
            }

            public boolean equals(Object obj) {
                return true;
            }

        });

        for (File f : files) {
            //文件的名字
            dateList.add(f.getName());
        }
        return dateList;
    }


    /**
     * 文件夹在前，再按文件名称排序
     *
     * @param dirPath
     * @return the sorted files, or null when the folder cannot be listed
     */
    public static List<File> orderByName(String dirPath) {
        File file = new File(dirPath);
        File[] files = file.listFiles();
        if (files == null) {
            return null;
        }
        // Arrays.asList is backed by the array, so sorting reorders it. Directories come first,
        // then names by String.compareTo, which is case-sensitive with upper case first.
        List<File> fileList = Arrays.asList(files);
        Collections.sort(fileList, new Comparator<File>() {
            @Override
            public int compare(File file, File newFile) {
                if (file.isDirectory() && newFile.isFile()) {
                    return -1;
                }
                if (file.isFile() && newFile.isDirectory()) {
                    return 1;
                }
                return file.getName().compareTo(newFile.getName());
            }

        });
        return fileList;
    }

    /**
     * 通过windows的dir命令获取文件的创建时间
     *
     * @param f
     * @return
     */
    public static String getFileCreateDate(File f) {
        Process p = null;
        BufferedReader br = null;
        try {
            // Runs "cmd.exe /c dir <path> /tc", discards five output lines and reads the sixth.
            p = Runtime.getRuntime().exec("cmd.exe /c dir " + f.getAbsolutePath() + " /tc");
            br = new BufferedReader(new InputStreamReader(p.getInputStream()));
            for (int i = 0; i < 5; i++) {
                br.readLine();
            }
            String line = br.readLine();
            if (line == null) {
                return "";
            }
            StringTokenizer tokens = new StringTokenizer(line);
            // The first two tokens of that line are joined with no separator; "A B C" gives "AB".
            // No sixth line gives "". Any exception, including a line with fewer than two tokens,
            // returns null.
            String date = tokens.nextToken().concat(tokens.nextToken());
            br.close();
            return date;
        } catch (Exception ex) {
            AppLog.wtf(ex);
            ex.printStackTrace();
            return null;
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ignored) {
                }
            }
            if (p != null) {
                p.destroy();
            }
        }
    }

    public static void changeLine(XmlSerializer xmlSerizlizer, String linefilr) {
        try {
            // Writes the separator as a text node. An IOException is logged and swallowed, so
            // serialization continues.
            xmlSerizlizer.text(linefilr);
        } catch (IOException e) {
            AppLog.wtf(e);
            e.printStackTrace();
        }
    }

    public static String saveCloudFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // Returns the last path segment without its last four characters: "a/b/tag.ddl" gives
        // "tag". An empty path gives "", and a segment shorter than four characters throws.
        String[] str = path.split("/");
        String result = str[str.length - 1];
        return result.substring(0, result.length() - 4);
    }
}
