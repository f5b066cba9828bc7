/*
 * Turns parsed attribute objects into editor widgets for one Context, including tables built from
 * JSON cell data. Each create method builds one new widget, assigns a fresh view id, copies the
 * size and a position with left and top rounded, stores the rotation and calls rotate3, copies the
 * attributes for that kind of widget, and applies the editable flag last. Several methods clear
 * lock and edit early and set them again in that final branch, so the final branch decides the
 * result. Barcode and QR creation return null when the text list copy throws, while table JSON is
 * parsed with fastjson and a parse exception is not caught here.
 */
package com.zebra.zy.utils.ddlParse;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zebra.zy.utils.Utils;
import com.zebra.zy.widget.editview.DateView;
import com.zebra.zy.widget.editview.LineView;
import com.zebra.zy.widget.editview.MyImageView;
import com.zebra.zy.widget.editview.NewBarCodeView;
import com.zebra.zy.widget.editview.NewTextView;
import com.zebra.zy.widget.editview.QrCodeView;
import com.zebra.zy.widget.editview.RectView;
import com.zebra.zy.widget.form.core.TableView;
import com.zebra.zy.widget.form.data.CellDataModel;
import com.zebra.zy.widget.form.data.CellRange;
import com.zebra.zy.widget.form.data.format.selected.BaseSelectFormat;
import com.zebra.zy.widget.form.data.style.LineStyle;
import com.zebra.zy.widget.viewConfig.BarCodeViewAttr;
import com.zebra.zy.widget.viewConfig.DateViewAttr;
import com.zebra.zy.widget.viewConfig.ImageViewAttr;
import com.zebra.zy.widget.viewConfig.LineViewAttr;
import com.zebra.zy.widget.viewConfig.QrCodeViewAttr;
import com.zebra.zy.widget.viewConfig.RectViewAttr;
import com.zebra.zy.widget.viewConfig.TableViewAttr;
import com.zebra.zy.widget.viewConfig.TextViewAttr;

import java.util.ArrayList;
import java.util.List;

public class ViewAttrConverterV324 implements IViewAttrConverter {

    /**
     * The Context handed to every widget constructor, including the TableView.
     */
    private Context mContext;
    /**
     * Read at the end of each create method except createTableView. When true, the lock flag comes
     * from the attribute object and the widget is marked as editing; when false, lock is forced
     * off.
     */
    private boolean isEditable;

    public ViewAttrConverterV324(Context context, boolean isEditable) {
        this.mContext = context;
        this.isEditable = isEditable;
    }

    /**
     * Builds a text widget. The text list is set before the geometry calls and again after
     * rotate3, and the same getter also feeds the origin text list. The font space and line space
     * values each go to two widget setters. Math.max keeps the current number non-negative, e.g.
     * -1 becomes 0 and 4 stays 4.
     */
    @Override
    public NewTextView createTextView(TextViewAttr textViewAttr) {

        NewTextView mTempTextView = new NewTextView(mContext, 0,null,true);

        mTempTextView.setTextlist(textViewAttr.getTextList());

        mTempTextView.setWidths(textViewAttr.getWidth());
        mTempTextView.setHeights(textViewAttr.getHeight());
        // The cast after adding 0.5f rounds half up for non-negative coordinates, e.g. 7.5 gives 8
        // and 7.49 gives 7.
        mTempTextView.setLeft((int) (textViewAttr.getLeft() + 0.5f));
        mTempTextView.setTop((int) (textViewAttr.getTop() + 0.5f));
        mTempTextView.setSpacing(textViewAttr.getFontSpace());
        // Each call returns a new id, so consecutive widgets never share one.
        mTempTextView.setId(ViewCompat.generateViewId());
        mTempTextView.setRotate(textViewAttr.getRotate());
        // Width, height, position and rotation are stored before rotate3 is called.
        mTempTextView.rotate3();
        mTempTextView.setTextlist(textViewAttr.getTextList());
        mTempTextView.setOriginTextList(textViewAttr.getTextList());
        // The excel list is passed exactly as the attribute getter returns it.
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
        mTempTextView.setTitle(textViewAttr.getTitle());
        mTempTextView.setKeyInput(textViewAttr.getKeyInput());
        mTempTextView.setPromptName(textViewAttr.getPromptName());
        mTempTextView.setSortIndex(textViewAttr.getSortIndex());

        // Only the editable branch calls setIsedit. The other branch forces lock off and makes the
        // widget non-clickable.
        if (isEditable) {
            // 锁定
            mTempTextView.setIslock(textViewAttr.isLock());
            // 是否可编辑
            mTempTextView.setClickable(true);
            mTempTextView.setIsedit(true);

        } else {
            mTempTextView.setIslock(false);
            mTempTextView.setClickable(false);
        }


        // 刷新数据
        mTempTextView.upData();
        // upData has already run by this point, after every setter and the edit state.
        return mTempTextView;
    }

