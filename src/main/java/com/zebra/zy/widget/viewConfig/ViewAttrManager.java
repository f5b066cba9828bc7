/*
 * Converts editor views into attribute objects and turns those attribute objects back into views.
 * getViewAttrList walks a view map in key order and sends each view, chosen by its viewtype code,
 * to a matching create method that copies geometry, rotation, font and data-binding fields.
 * getViewMap goes the other way: it picks an obtain method by the attribute's runtime class, and
 * each new view gets a freshly generated id. handleViewAttrListIO writes image bitmaps out as PNG
 * files and stores their paths before the list reaches the subscriber. The isFromView field is set
 * by getViewMap and read by the text, barcode and date obtain methods, so those methods depend on
 * the last getViewMap call.
 */
package com.zebra.zy.widget.viewConfig;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zebra.dlabellib.file.FileManager;
import com.zebra.dlabellib.utils.AppLog;
import com.zebra.zy.command.CommandManager;
import com.zebra.zy.helper.RxSchedulers;
import com.zebra.zy.utils.Utils;
import com.zebra.zy.widget.editview.BaseView;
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

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Has no state besides the context and the isFromView flag, so one instance can handle both
 * directions, view to attribute and attribute to view.
 */
public class ViewAttrManager {
    private Context mContext;

    /**
     * Defaults to false and is set only by getViewMap(list, boolean). obtainTextViewFromDDL,
     * obtainBarCodeView and obtainDateView read it: when true, they round the text size and pass
     * it to setTextsizef; when false, they pass the raw value to setActualsize. A direct call to
     * one of those obtain methods uses whatever value the most recent getViewMap call left here.
     */
    private boolean isFromView;

    public ViewAttrManager(Context context) {
        mContext = context;
    }

