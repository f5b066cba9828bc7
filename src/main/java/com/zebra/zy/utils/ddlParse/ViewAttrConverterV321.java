/*
 * Turns parsed attribute objects into editor widgets, creating one new widget per call with the
 * Context and editable flag given at construction. Each create method follows the same path: it
 * builds the widget, gives it a fresh view id, copies the size and a rounded position, stores the
 * rotation and calls rotate3, copies the attributes for that kind of widget, and then applies the
 * editable flag. When the flag is true, the widget keeps the lock state from its attribute object;
 * when it is false, lock is forced off. Barcode and QR creation return null if their text list
 * cannot be copied, and tables are never built here.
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

public class ViewAttrConverterV321 implements IViewAttrConverter {

    /**
     * Passed to every widget constructor and never reassigned, so all widgets from one converter
     * share it.
     */
    private final Context mContext;

    /**
     * Read at the end of each create method. When true, the lock flag comes from the attribute
     * object; when false, lock is forced off. Nothing shown changes it after construction.
     */
    private boolean isEditable;

    public ViewAttrConverterV321(Context context, boolean isEditable) {
        this.mContext = context;
        this.isEditable = isEditable;
    }

    /**
     * Builds a text widget. The text list is set both before and after the geometry and rotation
     * calls, and the same getter also feeds the origin text list. Character spacing goes through
     * both setSpacing and setFontSpace, and line spacing through both setSpacingmult and
     * setLineSpace, so each pair of widget fields carries the same value. Math.max clamps a
     * negative current number to 0, e.g. -3 becomes 0 while 7 stays 7.
     */
    @Override
    public NewTextView createTextView(TextViewAttr textViewAttr) {

        NewTextView mTempTextView = new NewTextView(mContext, 0,null,true);

        mTempTextView.setTextlist(textViewAttr.getTextList());

        mTempTextView.setWidths(textViewAttr.getWidth());
        mTempTextView.setHeights(textViewAttr.getHeight());
        // Adding 0.5f before the int cast rounds half up for non-negative values, e.g. 12.4 gives
        // 12 and 12.5 gives 13. For negative values the cast truncates toward zero, so -2.7 gives
        // -2.
        mTempTextView.setLeft((int) (textViewAttr.getLeft() + 0.5f));
        mTempTextView.setTop((int) (textViewAttr.getTop() + 0.5f));
        mTempTextView.setSpacing(textViewAttr.getFontSpace());
        // ViewCompat.generateViewId hands out a new id on each call, so widgets built one after
        // another do not share an id.
        mTempTextView.setId(ViewCompat.generateViewId());
        mTempTextView.setRotate(textViewAttr.getRotate());
        // rotate3 runs after width, height, position and rotation are stored, so those values are
        // already in place when it runs.
        mTempTextView.rotate3();
        mTempTextView.setTextlist(textViewAttr.getTextList());
        mTempTextView.setOriginTextList(textViewAttr.getTextList());
        // The excel list is passed exactly as the getter returns it, without the deepCopy used by
        // the barcode and QR methods.
        mTempTextView.setExcellist(textViewAttr.getExcelList());

        // 字体大小
        mTempTextView.setActualsize(textViewAttr.getTextSize());
        // 删除线
        mTempTextView.setDeleteline(textViewAttr.isDeleteLine());
        // 是否黑色
        mTempTextView.setBlack(textViewAttr.isBlack());
        // 字体名称
        mTempTextView.setFont(textViewAttr.getFont());
        // 是否下划线
        mTempTextView.setUnderline(textViewAttr.isUnderLine());
        // 字体样式
        mTempTextView.setFontstyle(textViewAttr.getFontStyle());
        // 文字对齐方向
        mTempTextView.setAlign(textViewAttr.getAlign());
        // 字符间隔
        mTempTextView.setSpacing(textViewAttr.getFontSpace());
        // 字符间隔
        mTempTextView.setFontSpace(textViewAttr.getFontSpace());
        // 行间隔
        mTempTextView.setSpacingmult(textViewAttr.getLineSpace());
        // 行间隔
        mTempTextView.setLineSpace(textViewAttr.getLineSpace());
        // 内容变量类型
        mTempTextView.setContentType(textViewAttr.getContentType());
        // 编辑状态时的文字变量
        mTempTextView.setVariable(textViewAttr.getVariable());
        // 前缀编号时的当前数
        mTempTextView.setCurrentdata(Math.max(textViewAttr.getCurrentData(), 0));
        // Title, key input, prompt name and sort index are copied unchanged; this method applies
        // no default for null or empty values.
        mTempTextView.setTitle(textViewAttr.getTitle());
        mTempTextView.setKeyInput(textViewAttr.getKeyInput());
        mTempTextView.setPromptName(textViewAttr.getPromptName());
        mTempTextView.setSortIndex(textViewAttr.getSortIndex());

        // In the editable case, the stored lock flag is kept and the widget becomes clickable and
        // marked as editing. In the other case, lock is forced off and the widget is not
        // clickable; that branch makes no setIsedit call.
        if (isEditable) {
            mTempTextView.setIslock(textViewAttr.isLock());
            mTempTextView.setClickable(true);
            mTempTextView.setIsedit(true);
        } else {
            mTempTextView.setIslock(false);
            mTempTextView.setClickable(false);
        }

        // 刷新数据
        mTempTextView.upData();
        // upData is called only after every property and the edit state have been set.
        return mTempTextView;
    }

    /**
     * Builds a barcode widget from the result of passing the text list through Utils.deepCopy. If
     * that call throws, the method returns null before any widget exists, so callers must handle a
     * null result. The constructor receives the barcode format and that list, and the current
     * number is clamped at 0 as for text.
     */
    @Override
    public NewBarCodeView createBarCodeView(BarCodeViewAttr barCodeViewAttr) {

        ArrayList<String> arr;
        try {
            arr = Utils.deepCopy(barCodeViewAttr.getTextList());
        } catch (Exception e) {
            return null;
        }
        NewBarCodeView mTempBarCodeView = new NewBarCodeView(mContext, barCodeViewAttr.getFormat(),
                arr, 1);
        mTempBarCodeView.setId(ViewCompat.generateViewId());

        // 宽  高
        mTempBarCodeView.setWidths(barCodeViewAttr.getWidth());
        mTempBarCodeView.setHeights(barCodeViewAttr.getHeight());
        // left  top坐标
        mTempBarCodeView.setLeft((int) (barCodeViewAttr.getLeft() + 0.5f));
        mTempBarCodeView.setTop((int) (barCodeViewAttr.getTop() + 0.5f));
        // 字体名称
        mTempBarCodeView.setFont(barCodeViewAttr.getFont() );
        // 旋转的角度
        mTempBarCodeView.setRotate(barCodeViewAttr.getRotate());
        // Font and rotation are stored before rotate3; the text decoration and content attributes
        // below are applied after it.
        mTempBarCodeView.rotate3();
        // 删除线
        mTempBarCodeView.setDeleteline(barCodeViewAttr.isDeleteLine());
        // 文字对齐方向
        mTempBarCodeView.setAlign(barCodeViewAttr.getAlign());
        // 下划线
        mTempBarCodeView.setUnderline(barCodeViewAttr.isUnderLine());
        // 文字大小
        mTempBarCodeView.setActualsize(barCodeViewAttr.getTextSize());
        // 字体样式
        mTempBarCodeView.setFontstyle(barCodeViewAttr.getFontStyle());
        // 文字位置以及是否显示
        mTempBarCodeView.setTextposition(barCodeViewAttr.getTextPosition());
        // 内容变量类型
        mTempBarCodeView.setContentType(barCodeViewAttr.getContentType());
        // 编辑状态时的文字变量
        mTempBarCodeView.setVariable(barCodeViewAttr.getVariable());
        // 默认值
        mTempBarCodeView.setDefault(barCodeViewAttr.getDefaultContent());
        // 前缀编号时的当前数
        mTempBarCodeView.setCurrentdata(Math.max(barCodeViewAttr.getCurrentData(), 0));
        mTempBarCodeView.setTitle(barCodeViewAttr.getTitle());
        mTempBarCodeView.setKeyInput(barCodeViewAttr.getKeyInput());
        mTempBarCodeView.setPromptName(barCodeViewAttr.getPromptName());
        // 排序
        mTempBarCodeView.setSortIndex(barCodeViewAttr.getSortIndex());

        // The lock state comes from the attribute only in the editable case; otherwise both lock
        // and edit are turned off.
        if (isEditable) {
            mTempBarCodeView.setIslock(barCodeViewAttr.isLock());
            mTempBarCodeView.setIsedit(true);
        } else {
            mTempBarCodeView.setIslock(false);
            mTempBarCodeView.setIsedit(false);
        }
        // A failure here is only printed. The widget is still returned, but this call has not set
        // its excel list.
        try {
            mTempBarCodeView.setExcellist(
                    Utils.deepCopy(barCodeViewAttr.getExcelList()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mTempBarCodeView;
    }

    /**
     * Builds a line widget. The constructor receives getType while setType later receives
     * getLineType, so two getters feed the type. rotate3 runs only after the line type is stored.
     */
    @Override
    public LineView createLineView(LineViewAttr lineViewAttr) {

        LineView mTempLineView = new LineView(mContext, lineViewAttr.getType(), 2);
        mTempLineView.setId(ViewCompat.generateViewId());
        // left  top坐标
        mTempLineView.setLeft((int) (lineViewAttr.getLeft() + 0.5f));
        mTempLineView.setTop((int) (lineViewAttr.getTop() + 0.5f));

        mTempLineView.setLinesize(lineViewAttr.getLineSize());
        mTempLineView.setDegree(lineViewAttr.getDegree());
        mTempLineView.setWidths(lineViewAttr.getWidth());
        mTempLineView.setHeights(lineViewAttr.getHeight());
        // 旋转的角度
        mTempLineView.setRotate(lineViewAttr.getRotate());
        // 线的类型
        mTempLineView.setType(lineViewAttr.getLineType());
        mTempLineView.rotate3();

        if (isEditable) {
            mTempLineView.setIslock(lineViewAttr.isLock());
            mTempLineView.setIsedit(true);
        } else {
            mTempLineView.setIslock(false);
            mTempLineView.setIsedit(false);
        }
        return mTempLineView;
    }

    /**
     * Builds a rectangle widget. rotate3 runs right after size, position and rotation are set,
     * before the line size, fill style, angle and rect size.
     */
    @Override
    public RectView createRectView(RectViewAttr rectViewAttr) {

        RectView mTempRectView = new RectView(mContext, rectViewAttr.getType(), 3);

        mTempRectView.setId(ViewCompat.generateViewId());
        // left  top坐标
        mTempRectView.setLeft((int) (rectViewAttr.getLeft() + 0.5f));
        mTempRectView.setTop((int) (rectViewAttr.getTop() + 0.5f));
        // 宽  高
        mTempRectView.setWidths(rectViewAttr.getWidth());
        mTempRectView.setHeights(rectViewAttr.getHeight());
        // 旋转的角度
        mTempRectView.setRotate(rectViewAttr.getRotate());
        mTempRectView.rotate3();
        // 线的宽度
        mTempRectView.setLinesize(rectViewAttr.getLineSize());
        // 填充方式
        mTempRectView.setStyle(rectViewAttr.getStyle());
        mTempRectView.setAngle(rectViewAttr.getAngle());
        mTempRectView.setRectSize(rectViewAttr.getRectSize());
        if (isEditable) {
            mTempRectView.setIsedit(true);
            mTempRectView.setIslock(rectViewAttr.isLock());
        } else {
            mTempRectView.setIsedit(false);
            mTempRectView.setIslock(false);
        }

        return mTempRectView;
    }

    /**
     * Builds an image widget from both the bitmap and the image URL on the attribute object. The
     * setIstile flag, taken from getIsTitle, and the color mode and the shake, bright, contrast
     * and satur values are all stored before rotate3, which is the last step before the edit
     * state.
     */
    @Override
    public MyImageView createImageView(ImageViewAttr imageViewAttr) {

        MyImageView mTempImageView = new MyImageView(mContext, imageViewAttr.getBitmap(),
                imageViewAttr.getImageUrl(), 4);
        mTempImageView.setId(ViewCompat.generateViewId());

        // left  top坐标
        mTempImageView.setLeft((int) (imageViewAttr.getLeft() + 0.5f));
        mTempImageView.setTop((int) (imageViewAttr.getTop() + 0.5f));
        // 宽  高
        mTempImageView.setWidths(imageViewAttr.getWidth());
        mTempImageView.setHeights(imageViewAttr.getHeight());
        // 图片旋转的角度
        mTempImageView.setRotate(imageViewAttr.getRotate());
        // 是否是底图模式
        mTempImageView.setIstile(imageViewAttr.getIsTitle());

        // 图片处理参数
        mTempImageView.setColorMode(imageViewAttr.getColorMode());
        mTempImageView.setShakeValue(imageViewAttr.getShakeValue());
        mTempImageView.setBrightValue(imageViewAttr.getBrightValue());
        mTempImageView.setContrastValue(imageViewAttr.getContrastValue());
        mTempImageView.setSaturValue(imageViewAttr.getSaturValue());

        mTempImageView.rotate3();

        if (isEditable) {
            mTempImageView.setIsedit(true);
            mTempImageView.setIslock(imageViewAttr.isLock());
        } else {
            mTempImageView.setIsedit(false);
            mTempImageView.setIslock(false);
        }
        return mTempImageView;
    }

    /**
     * Builds a QR widget. The deepCopy of the text list and the constructor both sit inside the
     * try, so an exception from either returns null. The excel list copy near the end is handled
     * separately: a failure there is printed and the widget is still returned.
     */
    @Override
    public QrCodeView createQrCodeView(QrCodeViewAttr qrCodeViewAttr) {

        ArrayList<String> arr;
        QrCodeView mTempQrCodeView;
        try {
            arr = Utils.deepCopy(qrCodeViewAttr.getTextList());
            mTempQrCodeView = new QrCodeView(mContext, qrCodeViewAttr.getFormat(),
                    arr, 5);
        } catch (Exception e) {
            return null;
        }

        mTempQrCodeView.setId(ViewCompat.generateViewId());

        mTempQrCodeView.setWidths(qrCodeViewAttr.getWidth());
        mTempQrCodeView.setHeights(qrCodeViewAttr.getHeight());
        // left  top坐标
        mTempQrCodeView.setLeft((int) (qrCodeViewAttr.getLeft() + 0.5f));
        mTempQrCodeView.setTop((int) (qrCodeViewAttr.getTop() + 0.5f));
        // 旋转的角度
        mTempQrCodeView.setRotate(qrCodeViewAttr.getRotate());
        mTempQrCodeView.rotate3();

        // 内容变量类型
        mTempQrCodeView.setContentType(qrCodeViewAttr.getContentType());
        // 编辑状态时的文字变量
        mTempQrCodeView.setVariable(qrCodeViewAttr.getVariable());
        // 默认值
        mTempQrCodeView.setDefault(qrCodeViewAttr.getDefaultContent());
        // 前缀编号时的当前数
        mTempQrCodeView.setCurrentdata(Math.max(qrCodeViewAttr.getCurrentData(), 0));
        mTempQrCodeView.setTitle(qrCodeViewAttr.getTitle());
        mTempQrCodeView.setKeyInput(qrCodeViewAttr.getKeyInput());
        mTempQrCodeView.setPromptName(qrCodeViewAttr.getPromptName());
        // 排序
        mTempQrCodeView.setSortIndex(qrCodeViewAttr.getSortIndex());

        if (isEditable) {
            mTempQrCodeView.setIsedit(true);
            mTempQrCodeView.setIslock(qrCodeViewAttr.isLock());
        } else {
            mTempQrCodeView.setIsedit(false);
            mTempQrCodeView.setIslock(false);
        }

        try {
            mTempQrCodeView.setExcellist(
                    Utils.deepCopy(qrCodeViewAttr.getExcelList()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mTempQrCodeView;
    }

    /**
     * Builds a date widget. Size, position and rotation come first and rotate3 runs before the
     * text attributes. The date format, the time format and the day offset from getDaySetOff are
     * then copied.
     */
    @Override
    public DateView createDateView(DateViewAttr dateViewAttr) {

        DateView mTempDateView = new DateView(mContext, 6, false);

        mTempDateView.setId(ViewCompat.generateViewId());

        mTempDateView.setWidths(dateViewAttr.getWidth());
        mTempDateView.setHeights(dateViewAttr.getHeight());
        // left  top坐标
        mTempDateView.setLeft((int) (dateViewAttr.getLeft() + 0.5f));
        mTempDateView.setTop((int) (dateViewAttr.getTop() + 0.5f));
        // 旋转的角度
        mTempDateView.setRotate(dateViewAttr.getRotate());
        mTempDateView.rotate3();

        // 字体大小
        mTempDateView.setActualsize(dateViewAttr.getTextSize());
        // 删除线
        mTempDateView.setDeleteline(dateViewAttr.isDeleteLine());
        // 是否黑色
        mTempDateView.setBlack(dateViewAttr.isBlack());
        // 字体名称
        mTempDateView.setFont(dateViewAttr.getFont());
        // 是否下划线
        mTempDateView.setUnderline(dateViewAttr.isUnderLine());
        // 字体样式
        mTempDateView.setFontstyle(dateViewAttr.getFontStyle());
        // 字符间隔
        mTempDateView.setSpacing(dateViewAttr.getFontSpacing());
        // 行间隔
        mTempDateView.setSpacingmult(dateViewAttr.getLineSpacing());
        // 前缀编号时的当前数
        mTempDateView.setCurrentdata(Math.max(dateViewAttr.getCurrentData(), 0));

        // 日期格式
        mTempDateView.setDateformat(dateViewAttr.getDateFormat());
        // 时间格式
        mTempDateView.setTimeformat(dateViewAttr.getTimeFormat());
        // 偏移量
        mTempDateView.setDaySetoff(dateViewAttr.getDaySetOff());
        // 标签
        mTempDateView.setTitle(dateViewAttr.getTitle());
        mTempDateView.setKeyInput(dateViewAttr.getKeyInput());
        mTempDateView.setPromptName(dateViewAttr.getPromptName());
        // 排序
        mTempDateView.setSortIndex(dateViewAttr.getSortIndex());

        // No text list is read from the attribute object; null is stored explicitly.
        mTempDateView.setTextlist(null);

        if (isEditable) {
            mTempDateView.setIsedit(true);
            mTempDateView.setIslock(dateViewAttr.isLock());
        } else {
            mTempDateView.setIsedit(false);
            mTempDateView.setIslock(false);
        }
        return mTempDateView;
    }

    /**
     * The argument is ignored and null is always returned, so this converter yields no table
     * widget.
     */
    @Override
    public TableView createTableView(TableViewAttr tableViewAttr) {

        return null;
    }
}
