/*
 * Reads a label-description XML file into a list of view attribute objects, then builds widgets
 * from those attributes through a converter. parseDDL first reads the root and paper elements and
 * writes label-wide settings into preferences: version, size, columns, spacing, background and
 * Excel path. It then walks each child of labelobjects. For each item it reads the geometry,
 * corrects the position for the source platform and the rotation, scales the values, and
 * dispatches on itemtype to a private read method. That method fills one attribute object, which
 * is appended to viewAttrList. readLineView reads the version back from preferences, so it depends
 * on parseDDL having stored it first.
 */
package com.zebra.zy.utils.ddlParse;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.zebra.dlabellib.utils.DDLFormatUtil;
import com.zebra.dlabellib.utils.PreferenceUtils;
import com.zebra.zy.utils.Config;
import com.zebra.zy.utils.DOMUtils;
import com.zebra.zy.utils.EditViewParamProvider;
import com.zebra.zy.utils.ExcelParseUtil;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * Extends DDLParser, using its mContext and filling its viewAttrList and previewImage fields;
 * widget creation is delegated to the converter field.
 */
public class DDLParserV320 extends DDLParser {
    /**
     * Created once in the constructor; every create method below forwards to it, so its Excel flag
     * is fixed for this parser's lifetime.
     */
    private ViewAttrConverterV320 viewConverter;

    /**
     * Same as the two-argument constructor with isUseExcel set to false.
     */
    public DDLParserV320(Context context) {
        super(context);
        viewConverter = new ViewAttrConverterV320(context, false);
    }

    public DDLParserV320(Context context, boolean isUseExcel) {
        super(context);
        viewConverter = new ViewAttrConverterV320(context, isUseExcel);
    }

