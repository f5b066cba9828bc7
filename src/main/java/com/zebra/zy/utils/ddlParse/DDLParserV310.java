/*
 * Reads a label-description XML file into a list of view-attribute objects, and builds editor
 * views from those attributes. parseDDL stores the paper's size, column layout and background in
 * preferences. It then walks each label object, turns its position and size into scaled editor
 * coordinates after correcting for rotation, and hands it to one private reader per item type.
 * Each reader fills one attribute object, which is appended to the inherited viewAttrList.
 * Excel-backed items depend on the Excel path stored in preferences and on the ExcelParseUtil
 * singleton being filled before their column data is read. The create*View methods later pass the
 * stored attributes to a ViewAttrConverterV310.
 */
package com.zebra.zy.utils.ddlParse;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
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

import org.dom4j.Element;

/**
 * Parser for the format read here. Results live in the inherited viewAttrList field rather than in
 * a return value, so callers read that list after parseDDL returns.
 */
public class DDLParserV310 extends DDLParser {

    /**
     * Built once in the constructor. All create*View calls go through it except createTableView.
     */
    private ViewAttrConverterV310 viewConverter;

    public DDLParserV310(Context context) {
        super(context);
        viewConverter = new ViewAttrConverterV310(context, false);
    }

    /**
     * The ismine flag is only passed on to the converter; the one-argument constructor passes
     * false.
     */
    public DDLParserV310(Context context, boolean ismine){
        super(context);
        viewConverter = new ViewAttrConverterV310(context, ismine);
    }

