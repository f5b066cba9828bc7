/*
 * Turns text into barcode and 2D code bitmaps. createQRCode encodes with ZXing and crops the
 * margin; creatBarcode draws EAN-13, EAN-8, UPC-A, UPC-E and Code 93 through custom views and
 * every other format through ZXing, while creatEscBarcode sends every format through ZXing after
 * padding numeric data and appending a check digit from getCheckCode. Both builders render bars
 * with encodeAsBitmap, can stack a text image from creatCodeBitmap under them with mixtureBitmap,
 * and store the encoded text in the static mContent, which getContent returns until the next call
 * replaces it.
 */
package com.zebra.zy.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.UPCEReader;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.zebra.dlabellib.utils.AppLog;
import com.zebra.dlabellib.widget.Code93View;
import com.zebra.dlabellib.widget.Ean13View;
import com.zebra.dlabellib.widget.Ean8View;
import com.zebra.dlabellib.widget.UpcAView;
import com.zebra.dlabellib.widget.UpcEView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 条[二]码生成工具
 */
public class QRCodeUtil {

	private static final int BLACK = 0xFF000000;
	/**
	 * 0 is transparent black in ARGB_8888, so background pixels written with this value come out
	 * transparent, not white.
	 */
	private static final int WHITE = 0;
	/**
	 * Last text encoded by creatBarcode or creatEscBarcode, shared by every caller; the
	 * single-space path leaves it unchanged.
	 */
	private static String mContent;

