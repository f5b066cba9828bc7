/*
 * Holds the text style of a table cell and applies it to an Android Paint: size, alignment, letter
 * spacing, bold, underline, strike-through and a typeface loaded from a font file or built from
 * the platform default. Size can be set in sp or in pt through a scale factor, and falls back to
 * class-wide defaults when zero. Once a paint is recorded by fillPaint or setDrawTextAttr, and
 * text by setDrawTextAttr, the spacing getters convert stored values using that paint's
 * measurements when TableConfig.source asks for it.
 */
package com.zebra.zy.widget.form.data.style;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;

import com.zebra.dlabellib.file.FileManager;
import com.zebra.zy.R;
import com.zebra.zy.utils.Config;
import com.zebra.zy.utils.UnitUtils;
import com.zebra.zy.widget.form.core.TableConfig;
import com.zebra.zy.widget.form.utils.DensityUtils;

import java.io.File;

public class FontStyle implements IStyle {
    /**
     * 正常字号
     */
    public static final int FONT_SIZE_NORMAL = 0;
    /**
     * 稍扩大字号
     */
    public static final int FONT_SIZE_EXPAND = 1;
    /**
     * 特别扩大字号
     */
    public static final int FONT_SIZE_EXTRA = 2;

    /**
     * Public and written directly by the setters; zero means unset, and getTextSpSize then
     * replaces it with the default.
     */
    public float textSpSize;
    /**
     * These defaults are static, so changing them affects every FontStyle, including ones already
     * created.
     */
    private static int defaultFontPxSize = 18;
    private static int defaultFontSpSize = 18;
    private static int defaultFontColor = Color.parseColor("#333333");
    public int fontSizeType = FONT_SIZE_NORMAL;
    public int align = 0;  // 0为左对齐，1为居中对齐，2为右对齐
    private float textSize = defaultFontPxSize;
    private float fontSpacing = 0;
    private float lineSpacing = 1;

    private float fontSpacingMulti = 0; //字符间距倍数
    private float lineSpacingMulti = 1; //行间距倍数

    private boolean isBold;                        // 加粗
    private String fontfamily;                // 字体
    private boolean isUnLine;                      // 下划线
    private boolean isDeleteLine;                  // 删除线
    private boolean isMisBlack;                    //是否反白
    private boolean italic;                        //斜体

    //为解决精确计算某些单元格的行间距的问题
    private String text;
    private Paint currentTextPaint;
    private Context context;

    public FontStyle() {
    }

    /**
     * The no-argument constructor leaves context and fontfamily null, so fillPaint then stops
     * before choosing a typeface; this constructor fills both.
     */
    public FontStyle(Context context) {
        this.context = context;
        this.fontfamily = context.getResources().getString(R.string.default_font);
    }


    /**
     * 默认文本大小
     *
     * @param defSpTextSize
     */
    public static void setDefaultTextSpSize(Context context, int defSpTextSize) {
        // Updates both the sp and the pixel default, unlike setDefaultFontSpSize, which changes
        // only the sp value.
        defaultFontSpSize = defSpTextSize;
        defaultFontPxSize = DensityUtils.sp2px(context, defSpTextSize);
    }

    /**
     * Any align value other than 0, 1 or 2 falls back to LEFT.
     */
    private Paint.Align getAlignStyle() {
        if (align == 0) {
            return Paint.Align.LEFT;
        } else if (align == 1) {
            return Paint.Align.CENTER;
        } else if (align == 2) {
            return Paint.Align.RIGHT;
        } else {
            return Paint.Align.LEFT;
        }
    }

    public int getAlign() {
        return align;
    }

    /**
     * 设置对齐方式：0居左，1居中，2居右
     *
     * @param align
     */
    public void setAlign(int align) {
        this.align = align;
    }

    /**
     * 以pt设置字号
     *
     * @param ptSize
     */
    public void setPtFontSizeCompat(Context context, float ptSize, float scale) {
        // The pt size goes to sp through the given scale, then to pixels; getPtFontSizeCompat
        // reverses it with the global Config scale, so the round trip returns the same pt only
        // when both scales match.
        textSpSize = UnitUtils.pt2sp(context, ptSize, scale);
        textSize = UnitUtils.sp2px(context, textSpSize);
    }

    /**
     * 获取以pt表示的字号
     *
     * @param context
     * @return
     */
    public float getPtFontSizeCompat(Context context) {
        float scale = Config.getSingleInstance().getScale();
        return UnitUtils.sp2pt(context, textSpSize, scale);
    }

    private float getTextSize() {
        // A zero size means unset and is replaced by the pixel default at read time, without
        // writing it back.
        return textSize == 0 ? defaultFontPxSize : textSize;
    }

    public int getFontSizeType() {
        return fontSizeType;
    }

    public void setTextSpSize(Context context, float textSize) {
        this.textSpSize = textSize;
        this.textSize = UnitUtils.sp2px(context, textSpSize);
    }

    public float getTextSpSize() {
        // Unlike getTextSize, this writes the default into the field, so a later change of the
        // default no longer reaches this instance.
        if (this.textSpSize == 0) {
            this.textSpSize = defaultFontSpSize;
        }
        return this.textSpSize;
    }

    public static int getDefaultFontSpSize() {
        return defaultFontSpSize;
    }

    public float getFontSpacing() {
        return fontSpacing;
    }

