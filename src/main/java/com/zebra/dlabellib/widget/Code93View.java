/*
 * Draws a Code 93 barcode for a string fixed at construction. The constructor encodes it once with
 * Code93Barcode.CalculateCode93. onMeasure sets each module's width to the given width divided by
 * the module count, and onDraw paints a full-height black bar for every 1.
 */
package com.zebra.dlabellib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class Code93View extends View{
	private Paint paintBlack = new Paint();
	private Paint paintWhite = new Paint();
	private Paint paintText = new Paint();

	private String mStrCode;

	private float lineHeight;
	private float lineWidth;
	private float lineLongHeight;
	
	private float textHeight = 60f;
	
	private int mHeight = 380;
	private int mWidth = 300;
	
	private List<Integer> binaryCode = new ArrayList<Integer>();
	
	private int mTotlaBarCodeLength = 113;
	
	private static final String TAG = "Code93View";
	
	/**
	 * width and height size only the drawn bars; the view's measured size still comes from the
	 * layout specs passed to super.onMeasure.
	 */
	public Code93View(Context context, String strCanCode, int width, int height) {
		super(context);
		this.mStrCode = strCanCode;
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
		// For "AB", 55 modules across 300 px give modules about 5.45 px wide.
		lineWidth = mWidth/(float)mTotlaBarCodeLength;
		lineHeight = mHeight - textHeight;
		lineLongHeight = mHeight;
		
		paintText.setTextSize(15);
		
		// Colors are set here, so they are in place before onDraw runs in a normal
		// measure-then-draw pass.
		init();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.WHITE);
		for(int i=0;i<mTotlaBarCodeLength;i++){
			int brStat = binaryCode.get(i);
			drawLine(canvas, lineWidth*i , brStat);
		}
	}
	
	public void initBarcode(){
		binaryCode = Code93Barcode.CalculateCode93(mStrCode);
		// Replaces the default 113 so the draw loop covers exactly the encoded list.
		mTotlaBarCodeLength = binaryCode.size();
	}
	
	public void drawLine(Canvas canvas , float startX , int brStat){
		switch (brStat) {
		// A 0 paints only a one-pixel-high white strip, and the white background from onDraw
		// leaves the space.
		case 0:
			canvas.drawRect(new Rect((int)startX, 0, (int)(startX+lineWidth), 1) , paintWhite);
			break;
		case 1:
			canvas.drawRect(new Rect((int)startX, 0, (int)(startX+lineWidth), (int)lineLongHeight) , paintBlack);
			break;
		default:
			break;
		}
	}
	
}
