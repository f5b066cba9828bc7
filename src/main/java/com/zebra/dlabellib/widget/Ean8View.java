/*
 * Draws an EAN-8 barcode from a 7-character string. The constructor passes it to Ean8Barcode, and
 * the size of the returned module list sets the module count. onMeasure derives the module width
 * from the given width, and onDraw paints each 1 as a full-height black bar over a white
 * background.
 */
package com.zebra.dlabellib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class Ean8View extends View {

	private float lineHeight; //  码线高度
	private float lineWidth;  //  码线宽度
	private float lineLongHeight;

	Boolean shouldShowNumbers = false;

	/**
	 * This default is kept when initBarcode rejects the input, and onMeasure then divides the
	 * width by it.
	 */
	private int mTotlaBarCodeLength = 81;
	private int[] barCode = new int[7];
	private Paint paintBlack = new Paint();
	private Paint paintWhite = new Paint();
	private Paint paintText = new Paint();
	
	/**
	 * The constructor argument replaces this before initBarcode reads it, and a null argument
	 * throws NullPointerException at the length check.
	 */
	private String mStrEanCode = "1234567";
	private int fixPhoneHeight = 40;

	private List<Integer> binaryCode = new ArrayList<Integer>();
	private Rect productCodeRect = new Rect();
	private Rect manufactureRect = new Rect();
	
	private float textHeight = 60f;

	private static final String TAG = "Ean8View";

	private int mHeight = 380;
	private int mWidth = 300;
	
	public Ean8View(Context context, String strEanCode, int width, int height) {
		super(context);
		this.mStrEanCode = strEanCode;
		this.mWidth = width;
		this.mHeight = height;
		initBarcode();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 300 px over 81 modules gives about 3.7 px per module.
		lineWidth = mWidth/(float)mTotlaBarCodeLength;
		lineHeight = mHeight - textHeight;
		lineLongHeight = mHeight;
		
		init();
	}

	public void init() {
		paintBlack.setColor(Color.BLACK);
		paintWhite.setColor(Color.WHITE);
		paintText.setColor(Color.BLACK);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		canvas.drawColor(Color.WHITE);
		Log.d(TAG, "" + mTotlaBarCodeLength);
		Ean8Barcode.getFullCodeString(mStrEanCode, barCode);
		// With rejected input binaryCode is empty, so only the white background is drawn.
		for (int i = 0; i < binaryCode.size(); i++) {
			int brStat = binaryCode.get(i);
			drawLine(canvas, lineWidth * i, brStat);
		}

	}

	public void initBarcode() {
		// Any other length leaves binaryCode empty and the default count in place.
		if (mStrEanCode.length() != 7) {
			return;
		}
		barCode = Ean8Barcode.InitializeBarCode(mStrEanCode);
		binaryCode = Ean8Barcode.CalculateEAN8(barCode);
		mTotlaBarCodeLength = binaryCode.size();
	}

	public void drawText(Canvas canvas, float startX, String text) {
		// The baseline works out to mHeight - 15, since lineHeight is mHeight minus textHeight.
		canvas.drawText(text, startX, lineHeight + textHeight - 15, paintText);
	}

	/**
	 * Only 0 and 1 are handled. Any other value draws nothing, so that module shows as white
	 * background.
	 */
	public void drawLine(Canvas canvas, float startX, int brStat) {
		switch (brStat) {
		case 0:
			canvas.drawRect(
					new Rect((int) startX, 0, (int) (startX + lineWidth), 1),
					paintWhite);
			break;
		case 1:
			canvas.drawRect(
					new Rect((int) startX, 0, (int) (startX + lineWidth),
					(int) (lineLongHeight)), paintBlack);

			break;
		default:
			break;
		}
	}

}