    /**
     * Reads the root, then the paper element and its labelobjects. The paper element, its w and h
     * attributes, and the labelobjects element must all be present, or parsing fails before any
     * item is read.
     */
    @Override
    public void parseDDL(File file) throws Exception {
        // A new list on each call, so parsing a second file replaces the earlier items instead of
        // appending to them.
        viewAttrList = new ArrayList<>();
        Element dom = DOMUtils.getXMLByFilePath(file).getRootElement();
        String version =DOMUtils.getAttribute(dom,"version");
        final String source =DOMUtils.getAttribute(dom,"source");

        Element epaper = dom.element("paper");//打印纸
        previewImage = DOMUtils.getAttribute(dom, "previewimage");
        // Parsed as double and truncated toward zero before storing, so a width of "50.9" is saved
        // as "50".
        int paipertemp_w = Double.valueOf(DOMUtils.getAttribute(epaper, "w")).intValue();
        int paipertemp_h = Double.valueOf(DOMUtils.getAttribute(epaper, "h")).intValue();
        PreferenceUtils.setString(mContext, "labelwidth", "" + (paipertemp_w));
        PreferenceUtils.setString(mContext, "labelheight", "" + (paipertemp_h));

        // Column count and column spacing are copied as raw attribute strings, with no parsing or
        // defaults.
        PreferenceUtils.setString(mContext, "rank", DOMUtils.getAttribute(epaper, "colcount"));
        PreferenceUtils.setString(mContext, "space", DOMUtils.getAttribute(epaper, "colspacing"));

        // A missing background is stored as an empty string, so the preference key is always
        // written.
        String bgSrc = DOMUtils.getAttribute(epaper, "background");
        if (bgSrc == null)
            bgSrc = "";

        // The key is "labelbg" plus a stored suffix, which defaults to "_". With no suffix saved,
        // the key is "labelbg_".
        String suffix = PreferenceUtils.getString(mContext, "labelbg_suffix", "_");
        PreferenceUtils.setString(mContext, "labelbg" + suffix, bgSrc);


        Element datasource = epaper.element("datasource");
        String path = DOMUtils.getAttribute(datasource, "path");
        // Only files below version 3.2.3, as ranked by getVersionNum, overwrite the saved Excel
        // path. Newer files leave the previously saved path in place, and the Excel loading below
        // reads that path.
        if (DDLFormatUtil.getVersionNum(version)<DDLFormatUtil.getVersionNum("3.2.3")) {
            PreferenceUtils.setString(mContext, "saveexceloath", path);// 保存读取excel
            // 文件路径
        }

        Element objects = epaper.element("labelobjects");//labelobjects对象
        @SuppressWarnings("unchecked")
        List<Element> elements = objects.elements();
        // Each item goes through the same steps: read its type and data source, correct its
        // position for rotation, scale the geometry, then dispatch on its type.
        for (Element item : elements) {
            // Integer.decode also accepts "0x"/"#" hex and leading-zero octal, so "010" means 8.
            int itemType = Integer.decode(DOMUtils.getAttribute(item, "itemtype"));
            String dataSourceS = DOMUtils.getAttribute(item, "datasource");
            // A missing datasource counts as 0, which takes the plain-text branches below. 1
            // selects Excel data, 2 the multi-part text branches, and 3 turns a text item into a
            // date view.
            dataSourceS = dataSourceS == null ? "0" : dataSourceS;
            final int dataSource = Integer.parseInt(dataSourceS);
            // The workbook is parsed again for every Excel-backed item, from the saved path,
            // before that item reads its column.
            if (dataSource == 1) {
                // 解析excel的列数
                ExcelParseUtil.getInstance().parseExcel(new File(PreferenceUtils.getString(mContext, "saveexceloath", "")), null, 0);
            }
            final float width = Float.parseFloat(DOMUtils.getAttribute(item, "w"));
            final float height = Float.parseFloat(DOMUtils.getAttribute(item, "h"));

            float tempLeft;
            float tempTop;

            // The l attribute is required, while t defaults to 0 when absent.
            float left = Float.parseFloat(DOMUtils.getAttribute(item, "l"));
            String temp = DOMUtils.getAttribute(item, "t");
            temp = temp == null ? "0" : temp;
            float top = Float.parseFloat(temp);
            // Decimal strings are parsed as float and truncated, so "90.0" becomes 90 and "90.7"
            // also becomes 90. A missing value gives 0.
            String rotateS = DOMUtils.getAttribute(item, "rotate");
            int rotate;
            if (rotateS == null)
                rotate = 0;
            else if (rotateS.contains("."))
                rotate = (int) Float.valueOf(rotateS).floatValue();
            else {
                rotate = Integer.parseInt(rotateS);
            }

            // The scale comes from the Config singleton. It is applied after the rotation
            // correction, to position and size alike.
            float scale = Config.getSingleInstance().getScale();

            // Only exact values of 90, 180 and 270 move the stored point. Any other angle, such as
            // 45, keeps l and t as they are.
            switch (rotate) {
                case 90:
                    // With l=100, t=50, w=40, h=10: left = 100 - 5 - 20 = 75 and top = 50 + 20 - 5
                    // = 65.
                    tempLeft = left - height / 2 - width / 2;
                    tempTop = top + width / 2 - height / 2;
                    break;
                case 180:
                    // With l=100, t=50, w=40, h=10, the point moves back by the full size, to 60
                    // and 40.
                    tempLeft = left - width;
                    tempTop = top - height;
                    break;
                case 270:
                    // With l=100, t=50, w=40, h=10: left = 100 - 20 + 5 = 85 and top = 50 - 20 - 5
                    // = 25.
                    tempLeft = left - width / 2 + height / 2;
                    tempTop = top - width / 2 - height / 2;
                    break;
                default:
                    tempLeft = left;
                    tempTop = top;
                    break;
            }
            // Continuing the 90-degree example with scale 2, the view gets left 150, top 130,
            // width 80 and height 20.
            final float finalLeft = tempLeft * scale;
            final float finalTop = tempTop * scale;
            final float finalWidth = width * scale;
            final float finalHeight = height * scale;

            String lockStr = DOMUtils.getAttribute(item, "lock");

            // Locked only for the exact lowercase string "true". Any other value, or none, leaves
            // the item unlocked.
            final boolean lock = lockStr != null && lockStr.equals("true");
            // The text, date, barcode and QR readers all take the first child element, so those
            // items need at least one child.
            final List<Element> elementObjs = DOMUtils.getChildElements(item);
            switch (itemType) {
                // Line item. The first reading of rotate above sets the rotation; the values read
                // here feed the degree logic in readLineView.
                case 1:// 直线
                    int linedegree = 0;
                    int rotate1 = 0;

                    // A linetype of 0 stays 0 and every other value collapses to 1.
                    final int temtype = Integer.decode(DOMUtils.getAttribute(item, "linetype"));
                    final int type = (temtype == 0 ? 0 : 1);

                    // Both values fall back to 0 when absent or unreadable. For files below 3.2.3,
                    // readLineView replaces linedegree with rotate1.
                    linedegree = DDLFormatUtil.readInt(DOMUtils.getAttribute(item, "linedegree"), 0);

                    rotate1 = DDLFormatUtil.readInt(DOMUtils.getAttribute(item, "rotate"), 0);

                    LineViewAttr lvAttr = readLineView(mContext, version, item, finalWidth, finalHeight, finalLeft, finalTop, rotate,  scale,  lock, type, linedegree, rotate1);
                    viewAttrList.add(lvAttr);
                    break;
                // Rectangle items have no body of their own and run the ellipse block, which tells
                // the two apart by itemType.
                case 2:// 矩形

                case 3: {// 椭圆
                    String temp_angle = DOMUtils.getAttribute(item, "radius");
                    temp_angle = temp_angle == null ? "0" : temp_angle;
                    // A decimal radius is rounded half up, so "3.6" gives 4 and "3.4" gives 3.
                    // Whole values go through Integer.decode, so "0x0C" gives 12.
                    final int angle = temp_angle.contains(".")? (int) (Float.parseFloat(temp_angle) + 0.5f) :Integer.decode(temp_angle);
                    // Ellipses get line type 2 and rectangles 0.
                    final int rectType = (itemType == 3 ? 2 : 0);
                    RectViewAttr rvAttr = readRectView(mContext, item, finalWidth, finalHeight, finalLeft, finalTop, rotate, scale, lock, rectType, angle);
                    viewAttrList.add(rvAttr);
                }
                // The rectangle/ellipse block has no break and falls into this break. Unhandled
                // item types, such as 4 or 9, add nothing to the list.
                default:
                    break;
                case 5: {// 文本

                    String fontSize = DOMUtils.getAttribute(item, "fontsize");
                    // A missing or unparsable fontsize, linespacing or fontletterspacing becomes 0
                    // through readFloat's default.
                    float size = DDLFormatUtil.readFloat(fontSize, 0f);

                    float spacing = DDLFormatUtil.readFloat(DOMUtils.getAttribute(item, "linespacing"), 0f);

                    float fontspacing = DDLFormatUtil.readFloat(DOMUtils.getAttribute(item, "fontletterspacing"), 0f);

                    // Letter spacing is kept only for files whose source is "android"; any other
                    // source resets it to 0.
                    if (!source.equals("android")) {
                        fontspacing = 0;
                    }

                    String fontBoldS = DOMUtils.getAttribute(item, "fontbold");
                    String fontItalicS = DOMUtils.getAttribute(item, "fontitalic");
                    boolean fontBold = false, fontItalic = false;
                    if (fontBoldS != null)
                        fontBold = Boolean.parseBoolean(fontBoldS);
                    if (fontItalicS != null)
                        fontItalic = Boolean.parseBoolean(fontItalicS);
                    // Bold plus italic gives BOLD_ITALIC, and either flag alone gives its own
                    // style. A missing attribute counts as false.
                    int fontStyle = Typeface.NORMAL;
                    if (fontBold && fontItalic)
                        fontStyle = Typeface.BOLD_ITALIC;
                    else if (fontItalic)
                        fontStyle = Typeface.ITALIC;
                    else if (fontBold)
                        fontStyle = Typeface.BOLD;

                    final String fontFamilyPc = DOMUtils.getAttribute(item, "fontfamily");
                    // The fontfamily value is mapped through the inherited getFontName before it
                    // reaches the attribute.
                    final String fontFamily = getFontName(fontFamilyPc);

                    if (dataSource == 3) {// 时间控件
                        // Line and letter spacing are truncated to int here, so 1.8 is passed as
                        // 1.
                        DateViewAttr dvAttr = readDateView(mContext, item, finalWidth, finalHeight, finalLeft, finalTop, rotate, lock, elementObjs, size, (int) spacing, (int) fontspacing, fontStyle, fontFamily);
                        viewAttrList.add(dvAttr);
                    } else {// pc 制标签 和 android制标签
                        TextViewAttr tvAttr = readTextView(mContext, item, dataSource, finalWidth, finalHeight, finalLeft, finalTop, rotate, lock, elementObjs, size, (int) spacing, (int) fontspacing, fontStyle, fontFamily, source);
                        viewAttrList.add(tvAttr);
                    }
                    break;
                }
                // Image item. Types 6 and 10 share one reader and differ only in where the image
                // data comes from.
                case 6:// 图片
                case 10:  {  // 图片
                    // Type 10 takes its data from fonticon and has no URL. Type 6 takes base64 and
                    // imgurl.
                    String base64 = null,imgUrl = null;
                    if (itemType == 10) {
                        base64 = DOMUtils.getAttribute(item, "fonticon");
                    } else {
                        base64 = DOMUtils.getAttribute(item, "base64");
                        imgUrl = DOMUtils.getAttribute(item, "imgurl");
                    }
                    ImageViewAttr ivAttr = readImageView(mContext, finalWidth, finalHeight, finalLeft, finalTop, rotate, lock, base64, imgUrl);
                    viewAttrList.add(ivAttr);
                    break;
                }
                case 7: {// 条形码
                    // A missing textposition defaults to "0" and goes through Integer.decode, like
                    // itemtype.
                    String position = DOMUtils.getAttribute(item, "textposition");
                    position = position == null ? "0" : position;
                    final int textPosition = Integer.decode(position);
                    String fontBoldS = DOMUtils.getAttribute(item, "fontbold");
                    String fontItalicS = DOMUtils.getAttribute(item, "fontitalic");

                    // Same style mapping as in the text case.
                    boolean fontBold, fontItalic;
                    if (fontBoldS == null)
                        fontBold = false;
                    else
                        fontBold = Boolean.parseBoolean(fontBoldS);

                    if (fontItalicS == null)
                        fontItalic = false;
                    else
                        fontItalic = Boolean.parseBoolean(fontItalicS);

                    int fontStyle = Typeface.NORMAL;
                    if (fontBold && fontItalic)
                        fontStyle = Typeface.BOLD_ITALIC;
                    else if (fontItalic)
                        fontStyle = Typeface.ITALIC;
                    else if (fontBold)
                        fontStyle = Typeface.BOLD;

                    final String textSize = DOMUtils.getAttribute(item, "fontsize");
                    final String fontfamilyPc = DOMUtils.getAttribute(item, "fontfamily");
                    final String font = getFontName(fontfamilyPc);
                    // The three-slot text list is built by the same rules as in readTextView, so
                    // the barcode editor sees the same layout.
                    final ArrayList<String> textList = new ArrayList<>();
                    {
                        Element eleItem = elementObjs.get(0);
                        // currentdata is 1-based and becomes a 0-based column index. "3" gives 2,
                        // while "0" and an empty value both give 0.
                        String currentDataS = DOMUtils.getAttribute(item, "currentdata");
                        if (currentDataS.equals(""))
                            currentDataS = "1";
                        final int currentData = Math.max(Integer.parseInt(currentDataS) - 1, 0);
                        // Multi-part text is shaped by the child count. One child gives four
                        // entries ["", value, "", ""]. Two give [first, second, ""]. Three or more
                        // use only the first three values.
                        if (dataSource == 2) {
                            if (eleItem.elements().size() == 1) {
                                StringBuffer sb = new StringBuffer();
                                textList.add("");
                                for (Element eleText : (List<Element>) eleItem.elements()) {
                                    String text = DOMUtils.getAttribute(eleText, "value");
                                    sb.append(text);
                                }
                                textList.add(sb.toString());
                                textList.add("");
                                textList.add("");
                            } else if (eleItem.elements().size() == 2) {
                                String text = DOMUtils.getAttribute(((Element) eleItem.elements().get(0)), "value");
                                textList.add(text);
                                text = DOMUtils.getAttribute(((Element) eleItem.elements().get(1)), "value");
                                textList.add(text);
                                textList.add("");
                            } else {
                                for (int i = 0; i < 3; i++) {
                                    String text = DOMUtils.getAttribute(((Element) eleItem.elements().get(i)), "value");
                                    textList.add(text);
                                }
                            }
                        } else if (dataSource == 1) {// excel
                            // The middle entry is the first cell of column currentData in the
                            // workbook loaded earlier for this item.
                            textList.add("");
                            textList.add(ExcelParseUtil.getInstance().getColumnDataArray(currentData).get(0));
                            textList.add("");
                        } else {// 纯文本的情况
                            // Plain text joins the values of every child in document order into
                            // the middle of ["", text, ""].
                            StringBuffer sb = new StringBuffer();
                            textList.add("");
                            for (Element eleText : (List<Element>) eleItem.elements()) {
                                String text = DOMUtils.getAttribute(eleText, "value");
                                sb.append(text);
                            }
                            textList.add(sb.toString());
                            textList.add("");
                        }
                        // The barcodetype string is mapped to a ZXing format by the inherited
                        // reFormat.
                        final BarcodeFormat f = reFormat(DOMUtils.getAttribute(item, "barcodetype"));
                        BarCodeViewAttr bscAttr = readBarCodeView(mContext, version, source, item, dataSource, finalWidth, finalHeight, finalLeft, finalTop, rotate, lock, fontStyle, textPosition, textSize, font, textList, currentData, f);
                        viewAttrList.add(bscAttr);
                    }
                    break;
                }
                // QR item. Its text list and column index follow the same rules as the barcode
                // case.
                case 8: {// 二维码

                    final ArrayList<String> textList = new ArrayList<>();
                    {
                        Element eleItem = elementObjs.get(0);
                        String currentDataS = DOMUtils.getAttribute(item, "currentdata");
                        if (currentDataS.equals(""))
                            currentDataS = "1";
                        // 当前的行数
                        final int currentData = Math.max(Integer.parseInt(currentDataS) - 1, 0);

                        if (dataSource == 2) {
                            if (eleItem.elements().size() == 1) {
                                StringBuffer sb = new StringBuffer();
                                textList.add("");
                                for (Element eleText : (List<Element>) eleItem.elements()) {
                                    String text = DOMUtils.getAttribute(eleText, "value");
                                    sb.append(text);
                                }
                                textList.add(sb.toString());
                                textList.add("");
                                textList.add("");
                            } else if (eleItem.elements().size() == 2) {
                                String text = DOMUtils.getAttribute(((Element) eleItem.elements().get(0)), "value");
                                textList.add(text);
                                text = DOMUtils.getAttribute(((Element) eleItem.elements().get(1)), "value");
                                textList.add(text);
                                textList.add("");
                            } else {
                                for (int i = 0; i < 3; i++) {
                                    String text = DOMUtils.getAttribute(((Element) eleItem.elements().get(i)), "value");
                                    textList.add(text);
                                }
                            }
                        } else if (dataSource == 1) {// excel
                            // Unlike readTextView, this Excel lookup has no try block, so a
                            // missing column stops parseDDL.
                            textList.add("");
                            textList.add(ExcelParseUtil.getInstance().getColumnDataArray(currentData).get(0));
                            textList.add("");

                        } else {
                            StringBuffer sb = new StringBuffer();
                            textList.add("");
                            for (Element eleText : (List<Element>) eleItem.elements()) {
                                String text = DOMUtils.getAttribute(eleText, "value");
                                sb.append(text);
                            }
                            textList.add(sb.toString());
                            textList.add("");
                        }
                        // The format comes from barcodetype here too, through reFormat.
                        final BarcodeFormat f = reFormat(DOMUtils.getAttribute(item, "barcodetype"));
                        QrCodeViewAttr qcAttr = readQrCodeView(mContext, item, dataSource, finalWidth, finalHeight, finalLeft, finalTop, rotate, lock, textList, currentData, f);
                        viewAttrList.add(qcAttr);
                    }

                    break;
                }
            }
        }
        // Reached only when every item parsed without an exception.
        PreferenceUtils.setBoolean(mContext, "dodo", false);
    }