    @Override
    public void parseDDL(File sourceFile) throws Exception {
        // A fresh list on each call, so parsing a second file replaces the attributes of the first
        // rather than appending to them.
        viewAttrList = new ArrayList<>();

        // 文档
        Document doc = DOMUtils.getXMLByFilePath(sourceFile);
        // 根元素
        Element rootElement = doc.getRootElement();
        // Stored before any item is read, because readLineView takes the version from this
        // preference instead of from a parameter.
        String ddlVersion = DOMUtils.getAttribute(rootElement, "version");
        PreferenceUtils.setString(mContext, "SAVE_DDL_VERSION", ddlVersion);
        String source = DOMUtils.getAttribute(rootElement, "source");
        // 标签
        Element paper = rootElement.element("paper");
        // 预览图
        previewImage = DOMUtils.getAttribute(rootElement, "previewimage");
        // 标签长宽
        int labelWidth = Double.valueOf(DOMUtils.getAttribute(paper, "w")).intValue();
        int labelHeight = Double.valueOf(DOMUtils.getAttribute(paper, "h")).intValue();
        // Both sizes are truncated to whole numbers before they are stored: a w of 50.8 is saved
        // as the string 50.
        PreferenceUtils.setString(mContext, "labelwidth", labelWidth + "");
        PreferenceUtils.setString(mContext, "labelheight", labelHeight + "");
        // 列数
        String rank = DOMUtils.getAttribute(paper, "colcount");
        PreferenceUtils.setString(mContext, "rank", rank);
        // 间隔
        String space = DOMUtils.getAttribute(paper, "colspacing");
        PreferenceUtils.setString(mContext, "space", space);
        // 标签背景
        String labelbg = DOMUtils.getAttribute(paper, "background");
        labelbg = labelbg == null ? "" : labelbg;
        // The key depends on a suffix kept in preferences by other code; with no suffix stored it
        // falls back to an underscore, giving labelbg_. A missing background is stored as an empty
        // string, not null.
        String nameSuffix = PreferenceUtils.getString(mContext, "labelbg_suffix", "_");
        String labelbgKey = "labelbg" + nameSuffix;
        PreferenceUtils.setString(mContext, labelbgKey, labelbg);

        Element datasource = paper.element("datasource");
        String excelPath = DOMUtils.getAttribute(datasource, "path");
        // Only files older than 3.2.3 overwrite the saved Excel path. Newer files leave the
        // already stored path in place, and that stored path is the one Excel items below load.
        if (DDLFormatUtil.getVersionNum(ddlVersion) < DDLFormatUtil.getVersionNum("3.2.3")) {
            PreferenceUtils.setString(mContext, "saveexceloath", excelPath);
        }
        // 标签内元素
        Element labelobjects = paper.element("labelobjects");
        List<Element> menteeList = labelobjects.elements();
        for (Element item : menteeList) {
            // Integer.decode also accepts hexadecimal forms such as 0x5 as well as plain decimals.
            int itemtype = Integer.decode(DOMUtils.getAttribute(item, "itemtype"));// 类型
            String dsAttr = DOMUtils.getAttribute(item, "datasource");
            // Items without a datasource attribute are treated as type 0, which the data-list code
            // below handles in its final else branch by concatenating the parts.
            if(dsAttr == null) {
                dsAttr = "0";
            }
            int dataSourceType = Integer.parseInt(dsAttr);
            // The workbook is parsed again for every item whose datasource is 1, from the path
            // held in preferences. This way the getColumnDataArray calls later in the same
            // iteration read that file.
            if (dataSourceType == 1) {
                ExcelParseUtil.getInstance().parseExcel(new File(
                        PreferenceUtils.getString(mContext, "saveexceloath",
                                "")), null, 0);
            }

            float width = Float.parseFloat(DOMUtils.getAttribute(item, "w"));
            // Lines take their length from linelength, falling back to 0 when it is unreadable,
            // instead of using the w attribute read just above.
            if (itemtype == 1)// 线条特殊处理
            {
                width = DDLFormatUtil.readFloat(DOMUtils.getAttribute(item, "linelength"), 0);
            }
            float height = Float.parseFloat(DOMUtils.getAttribute(item, "h"));
            float left = Float.parseFloat(DOMUtils.getAttribute(item, "l"));
            String strTop = DOMUtils.getAttribute(item, "t");
            // A missing top defaults to 0; left, width and height have no such fallback and must
            // be present.
            strTop = strTop == null ? "0" : strTop;
            float top = Float.parseFloat(strTop);
            String strRotate = DOMUtils.getAttribute(item, "rotate");
            int rotate = 0;
            if (strRotate == null)// 不存在默认为0
            {
                rotate = 0;
            } else {
                // Fractional angles are truncated toward zero, so 90.0 becomes 90 and 89.9 becomes
                // 89. The corrections below match only exactly 90, 180 or 270.
                if (strRotate.contains(".")) {
                    rotate = (int) Float.valueOf(strRotate).floatValue();
                } else {
                    rotate = Integer.parseInt(strRotate);
                }
            }

            // File coordinates are multiplied by this factor only after the platform-specific
            // corrections, so those corrections work in file units.
            float scale = Config.getSingleInstance()
                    .getScale();
            // Android files of version 3.1.0 use a scale that is rounded and then reduced by one:
            // a scale of 8.3 becomes 7.
            if (source.equals("android") && ddlVersion.equals("3.1.0")) {
                scale = Math.round(scale) - 1;
            }
            if (source.equals("ios"))//ios修正坐标
            {
                // For quarter turns the box keeps its centre while width and height swap. Example:
                // w 100, h 40, l 200, t 50 at 90 degrees gives wDiff 30 and hDiff -30, so l
                // becomes 230, t becomes 20, w becomes 40 and h becomes 100.
                if (rotate == 90 || rotate == 270)//旋转方向为左右的时候设置，更换l,t，以及width height
                {
                    float wDiff = (width / 2 - height / 2);
                    float hDiff = (height / 2 - width / 2);
                    left += wDiff;
                    top += hDiff;

                    float tempWidth = width;
                    float tempHeight = height;

                    width = tempHeight;
                    height = tempWidth;
                }
            } else if (source.equals("pc")) {//pc按旋转角度修正坐标
                // Example with w 100, h 40, l 200, t 50. At 90 degrees, l becomes 200-20-50 = 130
                // and t becomes 50+50-20 = 80. At 180 degrees, l becomes 100 and t becomes 10. Any
                // other angle leaves the position unchanged.
                if (rotate != 0) {
                    switch (rotate) {
                        case 90:
                            left = left - height / 2 - width / 2;
                            top = top + width / 2 - height / 2;
                            break;
                        case 180:
                            left -= width;
                            top -= height;
                            break;
                        case 270:
                            left = left - width / 2 + height / 2;
                            top = top - width / 2 - height / 2;
                            break;
                        default:
                            break;
                    }
                }
            }

            // Position and size are all scaled by the same factor here. Line thickness and corner
            // radius are scaled later inside readLineView and readRectView, which receive scale
            // for that reason.
            width *= scale;
            height *= scale;
            left *= scale;
            top *= scale;

            //添加lock属性
            String locks = DOMUtils.getAttribute(item, "lock");
            boolean isLockExist = false;
            // Only the exact lowercase string true locks the item; True or any other value leaves
            // it unlocked.
            if(locks != null && locks.equals("true")){
                isLockExist = true;
            }

            // The barcode and QR cases take the first of these children as their data element, so
            // those items need at least one child.
            List<Element> contentList = DOMUtils.getChildElements(item);
            // Item types with no case here add nothing to viewAttrList and are skipped without
            // error.
            switch (itemtype) {
                case 5:// 文本
                    String fontsize = DOMUtils.getAttribute(item, "fontsize");
                    float fontSize = Float.parseFloat(fontsize);
                    // One local string is reused for three attributes; each value is parsed before
                    // the next attribute overwrites it.
                    fontsize = DOMUtils.getAttribute(item, "linespacing");// 行间距
                    float lineSpace = Float.parseFloat(fontsize);
                    fontsize = DOMUtils.getAttribute(item, "fontletterspacing");// 字间距
                    float fontSpace = Float.parseFloat(fontsize);
                    // Letter spacing is kept only for files whose source is android; every other
                    // source gets 0.
                    if (!source.equals("android")) {
                        fontSpace = 0;
                    }
                    String fontBold = DOMUtils.getAttribute(item, "fontbold");
                    String fontItalic = DOMUtils.getAttribute(item, "fontitalic");
                    // Bold and italic combine into one code. fontbold true with fontitalic false
                    // gives 1, and both true gives 3. A missing attribute counts as false.
                    int fontStyle = 0;// 0常规 1粗体 2斜体 3粗斜体
                    boolean b = false;
                    boolean i = false;
                    if (fontBold != null) {
                        b = Boolean.parseBoolean(fontBold);
                    }
                    if (fontItalic != null) {
                        i = Boolean.parseBoolean(fontItalic);
                    }
                    if (b && i) {
                        fontStyle = 3;
                    } else if (i) {
                        fontStyle = 2;
                    } else if (b) {
                        fontStyle = 1;
                    } else {
                        fontStyle = 0;
                    }
                    String fontfamily = DOMUtils.getAttribute(item, "fontfamily");
                    String newTypeface = getFontName(fontfamily);
                    // Datasource 3 turns a text item into a date view. Every other datasource
                    // value goes to readTextView, which treats 1 and 2 specially.
                    if (dataSourceType == 3) {
                        DateViewAttr dateViewAttr = readDateView(mContext, ddlVersion, source, item, dataSourceType, width, height, left, top, rotate, isLockExist, fontSize, lineSpace, fontSpace, fontStyle, newTypeface);
                        viewAttrList.add(dateViewAttr);
                    } else {
                        TextViewAttr textViewAttr = readTextView(mContext, fontStyle, newTypeface, item, dataSourceType, height, width, left, top, source, fontSize, fontSpace, lineSpace, rotate, isLockExist);
                        viewAttrList.add(textViewAttr);
                    }
                    break;
                case 2:// 矩形
                case 3:// 圆角矩形
                    String strRadius = DOMUtils.getAttribute(item, "radius");// 圆角半径
                    int defaultRadius = 0;
                    // A missing radius means 0. Decimal radii round half up: 2.6 gives (int)3.1 =
                    // 3. Whole numbers go through Integer.decode, so hexadecimal forms are
                    // accepted too.
                    strRadius = strRadius == null ? "0" : strRadius;
                    if (strRadius.contains(".")) {
                        defaultRadius = (int) (Float.parseFloat(strRadius) + 0.5f);
                    } else {
                        defaultRadius = Integer.decode(strRadius);
                    }

                    int rectLineType;
                    // The item type alone picks the line type passed on: type 2 gets 0 and type 3
                    // gets 2. The radius is passed in both cases.
                    if (itemtype == 2) {
                        rectLineType = 0;
                    } else {
                        rectLineType = 2;
                    }
                    RectViewAttr rectViewAttr = readRectView(mContext, item, width, height, left, top, rotate, scale, isLockExist, rectLineType, defaultRadius);
                    viewAttrList.add(rectViewAttr);
                    break;
                case 6:// 位图
                case 10:// 字符图标
                    String base64 = null;
                    String fonticon = null;
                    String imgurlBase = null;
                    // Type 10 passes its fonticon string in the parameter otherwise used for
                    // base64 data, so readImageView decodes whichever one is set; for type 10 no
                    // image URL is read.
                    if (itemtype == 10) {
                        fonticon = DOMUtils.getAttribute(item, "fonticon");
                    } else {
                        base64 = DOMUtils.getAttribute(item, "base64");
                        imgurlBase = DOMUtils.getAttribute(item, "imgurl");
                    }
                    ImageViewAttr imageViewAttr = readImageView(mContext, source, width, height, left, top, rotate, isLockExist, fonticon != null ? fonticon : base64, imgurlBase);
                    viewAttrList.add(imageViewAttr);
                    break;
                case 1:// 线条
                    String lineTypeStr = DOMUtils.getAttribute(item, "linetype");// 直线、斜线
                    int lineType;
                    // Any linetype other than 0 is collapsed to 1, so only two line kinds reach
                    // readLineView.
                    if (Integer.decode(lineTypeStr) == 0) {
                        lineType = 0;
                    } else {
                        lineType = 1;
                    }
                    // Both the newer linedegree and the older rotate value are read, each falling
                    // back to 0 when unreadable. readLineView chooses between them according to
                    // the stored file version.
                    int degree = DDLFormatUtil.readInt(DOMUtils.getAttribute(item, "linedegree"), 0);
                    String rotateStr = DOMUtils.getAttribute(item, "rotate");
                    int rs = DDLFormatUtil.readInt(rotateStr, 0);
                    LineViewAttr lineViewAttr = readLineView(mContext, source, item, width, height, left, top, rotate, scale, isLockExist, lineType, degree, rs);
                    viewAttrList.add(lineViewAttr);
                    break;
                case 8:// 二维码
                    // The list is built by the same rules as the barcode list below. The main
                    // content sits at index 1 except in the case of three or more constant parts.
                    ArrayList<String> qrTextList_excel = new ArrayList<String>();
                    Element qRdataElement_new = contentList.get(0);

                    // An empty currentdata counts as 1. The value is one-based in the file and
                    // becomes a zero-based column index: 3 gives 2, while 0 or 1 give 0 because of
                    // Math.max.
                    String currentDataStr_new = DOMUtils.getAttribute(item, "currentdata");
                    if (currentDataStr_new.equals("")) {
                        currentDataStr_new = "1";
                    }
                    int currentData_new = Math.max(Integer.parseInt(currentDataStr_new) - 1, 0);

                    // Constant data (datasource 2) is split by child count. One child gives four
                    // entries: empty, value, empty, empty. Two children give first, second, empty.
                    // Three or more give the first three values. With no children the else branch
                    // fails on get(0).
                    if (dataSourceType == 2) {
                        if (qRdataElement_new.elements().size() == 1) {
                            StringBuffer stringBuffer = new StringBuffer();
                            qrTextList_excel.add("");
                            List<Element> qrConstTextList = qRdataElement_new.elements();
                            for (Element element : qrConstTextList) {
                                String value = DOMUtils.getAttribute(element, "value");
                                stringBuffer.append(value);
                            }
                            qrTextList_excel.add(stringBuffer.toString());
                            qrTextList_excel.add("");
                            qrTextList_excel.add("");
                        } else if (qRdataElement_new.elements().size() == 2) {
                            String leftString = DOMUtils.getAttribute((Element) qRdataElement_new.elements().get(0), "value");
                            String rightString = DOMUtils.getAttribute((Element) qRdataElement_new.elements().get(1), "value");

                            qrTextList_excel.add(leftString);
                            qrTextList_excel.add(rightString);
                            qrTextList_excel.add("");
                        } else {
                            for (int index = 0; index < 3; index++) {
                                String value = DOMUtils.getAttribute((Element) qRdataElement_new.elements().get(index), "value");
                                qrTextList_excel.add(value);
                            }
                        }
                    } else if (dataSourceType == 1) {
                        qrTextList_excel.add("");
                        List<String> columnDatas = ExcelParseUtil.getInstance().getColumnDataArray(currentData_new);
                        qrTextList_excel.add(columnDatas.get(0));
                        qrTextList_excel.add("");
                    } else {
                        StringBuffer stringBuffer = new StringBuffer();
                        qrTextList_excel.add("");
                        List<Element> qrConstTextList = qRdataElement_new.elements();
                        for (Element element : qrConstTextList) {
                            String value = DOMUtils.getAttribute(element, "value");
                            stringBuffer.append(value);
                        }
                        qrTextList_excel.add(stringBuffer.toString());
                        qrTextList_excel.add("");
                    }
                    QrCodeViewAttr qrCodeViewAttr = readQrCodeView(mContext, source, item, dataSourceType, width, height, left, top, rotate, isLockExist, qrTextList_excel, currentData_new);
                    viewAttrList.add(qrCodeViewAttr);
                    break;
                case 7:// 一维码
                    String textposition = DOMUtils.getAttribute(item, "textposition");
                    // A missing textposition defaults to 0; it is decoded to an integer when
                    // passed to readBarcodeView.
                    textposition = textposition == null ? "0" : textposition;
                    String barFontBold = DOMUtils.getAttribute(item, "fontbold");
                    String barFontItalic = DOMUtils.getAttribute(item, "fontitalic");
                    boolean barBold = false;
                    boolean barItalic = false;
                    if (barFontBold != null) {
                        barBold = Boolean.parseBoolean(barFontBold);
                    }
                    if (barFontItalic != null) {
                        barItalic = Boolean.parseBoolean(barFontItalic);
                    }
                    // Reuses the fontStyle variable declared in the text case, which Java's switch
                    // scope allows; every branch assigns it before use.
                    if (barBold && barItalic) {
                        fontStyle = 3;
                    } else if (barItalic) {
                        fontStyle = 2;
                    } else if (barBold) {
                        fontStyle = 1;
                    } else {
                        fontStyle = 0;
                    }
                    // Font size stays a string here; readBarcodeView parses it only when it is
                    // present.
                    String barFontSize = DOMUtils.getAttribute(item, "fontsize");
                    String barTypeface = getFontName(DOMUtils.getAttribute(item, "fontfamily"));

                    // Built by the same rules as the QR list above: constant data by child count,
                    // Excel from the first entry of the chosen column, anything else as
                    // concatenated child values.
                    ArrayList<String> textList_excel = new ArrayList<String>();
                    Element dataElement = contentList.get(0);

                    String currentDataStr = DOMUtils.getAttribute(item, "currentdata");
                    if (currentDataStr.equals("")) {
                        currentDataStr = "1";
                    }
                    int currentData = Math.max(Integer.parseInt(currentDataStr) - 1, 0);

                    // 常量
                    if (dataSourceType == 2) {
                        if (dataElement.elements().size() == 1) {
                            StringBuffer stringBuffer = new StringBuffer();
                            textList_excel.add("");
                            List<Element> constTextList = dataElement.elements();
                            for (Element element : constTextList) {
                                String value = DOMUtils.getAttribute(element, "value");
                                stringBuffer.append(value);
                            }
                            textList_excel.add(stringBuffer.toString());
                            textList_excel.add("");
                            textList_excel.add("");
                        } else if (dataElement.elements().size() == 2) {
                            String leftString = DOMUtils.getAttribute((Element) dataElement.elements().get(0), "value");
                            String rightString = DOMUtils.getAttribute((Element) dataElement.elements().get(1), "value");

                            textList_excel.add(leftString);
                            textList_excel.add(rightString);
                            textList_excel.add("");
                        } else {
                            for (int index = 0; index < 3; index++) {
                                String value = DOMUtils.getAttribute((Element) dataElement.elements().get(index), "value");
                                textList_excel.add(value);
                            }
                        }
                    } else if (dataSourceType == 1) {
                        // Excel
                        textList_excel.add("");
                        List<String> columnDatas = ExcelParseUtil.getInstance().getColumnDataArray(currentData);
                        textList_excel.add(columnDatas.get(0));
                        textList_excel.add("");
                    } else {
                        StringBuffer stringBuffer = new StringBuffer();
                        textList_excel.add("");
                        List<Element> constTextList = dataElement.elements();
                        for (Element element : constTextList) {
                            String value = DOMUtils.getAttribute(element, "value");
                            stringBuffer.append(value);
                        }
                        textList_excel.add(stringBuffer.toString());
                        textList_excel.add("");
                    }

                    BarCodeViewAttr barCodeViewAttr = readBarcodeView(mContext, ddlVersion, source, item, dataSourceType, width, height, left, top, rotate, isLockExist,
                            fontStyle, Integer.decode(textposition), barFontSize, barTypeface, textList_excel, currentData);
                    viewAttrList.add(barCodeViewAttr);
                    break;
            }
        }
        // Written as false only after every item has been read without an exception; a failing
        // item leaves this preference unchanged.
        PreferenceUtils.setBoolean(mContext,"dodo",false);
    }

