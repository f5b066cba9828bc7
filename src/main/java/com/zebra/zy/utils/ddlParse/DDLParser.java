/*
 * Base for the version-specific DDL readers. A subclass implements parseDDL to read a file into
 * the protected viewAttrList and previewImage fields, which the getters expose. It also implements
 * the create methods that turn each attribute object into its editor view. The shared helpers map
 * stored font names to installed fonts, read flag strings, translate barcode format names to ZXing
 * formats, and split a text element into a prefix, value and suffix list for each platform's
 * layout.
 */
package com.zebra.zy.utils.ddlParse;

import android.content.Context;

import com.google.zxing.BarcodeFormat;
import com.zebra.dlabellib.file.FileManager;
import com.zebra.zy.utils.DOMUtils;
import com.zebra.zy.widget.editview.DateView;
import com.zebra.zy.widget.editview.LineView;
import com.zebra.zy.widget.editview.MyImageView;
import com.zebra.zy.widget.editview.NewBarCodeView;
import com.zebra.zy.widget.editview.NewTextView;
import com.zebra.zy.widget.editview.QrCodeView;
import com.zebra.zy.widget.editview.RectView;
import com.zebra.zy.widget.form.core.TableView;
import com.zebra.zy.widget.viewConfig.BarCodeViewAttr;
import com.zebra.zy.widget.viewConfig.BaseViewAttr;
import com.zebra.zy.widget.viewConfig.DateViewAttr;
import com.zebra.zy.widget.viewConfig.ImageViewAttr;
import com.zebra.zy.widget.viewConfig.LineViewAttr;
import com.zebra.zy.widget.viewConfig.QrCodeViewAttr;
import com.zebra.zy.widget.viewConfig.RectViewAttr;
import com.zebra.zy.widget.viewConfig.TableViewAttr;
import com.zebra.zy.widget.viewConfig.TextViewAttr;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

public abstract class DDLParser implements DDLTool{
	/**
	 * This class leaves the field null; it holds the parsed attributes only after a subclass's
	 * parseDDL assigns it.
	 */
	protected ArrayList<BaseViewAttr> viewAttrList;
	protected Context mContext;
	protected String previewImage;
	
	
	/**
	 * Throws on any read or parse failure, which DDLParseManager turns into a null parser.
	 */
	public abstract void parseDDL(File ddlFile) throws Exception;
	
	
	public DDLParser(Context context){
		mContext = context;
	}
	
	public ArrayList<BaseViewAttr> getViewAttrList() {
		return viewAttrList;
	}

	public String getPreviewImage() {
		return previewImage;
	}

	/**
	 * Returns the name unchanged if a file in the font directory has that name before its first
	 * dot; for example, "Arial" matches "Arial.ttf", but a name containing a dot never matches. No
	 * match, an empty directory or a null name gives "系统默认". A missing or unreadable font
	 * directory gives an empty string.
	 */
	protected String getFontName(String fontname){
		File file = new File(FileManager.get(mContext).getFontPath());
		String[] names = file.list();
		if(names == null){
			return "";
		}
		boolean isExist = false;
		if(names.length > 0){
			for(String name : names){
				if(name.split("\\.")[0].equals(fontname)){
					isExist = true;
					break;
				}
			}
		}
		if(!isExist || fontname == null){
			fontname = "系统默认";
		}
		return fontname;
	}

	/**
	 * Only null and the exact text "false" count as absent. Any other value, including an empty
	 * string, counts as present.
	 */
	protected boolean isExist(String value){
		if(value == null){
			return false;
		}
		return !value.equals("false");
	}
	