    /**
     * 创建文本属性
     *
     * @param newTextView
     */
    public TextViewAttr createTextViewAttr(NewTextView newTextView) {
        // Unlike the other attribute types built in this class, the text attribute takes the
        // context in its constructor.
        TextViewAttr textViewAttr = new TextViewAttr(mContext);
        textViewAttr.setWidth(newTextView.getWidths());
        textViewAttr.setHeight(newTextView.getHeights());
        textViewAttr.setLeft(newTextView.getLeft());
        textViewAttr.setTop(newTextView.getTop());
        textViewAttr.setId(newTextView.getId());
        textViewAttr.setRotate(newTextView.getRotate());
        textViewAttr.setTextSize(newTextView.getTextsizef());
        textViewAttr.setDeleteLine(newTextView.isDeleteline());
        textViewAttr.setBlack(newTextView.isBlack());
        textViewAttr.setFont(newTextView.getFont());
        textViewAttr.setUnderLine(newTextView.isUnderline());
        textViewAttr.setFontStyle(newTextView.getFontstyle());
        textViewAttr.setAlign(newTextView.getAlign());
        textViewAttr.setFontSpace(newTextView.getSpacing());
        textViewAttr.setLineSpace(newTextView.getSpacingmult());
        textViewAttr.setContentType(newTextView.getContentType());
        textViewAttr.setVariable(newTextView.getVariable());
        // Clamps the stored index at zero: a view value of 3 is stored as 2, and a value of 0 is
        // stored as 0 rather than -1.
        textViewAttr.setCurrentData(Math.max(newTextView.getCurrentdata() - 1, 0));    //注意绑定方式
        textViewAttr.setTitle(newTextView.getTitle());
        // Both lists are copied before either is assigned. If either copy throws, the stack trace
        // is printed and neither list is set on the attribute, but the attribute is still
        // returned.
        try {
            ArrayList<String> textList = Utils.deepCopy(newTextView.getTextlist());
            ArrayList<String> exceList = Utils.deepCopy(newTextView.getExcellist());
            textViewAttr.setTextList(textList);
            textViewAttr.setExcelList(exceList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return textViewAttr;
    }

    /**
     * 创建条码属性
     *
     * @param newBarCodeView
     */
    public BarCodeViewAttr createBarCodeViewAttr(NewBarCodeView newBarCodeView) {
        BarCodeViewAttr barCodeViewAttr = new BarCodeViewAttr();
        barCodeViewAttr.setId(newBarCodeView.getId());
        barCodeViewAttr.setWidth(newBarCodeView.getWidths());
        barCodeViewAttr.setHeight(newBarCodeView.getHeights());
        barCodeViewAttr.setLeft(newBarCodeView.getLeft());
        barCodeViewAttr.setTop(newBarCodeView.getTop());
        barCodeViewAttr.setFont(newBarCodeView.getFont());
        barCodeViewAttr.setRotate(newBarCodeView.getRotate());
        barCodeViewAttr.setDeleteLine(newBarCodeView.isDeleteline());
        barCodeViewAttr.setAlign(newBarCodeView.getAlign());
        barCodeViewAttr.setUnderLine(newBarCodeView.isUnderline());
        barCodeViewAttr.setTextSize(newBarCodeView.getTextsizef());
        barCodeViewAttr.setFontStyle(newBarCodeView.getFontstyle());
        barCodeViewAttr.setTextPosition(newBarCodeView.getTextposition());
        barCodeViewAttr.setContentType(newBarCodeView.getContentType());
        barCodeViewAttr.setVariable(newBarCodeView.getVariable());
        barCodeViewAttr.setDefaultContent(newBarCodeView.getDefault());
        barCodeViewAttr.setCurrentData(Math.max(newBarCodeView.getCurrentdata() - 1, 0));    //注意绑定方式
        barCodeViewAttr.setTitle(newBarCodeView.getTitle());
        // Logs the barcode format before copying it, so the value being carried over shows up in
        // the log.
        AppLog.d("条码barformat:" + newBarCodeView.getFormat());
        barCodeViewAttr.setFormat(newBarCodeView.getFormat());
        // Same copy-then-assign order as the text attribute: a failure in either deep copy leaves
        // both lists unset and only prints the exception.
        try {
            ArrayList<String> textList = Utils.deepCopy(newBarCodeView.getTextlist());
            ArrayList<String> exceList = Utils.deepCopy(newBarCodeView.getExcellist());
            barCodeViewAttr.setTextList(textList);
            barCodeViewAttr.setExcelList(exceList);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return barCodeViewAttr;

    }

    /**
     * 创建Line属性
     *
     * @param lineView
     */
    public LineViewAttr createLineViewAttr(LineView lineView) {
        LineViewAttr lineViewAttr = new LineViewAttr();
        lineViewAttr.setId(lineView.getId());
        lineViewAttr.setWidth(lineView.getWidths());
        lineViewAttr.setHeight(lineView.getHeights());
        lineViewAttr.setLeft(lineView.getLeft());
        lineViewAttr.setTop(lineView.getTop());
        // The line kind is read through getType and stored as the attribute's line type.
        lineViewAttr.setLineType(lineView.getType());
        lineViewAttr.setLineSize(lineView.getLinesize());
        lineViewAttr.setDegree(lineView.getDegree());
        lineViewAttr.setRotate(lineView.getRotate());
        return lineViewAttr;
    }


    /**
     * 创建Rect属性
     *
     * @param rectView
     */
    public RectViewAttr createRectViewAttr(RectView rectView) {
        // Copies position, size and rotation, plus the rectangle-specific style, angle and size
        // fields.
        RectViewAttr rectViewAttr = new RectViewAttr();
        rectViewAttr.setId(rectView.getId());
        rectViewAttr.setLeft(rectView.getLeft());
        rectViewAttr.setTop(rectView.getTop());
        rectViewAttr.setWidth(rectView.getWidths());
        rectViewAttr.setHeight(rectView.getHeights());
        rectViewAttr.setRotate(rectView.getRotate());
        rectViewAttr.setLineType(rectView.getType());
        rectViewAttr.setLineSize(rectView.getLinesize());
        rectViewAttr.setStyle(rectView.getStyle());
        rectViewAttr.setAngle(rectView.getAngle());
        rectViewAttr.setRectSize(rectView.getRectsize());
        // getType feeds both setLineType and setType, so the two attribute fields always hold the
        // same value after this method.
        rectViewAttr.setType(rectView.getType());
        return rectViewAttr;
    }

    /**
     * 创建图片Image属性
     *
     * @param imageView
     */
    public ImageViewAttr createImageViewAttr(MyImageView imageView) {
        // Image adjustments (colour mode, shake, brightness, contrast, saturation) are copied as
        // plain values.
        ImageViewAttr imageViewAttr = new ImageViewAttr();
        imageViewAttr.setId(imageView.getId());
        imageViewAttr.setLeft(imageView.getLeft());
        imageViewAttr.setTop(imageView.getTop());
        imageViewAttr.setWidth(imageView.getWidths());
        imageViewAttr.setHeight(imageView.getHeights());
        imageViewAttr.setRotate(imageView.getRotate());
        imageViewAttr.setIsTitle(imageView.isIstile());
        imageViewAttr.setColorMode(imageView.getColorMode());
        imageViewAttr.setShakeValue(imageView.getShakeValue());

        imageViewAttr.setBrightValue(imageView.getBrightValue());
        imageViewAttr.setContrastValue(imageView.getContrastValue());
        imageViewAttr.setSaturValue(imageView.getSaturValue());
        // Keeps a reference to the view's current bitmap. handleViewAttrListIO later saves it to a
        // file and clears it from the attribute.
        imageViewAttr.setBitmap(imageView.getBitmap());
        imageViewAttr.setImageUrl(imageView.getImageUrl());
        return imageViewAttr;
    }

    /**
     * Builds the QR attribute from the view's geometry, binding fields and format.
     */
    public QrCodeViewAttr createQrCodeViewAttr(QrCodeView codeView) {
        QrCodeViewAttr qrCodeViewAttr = new QrCodeViewAttr();
        qrCodeViewAttr.setId(codeView.getId());
        qrCodeViewAttr.setWidth(codeView.getWidths());
        qrCodeViewAttr.setHeight(codeView.getHeights());
        qrCodeViewAttr.setLeft(codeView.getLeft());
        qrCodeViewAttr.setTop(codeView.getTop());
        qrCodeViewAttr.setRotate(codeView.getRotate());
        qrCodeViewAttr.setContentType(codeView.getContentType());
        qrCodeViewAttr.setVariable(codeView.getVariable());
        qrCodeViewAttr.setDefaultContent(codeView.getDefault());
        qrCodeViewAttr.setCurrentData(Math.max(codeView.getCurrentdata() - 1, 0));    //注意绑定方式
        qrCodeViewAttr.setTitle(codeView.getTitle());
        qrCodeViewAttr.setFormat(codeView.getFormat());
        // The text list is assigned by reference without a copy. The excel list is first assigned
        // by reference, then replaced by a deep copy below; if that copy throws, the shared
        // reference stays in place.
        qrCodeViewAttr.setTextList(codeView.getTextlist());
        qrCodeViewAttr.setExcelList(codeView.getExcellist());
        try {
            qrCodeViewAttr.setExcelList(Utils.deepCopy(codeView.getExcellist()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return qrCodeViewAttr;
    }

    /**
     * 创建日期View属性
     *
     * @param dateView
     */
    public DateViewAttr createDateViewAttr(DateView dateView) {
        // Mirrors the text attribute's font fields, and adds the date format, time format and day
        // offset.
        DateViewAttr dateViewAttr = new DateViewAttr();
        dateViewAttr.setId(dateView.getId());
        dateViewAttr.setWidth(dateView.getWidths());
        dateViewAttr.setHeight(dateView.getHeights());
        dateViewAttr.setLeft(dateView.getLeft());
        dateViewAttr.setTop(dateView.getTop());
        dateViewAttr.setRotate(dateView.getRotate());

        dateViewAttr.setTextSize(dateView.getTextsizef());
        dateViewAttr.setDeleteLine(dateView.isDeleteline());
        dateViewAttr.setBlack(dateView.isBlack());
        dateViewAttr.setFont(dateView.getFont());
        dateViewAttr.setUnderLine(dateView.isUnderline());
        dateViewAttr.setFontStyle(dateView.getFontstyle());
        dateViewAttr.setFontSpacing(dateView.getSpacing());
        dateViewAttr.setLineSpacing(dateView.getSpacingmult());
        dateViewAttr.setCurrentData(Math.max(dateView.getCurrentdata() - 1, 0));
        dateViewAttr.setDateFormat(dateView.getDateformat());
        dateViewAttr.setTimeFormat(dateView.getTimeformat());
        dateViewAttr.setDaySetOff(dateView.getDaySetoff());
        dateViewAttr.setTitle(dateView.getTitle());
        // Date attributes never carry a text list; obtainDateView likewise sets a null list on the
        // rebuilt view.
        dateViewAttr.setTextList(null);
        return dateViewAttr;
    }


    /**
     * Stores no view id; obtainTableView generates a new one when it rebuilds the table.
     */
    public TableViewAttr createTableViewAttr(TableView tableView) {
        TableViewAttr tableViewAttr = new TableViewAttr();
        // The grid line width comes from the table config's line style, and obtainTableView uses
        // it to rebuild a black grid style.
        tableViewAttr.setLineWidth(tableView.getConfig().getLineStyle().getWidth());
        // Subtracts half the rect size from each dimension: a width of 200 with rect size 20 is
        // stored as 190.0. obtainTableView applies the stored value directly, without adding the
        // margin back.
        tableViewAttr.setWidth(tableView.getWidth() - tableView.getRectsize()/2.0f);
        tableViewAttr.setHeight(tableView.getHeight() - tableView.getRectsize()/2.0f);
        tableViewAttr.setLeft(tableView.getLeft());
        tableViewAttr.setTop(tableView.getTop());
        tableViewAttr.setRotate(tableView.getRotate());
        // Cell models and user cell ranges are stored as fastjson strings. obtainTableView parses
        // them back as a nested CellDataModel list and a CellRange array.
        tableViewAttr.setCellDataModelJson(JSON.toJSONString(tableView.getCellDataModels()));
        tableViewAttr.setCellRangeJson(JSON.toJSONString(tableView.getTableData().getUserCellRange()));

        return tableViewAttr;
    }


    /**
     * fromArray with a single list argument emits that whole list as one item, so doOnNext runs
     * once over every attribute before the subscriber receives the same list. The returned
     * Disposable lets the caller cancel the work, and errors are sent to AppLog.wtf instead of the
     * subscriber.
     */
    public Disposable handleViewAttrListIO(final List<BaseViewAttr> baseViewAttrList,
                                           Consumer subscriber) {

        // Attributes are changed in place, so the caller's list holds the updated paths once the
        // subscriber runs.
        return Observable.fromArray(baseViewAttrList)
                .doOnNext(new Consumer<List<BaseViewAttr>>() {
                    @Override
                    public void accept(List<BaseViewAttr> baseViewAttrs) throws Exception {
                        // Only ImageViewAttr entries are touched; all other attributes pass
                        // through unchanged.
                        for (int i = 0; i < baseViewAttrs.size(); i++) {
                            BaseViewAttr baseViewAttr = baseViewAttrs.get(i);
                            if (baseViewAttr instanceof ImageViewAttr) {
                                // The name uses whole seconds plus the list index: if
                                // currentTimeMillis is 5,000,999 and i is 2, the name is
                                // bmp_5000_2.png. The index keeps names distinct within one pass.
                                String bmpName = "bmp_" + System.currentTimeMillis() / 1000
                                        + "_" + i + ".png";
                                ImageViewAttr viewAttr = ((ImageViewAttr) baseViewAttr);
                                Bitmap bitmap = viewAttr.getBitmap();
                                // The bitmap is already held in the local variable, so clearing
                                // the attribute here does not affect the save below. When
                                // obtainImageView later finds no bitmap, it decodes the file from
                                // the path recorded below.
                                viewAttr.clearBitmap();
                                // 在此保存文件
                                FileManager.get(mContext)
                                        .saveBitmap(FileManager.get(mContext).getImgPath(), bmpName, bitmap);
                                // Records the full path of the saved file, built from the same
                                // image directory and file name used in the save call.
                                viewAttr.setLocalBmpPath(FileManager.get(mContext).getImgPath(bmpName));
                            }
                        }
                    }
                })
                .compose(RxSchedulers.io_main())
                .subscribe(subscriber, AppLog::wtf);
    }


    /**
     * 获取View 属性列表
     *
     * @param mViewMap viewMap
     * @return viewAttrList
     */
    public ArrayList<BaseViewAttr> getViewAttrList(ConcurrentSkipListMap<Integer, BaseView> mViewMap) {
        // Each view is mapped to a new attribute. Views whose type code matches no branch are left
        // out, so the result can be shorter than the map.
        ArrayList<BaseViewAttr> baseViewAttrs = new ArrayList<>();
        // A second manager with the same context does the conversion. The create methods do not
        // read isFromView, so the result matches using this instance.
        ViewAttrManager viewAttrManager = new ViewAttrManager(mContext);

        // ConcurrentSkipListMap iterates keys in ascending order, so the output list follows key
        // order.
        for (int key : mViewMap.keySet()) {
            BaseView baseView = mViewMap.get(key);
            // ConcurrentSkipListMap cannot hold null values, so null here means the entry was
            // removed after the key set was read; such entries are skipped.
            if (baseView == null) {
                continue;
            }
            // Each cast relies on the viewtype code matching the view's class; a mismatch throws
            // ClassCastException.
            if (baseView.getViewtype() == BaseView.VIEW_TYPE_TEXT) {
                baseViewAttrs.add(viewAttrManager.createTextViewAttr((NewTextView) baseView));
            } else if (baseView.getViewtype() == BaseView.VIEW_TYPE_BARCODE) {
                baseViewAttrs.add(viewAttrManager.createBarCodeViewAttr((NewBarCodeView) baseView));
            } else if (baseView.getViewtype() == BaseView.VIEW_TYPE_LINE) {
                baseViewAttrs.add(viewAttrManager.createLineViewAttr((LineView) baseView));
            } else if (baseView.getViewtype() == BaseView.VIEW_TYPE_RECT) {
                baseViewAttrs.add(viewAttrManager.createRectViewAttr((RectView) baseView));
            } else if (baseView.getViewtype() == BaseView.VIEW_TYPE_QRCODE) {
                baseViewAttrs.add(viewAttrManager.createQrCodeViewAttr((QrCodeView) baseView));
            } else if (baseView.getViewtype() == BaseView.VIEW_TYPE_DATE) {
                baseViewAttrs.add(viewAttrManager.createDateViewAttr((DateView) baseView));
            } else if (baseView.getViewtype() == BaseView.VIEW_TYPE_GRAPH) {
                baseViewAttrs.add(viewAttrManager.createImageViewAttr((MyImageView) baseView));
            } else if (baseView.getViewtype() == BaseView.VIEW_TYPE_FORM) {
                baseViewAttrs.add(viewAttrManager.createTableViewAttr((TableView) baseView));
            }

        }

        return baseViewAttrs;
    }


    /**
     * Defaults isFromView to true, so text sizes are rounded and applied through setTextsizef.
     */
    public ConcurrentMap<Integer, BaseView> getViewMap(List<BaseViewAttr> baseViewAttrs) {
        return getViewMap(baseViewAttrs, true);
    }

    /**
     * 直接从属性转化成View 对象
     *
     * @param baseViewAttrs 属性列表
     * @return Map
     */
    public ConcurrentMap<Integer, BaseView> getViewMap(List<BaseViewAttr> baseViewAttrs, boolean isFromView) {
        // Keys are the freshly generated view ids, not the keys of any earlier map, and the
        // skip-list map keeps them sorted.
        ConcurrentMap<Integer, BaseView> viewMap = new ConcurrentSkipListMap<>();
        // A null list returns an empty map and leaves isFromView unchanged from its previous
        // value.
        if (baseViewAttrs == null) {
            return viewMap;
        }
        // Stored on the instance, so the obtain methods called in the loop below read the same
        // flag.
        this.isFromView = isFromView;
        // The attribute's runtime class decides which view is built. An attribute matching none of
        // the checks, including the table check below, is dropped.
        for (BaseViewAttr baseViewAttr : baseViewAttrs) {
            if (baseViewAttr instanceof TextViewAttr) {
                NewTextView textView = obtainTextView(((TextViewAttr) baseViewAttr));
                viewMap.put(textView.getId(), textView);
            } else if (baseViewAttr instanceof BarCodeViewAttr) {
                NewBarCodeView barCodeView = obtainBarCodeView((BarCodeViewAttr) baseViewAttr);
                viewMap.put(barCodeView.getId(), barCodeView);
            } else if (baseViewAttr instanceof LineViewAttr) {
                LineView lineView = obtainLineView((LineViewAttr) baseViewAttr);
                viewMap.put(lineView.getId(), lineView);
            } else if (baseViewAttr instanceof RectViewAttr) {
                RectView rectView = obtainRectView((RectViewAttr) baseViewAttr);
                viewMap.put(rectView.getId(), rectView);
            } else if (baseViewAttr instanceof ImageViewAttr) {
                MyImageView myImageView = obtainImageView((ImageViewAttr) baseViewAttr);
                viewMap.put(myImageView.getId(), myImageView);
            } else if (baseViewAttr instanceof QrCodeViewAttr) {
                QrCodeView qrCodeView = obtainQrCodeView((QrCodeViewAttr) baseViewAttr);
                viewMap.put(qrCodeView.getId(), qrCodeView);
            } else if (baseViewAttr instanceof DateViewAttr) {
                DateView dateView = obtainDateView((DateViewAttr) baseViewAttr);
                viewMap.put(dateView.getId(), dateView);
            }

            // Checked separately from the chain above, but handles a table attribute the same way,
            // adding it under its new id.
            if (baseViewAttr instanceof TableViewAttr) {
                TableView tableView = obtainTableView(((TableViewAttr) baseViewAttr));
                viewMap.put(tableView.getId(), tableView);

            }
        }
        return viewMap;
    }


    /**
     * fixOcrTextSize selects the path: true scales geometry and fits the text to the box, false
     * copies stored values as they are. Only the OCR path uses scale.
     */
    public NewTextView obtainTextView(TextViewAttr data, CommandManager commandManager, boolean fixOcrTextSize, float scale) {
        if (fixOcrTextSize) {
            return obtainTextViewFromOcr(data, commandManager, scale);
        } else {
            return obtainTextViewFromDDL(data, commandManager, scale);
        }
    }


    /**
     * Builds an editable, clickable view from recognised text, scaling every dimension by scale.
     */
    private NewTextView obtainTextViewFromOcr(TextViewAttr data, CommandManager commandManager, float scale) {
        NewTextView newTextView = new NewTextView(
                mContext, 0, commandManager, true);

        newTextView.setTextlist(data.getTextList());

        // A newly built view may have no layout params yet. The fallback is a square of the rect
        // size, whose width and height are overwritten just below.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) newTextView.getLayoutParams();
        if (params == null) {
            params = new RelativeLayout.LayoutParams(newTextView.getRectsize(), newTextView.getRectsize());
        }
        // Left and top are truncated, not rounded: a left of 10.7 with scale 2 becomes 21.
        newTextView.setWidths(data.getWidth() * scale);
        newTextView.setHeights(data.getHeight() * scale);
        newTextView.setLeft((int) (data.getLeft() * scale));
        newTextView.setTop((int) (data.getTop() * scale));
        params.width = (int) (data.getWidth() * scale);
        params.height = (int) (data.getHeight() * scale);
        params.setMargins((int) (data.getLeft() * scale), (int) (data.getTop() * scale),
                0, 0);
        newTextView.setLayoutParams(params);
        // Reads the second entry of the text list, so that list must have at least two entries.
        // Its character count divides the width.
        int num = data.getTextList().get(1).length();
        float scaleDensity = mContext.getResources().getDisplayMetrics().scaledDensity;
        // Spreads the unscaled width evenly over the characters and converts it to sp: width 300,
        // 10 characters and scaledDensity 3 give a size of 10.
        int actualTextSize = (int) (data.getWidth() / num / scaleDensity);
        // The int casts bind to height and width before the multiply, so a height of 50.9 with
        // scale 2 becomes 100, not 101.8.
        newTextView.fixOcrSize(data.getTextList().get(1), actualTextSize,
                (int) data.getHeight() * scale,
                (int) data.getWidth() * scale);
        newTextView.upData();
        newTextView.setClickable(true);
        // Gets a fresh id, is clickable, and is marked multiple, unlike the DDL path, which makes
        // the view non-clickable.
        newTextView.setId(View.generateViewId());
        newTextView.setMultiple(true);
        return newTextView;
    }

    /**
     * Rebuilds a locked-down, non-editable view from stored attributes. commandManager is passed
     * to the constructor, and scale is not read.
     */
    private NewTextView obtainTextViewFromDDL(TextViewAttr data, CommandManager commandManager, float scale) {
        NewTextView newTextView = new NewTextView(
                mContext, 0, commandManager, true);
        newTextView.setTextlist(data.getTextList());
        newTextView.setWidths(data.getWidth());
        newTextView.setHeights(data.getHeight());
        // Adding 0.5 before the int cast rounds non-negative positions: 10.6 becomes 11 and 10.4
        // becomes 10.
        newTextView.setLeft((int) (data.getLeft() + 0.5f));
        newTextView.setTop((int) (data.getTop() + 0.5f));
        newTextView.setSpacing(data.getFontSpace());
        newTextView.setId(View.generateViewId());
        newTextView.setClickable(false);
        newTextView.setIsedit(false);
        newTextView.setRotate(data.getRotate());
        // rotate3 runs right after setRotate, so the rotation comes from the value just set.
        newTextView.rotate3();
        // The same list reference is used as both the text list and the origin list; the excel
        // list is also assigned without a copy.
        newTextView.setTextlist(data.getTextList());
        newTextView.setOriginTextList(data.getTextList());
        newTextView.setExcellist(data.getExcelList());
        // With isFromView true, 11.6 is rounded to 12 and passed to setTextsizef; otherwise 11.6
        // goes to setActualsize unchanged.
        if (isFromView) {
            newTextView.setTextsizef((int) (data.getTextSize() + 0.5f));
        } else {
            newTextView.setActualsize(data.getTextSize());
        }
        newTextView.setDeleteline(data.isDeleteLine());
        newTextView.setBlack(data.isBlack());
        newTextView.setFont(data.getFont());
        newTextView.setUnderline(data.isUnderLine());
        newTextView.setFontstyle(data.getFontStyle());
        newTextView.setAlign(data.getAlign());
        newTextView.setSpacing(data.getFontSpace());
        newTextView.setFontSpace(data.getFontSpace());
        newTextView.setSpacingmult(data.getLineSpace());
        newTextView.setLineSpace(data.getLineSpace());
        newTextView.setIslock(false);
        newTextView.setContentType(data.getContentType());
        newTextView.setVariable(data.getVariable());
        // Applies the same minus-one clamp as the create methods: a stored 2 becomes 1, and 0
        // stays 0.
        newTextView.setCurrentdata(Math.max(data.getCurrentData() - 1, 0));
        newTextView.setTitle(data.getTitle());
        // Called after every setter, so the view refreshes with the full set of copied fields.
        newTextView.upData();
        return newTextView;
    }


    /**
     * Uses the DDL path with no command manager and a scale of 1.
     */
    public NewTextView obtainTextView(TextViewAttr data) {
        return obtainTextViewFromDDL(data, null, 1f);
    }


    /**
     * Returns null if the text list cannot be deep-copied, before any view is built.
     */
    public NewBarCodeView obtainBarCodeView(BarCodeViewAttr data) {
        ArrayList<String> textList;
        try {
            textList = Utils.deepCopy(data.getTextList());
        } catch (Exception e) {
            return null;
        }
        NewBarCodeView barCodeView = new NewBarCodeView(mContext, data.getFormat(), textList, 1);
        barCodeView.setId(View.generateViewId());
        barCodeView.setWidths(data.getWidth());
        barCodeView.setHeights(data.getHeight());
        // Uses the same +0.5 rounding of position as the other obtain methods.
        barCodeView.setLeft((int) (data.getLeft() + 0.5f));
        barCodeView.setTop((int) (data.getTop() + 0.5f));
        barCodeView.setFont(data.getFont());
        barCodeView.setRotate(data.getRotate());
        barCodeView.rotate3();
        barCodeView.setDeleteline(data.isDeleteLine());
        barCodeView.setAlign(data.getAlign());
        barCodeView.setUnderline(data.isUnderLine());

        // Same isFromView text-size rule as the text view: rounded through setTextsizef, or raw
        // through setActualsize.
        if (isFromView) {
            barCodeView.setTextsizef((int) (data.getTextSize() + 0.5f));
        } else {
            barCodeView.setActualsize(data.getTextSize());
        }

        barCodeView.setFontstyle(data.getFontStyle());
        barCodeView.setTextposition(data.getTextPosition());
        barCodeView.setContentType(data.getContentType());
        barCodeView.setVariable(data.getVariable());
        barCodeView.setDefault(data.getDefaultContent());
        barCodeView.setCurrentdata(Math.max(data.getCurrentData() - 1, 0));
        barCodeView.setTitle(data.getTitle());
        barCodeView.setIslock(false);
        barCodeView.setIsedit(false);
        // If the excel list copy fails, the stack trace is printed and the view is returned
        // without an excel list.
        try {
            barCodeView.setExcellist(Utils.deepCopy(data.getExcelList()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return barCodeView;

    }

    /**
     * Builds a non-editable, unlocked line view with a fresh id, using the stored line type.
     */
    public LineView obtainLineView(LineViewAttr data) {
        LineView lineView = new LineView(mContext,
                data.getLineType(), 2);
        lineView.setId(View.generateViewId());
        lineView.setIsedit(false);
        lineView.setLeft((int) (data.getLeft() + 0.5f));
        lineView.setTop((int) (data.getTop() + 0.5f));
        lineView.setLinesize(data.getLineSize());
        lineView.setDegree(data.getDegree());
        lineView.setWidths(data.getWidth());
        lineView.setHeights(data.getHeight());
        lineView.setRotate(data.getRotate());
        // rotate3 runs after width, height and rotation are set, so it works with the final size.
        lineView.rotate3();
        lineView.setIslock(false);
        return lineView;
    }

    /**
     * Builds a non-editable, unlocked rectangle view with a fresh id.
     */
    public RectView obtainRectView(RectViewAttr data) {
        RectView rectView = new RectView(mContext,
                data.getLineType(), 3);
        rectView.setId(View.generateViewId());
        rectView.setIsedit(false);
        rectView.setLeft((int) (data.getLeft() + 0.5f));
        rectView.setTop((int) (data.getTop() + 0.5f));
        rectView.setWidths(data.getWidth());
        rectView.setHeights(data.getHeight());
        rectView.setRotate(data.getRotate());
        // rotate3 runs before line size, style, angle and rect size are applied.
        rectView.rotate3();
        rectView.setLinesize(data.getLineSize());
        rectView.setStyle(data.getStyle());
        rectView.setIslock(false);

        rectView.setAngle(data.getAngle());
        rectView.setRectSize(data.getRectSize());

        return rectView;
    }

    public MyImageView obtainImageView(ImageViewAttr data) {
        MyImageView myImageView;
        // With no in-memory bitmap, the image is decoded from the saved local path;
        // BitmapFactory.decodeFile returns null if that file cannot be decoded.
        if (data.getBitmap() == null) {
            myImageView = new MyImageView(mContext,
                    BitmapFactory.decodeFile(data.getLocalBmpPath()),
                    data.getImageUrl(),
                    4);
        } else {
            myImageView = new MyImageView(mContext,
                    data.getBitmap(),
                    data.getImageUrl(),
                    4);
        }

        myImageView.setId(View.generateViewId());
        myImageView.setIsedit(false);
        myImageView.setLeft((int) (data.getLeft() + 0.5f));
        myImageView.setTop((int) (data.getTop() + 0.5f));
        myImageView.setWidths(data.getWidth());
        myImageView.setHeights(data.getHeight());
        myImageView.setRotate(data.getRotate());
        // Copies the attribute's isTitle flag into the view's istile setting.
        myImageView.setIstile(data.getIsTitle());
        myImageView.setColorMode(data.getColorMode());
        myImageView.setShakeValue(data.getShakeValue());
        myImageView.setBrightValue(data.getBrightValue());
        myImageView.setContrastValue(data.getContrastValue());
        myImageView.setSaturValue(data.getSaturValue());
        myImageView.rotate3();
        myImageView.setIslock(false);
        return myImageView;
    }

    /**
     * Returns null if the text list deep copy or the view constructor throws.
     */
    public QrCodeView obtainQrCodeView(QrCodeViewAttr data) {
        QrCodeView qrCodeView;
        try {
            ArrayList<String> textList = Utils.deepCopy(data.getTextList());
            qrCodeView = new QrCodeView(mContext,
                    data.getFormat(),
                    textList,
                    5);
        } catch (Exception e) {
            return null;
        }
        qrCodeView.setId(View.generateViewId());
        qrCodeView.setIsedit(false);
        qrCodeView.setWidths(data.getWidth());
        qrCodeView.setHeights(data.getHeight());
        qrCodeView.setLeft((int) (data.getLeft() + 0.5f));
        qrCodeView.setTop((int) (data.getTop() + 0.5f));
        qrCodeView.setRotate(data.getRotate());
        qrCodeView.rotate3();

        qrCodeView.setIslock(false);
        qrCodeView.setContentType(data.getContentType());
        qrCodeView.setVariable(data.getVariable());
        qrCodeView.setDefault(data.getDefaultContent());
        // Stored index minus one, clamped at zero, as in the other obtain methods.
        qrCodeView.setCurrentdata(Math.max(data.getCurrentData() - 1, 0));
        qrCodeView.setTitle(data.getTitle());
        // An excel list copy failure only prints the exception; the view is still returned.
        try {
            qrCodeView.setExcellist(Utils.deepCopy(data.getExcelList()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return qrCodeView;
    }


    public DateView obtainDateView(DateViewAttr data) {
        // Date views are always built non-editable and unlocked, with a fresh id.
        DateView dateView = new DateView(mContext, 6, false);
        dateView.setId(View.generateViewId());
        dateView.setIsedit(false);
        dateView.setWidths(data.getWidth());
        dateView.setHeights(data.getHeight());
        dateView.setLeft((int) (data.getLeft() + 0.5f));
        dateView.setTop((int) (data.getTop() + 0.5f));
        dateView.setRotate(data.getRotate());
        dateView.rotate3();
        // Same isFromView text-size rule as the text and barcode views.
        if (isFromView) {
            dateView.setTextsizef((int) (data.getTextSize() + 0.5f));
        } else {
            dateView.setActualsize(data.getTextSize());
        }

        dateView.setDeleteline(data.isDeleteLine());
        dateView.setBlack(data.isBlack());
        dateView.setFont(data.getFont());
        dateView.setUnderline(data.isUnderLine());
        dateView.setFontstyle(data.getFontStyle());
        dateView.setSpacing(data.getFontSpacing());
        dateView.setSpacingmult(data.getLineSpacing());
        dateView.setIslock(false);

        dateView.setCurrentdata(Math.max(data.getCurrentData() - 1, 0));
        dateView.setDateformat(data.getDateFormat());
        dateView.setTimeformat(data.getTimeFormat());
        dateView.setDaySetoff(data.getDaySetOff());
        dateView.setTitle(data.getTitle());
        // Clears the text list, matching createDateViewAttr, which never stores one.
        dateView.setTextlist(null);
        return dateView;
    }


    /**
     * 从属性构造TableView
     *
     * @param data 参数
     * @return 表格
     */
    private TableView obtainTableView(TableViewAttr data) {
        // Rebuilds a non-interactive table from the attribute's stored size, position and JSON
        // cell data.
        TableView tableView = new TableView(mContext);
        tableView.setId(View.generateViewId());
        // Wrap-content params; the size comes from setWidths and setHeights below.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        tableView.setLayoutParams(params);
        tableView.setLeft((int) (data.getLeft() + 0.5f));
        tableView.setTop((int) (data.getTop() + 0.5f));
        tableView.setSelectFormat(new BaseSelectFormat());
        // Dragging and magnifying are turned off, which fits a view that is also made
        // non-clickable and disabled below.
        tableView.setDragAble(false)
                .setMagnifyAble(false);
        // The grid line width comes from the attribute, and the colour is always black.
        LineStyle lineStyle = new LineStyle(data.getLineWidth(), Color.parseColor("#000000"));

        tableView.setWidths(data.getWidth());
        tableView.setHeights(data.getHeight());

        // The anonymous TypeReference keeps the nested generic type, so fastjson parses the JSON
        // into CellDataModel lists rather than plain maps.
        ArrayList<ArrayList<CellDataModel>> cellDataModelsList = JSON.parseObject(data.getCellDataModelJson(), new TypeReference<ArrayList<ArrayList<CellDataModel>>>() {
        });
        tableView.getConfig()
                .setContentGridStyle(lineStyle)
                .setCellModels(cellDataModelsList);
        // Uses the platform setRotation directly, rather than the setRotate and rotate3 pair used
        // by the other views.
        tableView.setRotation(data.getRotate());
        tableView.setClickable(false);
        tableView.setEnabled(false);
        // Passes each cell's own sp size back through the setter that takes the context. This runs
        // before build, so the table is built with the refreshed font styles.
        for (ArrayList<CellDataModel> cellDataModels : cellDataModelsList) {
            for (CellDataModel cellDataModel : cellDataModels) {
                cellDataModel.getFontStyle().setTextSpSize(mContext, cellDataModel.getFontStyle().getTextSpSize());
            }
        }

        // The cell ranges are parsed from their JSON array here and passed to build together with
        // the cell models.
        tableView.build(cellDataModelsList, JSON.parseArray(data.getCellRangeJson(), CellRange.class));

        return tableView;
    }
}