    /**
     * Builds a line attribute. The angle comes from a different attribute depending on the stored
     * file version. For files older than 3.2.3, the position is also moved to where the left end
     * of the rotated line falls.
     */
    private LineViewAttr readLineView(Context context, String source, Element item,
                                      float width, float height,
                                      float left, float top,
                                      int rotate,
                                      float scale, boolean isLockExist,
                                      int lineType, int degree, int rotateFromLabelObjs) {
        LineViewAttr lineViewAttr = new LineViewAttr();
        lineViewAttr.setHeight(height);
        int rotateDegree = 0;
        // The file's version, stored under SAVE_DDL_VERSION by parseDDL. Below 3.2.3 the rotate
        // attribute is the line angle; from 3.2.3 on, linedegree is.
        if (DDLFormatUtil.getVersionNum(PreferenceUtils.getString(context, "SAVE_DDL_VERSION")) < DDLFormatUtil.getVersionNum("3.2.3")) {
            rotateDegree = rotateFromLabelObjs;
        } else {
            rotateDegree = degree;
        }
        lineViewAttr.setLineType(lineType);
        // Width is the scaled length plus 25. Thickness is scaled and truncated separately:
        // linewidth 1.5 at scale 8 gives 12.
        lineViewAttr.setWidth(width + 25);//以下区域处理坐标问题
        String lineWidth = DOMUtils.getAttribute(item, "linewidth");
        lineViewAttr.setLineSize((int) (Float.parseFloat(lineWidth) * scale));
        lineViewAttr.setDegree(rotateDegree);
        lineViewAttr.setRotate(rotate);
        // Older files only: rotate the line's bounds about their centre and take the new place of
        // the left-middle point. For bounds x 0..100, y 0..10 at 90 degrees, the point (0,5) maps
        // to (50,-45). So left becomes 50 and top becomes -45-5 = -50.
        if (DDLFormatUtil.getVersionNum(PreferenceUtils.getString(context, "SAVE_DDL_VERSION")) < DDLFormatUtil.getVersionNum("3.2.3")) {
            Rect dp = LineView.getViewBounds((int) left, (int) top, (int) width, lineViewAttr.getLineSize());
            Matrix matrix = new Matrix();
            matrix.setRotate(rotateFromLabelObjs, dp.left + (dp.width() >> 1), dp.top + (dp.height() >> 1));
            float[] src = {dp.left, dp.top + (dp.height() >> 1), dp.left, dp.top + (dp.height() >> 1), dp.right, dp.top + (dp.height() >> 1), dp.right, dp.top + (dp.height() >> 1)};
            float[] dst = new float[8];
            matrix.mapPoints(dst, src);
            left = dst[0];
            top = dst[1] - (dp.height() >> 1);
        }
        // PC lines get fixed offsets: rotated lines move 5 left and 10 down, and unrotated ones
        // move 20 up. Other sources keep the position computed above.
        if (source.equals("pc")) {
            if (rotate != 0) {
                lineViewAttr.setLeft(left - 5);
                lineViewAttr.setTop(top + 10);
            } else {
                lineViewAttr.setLeft(left);
                lineViewAttr.setTop(top - 20);
            }
        } else {
            lineViewAttr.setLeft(left);
            lineViewAttr.setTop(top);
        }
        lineViewAttr.setLock(isLockExist);
        return lineViewAttr;
    }