    /**
     * Builds an image attribute from decoded base64 data and a URL, either of which may be null.
     * Images are always marked as title images.
     */
    private ImageViewAttr readImageView(Context context, float width, float height, float left, float top, int rotate, boolean lock, String base64, String imgUrl) {
        ImageViewAttr iAttr = new ImageViewAttr();
        Bitmap bitmap = Utils.base64ToBitmap(base64);
        iAttr.setBitmap(bitmap);
        iAttr.setImageUrl(imgUrl);
        iAttr.setWidth(width);
        iAttr.setHeight(height);
        iAttr.setLeft(left);
        iAttr.setTop(top);
        iAttr.setIsTitle(true);
        bitmap = iAttr.getBitmap();
        iAttr.setBitmap(bitmap);
        iAttr.setRotate(rotate);
        iAttr.setLock(lock);
        return iAttr;
    }

    /**
     * A pattern of "0" draws an outline (STROKE); any other value fills. The pattern and linewidth
     * attributes must be present.
     */
    private RectViewAttr readRectView(Context context, Element item, float finalWidth, float finalHeight, float finalLeft, float finalTop, int rotate, float scale,  boolean lock, int rectType, int angle) {
        RectViewAttr rAttr = new RectViewAttr();
        String temp_type = DOMUtils.getAttribute(item, "pattern");
        final Paint.Style style = (temp_type.equals("0") ? Paint.Style.STROKE : Paint.Style.FILL);
        rAttr.setLineType(rectType);
        rAttr.setWidth(finalWidth);
        rAttr.setHeight(finalHeight);
        rAttr.setLeft(finalLeft);
        rAttr.setTop(finalTop);
        String m_linewidth = DOMUtils.getAttribute(item, "linewidth");
        // The line width is scaled and then truncated, so 1.3 at scale 2 gives 2, and 1.5 at scale
        // 2 gives 3.
        int lineSize = (int) (Float.parseFloat(m_linewidth) * scale);
        rAttr.setLineSize(lineSize);
        rAttr.setStyle(style);
        rAttr.setAngle(angle);
        rAttr.setRotate(rotate);
        rAttr.setLock(lock);
        return rAttr;
    }