	/**
	 * A null format throws NullPointerException from the string switch. An unknown name returns
	 * null.
	 */
	protected BarcodeFormat reFormat(String format){
		BarcodeFormat result = null;
		switch (format) {
		case "CODE_128":
		// These four names all map to CODE_128, and HANXIN below maps to QR_CODE.
		case "C25INTER":
		case "C25IND":
		case "RSS_14"	:
			result = BarcodeFormat.CODE_128;
			break;
		case "CODE_39":
			result = BarcodeFormat.CODE_39;
			break;
		case "CODE_93":
			result = BarcodeFormat.CODE_93;
			break;
		case "EAN_13":
			result = BarcodeFormat.EAN_13;
			break;
		case "EAN_8":
			result = BarcodeFormat.EAN_8;
			break;
		case "UPC_A":
			result = BarcodeFormat.UPC_A;
			break;
		case "UPC_E":
			result = BarcodeFormat.UPC_E;
			break;
		case "ITF":
			result = BarcodeFormat.ITF;
			break;
		case "QR_CODE":
		case "HANXIN":
			result = BarcodeFormat.QR_CODE;
			break;
		case "DATA_MATRIX":
			result = BarcodeFormat.DATA_MATRIX;
			break;
		case "PDF_417"	:
			result = BarcodeFormat.PDF_417;
			break;
		case "CODABAR":
			result = BarcodeFormat.CODABAR;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Reads the value attribute of the first three child elements as prefix, value and suffix.
	 * Fewer than three children throws IndexOutOfBoundsException.
	 */
	protected ArrayList<String> getTextInAndroid(Element txtElement){
		ArrayList<String> texts = new ArrayList<>();
		Element prefixElement = (Element) txtElement.elements().get(0);
		texts.add(DOMUtils.getAttribute(prefixElement, "value"));
		Element valueElement = (Element) txtElement.elements().get(1);
		texts.add(DOMUtils.getAttribute(valueElement, "value"));
		Element suffixElement = (Element) txtElement.elements().get(2);
		texts.add(DOMUtils.getAttribute(suffixElement, "value"));
		return texts;
	}

	protected ArrayList<String> getTextInIos(Element txtElement){
		ArrayList<String> texts = new ArrayList<>();
		// A single child is taken as the value alone, with empty prefix and suffix. Any other
		// count uses the three-element layout and needs at least three children.
		if(txtElement.elements().size() == 1){
			texts.add("");
			Element element = (Element) txtElement.elements().get(0);
			texts.add(DOMUtils.getAttribute(element, "value"));
			texts.add("");
		}else {
			Element prefixElement = (Element) txtElement.elements().get(0);
			texts.add(DOMUtils.getAttribute(prefixElement, "value"));
			Element valueElement = (Element) txtElement.elements().get(1);
			texts.add(DOMUtils.getAttribute(valueElement, "value"));
			Element suffixElement = (Element) txtElement.elements().get(2);
			texts.add(DOMUtils.getAttribute(suffixElement, "value"));
		}
		return texts;
	}

	/**
	 * Concatenates the value attribute of every child, in order, into the middle slot with empty
	 * prefix and suffix, so an element with no children yields three empty strings.
	 */
	protected ArrayList<String> getTextInPc(Element txtElement){
		ArrayList<String> texts = new ArrayList<>();
		StringBuffer sb = new StringBuffer();
		texts.add("");
		@SuppressWarnings("unchecked")
		List<Element>  elements = txtElement.elements();
		for(Element element : elements){
			sb.append(DOMUtils.getAttribute(element, "value"));
		}
		texts.add(sb.toString());
		texts.add("");
		return texts;
	}
	
	/**
	 * 根据属性对象创建文本view
	 * @param attr
	 * @return
	 */
	public  abstract NewTextView createTextView(TextViewAttr attr);
	
	/**
	 * 根据属性对象创建图片view
	 * @param attr
	 * @return
	 */
	public abstract MyImageView createImageView(ImageViewAttr attr);
	
	/**
	 * 根据属性对象创建线view
	 * @param attr
	 * @return
	 */
	public abstract LineView createLineView(LineViewAttr attr);
	
	/**
	 * 根据属性对象创建矩形view
	 * @param attr
	 * @return
	 */
	public abstract RectView createRectView(RectViewAttr attr);
	
	/**
	 * 根据属性对象创建二维码view
	 * @param attr
	 * @return
	 */
	public abstract QrCodeView createQrCodeView(QrCodeViewAttr attr);
	
	/**
	 * 根据属性对象创建条形码view
	 * @param attr
	 * @return
	 */
	public abstract NewBarCodeView createBarCodeView(BarCodeViewAttr attr);
	
	/**
	 * 根据属性对象创建日期view
	 * @param attr
	 * @return
	 */
	public abstract DateView createDateView(DateViewAttr attr);
	
	/**
	 * 根据属性对象创建表单view
	 * @param attr
	 * @return
	 */
	public abstract TableView createTableView(TableViewAttr attr);

}