	/**
	 * 生成条码
	 * 
	 * @param content 内容(条码值)
	 * @param length 宽高
	 * @param symbolty 条码类型
	 * @return Bitmap 条码图片
	 */
	public static Bitmap createQRCode(String content, int length, BarcodeFormat symbolty)
			throws WriterException,UnsupportedEncodingException  {
		Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		// Each UTF-8 byte becomes one char, so a writer that maps chars to ISO-8859-1 bytes gets
		// the original UTF-8 bytes back; a two-byte character becomes two chars.
		String newcontent = new String(content.getBytes("UTF-8"),"ISO-8859-1");
		MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
		BitMatrix matrix = multiFormatWriter.encode(newcontent, symbolty, length, length);
		// Data Matrix output keeps the writer's size; any other format is cropped by CutWhiteQC to
		// its dark modules plus a one-module blank border.
		if (symbolty != BarcodeFormat.DATA_MATRIX) {
			matrix = CutWhiteQC(matrix);
		}
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		// Pixels never set stay 0, which is transparent, so only dark modules are painted.
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (matrix.get(x, y)) {
					pixels[y * width + x] = BLACK;
				}
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
	/**
	 * The patterns are used with matches(), so the whole text must fit. An empty text passes every
	 * pattern, and a format without a pattern passes any text.
	 */
	private boolean checktext(BarcodeFormat type, String text) {
		Pattern p = null;
		switch (type) {
		case CODE_39:
			p = Pattern.compile("^[A-Za-z0-9-/.\\s+$%]*");
			break;
		case CODE_128:
			p = Pattern.compile("^[A-Za-z0-9^%&',;=?$\\x22]*");
			break;
		case EAN_8:
			p = Pattern.compile("[0-9]*");
			break;
		case EAN_13:
			p = Pattern.compile("[0-9]*");
			break;
		case UPC_A:
			p = Pattern.compile("[0-9]*");
			break;
		case ITF:
			p = Pattern.compile("^[0-9]*");
			break;
		case CODABAR:
			p = Pattern.compile("^[0-9]*");
			break;
		}
		return p == null || p.matcher(text).matches();
	}

	/**
	 * Parses the digits as a long and left-pads with zeros to len places: "123" with len 12 gives
	 * "000000000123". Non-digit or empty text, or a value past the long range, throws
	 * NumberFormatException; text longer than len is not cut.
	 */
	public static String genericCode(String boxCode, int len) {
		long num = Long.parseLong(boxCode);
		String str = "%0" + len + "d";
		return String.format(str, num);
	}

	public static Bitmap creatBarcode(Context context, String contents,
			BarcodeFormat type, int width, int height, boolean isDisplayCode)
			throws Exception {

		// Only a single space gets the blank bitmap; an empty string goes on to encoding.
		if (contents.equals(" ")) {
			return encodeAsWhiteBitmap(width, height);
		} else {
			String text = "";
			Bitmap bitmap = null;
			if (type == BarcodeFormat.EAN_13) {
				// Longer input is cut to the first 12 digits, dropping any check digit given;
				// shorter input is zero-padded by genericCode.
				if (contents.length() > 12) {
					text = contents.substring(0, 12);
				} else {
					text = genericCode(contents, 12);
				}
				LinearLayout v = new LinearLayout(context);
				Ean13View ean13 = new Ean13View(context,text, width, height);
				ean13.setLayoutParams(new LinearLayout.LayoutParams(width, height));
				v.addView(ean13);
				// Each custom-view branch returns here, ignoring isDisplayCode, and mContent holds
				// the digits without a check digit.
				bitmap = Utils.loadBitmapFromView2(v);
				mContent = text;
				return bitmap;

			} else if (type == BarcodeFormat.EAN_8) {
				if (contents.length() > 7) {
					text = contents.substring(0, 7);
				} else {
					text = genericCode(contents, 7);
				}
				LinearLayout v = new LinearLayout(context);
				Ean8View ean8 = new Ean8View(context,text, width, height);
				ean8.setLayoutParams(new LinearLayout.LayoutParams(width, height));
				v.addView(ean8);
				bitmap = Utils.loadBitmapFromView2(v);
				mContent = text;
				return bitmap;

			} else if (type == BarcodeFormat.UPC_A) {
				if (contents.length() > 11) {
					text = contents.substring(0, 11);
				} else {
					text = genericCode(contents, 11);
				}
				LinearLayout v = new LinearLayout(context);
				UpcAView upcA = new UpcAView(context,text, width, height);
				upcA.setLayoutParams(new LinearLayout.LayoutParams(width, height));
				v.addView(upcA);
				bitmap = Utils.loadBitmapFromView2(v);
				mContent = text;
				return bitmap;

			} else if (type == BarcodeFormat.UPC_E) {
				if (contents.length() > 7) {
					text = contents.substring(0, 7);
				} else {
					text = genericCode(contents, 7);
				}
				LinearLayout v = new LinearLayout(context);
				UpcEView upcE = new UpcEView(context,text, width, height);
				upcE.setLayoutParams(new LinearLayout.LayoutParams(width, height));
				v.addView(upcE);
				bitmap = Utils.loadBitmapFromView2(v);
				mContent = text;
				return bitmap;

			} else if (type == BarcodeFormat.CODE_93) {
				LinearLayout v = new LinearLayout(context);
				Code93View code93 = new Code93View(context,contents,width,height);
				code93.setLayoutParams(new LinearLayout.LayoutParams(width,height));
				v.addView(code93);
				bitmap = Utils.loadBitmapFromView2(v);
				mContent = contents;
				return bitmap;

			} else if (type == BarcodeFormat.ITF) {
				if (contents.length() > 13) {
					text = contents.substring(0, 13);
				} else {
					text = genericCode(contents, 13);
				}
				// 增加校验码
				int checkcode = getCheckCode(text,3);

				text = new StringBuffer().append(text).append(String.valueOf(checkcode)).toString();			//带校验
			} else if (type == BarcodeFormat.CODE_39) {
				text = contents.toUpperCase();
			} else {
				text = contents;
			}

			mContent = text;			//生成的条码

			// When true, the digits are drawn as text below the bars; otherwise only the bars are
			// returned.
			if (isDisplayCode) {
				Bitmap mBitmap = QRCodeUtil.encodeAsBitmap(text, type, width,
						height);
				Bitmap mQRBitmap = QRCodeUtil.creatCodeBitmap(text, width,
						height, context);
				Bitmap m1Bitmap = QRCodeUtil.mixtureBitmap(mBitmap, mQRBitmap);
				return m1Bitmap;
			} else {
				Bitmap mBitmap = QRCodeUtil.encodeAsBitmap(text, type, width,
						height);
				return mBitmap;
			}
		}
	}

	/**
	 * @Description: 打印一维码
	 * @param context
	 * @param contents
	 * @param barcodeFormat
	 * @param width
	 * @param height
	 * @param isDisplayCode
	 * @return: Bitmap
	 */
	public static Bitmap creatEscBarcode(Context context,String contents, BarcodeFormat barcodeFormat,
										 int width, int height, boolean isDisplayCode)
			throws Exception {
		// Unlike creatBarcode, every format here goes through ZXing, and mContent includes the
		// appended check digit.
		if (contents.equals(" ")) {
			return encodeAsWhiteBitmap(width, height);
		} else {
			String text = "";
			StringBuffer stringBuffer = new StringBuffer();
			if (barcodeFormat == BarcodeFormat.EAN_13) {
				if (contents.length() > 12) {
					text = contents.substring(0, 12);
				} else {
					text = genericCode(contents, 12);
				}
				// 增加校验码
				int checkcode = getCheckCode(text,0);
				// For "400638133393", odd indexes sum to 23 and are tripled to 69, even indexes
				// sum to 20; 89 rounds up to 90, so check 1.
				text = stringBuffer.append(text).append(String.valueOf(checkcode)).toString();			//带校验
			} else if (barcodeFormat == BarcodeFormat.EAN_8) {
				if (contents.length() > 7) {
					text = contents.substring(0, 7);
				} else {
					text = genericCode(contents, 7);
				}
				// 增加校验码
				int checkcode = getCheckCode("00000"+text,0);
				text = stringBuffer.append(text).append(String.valueOf(checkcode)).toString();			//带校验
			} else if (barcodeFormat == BarcodeFormat.UPC_A) {
				if (contents.length() > 11) {
					text = contents.substring(0, 11);
				} else {
					text = genericCode(contents, 11);
				}
				// 增加校验码
				int checkcode = getCheckCode(text,1);
				text = stringBuffer.append(text).append(String.valueOf(checkcode)).toString();			//带校验
			} else if (barcodeFormat == BarcodeFormat.UPC_E) {
				// The 7 UPC-E digits are expanded to the UPC-A form, whose first 11 positions
				// type 1 reads.
				if (contents.length() > 7) {
					text = contents.substring(0, 7);
				} else {
					text = genericCode(contents, 7);
				}
				// 增加校验码
				int checkcode = getCheckCode(UPCEReader.convertUPCEtoUPCA(text + "0"),1);
				text = stringBuffer.append(text).append(String.valueOf(checkcode)).toString();			//带校验

			} else if (barcodeFormat == BarcodeFormat.ITF) {
				if (contents.length() > 13) {
					text = contents.substring(0, 13);
				} else {
					text = genericCode(contents, 13);
				}
				// 增加校验码
				int checkcode = getCheckCode(text,3);
				text = stringBuffer.append(text).append(String.valueOf(checkcode)).toString();			//带校验
			} else if (barcodeFormat == BarcodeFormat.CODE_39) {
				text = contents.toUpperCase();
			} else {
				text = contents;
			}

			mContent = text;			//生成的条码

			if (isDisplayCode) {
				Bitmap mBitmap = QRCodeUtil.encodeAsBitmap(text, barcodeFormat, width,
						height);
				Bitmap mQRBitmap = QRCodeUtil.creatCodeBitmap(text, width,
						height, context);
				Bitmap m1Bitmap = QRCodeUtil.mixtureBitmap(mBitmap, mQRBitmap);
				return m1Bitmap;
			} else {
				Bitmap mBitmap = QRCodeUtil.encodeAsBitmap(text, barcodeFormat, width,
						height);
				return mBitmap;
			}
		}
	}

	/**
	 * A new ARGB_8888 bitmap starts with all pixels 0, so the result is fully transparent at the
	 * requested size.
	 */
	protected static Bitmap encodeAsWhiteBitmap(int width, int height) {
		Bitmap byteMatrix = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		byteMatrix.setHasAlpha(true);
		return byteMatrix;
	}
	
	/**
	 * width and height are only the size asked of the writer; the returned bitmap takes the size
	 * of the cropped matrix.
	 */
	protected static Bitmap encodeAsBitmap(String contents, BarcodeFormat type, int width, int height) throws WriterException {
		Bitmap byteMatrix = null;
		MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
		BitMatrix matrix = multiFormatWriter.encode(contents,
					type, width, height, null);
		// Cropping leaves one blank column on each side and one blank row at the bottom, so the
		// bitmap follows the bars, not the request.
		matrix = CutWhiteBAR(matrix);
		int matrixWidth = matrix.getWidth();
		int matrixHeight = matrix.getHeight();
		AppLog.d("条码偏移:"+matrixWidth+",height:"+matrixHeight);
		int[] pixels = new int[matrixWidth * matrixHeight];
		for (int y = 0; y < matrixHeight; y++) {
			int offset = y * matrixWidth;
			for (int x = 0; x < matrixWidth; x++) {
				pixels[offset + x] = matrix.get(x, y) ? BLACK : WHITE;
			}
		}
		byteMatrix = Bitmap.createBitmap(matrixWidth, matrixHeight,
				Bitmap.Config.ARGB_8888);
		byteMatrix.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth,
				matrixHeight);
		byteMatrix.setHasAlpha(true);
		return byteMatrix;
	}
	