    /**
     * Builds a line attribute. Files from 3.2.3 on keep the scaled position as given. Older files
     * store the unrotated box, so their position is recomputed by rotating the box.
     */
    private LineViewAttr readLineView(Context context, String version, Element item, float finalWidth, float finalHeight, float finalLeft, float finalTop, int rotate, float scale, boolean lock, int type, int linedegree, int rotate1) {
        LineViewAttr lAttr = new LineViewAttr();
        lAttr.setLineType(type);
        lAttr.setHeight(finalHeight);

        String m_linewidth = DOMUtils.getAttribute(item, "linewidth");
        int lineSize = (int) (Float.parseFloat(m_linewidth) * scale);
        lAttr.setLineSize(lineSize);

        // Older files take their angle from the rotate attribute, which replaces linedegree.
        if (DDLFormatUtil.getVersionNum(version) < DDLFormatUtil.getVersionNum("3.2.3")) {
            linedegree = rotate1;
        }

        lAttr.setWidth(finalWidth);
        lAttr.setDegree(linedegree);
        lAttr.setRotate(rotate);
        lAttr.setLock(lock);

        int left;
        int top;

        // For older files the position is rounded down to whole pixels and combined with the
        // already scaled line size to get the view bounds from LineView.
        if (DDLFormatUtil.getVersionNum(version) < DDLFormatUtil.getVersionNum("3.2.3")) {
            left = (int) finalLeft;
            top = (int) finalTop;

            int viewWidth = (int) finalWidth;
            float lineWidth = lAttr.getLineSize();

            Rect srcRect = LineView.getViewBounds(left, top, viewWidth, lineWidth);

            // older formats store the position before rotation; rotate the line's center line to get it
            Matrix matrix = new Matrix();
            // The pivot is the centre of the bounds. Halving uses integer shifts, so a width of 41
            // contributes 20.
            matrix.setRotate(rotate1, srcRect.left + (srcRect.width() >> 1),
                    srcRect.top + (srcRect.height() >> 1));

            float[] pointsDes = new float[8];
            // The four points run along the horizontal centre line, with each end listed twice.
            // mapPoints needs eight output slots to match.
            float[] points = new float[]{srcRect.left, srcRect.top + (srcRect.height() >> 1),
                    srcRect.left, srcRect.top + (srcRect.height() >> 1),
                    srcRect.right, srcRect.top + (srcRect.height() >> 1),
                    srcRect.right, srcRect.top + (srcRect.height() >> 1),
            };
            matrix.mapPoints(pointsDes, points);

            // Only the mapped left end is used. Its x becomes left, and top moves up by half the
            // height so the line's centre sits on the rotated point. At 0 degrees this gives back
            // the bounds' own left and top.
            lAttr.setLeft(pointsDes[0]);
            lAttr.setTop(pointsDes[1] - (srcRect.height() >> 1));
        } else {
            // Newer files already store the final scaled, rotation-corrected position.
            lAttr.setLeft(finalLeft);
            lAttr.setTop(finalTop);
        }
        return lAttr;
    }