    /**
     * Fills a QR attribute from the prepared text list. For Excel data it also attaches the whole
     * chosen column and its header entry.
     */
    private QrCodeViewAttr readQrCodeView(Context context, String source, Element item, int dataSourceType,
                                          float width, float height, float left, float top,
                                          int rotate, boolean isLockExist, ArrayList<String> qrTextList, int currentData) {
        BarcodeFormat qrbarcodeType = reFormat(DOMUtils.getAttribute(item, "barcodetype"));
        QrCodeViewAttr qrCodeViewAttr = new QrCodeViewAttr();
        qrCodeViewAttr.setFormat(qrbarcodeType);
        qrCodeViewAttr.setTextList(qrTextList);
        // Non-Android sources get 25 extra units in both width and height; Android files keep
        // their scaled size.
        if (source.equals("android")) {
            qrCodeViewAttr.setWidth(width);
            qrCodeViewAttr.setHeight(height);
        } else {
            qrCodeViewAttr.setWidth(width + 25);
            qrCodeViewAttr.setHeight(height + 25);
        }
        qrCodeViewAttr.setLeft(left);
        qrCodeViewAttr.setTop(top);
        qrCodeViewAttr.setRotate(rotate);

        //变量属性指定项
        String KeyInput = DOMUtils.getAttribute(item, "keyinput");
        String PromptName = DOMUtils.getAttribute(item, "promptname");
        // The prompt name is stored only together with a non-empty keyinput. readInt falls back to
        // 0 when keyinput does not parse.
        if (!TextUtils.isEmpty(KeyInput)) {
            qrCodeViewAttr.setKeyInput(DDLFormatUtil.readInt(KeyInput, 0));
            qrCodeViewAttr.setPromptName(PromptName);
        }

        qrCodeViewAttr.setContentType(dataSourceType);
        String qrInterval = DOMUtils.getAttribute(item, "interval");
        // A missing interval defaults to 1 and is stored as the variable step; a non-numeric value
        // makes parseInt throw.
        qrInterval = (qrInterval == null) ? "1" : qrInterval;
        qrCodeViewAttr.setVariable(Integer.parseInt(qrInterval));
        // Excel failures are printed and swallowed, so the attribute is still returned without
        // column data or title. currentData indexes both the column list and the header row.
        if (dataSourceType == 1) {
            try {
                qrCodeViewAttr.setExcelList(ExcelParseUtil.getInstance().getColumnDataArray(currentData));
                qrCodeViewAttr.setTitle(ExcelParseUtil.getInstance().getNameRowStringArray().get(currentData));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        qrCodeViewAttr.setCurrentData(currentData);
        // The default content depends only on the barcode format read from barcodetype.
        qrCodeViewAttr.setDefaultContent(EditViewParamProvider.getDefaultBarCode(qrbarcodeType));
        qrCodeViewAttr.setLock(isLockExist);
        return qrCodeViewAttr;
    }

    /**
     * Fills a one-dimensional barcode attribute. Font style, typeface, text position and the text
     * list are computed in parseDDL; decoration, alignment and input prompts are read here from
     * the item.
     */
    private BarCodeViewAttr readBarcodeView(Context context, String ddlVersion, String source, Element item, int dataSourceType,
                                            float width, float height,
                                            float left, float top,
                                            int rotate, boolean isLockExist,
                                            int fontStyle, int textPosition, String barFontSize, String newTypeface,
                                            ArrayList<String> textList_excel, int currentData) {
        BarcodeFormat barcodeType = reFormat(DOMUtils.getAttribute(item, "barcodetype"));
        BarCodeViewAttr barCodeViewAttr = new BarCodeViewAttr();
        barCodeViewAttr.setFormat(barcodeType);
        barCodeViewAttr.setTextList(textList_excel);
        // Non-Android sources add 25 to the width. The height gets 25 plus the text size the
        // attribute reports at this point.
        if (source.equals("android")) {
            barCodeViewAttr.setWidth(width);
            barCodeViewAttr.setHeight(height);
        } else {
            barCodeViewAttr.setWidth(width + 25);
            barCodeViewAttr.setHeight(height + 25 + barCodeViewAttr.getTextSize());
        }
        barCodeViewAttr.setLeft(left);
        barCodeViewAttr.setTop(top);

        //变量属性指定项
        String KeyInput = DOMUtils.getAttribute(item, "keyinput");
        String PromptName = DOMUtils.getAttribute(item, "promptname");
        if (!TextUtils.isEmpty(KeyInput)) {
            barCodeViewAttr.setKeyInput(DDLFormatUtil.readInt(KeyInput, 0));
            barCodeViewAttr.setPromptName(PromptName);
        }

        // 删除线
        String fontstrikeout = DOMUtils.getAttribute(item, "fontstrikeout");
        barCodeViewAttr.setDeleteLine(isExist(fontstrikeout));
        // 对齐
        String alignment = DOMUtils.getAttribute(item, "alignment");
        barCodeViewAttr.setAlign(alignment);
        // 下划线
        String fontunderline = DOMUtils.getAttribute(item, "fontunderline");
        barCodeViewAttr.setUnderLine(isExist(fontunderline));
        barCodeViewAttr.setFontStyle(fontStyle);
        barCodeViewAttr.setFont(newTypeface);
        barCodeViewAttr.setTextPosition(textPosition);
        // Text size is set only when fontsize is present; otherwise the attribute keeps its own
        // value.
        if (barFontSize != null) {
            float fontSize = Float.parseFloat(barFontSize);
            barCodeViewAttr.setTextSize(fontSize);
        }
        barCodeViewAttr.setRotate(rotate);

        barCodeViewAttr.setContentType(dataSourceType);
        String textInterval = DOMUtils.getAttribute(item, "interval");
        textInterval = (textInterval == null) ? "1" : textInterval;
        barCodeViewAttr.setVariable(Integer.parseInt(textInterval));
        // As with QR codes, the Excel column and header are attached inside a try block. A failure
        // is printed and the rest of the attribute is still filled.
        if (dataSourceType == 1) {
            try {
                barCodeViewAttr.setExcelList(ExcelParseUtil.getInstance().getColumnDataArray(currentData));
                barCodeViewAttr.setTitle(ExcelParseUtil.getInstance().getNameRowStringArray().get(currentData));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        barCodeViewAttr.setCurrentData(currentData);
        barCodeViewAttr.setDefaultContent(EditViewParamProvider.getDefaultBarCode(barcodeType));
        barCodeViewAttr.setLock(isLockExist);
        return barCodeViewAttr;
    }

    /**
     * Builds a date attribute for a text item whose datasource is 3. Date format, time format and
     * day offset are read as integers, and the text list is left null.
     */
    private DateViewAttr readDateView(Context context, String ddlVersion, String source, Element item, int dataSourceType,
                                      float width, float height,
                                      float left, float top, int rotate,
                                      boolean isLockExist, float fontSize,
                                      float lineSpace, float fontSpace, int fontStyle, String newTypeface) {
        DateViewAttr dateViewAttr = new DateViewAttr();
        dateViewAttr.setFontStyle(fontStyle);
        dateViewAttr.setFont(newTypeface);
        dateViewAttr.setHeight(height);
        // Text size is set before the width because the non-Android width reads it back: font size
        // 20 adds 30 + 24 = 54 units.
        dateViewAttr.setTextSize(fontSize);
        if (source.equals("android")) {
            dateViewAttr.setWidth(width + 5);
        } else {
            dateViewAttr.setWidth(width + 30 + (int) (dateViewAttr.getTextSize() * 1.2));
        }
        dateViewAttr.setLeft(left);
        dateViewAttr.setTop(top);

        //变量属性指定项
        String KeyInput = DOMUtils.getAttribute(item, "keyinput");
        String PromptName = DOMUtils.getAttribute(item, "promptname");
        if (!TextUtils.isEmpty(KeyInput)) {
            dateViewAttr.setKeyInput(DDLFormatUtil.readInt(KeyInput, 0));
            dateViewAttr.setPromptName(PromptName);
        }

        // 删除线
        String fontstrikeout = DOMUtils.getAttribute(item, "fontstrikeout");
        dateViewAttr.setDeleteLine(isExist(fontstrikeout));
        // The attribute is read under the exact name blackground and stored as the black flag.
        String blackground = DOMUtils.getAttribute(item, "blackground");
        dateViewAttr.setBlack(isExist(blackground));
        // 下划线
        String fontunderline = DOMUtils.getAttribute(item, "fontunderline");
        dateViewAttr.setUnderLine(isExist(fontunderline));
        dateViewAttr.setFontSpacing(fontSpace);
        dateViewAttr.setLineSpacing(lineSpace);
        // Date views always get a variable step of 1; their interval attribute is never read.
        dateViewAttr.setVariable(1);

        String dataFormetStr = DOMUtils.getAttribute(item, "dateformat");
        // dateformat, timeformat and day must each hold an integer; parseInt throws otherwise,
        // ending the whole parse.
        dateViewAttr.setDateFormat(Integer.parseInt(dataFormetStr));
        dataFormetStr = DOMUtils.getAttribute(item, "timeformat");
        dateViewAttr.setTimeFormat(Integer.parseInt(dataFormetStr));
        dataFormetStr = DOMUtils.getAttribute(item, "day");
        dateViewAttr.setDaySetOff(Integer.parseInt(dataFormetStr));
        dateViewAttr.setTextList(null);
        dateViewAttr.setRotate(rotate);
        dateViewAttr.setLock(isLockExist);
        return dateViewAttr;
    }

    /**
     * Builds a text attribute. Its data list follows the same rules as the barcode and QR lists in
     * parseDDL, but for Excel data the column and header are read here.
     */
    private TextViewAttr readTextView(Context context, int fontStyle, String newTypeface, Element toptext, int dataType,
                                      float textHeight, float width, float left, float top,
                                      String source, float fontSize, float fontSpace, float lineSpace,
                                      int rotate, boolean isLockExist) {
        TextViewAttr textViewAttr = new TextViewAttr(context);
        textViewAttr.setFontStyle(fontStyle);
        textViewAttr.setFont(newTypeface);
        ArrayList<String> xList = new ArrayList<String>();
        // The first child element holds the data parts, so a text item must have at least one
        // child.
        Element dataElement = DOMUtils.getChildElements(toptext).get(0);
        String currentDataStr = DOMUtils.getAttribute(toptext, "currentdata");
        if(currentDataStr.equals("")){
            currentDataStr = "1";
        }
        // Empty currentdata counts as 1, then it is made zero-based and clamped: 1 gives 0, 4
        // gives 3.
        int currentData = Math.max(Integer.parseInt(currentDataStr) - 1,0);
        textViewAttr.setCurrentData(currentData);
        // 常量
        if (dataType == 2) {
            if (dataElement.elements().size() == 1) {
                StringBuffer stringBuffer = new StringBuffer();
                xList.add("");
                List<Element> constTextList = dataElement.elements();
                for (Element element : constTextList) {
                    String value = DOMUtils.getAttribute(element, "value");
                    stringBuffer.append(value);
                }
                xList.add(stringBuffer.toString());
                xList.add("");
                xList.add("");
            } else if (dataElement.elements().size() == 2) {
                String leftString = DOMUtils.getAttribute((Element) dataElement.elements().get(0), "value");
                String rightString = DOMUtils.getAttribute((Element) dataElement.elements().get(1), "value");

                xList.add(leftString);
                xList.add(rightString);
                xList.add("");
            } else {
                for (int index = 0; index < 3; index++) {
                    String value = DOMUtils.getAttribute((Element) dataElement.elements().get(index), "value");
                    xList.add(value);
                }
            }
        } else if (dataType == 1) {
            // The leading empty entry is added before the try block. If reading the column or the
            // header fails, the list keeps only that entry and the exception is printed.
            xList.add("");
            // Excel
            try {
                ArrayList<String> strings = ExcelParseUtil.getInstance().getColumnDataArray(currentData);
                textViewAttr.setExcelList(strings);
                textViewAttr.setTitle(ExcelParseUtil.getInstance().getNameRowStringArray().get(currentData));
                xList.add(strings.get(0));
                xList.add("");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            xList.add("");
            StringBuffer stringBuffer = new StringBuffer();
            List<Element> constTextList = dataElement.elements();
            for (Element element : constTextList) {
                String value = DOMUtils.getAttribute(element, "value");
                stringBuffer.append(value);
            }
            xList.add(stringBuffer.toString());
            xList.add("");
        }
        textViewAttr.setTextList(xList);
        textViewAttr.setHeight(textHeight);
        textViewAttr.setLeft(left);
        textViewAttr.setTop(top);
        textViewAttr.setTextSize(fontSize);
        // Android text gets 25 extra width. Other sources add 30 plus 1.2 times the font size,
        // truncated: font size 15 adds 30 + 18 = 48.
        if (source.equals("android")) {
            textViewAttr.setWidth(width + 25);
        } else {
            textViewAttr.setWidth(width + 30 + (int) (textViewAttr.getTextSize() * 1.2));
        }

        // 变量属性指定项
        String KeyInput = DOMUtils.getAttribute(toptext, "keyinput");
        String PromptName = DOMUtils.getAttribute(toptext, "promptname");
        if (!TextUtils.isEmpty(KeyInput)) {
            textViewAttr.setKeyInput(DDLFormatUtil.readInt(KeyInput, 0));
            textViewAttr.setPromptName(PromptName);
        }

        // 删除线
        String fontstrikeout = DOMUtils.getAttribute(toptext, "fontstrikeout");
        textViewAttr.setDeleteLine(isExist(fontstrikeout));
        // 反白
        String blackground = DOMUtils.getAttribute(toptext, "blackground");
        textViewAttr.setBlack(isExist(blackground));
        // 下划线
        String fontunderline = DOMUtils.getAttribute(toptext, "fontunderline");
        textViewAttr.setUnderLine(isExist(fontunderline));
        // 对齐
        String alignment = DOMUtils.getAttribute(toptext, "alignment");
        textViewAttr.setAlign(alignment);
        // 字间距
        textViewAttr.setFontSpace(fontSpace);
        // 行间距
        textViewAttr.setLineSpace(lineSpace);
        // The datasource number is stored unchanged as the content type. A missing interval means
        // a variable step of 1.
        textViewAttr.setContentType(dataType);
        String interval = DOMUtils.getAttribute(toptext, "interval");
        interval = (interval == null) ? "1" : interval;
        textViewAttr.setVariable(Integer.parseInt(interval));
        textViewAttr.setRotate(rotate);
        textViewAttr.setLock(isLockExist);
        return textViewAttr;
    }

    /**
     * Fills a rectangle attribute. Position and size arrive already scaled; thickness and corner
     * radius are scaled here.
     */
    private RectViewAttr readRectView(Context context, Element item,
                                      float width, float height,
                                      float left, float top,
                                      int rotate, float scale,
                                      boolean isLockExist, int lineType, int defaultRadius) {
        RectViewAttr rectViewAttr = new RectViewAttr();
        rectViewAttr.setLineType(lineType);
        String pattern = DOMUtils.getAttribute(item, "pattern");
        Paint.Style style;
        // A pattern of 0 draws only the outline; any other value fills the shape.
        if (pattern.equals("0")) {
            style = Paint.Style.STROKE;
        } else {
            style = Paint.Style.FILL;
        }
        rectViewAttr.setLeft(left);
        rectViewAttr.setTop(top);
        rectViewAttr.setWidth(width);
        rectViewAttr.setHeight(height);
        String lineWidth = DOMUtils.getAttribute(item, "linewidth");
        // linewidth 1.5 at scale 8 gives a line size of 12. A radius of 3 at scale 8 gives an
        // angle of 24.
        rectViewAttr.setLineSize((int) (Float.parseFloat(lineWidth) * scale));
        rectViewAttr.setStyle(style);
        rectViewAttr.setAngle(defaultRadius * scale);
        rectViewAttr.setRotate(rotate);
        rectViewAttr.setLock(isLockExist);
        return rectViewAttr;
    }

    /**
     * Builds an image attribute. The string parameter holds either base64 image data or a fonticon
     * string, as chosen in parseDDL.
     */
    private ImageViewAttr readImageView(Context context, String source, float width, float height, float left, float top, int rotate, boolean isLockExist, String base64, String imgurlBase) {
        ImageViewAttr imageViewAttr = new ImageViewAttr();
        imageViewAttr.setLeft(left);
        imageViewAttr.setTop(top);
        imageViewAttr.setBitmap(Utils.base64ToBitmap(base64));
        imageViewAttr.setImageUrl(imgurlBase);
        // This first height is replaced in both branches below. PC images get 25 extra units in
        // each direction; all other sources keep their scaled size.
        imageViewAttr.setHeight(height);
        if (source.equals("pc")) {
            imageViewAttr.setWidth(width + 25);
            imageViewAttr.setHeight(height + 25);
        } else {
            imageViewAttr.setWidth(width);
            imageViewAttr.setHeight(height);
        }
        imageViewAttr.setRotate(rotate);
        imageViewAttr.setLock(isLockExist);
        return imageViewAttr;
    }

    @Override
    public NewTextView createTextView(TextViewAttr textViewAttr) {
        // Each create method forwards to the converter built in the constructor, so all views
        // share its Excel setting.
        return viewConverter.createTextView(textViewAttr);
    }

    @Override
    public NewBarCodeView createBarCodeView(BarCodeViewAttr barCodeViewAttr) {
        return viewConverter.createBarCodeView(barCodeViewAttr);
    }

    @Override
    public RectView createRectView(RectViewAttr rectViewAttr) {
        return viewConverter.createRectView(rectViewAttr);
    }

    @Override
    public LineView createLineView(LineViewAttr lineViewAttr) {
        return viewConverter.createLineView(lineViewAttr);
    }

    @Override
    public MyImageView createImageView(ImageViewAttr imageViewAttr) {
        return viewConverter.createImageView(imageViewAttr);
    }

    @Override
    public QrCodeView createQrCodeView(QrCodeViewAttr qrCodeViewAttr) {
        return viewConverter.createQrCodeView(qrCodeViewAttr);
    }

    @Override
    public DateView createDateView(DateViewAttr dateViewAttr) {
        return viewConverter.createDateView(dateViewAttr);
    }

    @Override
    public TableView createTableView(TableViewAttr tableViewAttr) {
        // Table attributes get no view from this parser; every call returns null.
        return null;
    }
}
