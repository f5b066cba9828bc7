/*
 * Draws a UPC-E barcode from a 7-character string. initBarcode turns the string into digits with
 * UpcEBarcode, appends the check code for those digits to the stored string, and keeps the
 * resulting module list. The list's size sets the module width in onMeasure, and onDraw paints a
 * full-height black bar for each 1 or 2.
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

public class UpcEView extends View{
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
	
	private int mTotlaBarCodeLength = 113;
	
	private static final String TAG = "UpcEView";
	
	public UpcEView(Context context, String strEanCode, int width, int height) {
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
		// With the default 113 modules, 300 px gives about 2.65 px per module.
		lineWidth = mWidth/(float)mTotlaBarCodeLength;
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
		// With rejected input binaryCode is empty, so only the white background is drawn.
		for(int i=0;i<binaryCode.size();i++){
			int brStat = binaryCode.get(i);
			drawLine(canvas, lineWidth*i , brStat);
		}
	}
	
	/**
	 * If the appended check code lengthens mStrEanCode, a later call fails the length test and
	 * returns early, keeping the earlier binaryCode.
	 */
	public void initBarcode(){
		if(mStrEanCode.length() != 7){
			return;
		}
		barCode = UpcEBarcode.InitializeBarCode(mStrEanCode);
		mStrEanCode += UpcEBarcode.getCheckCode(barCode);
		binaryCode = UpcEBarcode.CalculateUPCE(barCode);
		mTotlaBarCodeLength = binaryCode.size();
	}
	
	public void drawText(Canvas canvas , float startX , String text ){
		// The baseline is mHeight - 15, since lineHeight is mHeight minus textHeight.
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
		// 2 draws the same full-height black bar as 1.
		case 2:
			canvas.drawRect(new Rect((int)startX, 0, (int)(startX+lineWidth), (int)lineLongHeight) , paintBlack);
			break;
		default:
			break;
		}
	}
	
}