    /**
     * Builds a QR attribute from the prepared text list, format and column index. An empty
     * keyinput leaves both key input and prompt name unset.
     */
    private QrCodeViewAttr readQrCodeView(Context context, Element item, int dataSource, float finalWidth, float finalHeight, float finalLeft, float finalTop, int rotate, boolean lock, ArrayList<String> textList, int currentData, BarcodeFormat f) {
        QrCodeViewAttr qcAttr = new QrCodeViewAttr();
        qcAttr.setTextList(textList);
        qcAttr.setFormat(f);
        qcAttr.setWidth(finalWidth);
        qcAttr.setHeight(finalHeight);
        qcAttr.setLeft(finalLeft);
        qcAttr.setTop(finalTop);
        String keyInput = DOMUtils.getAttribute(item, "keyinput");
        String promptname = DOMUtils.getAttribute(item, "promptname");
        if (!TextUtils.isEmpty(keyInput)) {
            qcAttr.setKeyInput((DDLFormatUtil.readInt(keyInput, 0)));
            qcAttr.setPromptName(promptname);
        }

        qcAttr.setRotate(rotate);

        qcAttr.setContentType(dataSource);
        // A missing interval means 1. It is read with parseInt, so hex forms are not accepted
        // here.
        String var = DOMUtils.getAttribute(item, "interval");
        var = var == null ? "1" : var;
        qcAttr.setVariable(Integer.parseInt(var));
        qcAttr.setCurrentData(currentData);
        // The default content depends only on the barcode format, through EditViewParamProvider.
        qcAttr.setDefaultContent(EditViewParamProvider.getDefaultBarCode(f));
        qcAttr.setLock(lock);
        // For Excel data, the column and its header come from the loaded workbook. A failure is
        // printed and swallowed, so the attribute is still returned without a list or title.
        if (dataSource == 1) {
            try {
                qcAttr.setExcelList(ExcelParseUtil.getInstance().getColumnDataArray(currentData));
                String temp = ExcelParseUtil.getInstance().getNameRowStringArray().get(currentData);
                qcAttr.setTitle(temp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return qcAttr;
    }

    /**
     * Builds a barcode attribute, adding text decoration, alignment and size to the QR fields.
     */
    private BarCodeViewAttr readBarCodeView(Context context, String version, String source, Element item, int dataSource, float finalWidth, float finalHeight, float finalLeft, float finalTop, int rotate, boolean lock, int fontStyle, int textPosition, String textSize, String font, ArrayList<String> textList, int currentData, BarcodeFormat f) {
        BarCodeViewAttr attr = new BarCodeViewAttr();
        attr.setWidth(finalWidth);
        attr.setHeight(finalHeight);
        attr.setLeft(finalLeft);
        attr.setTop(finalTop);
        attr.setFormat(f);
        attr.setTextList(textList);
        String keyInput = DOMUtils.getAttribute(item, "keyinput");
        String promptname = DOMUtils.getAttribute(item, "promptname");
        if (!TextUtils.isEmpty(keyInput)) {
            attr.setKeyInput((DDLFormatUtil.readInt(keyInput, 0)));
            attr.setPromptName(promptname);
        }
        String fontstrikeout = DOMUtils.getAttribute(item, "fontstrikeout");
        // Strikeout and underline become booleans through the inherited isExist.
        attr.setDeleteLine(isExist(fontstrikeout));
        String alignment = DOMUtils.getAttribute(item, "alignment");
        attr.setAlign(alignment);
        String fontunderline = DOMUtils.getAttribute(item, "fontunderline");
        attr.setUnderLine(isExist(fontunderline));
        attr.setFontStyle(fontStyle);
        attr.setFont(font);
        attr.setTextPosition(textPosition);
        // With no fontsize, setTextSize is skipped and the attribute keeps its own default size.
        if (textSize != null)
            attr.setTextSize(Float.parseFloat(textSize));
        attr.setRotate(rotate);

        attr.setContentType(dataSource);
        String var = DOMUtils.getAttribute(item, "interval");
        var = var == null ? "1" : var;
        attr.setVariable(Integer.parseInt(var));

        // Same Excel handling as for QR codes: errors are printed, and the attribute keeps its
        // fields without Excel data.
        if (dataSource == 1) {  // excel
            try {
                attr.setExcelList(ExcelParseUtil.getInstance().getColumnDataArray(currentData));
                String temp = ExcelParseUtil.getInstance().getNameRowStringArray().get(currentData);
                attr.setTitle(temp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        attr.setCurrentData(currentData);

        attr.setDefaultContent(EditViewParamProvider.getDefaultBarCode(f));
        attr.setLock(lock);
        return attr;
    }

    /**
     * Builds a text attribute and its three-slot text list, then sets width, decoration, spacing
     * and key-input settings.
     */
    private TextViewAttr readTextView(Context context, Element item, int dataSource, float finalWidth, float finalHeight, float finalLeft, float finalTop, int rotate, boolean lock, List<Element> elementObjs, float size, int spacing, int fontspacing, int fontStyle, String font, String source) {
        TextViewAttr tAttr = new TextViewAttr(context);
        tAttr.setFontStyle(fontStyle);
        tAttr.setFont(font);
        final ArrayList<String> textList = new ArrayList<>();
        Element eleItem = elementObjs.get(0);

        // 当前的行数
        String currentDataS = DOMUtils.getAttribute(item, "currentdata");
        if (currentDataS.equals(""))
            currentDataS = "1";
        // The same 1-based to 0-based conversion as in parseDDL, also stored on the attribute.
        final int currentData = Math.max(Integer.parseInt(currentDataS) - 1, 0);
        tAttr.setCurrentData(currentData);

        if (dataSource == 2) {
            if (eleItem.elements().size() == 1) {
                StringBuffer sb = new StringBuffer();
                textList.add("");
                for (Element eleText : (List<Element>) eleItem.elements()) {
                    String text = DOMUtils.getAttribute(eleText, "value");
                    sb.append(text);
                }
                textList.add(sb.toString());
                textList.add("");
                textList.add("");
            } else if (eleItem.elements().size() == 2) {
                String text = DOMUtils.getAttribute(((Element) eleItem.elements().get(0)), "value");
                textList.add(text);
                text = DOMUtils.getAttribute(((Element) eleItem.elements().get(1)), "value");
                textList.add(text);
                textList.add("");
            } else {
                for (int i = 0; i < 3; i++) {
                    String text = DOMUtils.getAttribute(((Element) eleItem.elements().get(i)), "value");
                    textList.add(text);
                }
            }
        } else if (dataSource == 1) {// excel
            textList.add("");

            // If the Excel lookup throws, textList keeps only its leading "", because the later
            // adds are skipped. The error is printed and parsing goes on.
            try {
                ArrayList<String> excelList = ExcelParseUtil.getInstance().getColumnDataArray(currentData);
                tAttr.setExcelList(excelList);
                String temp = ExcelParseUtil.getInstance().getNameRowStringArray().get(currentData);
                tAttr.setTitle(temp);
                textList.add(excelList.get(0));
                textList.add("");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            StringBuffer sb = new StringBuffer();
            textList.add("");
            for (Element eleText : (List<Element>) eleItem.elements()) {
                String text = DOMUtils.getAttribute(eleText, "value");
                sb.append(text);
            }
            textList.add(sb.toString());
            textList.add("");
        }
        tAttr.setTextList(textList);
        // Files made with source "pc" widen the box by the attribute's own getRectSize; all others
        // widen it by a fixed 5.
        if (source.equals("pc"))
            tAttr.setWidth(finalWidth + tAttr.getRectSize());
        else
            tAttr.setWidth(finalWidth + 5f);
        tAttr.setHeight(finalHeight);
        tAttr.setLeft(finalLeft);
        tAttr.setTop(finalTop);
        tAttr.setTextSize(size);

        String keyInput = DOMUtils.getAttribute(item, "keyinput");
        String promptname = DOMUtils.getAttribute(item, "promptname");

        if (!TextUtils.isEmpty(keyInput)) {
            tAttr.setKeyInput((DDLFormatUtil.readInt(keyInput, 0)));
            tAttr.setPromptName(promptname);
        }

        String fontstrikeout = DOMUtils.getAttribute(item, "fontstrikeout");
        tAttr.setDeleteLine(isExist(fontstrikeout));
        // The attribute name "blackground" is read as spelled and drives setBlack.
        String fontblackground = DOMUtils.getAttribute(item, "blackground");
        tAttr.setBlack(isExist(fontblackground));
        String fontunderline = DOMUtils.getAttribute(item, "fontunderline");
        tAttr.setUnderLine(isExist(fontunderline));
        String alignment = DOMUtils.getAttribute(item, "alignment");
        tAttr.setAlign(alignment);
        tAttr.setFontSpace(fontspacing);
        tAttr.setLineSpace(spacing);
        tAttr.setContentType(dataSource);
        String var = DOMUtils.getAttribute(item, "interval");
        var = var == null ? "1" : var;
        tAttr.setVariable(Integer.parseInt(var));
        tAttr.setRotate(rotate);
        tAttr.setLock(lock);
        return tAttr;
    }

    /**
     * Builds a date attribute. Its text list always joins all child values, whatever the data
     * source. The box is widened by 5, and variable is fixed at 1. The dateformat, timeformat and
     * day attributes must be present, because they go straight to parseInt.
     */
    private DateViewAttr readDateView(Context context, Element item, float finalWidth, float finalHeight, float finalLeft, float finalTop, int rotate, boolean lock, List<Element> elementObjs, float size, int spacing, int fontspacing, int fontStyle, String font) {
        DateViewAttr dvAttr = new DateViewAttr();
        dvAttr.setFontStyle(fontStyle);
        dvAttr.setFont(font);
        final ArrayList<String> textList = new ArrayList<>();
        Element eleItem = elementObjs.get(0);
        StringBuffer sb = new StringBuffer();
        textList.add("");
        for (Element eleText : (List<Element>) eleItem.elements()) {
            String text = DOMUtils.getAttribute(eleText, "value");
            sb.append(text);
        }
        textList.add(sb.toString());
        textList.add("");
        dvAttr.setTextList(textList);
        dvAttr.setWidth(finalWidth + 5f);
        dvAttr.setLeft(finalLeft);
        dvAttr.setTop(finalTop);
        dvAttr.setHeight(finalHeight);
        dvAttr.setTextSize(size);

        String keyInput = DOMUtils.getAttribute(item, "keyinput");
        String promptname = DOMUtils.getAttribute(item, "promptname");
        if (!TextUtils.isEmpty(keyInput)) {
            dvAttr.setKeyInput((DDLFormatUtil.readInt(keyInput, 0)));
            dvAttr.setPromptName(promptname);
        }

        String fontstrikeout = DOMUtils.getAttribute(item, "fontstrikeout");
        dvAttr.setDeleteLine(isExist(fontstrikeout));
        String fontblackground = DOMUtils.getAttribute(item, "blackground");
        dvAttr.setBlack(isExist(fontblackground));
        String fontunderline = DOMUtils.getAttribute(item, "fontunderline");
        dvAttr.setUnderLine(isExist(fontunderline));
        dvAttr.setFontSpacing(fontspacing);
        dvAttr.setLineSpacing(spacing);
        dvAttr.setVariable(1);
        // 制定格式
        dvAttr.setDateFormat(Integer.parseInt(DOMUtils.getAttribute(item, "dateformat")));
        dvAttr.setTimeFormat(Integer.parseInt(DOMUtils.getAttribute(item, "timeformat")));
        dvAttr.setDaySetOff(Integer.parseInt(DOMUtils.getAttribute(item, "day")));
        dvAttr.setRotate(rotate);
        dvAttr.setLock(lock);
        return dvAttr;
    }

    /**
     * The create methods pass the stored attributes to the converter and return its view
     * unchanged.
     */
    @Override
    public NewTextView createTextView(TextViewAttr attr) {
        return viewConverter.createTextView(attr);
    }

    @Override
    public NewBarCodeView createBarCodeView(BarCodeViewAttr attr) {
        return viewConverter.createBarCodeView(attr);
    }

    @Override
    public RectView createRectView(RectViewAttr attr) {
        return viewConverter.createRectView(attr);
    }

    @Override
    public LineView createLineView(LineViewAttr attr) {
        return viewConverter.createLineView(attr);
    }

    @Override
    public MyImageView createImageView(ImageViewAttr attr) {
        return viewConverter.createImageView(attr);
    }

    @Override
    public QrCodeView createQrCodeView(QrCodeViewAttr attr) {
        return viewConverter.createQrCodeView(attr);
    }

    @Override
    public DateView createDateView(DateViewAttr attr) {
        return viewConverter.createDateView(attr);
    }

    /**
     * Returns null, because parseDDL never produces table attributes for this format.
     */
    @Override
    public TableView createTableView(TableViewAttr attr) {
        return null;
    }
}
