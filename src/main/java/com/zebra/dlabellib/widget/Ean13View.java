/*
 * Draws an EAN-13 barcode from a 12-character string. The constructor passes the string to
 * Ean13Barcode, and the module list it returns fixes the module count. onMeasure divides the given
 * width by that count, and onDraw paints a full-height black rect for each 1 or 2 and leaves 0
 * white. onDraw does not call drawText or the size helpers.
 */
package com.zebra.dlabellib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.zebra.dlabellib.utils.AppLog;

import java.util.ArrayList;
import java.util.List;

public class Ean13View extends View{
	private Paint paintBlack = new Paint();
	private Paint paintWhite = new Paint();
	private Paint paintText = new Paint();

	private String mStrEanCode;

	private float lineHeight;
	private float lineWidth;
	private float lineLongHeight;
	
	private float textHeight = 60f;
	
	private int mHeight = 380;
	private int mWidth = 300;
	Boolean shouldShowNumbers = false;
	
	private int[] barCode = new int[12];
	private List<Integer> binaryCode = new ArrayList<Integer>();
	
	/**
	 * Stays 113 when initBarcode rejects the input, and onMeasure still divides the width by it.
	 */
	private int mTotalBarCodeLength = 113;
	
	private static final String TAG = " Ean13View";
	
	public Ean13View(Context context, String strEanCode, int width, int height) {
		super(context);
		this.mStrEanCode = strEanCode;
		this.mWidth = width;
		this.mHeight = height;
		initBarcode();
	}
	
	public void init(){
		paintBlack.setColor(Color.BLACK);
		paintWhite.setColor(Color.WHITE);
		paintText.setColor(Color.BLACK);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 300 px over 113 modules gives about 2.65 px per module.
		lineWidth = mWidth/(float)mTotalBarCodeLength;
		AppLog.d("barcode_ean13:"+lineWidth+",width:"+mWidth+",barCodeLength:"+mTotalBarCodeLength);
		lineHeight = mHeight - textHeight;
		lineLongHeight = mHeight;
		
		paintText.setTextSize(15);
		
		init();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.WHITE);
		Log.d(TAG, ""+binaryCode.size());
		Ean13Barcode.getFullCodeString(mStrEanCode, barCode);
		// Only the entries binaryCode holds are drawn. Input that initBarcode
		// rejected leaves the list empty, so no bars are drawn.
		for(int i=0;i<mTotalBarCodeLength && i<binaryCode.size();i++){
			int brStat = binaryCode.get(i);
			drawLine(canvas, lineWidth*i , brStat);
		}
	}
	
	public int adjustFontSize(int screenWidth, int screenHeight) {
        Log.d("adjustFontSize", "screenWidth:" + screenWidth + "|screenHeight:" + screenHeight);
        // The cast floors width/320: 1080 px gives 3, while 480 px gives 1 and is raised to the
        // minimum of 2.
        int rate = (int) (screenWidth /320f);
        Log.d("adjustFontSize rate", "screenWidth:" + screenWidth + "|rate:" + rate);
        return Math.max(rate, 2);
    }
	
	public void initBarcode(){
		// Any other length leaves binaryCode empty, so the view shows a blank white area.
		if(mStrEanCode.length() != 12){
			return;
		}
		barCode = Ean13Barcode.InitializeBarCode(mStrEanCode);
		binaryCode = Ean13Barcode.CalculateEAN13(barCode);
		mTotalBarCodeLength = binaryCode.size();
	}
	
	public void drawText(Canvas canvas , float startX , String text ){
		// Because lineHeight is mHeight minus textHeight, the baseline sits 15 px above the
		// bottom, at 365 for a height of 380.
		canvas.drawText(text, startX, lineHeight+textHeight-15 , paintText);
	}
	
	public void drawLine(Canvas canvas , float startX , int brStat){
		switch (brStat) {
		case 0:
			canvas.drawRect(new Rect((int)startX, 0, (int)(startX+lineWidth), 1) , paintWhite);
			break;
		case 1:
			canvas.drawRect(new Rect((int)startX, 0, (int)(startX+lineWidth), (int)lineLongHeight) , paintBlack);
			break;
		// 2 is drawn the same as 1, as a full-height black bar.
		case 2:
			canvas.drawRect(new Rect((int)startX, 0, (int)(startX+lineWidth), (int)lineLongHeight) , paintBlack);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Both conversions only truncate, with no density scaling, so 2.9 gives 2.
	 */
	public int dip2px(float pxValue) {
		return (int) pxValue;
	}

	public int px2dip(float dipValue) {
		return (int) dipValue;
	}
	
}