	/**
	 * Renders contents as 10sp black text through an off-screen TextView and returns its drawing
	 * cache; width and height do not affect the result.
	 */
	protected static Bitmap creatCodeBitmap(String contents, int width,
			int height, Context context) throws WriterException {
		TextView tv = new TextView(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 100);
		tv.setLayoutParams(layoutParams);
		tv.setText(contents);
		tv.setHeight(60);
		tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
		tv.setDrawingCacheEnabled(true);
		tv.setTextColor(Color.BLACK);
		tv.setTextSize(10.0F);
		// UNSPECIFIED lets the width wrap the text, while setHeight fixes the height at 60 pixels;
		// layout must run before buildDrawingCache or the cache has no size.
		tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());
		tv.buildDrawingCache();
		Bitmap bitmapCode = tv.getDrawingCache();
		return bitmapCode;
	}
	
	/**
	 * Stacks second under first, centered. Bars of 300×80 with text of 120×60 give a 305×140
	 * canvas, bars at (3,3) and text at x = 150 − 60 = 90, y = 82. A null input returns null.
	 */
	protected static Bitmap mixtureBitmap(Bitmap first, Bitmap second)
			throws WriterException {
		if (first == null || second == null) {
			return null;
		}
		Bitmap newBitmap = Bitmap.createBitmap(first.getWidth() + 5,
				first.getHeight() + second.getHeight(), Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(newBitmap);
		canvas.drawBitmap(first, 3, 3, null);
		canvas.drawBitmap(second,
				first.getWidth() / 2 - second.getWidth() / 2,
				first.getHeight() + 2, null);
		canvas.save();
		canvas.restore();
		return newBitmap;
	}

	private static BitMatrix CutWhiteBAR(BitMatrix input) {
		// rec holds left, top, width and height of the dark area; an all-light matrix gives null
		// here and the indexing below throws.
		int[] rec = input.getEnclosingRectangle();
		// A 100-wide, 50-high bar area yields a 102×51 matrix with bars in columns 1 to 100 and
		// rows 0 to 49.
		int resWidth = rec[2] + 1;
		int resHeight = rec[3];
		BitMatrix resMatrix = new BitMatrix(resWidth+1, resHeight+1);
		resMatrix.clear();
		for (int i = 0; i < resWidth; i++) {
			for (int j = 0; j < resHeight; j++) {
				if (input.get(rec[0] + i, rec[1] + j)) {
					resMatrix.flip(i + 1, j);
				}
			}
		}
		return resMatrix;
	}

	private static BitMatrix CutWhiteQC(BitMatrix input) {
		// A 29×29 code yields a 31×31 matrix with modules at 1 to 29 in both directions, leaving
		// one blank module on every side.
		int[] rec = input.getEnclosingRectangle();
		int resWidth = rec[2] + 1;
		int resHeight = rec[3] + 1;
		BitMatrix resMatrix = new BitMatrix(resWidth+1, resHeight+1);
		resMatrix.clear();
		for (int i = 0; i < resWidth; i++) {
			for (int j = 0; j < resHeight; j++) {
				if (input.get(rec[0] + i, rec[1] + j)) {
					resMatrix.flip(i + 1, j + 1);
				}
			}
		}
		return resMatrix;
	}

	/**
	 * Reflects only the latest generation call; read it right after the call whose text is needed.
	 */
	public static String getContent() {
		return mContent;
	}


	/**
	 * Returns a digit 0–9, -2 for null or empty text, and -1 for any non-digit text or text too
	 * short for the indexes read. type 0 reads 12 digits and triples odd indexes; type 3 reads 13
	 * and triples even indexes including 12; any other type reads 11 and triples even indexes.
	 */
	public static int getCheckCode(String text,int type) {
		if (null == text || "".equals(text)) {
			return -2;
		}

		// [0-9] accepts only ASCII digits, so each substring below parses.
		Pattern pattern = Pattern.compile("^[0-9]*$");
		Matcher matcher = pattern.matcher(text);
		if (matcher.matches()) {
			int last = 0;
			int first = 0;
			int total = 0;
			int checksum = 0;
			int multiplier = 0;
			try {
				if(type == 0){
					last = Integer.parseInt(text.substring(11, 12)) + last;

				}if(type == 3){
					first = Integer.parseInt(text.substring(12, 13)) + first;
					last = Integer.parseInt(text.substring(11, 12)) + last;
				}
				last = Integer.parseInt(text.substring(9, 10)) + last;
				last = Integer.parseInt(text.substring(7, 8)) + last;
				last = Integer.parseInt(text.substring(5, 6)) + last;
				last = Integer.parseInt(text.substring(3, 4)) + last;
				last = Integer.parseInt(text.substring(1, 2)) + last;
				first = Integer.parseInt(text.substring(10, 11)) + first;
				first = Integer.parseInt(text.substring(8, 9)) + first;
				first = Integer.parseInt(text.substring(6, 7)) + first;
				first = Integer.parseInt(text.substring(4, 5)) + first;
				first = Integer.parseInt(text.substring(2, 3)) + first;
				first = Integer.parseInt(text.substring(0, 1)) + first;
				if(type == 0){
					last = (last * 3);
				}else	{
					first = (first * 3);
				}

				total = last + first;
				// Rounds total up to the next multiple of 10, so the check digit is the distance
				// to it: 86 gives 90 and 4, while 90 stays 90 and gives 0.
				multiplier = total % 10 == 0 ? total : ((total / 10 + 1) * 10);
				checksum = multiplier - total;
				return checksum;
			} catch (NumberFormatException e) {
				System.out.println("编码的格式不正确！");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return -1;
	}

	/**
	 * Joins the list into one string, then checks it as a whole with matches(). A format without a
	 * pattern passes any text.
	 */
	public static boolean checktext(BarcodeFormat type, ArrayList<String> str) {
		Pattern p = null;
		String text = Utils.appendString(str);
		// No CODABAR case here, unlike the private overload, so Codabar passes any text.
		switch (type) {
			case CODE_39:
				p = Pattern.compile("^[A-Za-z0-9-/.\\s+$%]*");
				break;
			case CODE_128:
				p = Pattern.compile("^[A-Za-z0-9^%&',;=?$\\x22]*");
				break;
			case EAN_8:
				p = Pattern.compile("[0-9]*");
				break;
			case EAN_13:
				p = Pattern.compile("[0-9]*");
				break;
			case UPC_A:
				p = Pattern.compile("[0-9]*");
				break;
			case ITF:
				p = Pattern.compile("^[0-9]*");
				break;
		}
		return p == null || p.matcher(text).matches();
	}

	public static String getBarCodeString(BarcodeFormat type, ArrayList<String> mArrString) {
		Utils.appendString(mArrString);
		switch (type) {
			default:
				return null;
		}
	}
}