    /**
     * Builds a barcode widget. The text list first goes through Utils.deepCopy, and if that
     * throws, null is returned before any widget is constructed. The format and that list go to
     * the constructor, and the remaining attributes follow through setters.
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
        mTempBarCodeView.setFont(barCodeViewAttr.getFont());
        // 旋转的角度
        mTempBarCodeView.setRotate(barCodeViewAttr.getRotate());
        // Rotation and font are stored before rotate3; the text styling and content attributes
        // come after it.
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

        // In the editable case the attribute's lock flag is kept and editing is on; otherwise both
        // are off.
        if (isEditable) {
            mTempBarCodeView.setIslock(barCodeViewAttr.isLock());
            mTempBarCodeView.setIsedit(true);
        } else {
            mTempBarCodeView.setIslock(false);
            mTempBarCodeView.setIsedit(false);
        }
        // If copying the excel list throws, the error is printed and the widget is still returned
        // without this call setting that list.
        try {
            mTempBarCodeView.setExcellist(
                    Utils.deepCopy(barCodeViewAttr.getExcelList()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mTempBarCodeView;
    }

    /**
     * Builds a line widget. getType goes to the constructor and getLineType goes to setType, and
     * rotate3 runs after both.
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
     * Builds a rectangle widget. rotate3 runs after size, position and rotation, and before line
     * size, fill style, angle and rect size.
     */
    @Override
    public RectView createRectView(RectViewAttr rectViewAttr) {

        RectView mTempRectView = new RectView(mContext, rectViewAttr.getType(), 3);

        mTempRectView.setId(ViewCompat.generateViewId());
        // This and the setIslock(false) further down are overwritten by the branch at the end of
        // the method, which runs in every case.
        mTempRectView.setIsedit(false);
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
        mTempRectView.setIslock(false);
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
     * Builds an image widget from both the bitmap and the image URL. The setIstile flag, taken
     * from getIsTitle, and the color mode and the shake, bright, contrast and satur values are
     * stored before rotate3.
     */
    @Override
    public MyImageView createImageView(ImageViewAttr imageViewAttr) {

        MyImageView mTempImageView = new MyImageView(mContext, imageViewAttr.getBitmap(),
                imageViewAttr.getImageUrl(), 4);
        mTempImageView.setId(ViewCompat.generateViewId());
        // Overwritten by the edit-state branch at the end, as is the setIslock(false) after
        // rotate3.
        mTempImageView.setIsedit(false);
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
        mTempImageView.setIslock(false);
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
     * Builds a QR widget. The deepCopy and the constructor share one try, so an exception from
     * either returns null.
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
        // Both this and the setIslock(false) after rotate3 are replaced by the final editable
        // branch.
        mTempQrCodeView.setIsedit(false);
        mTempQrCodeView.setWidths(qrCodeViewAttr.getWidth());
        mTempQrCodeView.setHeights(qrCodeViewAttr.getHeight());
        // left  top坐标
        mTempQrCodeView.setLeft((int) (qrCodeViewAttr.getLeft() + 0.5f));
        mTempQrCodeView.setTop((int) (qrCodeViewAttr.getTop() + 0.5f));
        // 旋转的角度
        mTempQrCodeView.setRotate(qrCodeViewAttr.getRotate());
        mTempQrCodeView.rotate3();
        mTempQrCodeView.setIslock(false);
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
            mTempQrCodeView.setIslock(qrCodeViewAttr.isLock());
            mTempQrCodeView.setIsedit(true);
        } else {
            mTempQrCodeView.setIslock(false);
            mTempQrCodeView.setIsedit(false);
        }

        // A failed excel list copy is only printed; the widget is returned anyway.
        try {
            mTempQrCodeView.setExcellist(
                    Utils.deepCopy(qrCodeViewAttr.getExcelList()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mTempQrCodeView;
    }

    /**
     * Builds a date widget. Position, size and rotation are set before rotate3, then the font and
     * spacing values, the date and time formats and the getDaySetOff offset.
     */
    @Override
    public DateView createDateView(DateViewAttr dateViewAttr) {

        DateView mTempDateView = new DateView(mContext, 6, false);

        mTempDateView.setId(ViewCompat.generateViewId());
        // Replaced by the final editable branch, which sets both edit and lock.
        mTempDateView.setIsedit(false);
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

        // The text list is explicitly set to null rather than read from the attribute object.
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
     * Builds a table widget. It sets layout, size and position, disables dragging and magnifying,
     * draws black grid lines at the attribute's line width, then parses the cell data and cell
     * ranges from JSON and passes both to build. Unlike the other methods, this one applies no
     * editable or lock flag.
     */
    @Override
    public TableView createTableView(TableViewAttr tableViewAttr) {
        TableView tableView = new TableView(mContext);
        // View.generateViewId is used here instead of ViewCompat.
        tableView.setId(View.generateViewId());
        // Both layout dimensions are WRAP_CONTENT; the stored width and height reach the table
        // only through setWidths and setHeights.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        tableView.setLayoutParams(layoutParams);

        // 宽  高
        tableView.setWidths(tableViewAttr.getWidth());
        tableView.setHeights(tableViewAttr.getHeight());
        // left  top坐标
        tableView.setLeft((int) (tableViewAttr.getLeft() + 0.5f));
        tableView.setTop((int) (tableViewAttr.getTop() + 0.5f));

        // 设置格式
        tableView.setSelectFormat(new BaseSelectFormat());
        // 禁止拖动和缩放
        tableView.setDragAble(false).setMagnifyAble(false);
        // 按线宽设置黑色网格线
        LineStyle gridStyle = new LineStyle(
                tableViewAttr.getLineWidth(),
                Color.parseColor("#000000"));
        // The grid style is applied to the content grid held by the table's config.
        // Color.parseColor turns "#000000" into opaque black.
        tableView.getConfig()
                .setContentGridStyle(gridStyle);

        // The anonymous TypeReference subclass keeps the nested generic type, so fastjson builds
        // ArrayList<ArrayList<CellDataModel>> rather than plain maps. Malformed JSON throws from
        // fastjson, and nothing here catches it.
        ArrayList<ArrayList<CellDataModel>> cellDataModel = JSON.parseObject(tableViewAttr.getCellDataModelJson(),
                new TypeReference<ArrayList<ArrayList<CellDataModel>>>() {
        });

        // Cell ranges are parsed as a flat list of CellRange; as with the cell data, a parse
        // failure propagates to the caller.
        List<CellRange> cellRangeList = JSON.parseArray(tableViewAttr.getCellRangeJson(), CellRange.class);

        // 设置模型
        tableView.build(cellDataModel, cellRangeList, true);
        // build receives both parsed lists and true before the table is returned.
        return tableView;

    }
}