    /**
     * 将Letterspacing 转化为空格与字物理英文距离关系
     *
     * @return
     */
    public float getMillFontSpacing() {
        // Without both text and a paint, or when the source is not pc, the raw spacing is
        // returned. For pc it is scaled by the first character's width: a 20-pixel glyph at scale
        // 2 gives 10, and a spacing of 0.1 then yields 1.
        if (TextUtils.isEmpty(this.text) || null == this.currentTextPaint) {
            return fontSpacing;
        }
        if ("pc".equals(TableConfig.source)) {
            if (!TextUtils.isEmpty(this.text)) {
                float onebWidth = currentTextPaint.measureText(this.text.substring(0, 1)) / Config.getSingleInstance().getScale();
                return onebWidth * fontSpacing;
            } else {
                return fontSpacing;
            }
        } else {
            return fontSpacing;
        }
    }

    public void setFontSpacing(float fontSpacing) {
        this.fontSpacing = fontSpacing;
    }

    public void setFontSpacingMulti(float fontSpacingMulti) {
        this.fontSpacingMulti = fontSpacingMulti;
    }

    public float getFontSpacingMulti() {
        return fontSpacingMulti;
    }


    public float getLineSpacing() {
        return lineSpacing;
    }

    /**
     * 将linespace 配置字节的物理行间距转化为英式行间距
     *
     * @return
     */
    public float getMillLineSpacing() {
        if (TextUtils.isEmpty(this.text) || null == this.currentTextPaint) {
            return lineSpacing;
        }
        // Extra spacing is the font height over the scale, times the multiplier beyond 1: ascent
        // -28 and descent 8 give 36, at scale 2 that is 18, and a multiplier of 1.5 yields 9; the
        // default multiplier of 1 yields 0.
        if ("pc".equals(TableConfig.source) || "ios".equals(TableConfig.source)) {
            Paint.FontMetrics fontMetrics = currentTextPaint.getFontMetrics();
            float fontHight = fontMetrics.descent - fontMetrics.ascent;
            float lineSpacingSet = fontHight / Config.getSingleInstance().getScale() * (lineSpacingMulti - 1);
            return lineSpacingSet;
        } else {
            return lineSpacing;
        }
    }


    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public float getLineSpacingMulti() {
        return lineSpacingMulti;
    }

    public void setLineSpacingMulti(float lineSpacingMulti) {
        this.lineSpacingMulti = lineSpacingMulti;
    }

    @Override
    public void fillPaint(Paint paint) {
        // Recording the paint here lets the spacing getters measure with it, though they also need
        // text from setDrawTextAttr.
        this.currentTextPaint = paint;
        paint.setColor(defaultFontColor);
        paint.setTextAlign(getAlignStyle());
        paint.setTextSize(getTextSize());
        paint.setStyle(Paint.Style.FILL);
        // Android letter spacing is in ems, so the stored value is applied directly, not the
        // pc-converted one from getMillFontSpacing.
        paint.setLetterSpacing(fontSpacing);
        paint.setFakeBoldText(isBold());
        paint.setUnderlineText(isUnLine());
        paint.setStrikeThruText(isDeleteLine());
        // With no family the paint keeps whatever typeface it already had.
        if (fontfamily == null) return;
        int fontTypeface = getFontTypeface();
        try {
            // A file named after the family with a .ttf suffix takes priority; if it is missing,
            // or loading throws, the default typeface in the bold and italic style is used
            // instead. A typeface loaded from file carries no style, leaving only the fake bold
            // set above and no italic.
            File typeFile = new File(FileManager.get(context).getFontPath(fontfamily + ".ttf"));
            Typeface strikeTypeface;
            if (!typeFile.exists()) {
                strikeTypeface = Typeface.create(Typeface.DEFAULT, fontTypeface);
            } else {
                strikeTypeface = Typeface.createFromFile(FileManager.get(context).getFontPath(fontfamily + ".ttf"));
            }
            paint.setTypeface(strikeTypeface);
        } catch (Exception e) {
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, fontTypeface));
            e.printStackTrace();
        }
    }

    private int getFontTypeface() {
        if (isItalic()) {
            if (isBold()) {
                return Typeface.BOLD_ITALIC;
            } else {
                return Typeface.ITALIC;
            }
        } else {
            if (isBold()) {
                return Typeface.BOLD;
            } else {
                return Typeface.NORMAL;
            }
        }
    }

    public static void setDefaultFontSpSize(int defaultFontSpSize) {
        FontStyle.defaultFontSpSize = defaultFontSpSize;
    }

    public String getFontFamily() {
        return fontfamily;
    }

    public void setFontFamily(String fontfamily) {
        this.fontfamily = fontfamily;
    }

    public boolean isBold() {
        return isBold;
    }

    public void setBold(boolean bold) {
        isBold = bold;
    }

    public boolean isUnLine() {
        return isUnLine;
    }

    public void setUnLine(boolean unLine) {
        isUnLine = unLine;
    }

    public boolean isDeleteLine() {
        return isDeleteLine;
    }

    public void setDeleteLine(boolean deleteLine) {
        isDeleteLine = deleteLine;
    }

    public boolean isMisBlack() {
        return isMisBlack;
    }

    public void setMisBlack(boolean misBlack) {
        isMisBlack = misBlack;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    /**
     * 尝试修改字符间距 和 行间距返回使用的，是都需要设置的
     *
     * @param text
     * @param currentTextPaint
     */
    public void setDrawTextAttr(String text, TextPaint currentTextPaint) {
        this.text = text;
        this.currentTextPaint = currentTextPaint;
    }
}
