/*
 * Renders a one-dimensional barcode as an editable, draggable element of a label canvas.
 * QRCodeUtil turns the joined mTextlist content into mBitmap, and onDraw stretches that bitmap
 * into the view and adds the human-readable text. createBarCode must run whenever the content,
 * format or size changes, and upData refreshes the text paint and the minimum size that the text
 * needs; both read the shared width, height and rectsize fields. onDraw checks the content, then
 * passes it by format and mTextposition either to one of the EAN-8, EAN-13, UPC-A and UPC-E
 * painters, which mask the lower bar ends in white and place single digits at seven-module steps,
 * or to drawOtherCode. Touches flow from onTouch to delDrag, which resizes through rightNew or
 * bottomNew, moves through centerNew or move, and outside multi-select mode hands edge resizes to
 * the command manager as a SizeChangedCommand.
 */
package com.zebra.zy.widget.editview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.google.zxing.BarcodeFormat;
import com.zebra.dlabellib.file.FileManager;
import com.zebra.dlabellib.utils.AppLog;
import com.zebra.dlabellib.utils.PreferenceUtils;
import com.zebra.dlabellib.widget.Ean13Barcode;
import com.zebra.dlabellib.widget.Ean8Barcode;
import com.zebra.dlabellib.widget.UpcABarcode;
import com.zebra.dlabellib.widget.UpcEBarcode;
import com.zebra.zy.R;
import com.zebra.zy.command.CommandManager;
import com.zebra.zy.command.SizeChangedCommand;
import com.zebra.zy.utils.Config;
import com.zebra.zy.utils.QRCodeUtil;
import com.zebra.zy.utils.UnitUtils;
import com.zebra.zy.utils.Utils;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class NewBarCodeView extends BaseView implements View.OnTouchListener {
    /**
     * Placeholder contents: when encoding fails, createBarCode writes the one for the current
     * format into entry 1 of mTextlist, and parseError recognises the same value so that onDraw
     * skips drawing the symbol. UPC-A, CODE_39, CODE_93 and CODE_128 share CODE_PARSER_ERROR1,
     * while EAN-8 and UPC-E share CODE_PARSER_ERROR.
     */
    private static final String CODE_PARSER_ERROR = "00000000";
    private static final String CODE_PARSER_ERROR1 = "000000000000";
    private static final String CODE_PARSER_ERROR2 = "0000000000000";
    private static final String CODE_PARSER_ERROR3 = "00000000000000";
    private static final String CODABAR_PARSER_ERROR = "A123456A";
    /**
     * Values for mTextposition. onDraw draws the code only for these three, so any other position
     * leaves just the selection outline, the handles and the badge on screen.
     */
    public static final int POSITION_TEXT_BOTTOM = 0;
    public static final int POSITION_TEXT_TOP = 1;
    public static final int POSITION_NONE_TEXT = 2;
    /**
     * Module count of the current symbol. Each retail-format painter overwrites it from the size
     * of its Calculate* result before dividing by it, so the starting value is replaced before any
     * layout uses it.
     */
    int totlaBarCodeLength = 81;
    /**
     * Pixels per module: the width of the rectangle the bitmap is stretched into, divided by
     * totlaBarCodeLength. The mask edges and digit x positions are multiples of it.
     */
    float lineWidth;
    /**
     * The rectangle height minus 15. Only drawEan8Code reads it, as the top edge of its white
     * masks.
     */
    private float lineHeight;
    private Bitmap mBitmap;
    private Paint mPaint;
    /**
     * Paint for the digits and the caption. It stays null until late in the constructor, which is
     * why createBarCode and upData test it before use.
     */
    private TextPaint textPaint = null;
    /**
     * White fill painted over the bottom of the bars, so the digits sit in a gap between the
     * uncovered guard bars.
     */
    private TextPaint rectPaint = null;
    /**
     * Shared drawing rectangle. The EAN-8 and text-on-top paths stretch the bitmap into it, and
     * the other painters use its height to place their masks and its right edge to place the
     * trailing UPC character.
     */
    private Rect rect;
    /**
     * Destinations for the stretch handles and the multi-select badge. onDraw sets them again on
     * every frame before drawing the icons.
     */
    private Rect mRightrect, mLockrect, mBottomrect, mPickrect;
    /**
     * Alignment code read by drawOtherCode: "0" is left, "1" is centred (the constructor default),
     * "2" is right, and any other value spreads the characters across the width.
     */
    private String mAlign;
    private BarcodeFormat format;
    private int mDateformat;
    private int mYearSetoff;
    private int mMonthSetoff;
    private int mDaySetoff;
    private int mTimeformat;
    private int mHourSetoff;
    private int mMinuteSetoff;
    private int mSecondSetoff;
    private int mHeight;
    private int mYy;
    private int mMinwidth;
    /**
     * Font name. upData looks it up as a .ttf file in the FileManager font directory and falls
     * back to the default typeface when that file is missing.
     */
    private String mFont = getResources().getString(R.string.default_font);
    /**
     * Style passed to Typeface.create. When a font file is present, style 1 is applied as fake
     * bold instead.
     */
    private int mFontstyle = 0;
    private boolean underline = false;
    private boolean deleteline = false;
    /**
     * Text size in sp. It is turned into pixels with UnitUtils.sp2px each time createBarCode or
     * upData runs.
     */
    private int textsizef = 18;
    private Bitmap mRightbmp, mBottombmp, mLockbmp, mPickbmp, mNopickbmp;
    private int mTextposition = 0;
    /**
     * Digit array from the retail-format InitializeBarCode call. The same painter reuses it for
     * the full code string and for the module list.
     */
    private int[] barCode = new int[7];
    /**
     * Smallest right edge of the selection outline in calculatePath, so the frame stays visible on
     * a very narrow view.
     */
    private int minStaticWidth = 75;
    /**
     * Joined content as last given to setTextlist, or as first seen by onDraw. Its measured width
     * sets the minimum width, and its presence decides whether the text band counts toward the
     * minimum height.
     */
    private String codeTextString;
    /**
     * Short tail whose width is reserved when deciding whether the caption fits. mThreePointList
     * wraps it so it can pass through Utils.appendString like the content list.
     */
    private String mThreePointStr = "..";
    private ArrayList<String> mThreePointList;
    private float textHeight = 40.0f;
    /**
     * When true, the EAN painters shift every digit and mask by a fixed module offset (7 for
     * EAN-8, 11 for EAN-13), and EAN-13 stops reserving room for its leading digit.
     */
    private boolean mShouldShowBlank = false;
    /**
     * onDraw overwrites this from mTextposition before every painter call except the text-on-top
     * one, and that path does not read it.
     */
    private boolean mShouldShowText = true;//是否绘制条码文字
    private Rect measureTextRect = new Rect();
    /**
     * Extra pixels added to the minimum height in upData when there is no caption.
     */
    private int defaultHalfArrow = 25;
    /**
     * Bitmap target for the UPC painters and for the bottom or hidden text layouts in
     * drawOtherCode.
     */
    private Rect barcodeRect = new Rect();
    private Rect textRect = new Rect();
    /**
     * It multiplies the handle margin when non-retail bitmaps are sized, and the 18-pixel mask
     * offset in the EAN-13 and UPC painters. Setting it does not redraw anything by itself.
     */
    private float previewScale = 1.0f;//缩放比例
    /**
     * Minimum width and height used when resizing, computed by upData, rightNew and bottomNew. The
     * text-on-top path in drawOtherCode also overwrites the height with the font height.
     */
    private int measureTextWidth;
    private int measureTextHeight;
    /**
     * Time of the last tap release. delDrag counts a release within 500 ms of it as a double tap.
     */
    private long mChickTime;

    /**
     * Inflation constructor. Paints and bitmap stay unset here, so upData returns at once and
     * onDraw draws nothing until a code is built.
     */
    public NewBarCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds a view with no layout and no command manager, at the default 300 by 200 size.
     */
    public NewBarCodeView(Context context, BarcodeFormat format, ArrayList<String> mTextlist, int viewtype) {
        this(context, null, format, mTextlist, viewtype, null);
    }

    public NewBarCodeView(Context context, DrawView layout, BarcodeFormat format, ArrayList<String> mTextlist,
                          int viewtype, CommandManager commandmag) {
        this(context, layout, format, mTextlist, viewtype, commandmag, 300, 200);
    }

    /**
     * Non-positive sizes fall back to 300 by 200. Order matters: mPaint exists before
     * createBarCode runs but textPaint does not, so createBarCode skips its text-size step and its
     * inner upData returns at once. The explicit upData further down sets up the font once
     * textPaint and rectPaint exist.
     */
    public NewBarCodeView(Context mContext, DrawView mLayout, BarcodeFormat format, ArrayList<String> mTextlist,
                          int viewtype, CommandManager cm, int width, int height) {
        super(mContext);
        this.mContext = mContext;
        this.mLayout = mLayout;
        this.viewtype = viewtype;
        this.format = format;
        this.mTextlist = mTextlist;
        this.cm = cm;
        if (width <= 0) {
            this.width = 300;
        } else {
            this.width = width;
        }
        if (height <= 0) {
            this.height = 200;
        } else {
            this.height = height;
        }
        setBackground(getResources().getDrawable(R.drawable.mytextview_selecte));
        setOnTouchListener(this);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // Builds the first bitmap at the chosen size. mTextlist needs at least two entries for the
        // retail formats and ITF, and three if encoding fails, because both paths write entries by
        // index.
        createBarCode();
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);
        rectPaint = new TextPaint();
        rectPaint.setColor(Color.WHITE);
        mAlign = "1";
        // Runs initScreenW_H2 once after the first layout pass, then unregisters itself so later
        // layouts do not repeat it.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                initScreenW_H2();
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        upData();
        // The handle and badge icons are decoded once here and reused by every onDraw.
        mRightbmp = BitmapFactory.decodeResource(getResources(), R.drawable.stretch_right);
        mBottombmp = BitmapFactory.decodeResource(getResources(), R.drawable.stretch_bottom);
        mLockbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.lock);
        mPickbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.pick);
        mNopickbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.pick_no);
        rect = new Rect();
        mRightrect = new Rect();
        mLockrect = new Rect();
        mPickrect = new Rect();
        mBottomrect = new Rect();
        mThreePointList = new ArrayList<String>();
        mThreePointList.add(mThreePointStr);
    }

    /**
     * Builds the selection outline as four separate segments, each inset one pixel. When the view
     * is at least minStaticWidth plus half a handle wide, the outline stops half a handle short of
     * the right and bottom edges, leaving room for the handle icons. Otherwise the right edge is
     * pinned at minStaticWidth and the bottom uses the full height. Example with rectsize 40: a
     * 200 by 120 view gives right 180 and bottom 100, while a view 90 wide gives right 75 and
     * bottom 120.
     */
    private Path calculatePath() {
        int right = minStaticWidth, bottom = getHeight();
        Path path = new Path();
        if (getWidth() - rectsize / 2 >= minStaticWidth) {
            right = getWidth() - rectsize / 2;
            bottom = getHeight() - rectsize / 2;
        } else {
            right = minStaticWidth;
        }
        path.moveTo(1, 1);// 上
        path.lineTo(right - 1, 1);
        path.moveTo(right - 1, 1);// 右
        path.lineTo(right - 1, bottom - 1);
        path.moveTo(1, bottom - 1);// 下
        path.lineTo(right - 1, bottom - 1);
        path.moveTo(1, bottom - 1);// 左
        path.lineTo(1, 1);
        return path;
    }

    /**
     * Stores the zoom for later draws and for createBarCode. The caller must redraw or rebuild the
     * bitmap to see the change.
     */
    public void setPreviewScale(float previewScale) {
        this.previewScale = previewScale;
    }

    /**
     * Grows both dimensions by the current text size in sp. The argument is only written to the
     * log.
     */
    public void setAfterScaleHeight(float estimateAfterScale) {
        AppLog.d("textheight:" + (textHeight * estimateAfterScale) + ",textsizef:" + textsizef);
        height += textsizef;
        width += textsizef;
    }


    // 绘制 EAN_8 条码
    public void drawEan8Code(Canvas canvas) {
        // Draws an EAN-8 symbol. The bitmap fills the area above a text band one font height tall,
        // two white masks cut the bars between the guard areas, and up to eight characters of the
        // full code string go into the masked gaps. Example: a rect 268 pixels wide and a 67-entry
        // module list give lineWidth 4, so with no blank offset the left mask spans x 18 to 126
        // and the right one spans 144 to 254.
        textPaint.setTextAlign(Paint.Align.LEFT);
        int fontHeight = getTextHeight();
        int blankNumber = 0;
        if (this.mShouldShowBlank) {
            blankNumber = 7;
        }
        // Bitmap area: inset 2 pixels at the top-left, half a handle from the right and bottom,
        // and one font height above the bottom for the digits.
        rect.set(2, 2, width - rectsize / 2, height - rectsize / 2 - fontHeight);
        canvas.drawBitmap(mBitmap, null, rect, mPaint);
        // Keeps the layout params in step with the current height. mlp must be non-null, and
        // onDraw makes sure of that before calling any painter.
        mlp.height = height;
        String ean8Content = Utils.appendString(mTextlist);
        String editBarContent = "";
        // Only the first seven characters are passed to Ean8Barcode; longer content is ignored
        // here.
        if (ean8Content.length() > 7) {
            ean8Content = ean8Content.substring(0, 7);
        }
        barCode = Ean8Barcode.InitializeBarCode(ean8Content);
        editBarContent = Ean8Barcode.getFullCodeString(ean8Content, barCode);
        totlaBarCodeLength = Ean8Barcode.CalculateEAN8(barCode).size();

        lineHeight = rect.height() - 15;
        lineWidth = (float) rect.width() / totlaBarCodeLength;
        Rect localRectLeft = new Rect(
                (int) (lineWidth * (4 + blankNumber)) + 2,
                (int) lineHeight,
                (int) (lineWidth * (32 + blankNumber)) - 2,
                height - rectsize / 2);

        canvas.drawRect(localRectLeft, rectPaint);
        Rect localRectRight = new Rect(
                (int) (lineWidth * (36 + blankNumber)),
                (int) lineHeight,
                (int) (lineWidth * (64 + blankNumber)) - 2,
                height - rectsize / 2);
        canvas.drawRect(localRectRight, rectPaint);

        // With the text hidden, the masks are still painted and only the digits are skipped.
        if (!mShouldShowText) {
            return;
        }

        // Walks every module while j counts the digits drawn. A left digit lands where i minus the
        // offset minus 5 is divisible by 7 (modules 5, 12, 19 and 26 with no offset), until four
        // are drawn. Right digits land past module 36 where i minus the offset minus 9 is
        // divisible by 7 (37, 44, 51, 58). Each baseline sits halfway down the text band.
        for (int i = 0, j = 0; i < totlaBarCodeLength; i++) {
            float barWidth = i * lineWidth;
            if (j < editBarContent.length()) {
                if (j < 4 && i > blankNumber + 3 && (i - blankNumber - 3 - 2) % 7 == 0) {
                    String itemLeft = editBarContent.substring(j, j + 1);
                    j = j + 1;
                    canvas.drawText(itemLeft, barWidth, height - rectsize / 2f - fontHeight / 2f, textPaint);
                } else if (j >= 4 && i > blankNumber + 36 && (i - blankNumber - 3 - 5 - 1) % 7 == 0) {
                    String itemRight = editBarContent.substring(j, j + 1);
                    j = j + 1;
                    canvas.drawText(itemRight, barWidth, height - rectsize / 2f - fontHeight / 2f, textPaint);
                }
            }
        }
    }

    /**
     * Draws an EAN-13 symbol. The first character of the full code string is drawn at x 0, outside
     * the bars, so unless mShouldShowBlank is set the bitmap is shifted right by that character's
     * measured width. lineWidth is then the shifted rectangle's width over the module count.
     * Content beyond twelve characters is dropped before Ean13Barcode builds the digit array and
     * the full string. The masks start 2 + 18 × previewScale pixels above the bottom of rect and
     * cover modules 3 to 46 and 50 to 92, leaving 46 to 50 uncovered.
     */
    public void drawEan13Code(Canvas canvas) {
        textPaint.setTextAlign(Paint.Align.LEFT);
        int fontHeight = getTextHeight();
        Rect localRect = new Rect();
        int blankNumber = 0;
        if (this.mShouldShowBlank) {
            blankNumber = 11;
        }
        rect.set(2, 2, width - rectsize / 2, height - rectsize / 2 - fontHeight);
        String ean13Content = Utils.appendString(mTextlist);
        String getAllBarcodeContent = "";
        if (ean13Content.length() > 12) {
            ean13Content = ean13Content.substring(0, 12);
        }
        barCode = Ean13Barcode.InitializeBarCode(ean13Content);
        getAllBarcodeContent = Ean13Barcode.getFullCodeString(ean13Content, barCode);
        totlaBarCodeLength = Ean13Barcode.CalculateEAN13(barCode).size();
        float firstCharLength;
        if (mShouldShowBlank) {
            firstCharLength = 0;
        } else {
            firstCharLength = textPaint.measureText(getAllBarcodeContent.substring(0, 1));
        }
        localRect.set((int) (2 + firstCharLength), 2, width - rectsize / 2, height - rectsize / 2 - fontHeight);
        canvas.drawBitmap(mBitmap, null, localRect, mPaint);
        mlp.height = height;

        lineHeight = rect.height() - 15;
        lineWidth = (float) localRect.width() / totlaBarCodeLength;

        // Example: lineWidth 3, a leading character 12 pixels wide, no offset and scale 1 give a
        // left mask from x 26 to 150 and a right mask from 162 to 288.
        RectF localRectLeft = new RectF((int) (lineWidth * (3 + blankNumber) + firstCharLength + 5), (int) (rect.height() - 18 * previewScale),
                (int) (lineWidth * (45 + blankNumber) + firstCharLength + lineWidth), height - rectsize / 2f);
        canvas.drawRect(localRectLeft, rectPaint);
        Rect localRectRight = new Rect((int) (lineWidth * (50 + blankNumber) + firstCharLength), (int) (rect.height() - 18 * previewScale),
                (int) (lineWidth * (92 + blankNumber) + firstCharLength), height - rectsize / 2);
        canvas.drawRect(localRectRight, rectPaint);

        if (!mShouldShowText) {
            return;
        }

        // The leading character sits left of the shifted bitmap, on the same baseline as the other
        // digits.
        canvas.drawText(getAllBarcodeContent.substring(0, 1), 0, height - rectsize / 2f - fontHeight / 2f, textPaint);
        // j starts at 1 because character 0 is already drawn. With no offset, digits 1 to 6 fall
        // on modules 5, 12, 19, 26, 33 and 40, and digits 7 to 12, past module 50, fall on 51, 58,
        // 65, 72, 79 and 86. Each x is shifted by firstCharLength to follow the bitmap.
        for (int i = 0, j = 1; i < totlaBarCodeLength; i++) {
            float itemWidth = i * lineWidth;
            if (j < getAllBarcodeContent.length()) {
                if (j < 7 && i > 3 + blankNumber && (i - blankNumber - 3 - 2) % 7 == 0) {
                    String itemLeft = getAllBarcodeContent.substring(j, j + 1);
                    j = j + 1;
                    canvas.drawText(itemLeft, itemWidth + firstCharLength, height - rectsize / 2 - fontHeight / 2, textPaint);
                } else if (j >= 7 && i > 50 + blankNumber && (i - blankNumber - 3 - 5 - 1) % 7 == 0) {
                    String itemRight = getAllBarcodeContent.substring(j, j + 1);
                    j = j + 1;
                    canvas.drawText(itemRight, itemWidth + firstCharLength, height - rectsize / 2 - fontHeight / 2, textPaint);
                }
            }
        }
    }

    /**
     * Draws a UPC-A symbol with the first and last characters of the full code string outside the
     * bars. barCode's rectangle is inset by the first character's width on both sides, content
     * beyond eleven characters is dropped, and only half a font height is reserved because the
     * digits sit on the bottom edge. White masks cover modules 10 to 46 and 50 to 85. The full
     * string needs at least twelve characters, since character 11 is drawn at the right.
     */
    public void drawUPCACode(Canvas canvas) {
        textPaint.setTextAlign(Paint.Align.LEFT);
        int fontHeight = getTextHeight();
        rect.set(2, 2, width - rectsize / 2, height - rectsize / 2 - fontHeight / 2);
        String upcCodeStr = Utils.appendString(mTextlist);
        String getAllBarcodeContent = "";
        if (upcCodeStr.length() > 11) {
            upcCodeStr = upcCodeStr.substring(0, 11);
        }
        barCode = UpcABarcode.InitializeBarCode(upcCodeStr);
        getAllBarcodeContent = UpcABarcode.getFullCodeString(upcCodeStr, barCode);
        totlaBarCodeLength = UpcABarcode.CalculateUPCA(barCode).size();
        float firstCharLength = textPaint.measureText(getAllBarcodeContent.substring(0, 1));
        //左右两侧添加空白，以实际文字宽度为准
        barcodeRect.set((int) (2 + firstCharLength), 2, (int) (width - rectsize / 2 - firstCharLength), height - rectsize / 2 - fontHeight / 2);
        lineWidth = (float) barcodeRect.width() / totlaBarCodeLength;
        canvas.drawBitmap(mBitmap, null, barcodeRect, mPaint);
        mlp.height = height;

        lineHeight = rect.height() - 15;
        Rect localRectLeft = new Rect((int) (lineWidth * 10 + firstCharLength) + 5, (int) (rect.height() - 18 * previewScale),
                (int) (lineWidth * (10 + 35) + firstCharLength + lineWidth), height - rectsize / 2);
        canvas.drawRect(localRectLeft, rectPaint);
        Rect localRectRight = new Rect((int) (lineWidth * (50) + firstCharLength), (int) (rect.height() - 18 * previewScale),
                (int) (lineWidth * (85) + firstCharLength), height - rectsize / 2);
        canvas.drawRect(localRectRight, rectPaint);

        if (!mShouldShowText) {
            return;
        }

        canvas.drawText(getAllBarcodeContent.substring(0, 1), 0, height - rectsize / 2, textPaint);
        // Digits 1 to 5 fall on modules 12, 19, 26, 33 and 40 (i past 10 with i − 5 divisible by
        // 7). Digits 6 to 10 fall on 52, 59, 66, 73 and 80 (i past 50 with i − 3 divisible by 7).
        for (int i = 0, j = 1; i < totlaBarCodeLength; i++) {
            float itemWidth = i * lineWidth;
            if (j < getAllBarcodeContent.length()) {
                if (j < 6 && i > 10 && (i - 3 - 2) % 7 == 0) {
                    String itemLeft = getAllBarcodeContent.substring(j, j + 1);
                    j = j + 1;
                    canvas.drawText(itemLeft, itemWidth + firstCharLength, height - rectsize / 2, textPaint);
                } else if (j >= 6 && j < 11 && i > 50 && (i - 3) % 7 == 0) {
                    String itemRight = getAllBarcodeContent.substring(j, j + 1);
                    j = j + 1;
                    canvas.drawText(itemRight, itemWidth + firstCharLength, height - rectsize / 2, textPaint);
                }
            }
        }
        //最后一个字符绘制在条码右侧
        canvas.drawText(getAllBarcodeContent.substring(11, 12), rect.right - firstCharLength, height - rectsize / 2, textPaint);
    }

    /**
     * Draws a UPC-E symbol. Unlike the other painters, it passes the content to UpcEBarcode
     * untruncated. One white mask covers modules 3 to 46, and six digits land on modules 5, 12,
     * 19, 26, 33 and 40. The first character is drawn at x 0 and character 7 at the right edge, so
     * the full string needs at least eight characters.
     */
    public void drawUPCECode(Canvas canvas) {
        textPaint.setTextAlign(Paint.Align.LEFT);
        int fontHeight = getTextHeight();
        rect.set(2, 2, width - rectsize / 2, height - rectsize / 2 - fontHeight / 2);
        String upcCodeStr = Utils.appendString(mTextlist);
        String getAllBarcodeContent = "";
        barCode = UpcEBarcode.InitializeBarCode(upcCodeStr);
        getAllBarcodeContent = UpcEBarcode.getFullCodeString(upcCodeStr, barCode);
        totlaBarCodeLength = UpcEBarcode.CalculateUPCE(barCode).size();
        float firstCharLength = textPaint.measureText(getAllBarcodeContent.substring(0, 1));
        barcodeRect.set((int) (2 + firstCharLength), 2, (int) (width - rectsize / 2 - firstCharLength), height - rectsize / 2 - fontHeight / 2);
        lineWidth = (float) barcodeRect.width() / totlaBarCodeLength;
        canvas.drawBitmap(mBitmap, null, barcodeRect, mPaint);
        mlp.height = height;

        lineHeight = rect.height() - 15;
        Rect localRectLeft = new Rect((int) (lineWidth * 3 + firstCharLength) + 5, (int) (rect.height() - 18 * previewScale),
                (int) (lineWidth * (3 + 42) + firstCharLength + lineWidth), height - rectsize / 2);
        canvas.drawRect(localRectLeft, rectPaint);

        if (!mShouldShowText) {
            return;
        }

        canvas.drawText(getAllBarcodeContent.substring(0, 1), 0, height - rectsize / 2, textPaint);
        for (int i = 0, j = 1; i < totlaBarCodeLength; i++) {
            float itemWidth = i * lineWidth;
            if (j < getAllBarcodeContent.length()) {
                if (j < 7 && i > 3 && (i - 3 - 2) % 7 == 0) {
                    String itemLeft = getAllBarcodeContent.substring(j, j + 1);
                    j = j + 1;
                    canvas.drawText(itemLeft, itemWidth + firstCharLength, height - rectsize / 2, textPaint);
                }
            }
        }
        //最后一个字符绘制在条码右侧
        canvas.drawText(getAllBarcodeContent.substring(7, 8), rect.right - firstCharLength, height - rectsize / 2, textPaint);
    }

    // 绘制其他编码格式的条形码
    public void drawOtherCode(Canvas canvas) {
        // Draws every non-retail format, and any format whose text goes on top, with the caption
        // as a single string. In top mode a band one font height tall sits above the bitmap;
        // otherwise the bitmap reaches the text band below it, or the handle margin when the text
        // is hidden. A caption that does not fit, once the reserved tail and 8 pixels are counted,
        // is cut to a proportional prefix and drawn from the left whatever mAlign says.
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        textPaint.setTextAlign(Paint.Align.CENTER);
        int fontHeight = (int) Math.ceil(fm.descent - fm.ascent);
        String drawString = Utils.appendString(mTextlist);
        // Baseline centring from the font metrics: with top −20 and bottom 6, offY is 13 − 6 = 7,
        // so a band from y 2 to 26 gets its baseline at 14 + 7 = 21.
        if (mTextposition == POSITION_TEXT_TOP) {
            this.textRect.set(2, 2, width - rectsize / 2, fontHeight + 2);
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
            float offY = fontTotalHeight / 2 - fontMetrics.bottom;
            float newY = this.textRect.centerY() + offY;//居中处理
            measureTextHeight = fontHeight;
            rect.set(2, fontHeight + 2, width - rectsize / 2, height - rectsize / 2);
            canvas.drawBitmap(mBitmap, null, rect, mPaint);
            mlp.height = height;
            if (mAlign.equals("0")) {
                textPaint.setTextAlign(Paint.Align.LEFT);
                int measureWidth = (int) textPaint.measureText(Utils.appendString(mTextlist));
                int threeWidth = (int) textPaint.measureText(Utils.appendString(mThreePointList));

                // Proportional cut: keep length × (width − tail width) / text width characters.
                // Example: 20 characters measuring 400 pixels, a 16-pixel tail and a 300-pixel
                // view keep 20 × 284 / 400 = 14 characters.
                if (measureWidth + threeWidth + 8 > width) {
                    String dString;
                    dString = Utils.appendString(mTextlist);
                    int textwidth = width - threeWidth;
                    int substringlength = dString.length() * textwidth / measureWidth;
                    drawString = dString.substring(0, substringlength);
                    textPaint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(drawString, textRect.left, newY, textPaint);
                    textPaint.setTextAlign(Paint.Align.LEFT);
                } else {
                    canvas.drawText(drawString, textRect.left, newY, textPaint);

                }
            } else if (mAlign.equals("1")) {
                textPaint.setTextAlign(Paint.Align.CENTER);
                int measureWidth = (int) textPaint.measureText(Utils.appendString(mTextlist));
                int threeWidth = (int) textPaint.measureText(Utils.appendString(mThreePointList));

                if (measureWidth + threeWidth + 8 > width) {
                    String dString;
                    dString = Utils.appendString(mTextlist);
                    int textwidth = width - threeWidth;
                    int substringlength = dString.length() * textwidth / measureWidth;
                    drawString = dString.substring(0, substringlength);
                    // The cut prefix is drawn left-aligned, and the paint is set back to CENTER
                    // afterwards.
                    textPaint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(drawString, textRect.left, newY, textPaint);
                    textPaint.setTextAlign(Paint.Align.CENTER);
                } else {
                    canvas.drawText(drawString, textRect.centerX(), newY, textPaint);
                }
            } else if (mAlign.equals("2")) {
                float fontWidth = textPaint.measureText(drawString);
                int convertWidth = textRect.width() - (int) fontWidth;
                textPaint.setTextAlign(Paint.Align.RIGHT);
                int measureWidth = (int) textPaint.measureText(Utils.appendString(mTextlist));
                int threeWidth = (int) textPaint.measureText(Utils.appendString(mThreePointList));
                if (measureWidth + threeWidth + 8 > width) {
                    String dString;
                    dString = Utils.appendString(mTextlist);
                    int textwidth = width - threeWidth;
                    int substringlength = dString.length() * textwidth / measureWidth;
                    drawString = dString.substring(0, substringlength);
                    textPaint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(drawString, textRect.left, newY, textPaint);
                    textPaint.setTextAlign(Paint.Align.RIGHT);
                } else {
                    canvas.drawText(drawString, textRect.right, newY, textPaint);
                }
            } else {//当对齐方式为两端对齐时
                // Any alignment code other than "0", "1" and "2" spreads the characters evenly.
                drawStretchText(canvas, drawString, newY);
            }
        } else {//文字位于条码下方或不显示文字
            // Text below reserves one font height under the bitmap. Hidden text lets the bitmap
            // reach the handle margin. Only that right margin is scaled by previewScale.
            if (mShouldShowText) {//文字位于条码下方，barcodeRect只显示条码区域
                barcodeRect.set(2, 2, (int) (width - rectsize / 2 * previewScale), height - fontHeight - rectsize / 2);
            } else {
                barcodeRect.set(2, 2, (int) (width - rectsize / 2 * previewScale), height - rectsize / 2);
            }
            canvas.drawBitmap(mBitmap, null, barcodeRect, mPaint);//放大的时候，图片按左上角对齐
            mlp.height = height;
            if (mShouldShowText) {
                // The text band runs from one font height plus half a handle plus 15 above the
                // bottom, down to 15 above the bottom. The baseline is centred in it as in the top
                // case, then lowered 5 more pixels.
                this.textRect.set(2, height - fontHeight - rectsize / 2 - 15, width - rectsize / 2, height -
                        15);
                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
                float offY = fontTotalHeight / 2 - fontMetrics.bottom;
                float newY = this.textRect.centerY() + offY + 5;//居中处理
                if (mAlign.equals("0")) {
                    textPaint.setTextAlign(Paint.Align.LEFT);
                    int measureWidth = (int) textPaint.measureText(Utils.appendString(mTextlist));
                    int threeWidth = (int) textPaint.measureText(Utils.appendString(mThreePointList));

                    if (measureWidth + threeWidth + 8 > width) {
                        String dString;
                        dString = Utils.appendString(mTextlist);
                        int textwidth = width - threeWidth;
                        int substringlength = dString.length() * textwidth / measureWidth;
                        drawString = dString.substring(0, substringlength);
                        textPaint.setTextAlign(Paint.Align.LEFT);
                        canvas.drawText(drawString, textRect.left, newY, textPaint);
                        textPaint.setTextAlign(Paint.Align.LEFT);
                    } else {
                        canvas.drawText(drawString, textRect.left, newY, textPaint);
                    }
                } else if (mAlign.equals("1")) {
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    int measureWidth = (int) textPaint.measureText(Utils.appendString(mTextlist));
                    int threeWidth = (int) textPaint.measureText(Utils.appendString(mThreePointList));

                    if (measureWidth + threeWidth + 8 > width) {
                        String dString;
                        dString = Utils.appendString(mTextlist);
                        int textwidth = width - threeWidth;
                        int substringlength = dString.length() * textwidth / measureWidth;
                        drawString = dString.substring(0, substringlength);
                        textPaint.setTextAlign(Paint.Align.LEFT);
                        canvas.drawText(drawString, textRect.left, newY, textPaint);
                        textPaint.setTextAlign(Paint.Align.CENTER);
                    } else {
                        AppLog.d("centerX:" + textRect.centerX() + ",baseline:" + newY);
                        canvas.drawText(drawString, textRect.centerX(), newY, textPaint);
                    }
                } else if (mAlign.equals("2")) {
                    float fontWidth = textPaint.measureText(drawString);
                    int convertWidth = textRect.width() - (int) fontWidth;
                    textPaint.setTextAlign(Paint.Align.RIGHT);
                    int measureWidth = (int) textPaint.measureText(Utils.appendString(mTextlist));
                    int threeWidth = (int) textPaint.measureText(Utils.appendString(mThreePointList));

                    if (measureWidth + threeWidth + 8 > width) {
                        String dString;
                        dString = Utils.appendString(mTextlist);
                        int textwidth = width - threeWidth;
                        int substringlength = dString.length() * textwidth / measureWidth;
                        drawString = dString.substring(0, substringlength);
                        textPaint.setTextAlign(Paint.Align.LEFT);
                        canvas.drawText(drawString, textRect.left, newY, textPaint);
                        textPaint.setTextAlign(Paint.Align.RIGHT);
                    } else {
                        canvas.drawText(drawString, textRect.right, newY, textPaint);
                    }
                } else {//当对齐方式为两端对齐时
                    drawStretchText(canvas, drawString, newY);
                }
            }
        }
    }

    /**
     * Spreads the caption evenly by adding a gap between characters. The gap is (width − text
     * width − half a handle) / (characters − 1), and each x is the previous x plus the previous
     * character's width plus the gap, starting at 2. Example: a 300-pixel view, 200 pixels of
     * text, rectsize 40 and 6 characters give 16-pixel gaps. Text wider than the view raises width
     * itself to the text width, which resizes the element. With a single character the gap divides
     * by zero, but only index 0 is drawn, at x 2. An empty string draws nothing.
     */
    private void drawStretchText(Canvas canvas, String drawString, float newY) {
        textPaint.setTextAlign(Paint.Align.LEFT);

        int measureWidth = (int) textPaint.measureText(Utils.appendString(mTextlist));
        if (width < measureWidth) {
            width = measureWidth;
        }
        float dislKerning = (width - measureWidth - rectsize / 2f) / (drawString.length() - 1);

        int index = 0;
        float offWidth = 0;
        while (index < drawString.length()) {
            String substring = drawString.substring(index, index + 1);
            if (index != 0) {
                float widthdiv = textPaint.measureText(drawString.substring(index - 1, index));
                offWidth = offWidth + (widthdiv + dislKerning);
            } else {
                offWidth = offWidth + 2;
            }
            canvas.drawText(substring, offWidth, newY, textPaint);
            index++;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        if (mBitmap == null) {
            return;
        }
        // The layout params are fetched lazily and cast to RelativeLayout params, so the view must
        // sit in a RelativeLayout. The painters write mlp.height.
        if (mlp == null) {
            mlp = (RelativeLayout.LayoutParams) getLayoutParams();
        }
        String contentString = Utils.appendString(mTextlist);
        // The first non-empty content becomes codeTextString, so later size checks have a caption
        // width even before setTextlist runs.
        if (TextUtils.isEmpty(codeTextString)) {//默认的
            codeTextString = contentString;
        }
        // b is true when the code must not be drawn. parseError is consulted only for content that
        // passed the format check.
        boolean b = (TextUtils.isEmpty(contentString) || !Utils.checktext(format, contentString));
        if (b == false) {
            AppLog.d("parse contents = " + contentString);
            b = parseError(contentString);
        }
        AppLog.d("条码textPosition:" + mTextposition);
        if (b == false && mTextposition == POSITION_TEXT_BOTTOM) {//文字位于条码下方
            if (format == BarcodeFormat.EAN_8) {
                this.mShouldShowText = true;
                drawEan8Code(canvas);
            } else if (format == BarcodeFormat.EAN_13) {
                this.mShouldShowText = true;
                drawEan13Code(canvas);
            } else if (format == BarcodeFormat.UPC_A) {
                this.mShouldShowText = true;
                drawUPCACode(canvas);
            } else if (format == BarcodeFormat.UPC_E) {
                this.mShouldShowText = true;
                drawUPCECode(canvas);
            } else {
                this.mShouldShowText = true;
                drawOtherCode(canvas);
            }
        } else if (b == false && mTextposition == POSITION_TEXT_TOP) {
            drawOtherCode(canvas);
        } else if (b == false && mTextposition == POSITION_NONE_TEXT) {//不显示文字
            if (format == BarcodeFormat.EAN_8) {
                this.mShouldShowText = false;
                drawEan8Code(canvas);
            } else if (format == BarcodeFormat.EAN_13) {
                this.mShouldShowText = false;
                drawEan13Code(canvas);
            } else if (format == BarcodeFormat.UPC_A) {
                this.mShouldShowText = false;
                drawUPCACode(canvas);
            } else if (format == BarcodeFormat.UPC_E) {
                this.mShouldShowText = false;
                drawUPCECode(canvas);
            } else {
                this.mShouldShowText = false;
                drawOtherCode(canvas);
            }
        }
        // Syncs the layout width with width, which drawStretchText can change during a draw.
        // setLayoutParams is called only on a real change, so a steady frame does not request
        // another layout.
        if (mlp.width != width) {
            mlp.width = width;
            setLayoutParams(mlp);
        }
        // The outline and handles are drawn after the restore, in plain view coordinates.
        canvas.restore();
        if (isSelected()) {
            canvas.drawPath(calculatePath(), mPathPaint);
            // Each handle is a rectsize square, one centred on the right edge and one on the
            // bottom edge, matching the bands that getDirection tests.
            if (isShowArrow) {
                this.mRightrect.set(getWidth() - rectsize, getHeight() / 2 - rectsize / 2,
                        getWidth(), getHeight() / 2 + rectsize / 2);
                canvas.drawBitmap(mRightbmp, null, mRightrect, mPaint);
                this.mBottomrect.set(getWidth() / 2 - rectsize / 2, getHeight() - rectsize,
                        getWidth() / 2 + rectsize / 2, getHeight());
                canvas.drawBitmap(mBottombmp, null, mBottomrect, mPaint);
            }
        }
        // In multi-select mode, a mPicksize square badge in the top-right corner shows whether
        // this view is picked.
        if (multiple) {
            this.mPickrect.set(getWidth() - mPicksize, 0, getWidth(), mPicksize);
            if (multiple_pick) {
                canvas.drawBitmap(mPickbmp, null, mPickrect, mPaint);
            } else {
                canvas.drawBitmap(mNopickbmp, null, mPickrect, mPaint);
            }
        }
    }

    /**
     * Same effect as setTextposition. It takes effect at the next onDraw, which the caller must
     * trigger.
     */
    public void changeCodeTextPosition(int position) {
        this.mTextposition = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (isOnlyClick) {
            return false;
        }
        if (!isedit) {
            return true;
        }
        if (mLayout != null) {
            mLayout.requestDisallowInterceptTouchEvent(true);
        }
        v.getParent().requestDisallowInterceptTouchEvent(true);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            dleft = v.getLeft();
            dright = v.getRight();
            dtop = v.getTop();
            dbottom = v.getBottom();
            // 这个表示拖动的时候点击的事件
            downy = (int) event.getRawY();
            downx = (int) event.getRawX();
            // 这个是系统拖动之前的旧坐标
            lastY = (int) event.getRawY();
            lastX = (int) event.getRawX();
            AppLog.d("action_down:" + lastX + ",rawY:" + lastY);
            // 这个是系统拖动之前view的宽高
            starw = width;
            starh = height;
            dragDirection = getDirection(v, (int) event.getX(), (int) event.getY());
        }

        delDrag(v, event, action);
        invalidate();
        return false;
    }

    /**
     * On ACTION_MOVE, the step since the previous event is routed by dragDirection (23 bottom
     * edge, 24 right edge, 25 body) unless the view is locked. The last position is updated even
     * when locked, so each step is measured from the previous event. A drift of more than 10 raw
     * pixels from the down point marks the gesture as a move.
     */
    private void delDrag(View v, MotionEvent event, int action) {
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // 获得拖动的新坐标
                int curX = (int) event.getRawX();
                int curY = (int) event.getRawY();
                // 获得需要拖动的offset
                int offsetX = curX - lastX;
                int offsetY = curY - lastY;
                AppLog.d("action_move:" + (int) event.getRawX() + ",rawY:" + (int) event.getRawY());
                if (!getIslock()) {
                    switch (this.dragDirection) {
                        // Edge steps are turned into the view's own axes for its rotation. At 90
                        // degrees the height follows the reversed horizontal step, so a 30-pixel
                        // leftward drag (offsetX −30) grows the height by 30. Rotations other than
                        // the four right angles ignore edge drags.
                        case 23:// 下边缘
                            if (mRotate == 0) {
                                bottomNew(v, offsetY);
                            } else if (mRotate == 90) {
                                bottomNew(v, -offsetX);
                            } else if (mRotate == 180) {
                                bottomNew(v, -offsetY);
                            } else if (mRotate == 270) {
                                bottomNew(v, offsetX);
                            }
                            break;
                        // Right-edge drags map the same way: 90 degrees uses offsetY, 180 reverses
                        // offsetX, and 270 reverses offsetY.
                        case 24:// 右边缘
                            if (mRotate == 0) {
                                rightNew(v, offsetX);
                            } else if (mRotate == 90) {
                                rightNew(v, offsetY);
                            } else if (mRotate == 180) {
                                rightNew(v, -offsetX);
                            } else if (mRotate == 270) {
                                rightNew(v, -offsetY);
                            }
                            break;
                        case 25:// 中间
                            // 对left and right进行重新布局处理
                            centerNew(v, offsetX, offsetY);
                            break;
                        default:
                            break;
                    }
                }
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();

                if (Math.abs(lastX - downx) > 10 || Math.abs(lastY - downy) > 10) {
                    ismove = true;
                }
                break;
            // On release, a locked view that was dragged shows a hint toast. The end size is then
            // compared with the size saved on ACTION_DOWN.
            case MotionEvent.ACTION_UP:
                if (ismove && getIslock()) {//锁定的情况下
                    Utils.showToast(getContext(), mContext.getString(R.string.hint_lock));
                }
                ismove = false;
                // 这个是系统拖动之后view的宽高
                endw = width;
                endh = height;
                // In multi-select mode, a body drag is committed with move and a body tap toggles
                // the pick. Outside it, a body drag is committed the same way, and an edge drag
                // that changed either side by more than 5 pixels becomes a SizeChangedCommand.
                // There, a release within 500 ms of the previously recorded one calls the
                // double-click listener, which must be set; otherwise the time is recorded.
                if (multiple) {
                    if (dragDirection == 25) {
                        // 点击选中
                        if (Math.abs(lastX - downx) > 10 || Math.abs(lastY - downy) > 10) {
                            move(v);
                        } else {
                            multiple_pick = !multiple_pick;
                        }
                    }
                } else {
                    // 拖拽中是否操作
                    if (dragDirection == 25) {
                        if (Math.abs(lastX - downx) > 10 || Math.abs(lastY - downy) > 10) {
                            move(v);
                        }
                    } else if (Math.abs(endw - starw) > 5 || Math.abs(endh - starh) > 5) {
                        // Without a command manager the resize still stands but is not recorded.
                        if (cm != null) {
                            cm.executeCommand(new SizeChangedCommand(this, endw, endh, starw,
                                    starh, rectsize / 2));
                        }
                    }
                    //这个就是我们的双击事件的处理了
                    //  判断是单次点击还是双次点击   500表示两次点击的时间间隔
                    if (System.currentTimeMillis() - mChickTime > 500) {
                        // 表示单次点击事件了
                        // 做够存chickTime  下次点击使用  用来判断两次点击的间隔
                        mChickTime = System.currentTimeMillis();
                    } else {
                        // 进行双次点击事件处理
                        getOnMyDoubleClickListener().onDoubleClick(this);
                    }
                }

                // Clearing the target sends any stray ACTION_MOVE before the next ACTION_DOWN to
                // the default case, where nothing happens.
                dragDirection = 0;
                break;
        }
    }

    /**
     * Grows the height only while the width exceeds 100, then keeps the height at 100 or more. The
     * view argument is ignored.
     */
    private void bottom2(View view, int offsetY) {
        if (width > 100) {
            height = height + offsetY;
        }
        if (height < 100) {
            height = 100;
        }
    }

    /**
     * Adds the offset to the width, with a 100-pixel floor.
     */
    private void right(View view, int offsetX) {
        width = width + offsetX;
        if (width < 100) {
            width = 100;
        }
    }

    @Override
    public void rightNew(View view, int offsetX) {
        View parentView = (View) getParent();
        if (TextUtils.isEmpty(codeTextString)) {
            this.measureTextWidth = (int) (5 * Config.getSingleInstance().getScale()) + rectsize;
        } else {
            this.measureTextWidth = (int) this.textPaint.measureText(codeTextString) + rectsize +
                    (int) this.textPaint.measureText(Utils.appendString(mThreePointList));
        }
        this.width = this.width + offsetX;
        if (this.width < measureTextWidth) {
            this.width = measureTextWidth;
        }
        if (offsetX < 0) {
            centerNew(this, 0, 0);
            return;
        }
        if (mRotate == 90 || mRotate == 270) {
            if (getTop() + getViewTop() < 0) {
                this.width = this.width - offsetX;
            }
            if (getTop() + getViewHeight() + getViewTop() > parentView.getHeight()) {
                this.width = this.width - offsetX;
            }
        } else {
            if (getLeft() + getViewLeft() < 0) {
                this.width = this.width - offsetX;
            }
            if (getLeft() + getViewWidth() + getViewLeft() > parentView.getWidth()) {
                this.width = this.width - offsetX;
            }
        }
        centerNew(this, 0, 0);
    }

    @Override
    public void bottomNew(View view, int offsetY) {
        if (TextUtils.isEmpty(codeTextString)) {
            this.measureTextHeight = (int) (3 * Config.getSingleInstance().getScale()) + rectsize / 2 + 2;
        } else {
            this.measureTextHeight = this.getTextHeight() + (int) (3 * Config.getSingleInstance().getScale()) + rectsize / 2 + 2;
        }
        View parentView = (View) getParent();
        this.height = this.height + offsetY;
        if (this.height < measureTextHeight) {
            this.height = this.measureTextHeight;
        }
        if (offsetY < 0) {
            centerNew(this, 0, 0);
            return;
        }
        if (mRotate == 90 || mRotate == 270) {
            if (getLeft() + getViewLeft() < 0) {
                this.height = this.height - offsetY;
            }
            if (getLeft() + getViewWidth() + getViewLeft() > parentView.getWidth()) {
                this.height = this.height - offsetY;
            }
        } else {
            if (getTop() + getViewTop() < 0) {
                this.height = this.height - offsetY;
            }
            if (getTop() + getViewHeight() + getViewTop() > parentView.getHeight()) {
                this.height = this.height - offsetY;
            }
        }
        centerNew(this, 0, 0);
    }

    /**
     * PDF_417 widths always follow the offset. Other formats widen only while the height exceeds
     * 100. Either way the width stays at 100 or more.
     */
    private void right2(View view, int offsetX) {
        if (format == BarcodeFormat.PDF_417) {
            width = width + offsetX;
            if (width < 100) {
                width = 100;
            }
        } else {
            if (height > 100) {
                width = width + offsetX;
            }
            if (width < 100) {
                width = 100;
            }
        }
    }

    /**
     * x and y are touch coordinates relative to the view, and only the view's size is taken from
     * its bounds. The right band is tested first, so the bottom-right corner counts as the right
     * edge. Example with rectsize 40 on a 300 by 200 view: x 270 gives 24, x 100 with y 180 gives
     * 23, and x 100 with y 50 gives 25.
     */
    protected int getDirection(View v, int x, int y) {
        int left = v.getLeft();
        int right = v.getRight();
        int bottom = v.getBottom();
        int top = v.getTop();

        if (right - left - x < rectsize) {
            // 点在控件的右边缘
            return 24;
        }
        if (bottom - top - y < rectsize) {
            // 点在控件的下边缘
            return 23;
        }

        // 点在控件中间
        return 25;
    }

    /**
     * Rebuilds mBitmap from the joined content at the current width less half a handle, and the
     * current height less 50 pixels plus half a handle. For the four retail formats and ITF, entry
     * 1 of mTextlist is then replaced by QRCodeUtil.getContent(). If encoding throws, the format's
     * placeholder is encoded instead, entries 0 and 2 are cleared and entry 1 holds the
     * placeholder, which onDraw later refuses to draw. If that also throws, the errors are only
     * logged and the previous bitmap stays.
     */
    public void createBarCode() {
        AppLog.d("view width:" + width + ",height:" + height);
        try {
            if (format == BarcodeFormat.EAN_8 || format == BarcodeFormat.EAN_13 || format == BarcodeFormat.UPC_A ||
                    format == BarcodeFormat.UPC_E) {
                // textPaint is still null during the constructor's call, so the size is set here
                // only on later rebuilds.
                if (textPaint != null && mPaint != null) {
                    textPaint.setTextSize(UnitUtils.sp2px(mContext, this.textsizef));
                    mPaint.setTextSize(UnitUtils.sp2px(mContext, this.textsizef));
                }
                mBitmap = QRCodeUtil.creatBarcode(mContext, Utils.appendString(mTextlist), format, width - rectsize / 2
                        , height - 50 - rectsize / 2, false);
                mTextlist.set(1, QRCodeUtil.getContent());
            } else if (format == BarcodeFormat.ITF) {
                mBitmap = QRCodeUtil.creatBarcode(mContext, Utils.appendString(mTextlist), format, width - rectsize / 2
                        , (height - 50 - rectsize / 2), false);
                mTextlist.set(1, QRCodeUtil.getContent());
            } else {
                // The scale applies only to the margins, and rectsize / 2 is integer-divided
                // first: width 300, rectsize 40 and scale 1.5 give 300 − 30 = 270 pixels.
                mBitmap = QRCodeUtil.creatBarcode(mContext, Utils.appendString(mTextlist), format,
                        (int) (width - rectsize / 2 * previewScale), (int) (height - (50 + rectsize / 2) * previewScale), false);
            }
            upData();
        } catch (Exception e) {
            AppLog.wtf(e);
            e.printStackTrace();
            try {
                String parseText = CODE_PARSER_ERROR1;
                // Each branch picks the same placeholder that parseError checks for that format.
                // Formats not listed keep CODE_PARSER_ERROR1.
                if (format == BarcodeFormat.EAN_8 || format == BarcodeFormat.UPC_E) {
                    parseText = CODE_PARSER_ERROR;
                } else if (format == BarcodeFormat.UPC_A) {
                    parseText = CODE_PARSER_ERROR1;
                } else if (format == BarcodeFormat.EAN_13) {
                    parseText = CODE_PARSER_ERROR2;
                } else if (format == BarcodeFormat.ITF) {
                    parseText = CODE_PARSER_ERROR3;
                } else if (format == BarcodeFormat.CODE_39
                        || format == BarcodeFormat.CODE_93
                        || format == BarcodeFormat.CODE_128) {
                    parseText = CODE_PARSER_ERROR1;
                } else if (format == BarcodeFormat.CODABAR) {
                    parseText = CODABAR_PARSER_ERROR;
                }

                mBitmap = QRCodeUtil.creatBarcode(mContext, parseText, format, width - rectsize / 2
                        , height - 50 - rectsize / 2, false);
                mTextlist.set(0, "");
                mTextlist.set(1, parseText);
                mTextlist.set(2, "");
                upData();
            } catch (Exception e1) {
                AppLog.wtf(e);
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void upData() {
        // Returns at once while textPaint is unset, as during the constructor's createBarCode
        // call.
        if (null == textPaint) return;
        textPaint.setTextSize(UnitUtils.sp2px(mContext, this.textsizef));
        mPaint.setTextSize(UnitUtils.sp2px(mContext, this.textsizef));
        Typeface typeface;
        textPaint.setFakeBoldText(false);
        try {
            // The font file is the FileManager font directory plus mFont plus ".ttf". A missing
            // file gives the default typeface with mFontstyle, and any exception falls back the
            // same way.
            File file = null;
            file = new File(FileManager.get(mContext).getFontPath() + mFont
                    + ".ttf");
            if (!file.exists()) {
                typeface = Typeface.create(Typeface.DEFAULT, mFontstyle);
            } else {
                if (mFontstyle == 1) {
                    textPaint.setFakeBoldText(true);
                }
                typeface = Typeface.createFromFile(FileManager.get(mContext)
                        .getFontPath() + mFont + ".ttf");
            }
            textPaint.setTypeface(typeface);
        } catch (Exception e) {
            typeface = Typeface.create(Typeface.DEFAULT, mFontstyle);
            textPaint.setTypeface(typeface);
            e.printStackTrace();
        }
        textPaint.setUnderlineText(underline);
        textPaint.setStrikeThruText(deleteline);
        // Content width plus one handle.
        mMinwidth = (int) textPaint.measureText(Utils.appendString(mTextlist)) + rectsize;
        int fontHeight = getTextHeight();
        // With no caption, the minimum is 5 scale units plus a handle wide and 4 scale units plus
        // defaultHalfArrow tall. With one, it is the caption plus the reserved tail plus a handle
        // wide, and one font height plus 3 scale units, half a handle and 2 pixels tall. Example:
        // a 120-pixel caption, a 10-pixel tail and rectsize 40 give a minimum width of 170.
        if (TextUtils.isEmpty(codeTextString)) {
            this.measureTextWidth = (int) (5 * Config.getSingleInstance().getScale()) + rectsize;
            this.measureTextHeight = (int) (4 * Config.getSingleInstance().getScale()) + defaultHalfArrow;
        } else {
            this.measureTextWidth = (int) this.textPaint.measureText(codeTextString) + rectsize + (int) this.textPaint.measureText(Utils.appendString(mThreePointList));
            this.textPaint.getTextBounds(codeTextString, 0, codeTextString.length(), measureTextRect);
            this.measureTextHeight = fontHeight + (int) (3 * Config.getSingleInstance().getScale()) + rectsize / 2 + 2;
        }
        // Only the width is raised to its minimum here; the height floor is applied in bottomNew.
        if (width < this.measureTextWidth) {
            this.width = this.measureTextWidth;
        }
        super.upData();
    }


    /**
     * 获得字体的高度
     */
    public int getTextHeight() {
        // Uses the current paint, so it follows the last upData. Ascent −16.7 and descent 4.4 give
        // ceil(21.1) = 22.
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    public BarcodeFormat getFormat() {
        return format;
    }

    /**
     * Does not rebuild the bitmap; createBarCode must run before the drawing matches the new
     * format.
     */
    public void setFormat(BarcodeFormat format) {
        this.format = format;
    }

    /**
     * Includes any entry that createBarCode rewrote after encoding.
     */
    public String getTextContent() {
        return Utils.appendString(mTextlist);
    }

    @Override
    public void setTextlist(ArrayList<String> mTextlist) {
        codeTextString = Utils.appendString(mTextlist);//必须
        int measureWidth = (int) textPaint.measureText(Utils.appendString(mTextlist)) + rectsize;
        ArrayList<String> localArrayList = new ArrayList<String>();
        localArrayList.add("...");
        int localWidth = (int) textPaint.measureText(Utils.appendString(localArrayList));
        AppLog.d("NewBarCodeView", "measureWidth " + measureWidth + " width:" + width + "textlist:" + mTextlist);
        if (measureWidth > width) {
            String drawString = mTextlist.get(1);
            float f1 = drawString.length() * width / measureWidth;//根据宽度和文字的宽度比，求出文字的显示长度
            drawString = drawString.substring(0, Integer.valueOf((int) (f1)));
        }
        if (mTextlist.get(1).equals("")) {
            mTextlist.set(1, mDefault);
        }
        this.mTextlist = mTextlist;
    }


    /**
     * Reports true when the view, with the BaseView offsets, reaches or crosses any parent edge,
     * and false when it has no parent. Right and bottom use >=, so merely touching those edges
     * already counts.
     */
    public boolean check() {
        View parentView = (View) getParent();
        if (parentView == null) {
            return false;
        }
        int right = getLeft() + getViewWidth() + getViewLeft();
        int bottom = getTop() + getViewHeight() + getViewTop();

        if (getLeft() + getViewLeft() < 0) {
            return true;
        } else if (getTop() + getViewTop() < 0) {
            return true;
        }
        if (right >= parentView.getWidth()) {
            return true;
        }
        if (bottom >= parentView.getHeight()) {
            return true;
        } else if (getBottom() > parentView.getHeight()) {
            return true;
        }
        return false;
    }

    public String getAlign() {
        return mAlign;
    }

    public void setAlign(String mAlign) {
        this.mAlign = mAlign;
    }

    public String getFont() {
        return mFont;
    }

    /**
     * The text-style setters only store values; upData must run before the paint changes.
     */
    public void setFont(String mFont) {
        this.mFont = mFont;
    }

    public int getFontstyle() {
        return mFontstyle;
    }

    public void setFontstyle(int mFontstyle) {
        this.mFontstyle = mFontstyle;
    }

    public boolean isUnderline() {
        return underline;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    public boolean isDeleteline() {
        return deleteline;
    }

    public void setDeleteline(boolean deleteline) {
        this.deleteline = deleteline;
    }

    public int getTextsizef() {
        return textsizef;
    }

    /**
     * Takes effect at the next upData or createBarCode.
     */
    public void setTextsizef(int textsizef) {
        this.textsizef = textsizef;
    }

    public int getTextposition() {
        return mTextposition;
    }

    public void setTextposition(@CodeTextPos int mTextposition) {
        this.mTextposition = mTextposition;
    }

    /**
     * Converts the stored sp size to points using the Config scale. setActualsize does the
     * reverse.
     */
    public float getActualsize() {
        float scale = Config.getSingleInstance().getScale();
        return UnitUtils.sp2pt(mContext, textsizef, scale);
    }

    public void setActualsize(float f) {
        float scale = Config.getSingleInstance().getScale();
        textsizef = UnitUtils.pt2sp(mContext, f, scale);
    }

    /**
     * Uses the scale rounded to the nearest integer, minus one: a scale of 2.6 becomes 2.
     */
    public void setActualsize2(float f) {
        float scale = Math.round(Config.getSingleInstance().getScale()) - 1;
        textsizef = UnitUtils.pt2sp2(mContext, f, scale);
    }

    /**
     * Sets the size to f × scale plus 1.555, truncated: f 10 and scale 1.2 give 13.
     */
    public void setActualsizeScale(float f, float scale) {
        float scale2 = Config.getSingleInstance().getScale();
        float f2 = UnitUtils.sp2pt(mContext, f, scale2);

        int dpi = PreferenceUtils.getInt(getContext(), "dpi", 1);
        float scale3 = f * scale;
        AppLog.d("textview scale =" + scale2 + " old size = " + f + " ,new =" + (int) (scale3 + 0.555f) + "\n\n");

        textsizef = (int) (scale3 + 1.555f);
    }

    /**
     * True for empty content, or for the placeholder that createBarCode writes for this format.
     * This lets onDraw suppress a code that failed to encode.
     */
    private boolean parseError(String content) {
        AppLog.d("format = " + format + ",str = " + content);
        return TextUtils.isEmpty(content) ||
                ((format == BarcodeFormat.EAN_8 || format == BarcodeFormat.UPC_E) && CODE_PARSER_ERROR.equals(content)) ||
                (format == BarcodeFormat.UPC_A && CODE_PARSER_ERROR1.equals(content)) ||
                (format == BarcodeFormat.EAN_13 && CODE_PARSER_ERROR2.equals(content)) ||
                (format == BarcodeFormat.ITF && CODE_PARSER_ERROR3.equals(content)) ||
                ((format == BarcodeFormat.CODE_39 || format == BarcodeFormat.CODE_93 || format == BarcodeFormat.CODE_128) &&
                        CODE_PARSER_ERROR1.equals(content)) ||
                (format == BarcodeFormat.CODABAR && CODABAR_PARSER_ERROR.equals(content));
    }

    /**
     * The date and time format and offset fields are only stored and returned in this class.
     */
    public int getDateformat() {
        return mDateformat;
    }

    public void setDateformat(int Dateformat) {
        this.mDateformat = Dateformat;
    }

    public int getYearSetoff() {
        return mYearSetoff;
    }

    public void setYearSetoff(int yearSetoff) {
        this.mYearSetoff = yearSetoff;
    }

    public int getMonthSetoff() {
        return mMonthSetoff;
    }

    public void setMonthSetoff(int monthSetoff) {
        this.mMonthSetoff = monthSetoff;
    }

    public int getDaySetoff() {
        return mDaySetoff;
    }

    public void setDaySetoff(int daySetoff) {
        this.mDaySetoff = daySetoff;
    }

    public int getTimeformat() {
        return mTimeformat;
    }

    public void setTimeformat(int timeformat) {
        this.mTimeformat = timeformat;
    }

    public int getHourSetoff() {
        return mHourSetoff;
    }

    public void setHourSetoff(int hourSetoff) {
        this.mHourSetoff = hourSetoff;
    }

    public int getMinuteSetoff() {
        return mMinuteSetoff;
    }

    public void setMinuteSetoff(int minuteSetoff) {
        this.mMinuteSetoff = minuteSetoff;
    }

    public int getSecondSetoff() {
        return mSecondSetoff;
    }

    public void setSecondSetoff(int secondSetoff) {
        this.mSecondSetoff = secondSetoff;
    }

    @Override
    public ArrayList<Point> getDottedLinePoints() {
        float left = getLeft(), top = getTop(), right = left + (width + 2), bottom = top + height;
        ArrayList<Point> dottedLinePoints = new ArrayList<>(4);
        getRotateMatrix().reset();
        rotateMatrix.postRotate(mRotate, getLeft() + (width + 2) / 2, getTop() + height / 2);
        float[] pts = new float[8];
        rotateMatrix.mapPoints(pts, new float[]{left, top, left, bottom, right, top, right, bottom});

        if (mRotate == 0 || mRotate == 360) {
            dottedLinePoints.add(new Point((int) pts[0], (int) pts[1]));
            dottedLinePoints.add(new Point((int) pts[2], (int) pts[3] - rectsize / 2));
            dottedLinePoints.add(new Point((int) (pts[4] - rectsize / 2), (int) pts[5]));
            dottedLinePoints.add(new Point((int) (pts[6] - rectsize / 2), (int) (pts[7] - rectsize / 2)));
        } else if (mRotate == 90) {
            dottedLinePoints.add(new Point((int) (pts[2] + rectsize / 2), (int) pts[3]));
            dottedLinePoints.add(new Point((int) (pts[6] + rectsize / 2), (int) (pts[7] - rectsize / 2)));
            dottedLinePoints.add(new Point((int) pts[0], (int) pts[1]));
            dottedLinePoints.add(new Point((int) pts[4], (int) (pts[5] - rectsize / 2)));
        } else if (mRotate == 180) {
            dottedLinePoints.add(new Point((int) (pts[6] + rectsize / 2), (int) (pts[7] + rectsize / 2)));
            dottedLinePoints.add(new Point((int) (pts[4] + rectsize / 2), (int) pts[5]));
            dottedLinePoints.add(new Point((int) pts[2], (int) (pts[3] + rectsize / 2)));
            dottedLinePoints.add(new Point((int) pts[0], (int) pts[1]));
        } else if (mRotate == 270) {
            dottedLinePoints.add(new Point((int) pts[4], (int) (pts[5] + rectsize / 2)));
            dottedLinePoints.add(new Point((int) pts[0], (int) pts[1]));
            dottedLinePoints.add(new Point((int) (pts[6] - rectsize / 2), (int) (pts[7] + rectsize / 2)));
            dottedLinePoints.add(new Point((int) (pts[2] - rectsize / 2), (int) pts[3]));
        }
        return dottedLinePoints;
    }

    /**
     * Source-only marker on setTextposition's parameter. onDraw acts on the three POSITION_*
     * values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CodeTextPos {
    }
}
