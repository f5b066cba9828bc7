package com.zebra.zy.utils.ddlParse;

import com.zebra.zy.widget.editview.DateView;
import com.zebra.zy.widget.editview.LineView;
import com.zebra.zy.widget.editview.MyImageView;
import com.zebra.zy.widget.editview.NewBarCodeView;
import com.zebra.zy.widget.editview.NewTextView;
import com.zebra.zy.widget.editview.QrCodeView;
import com.zebra.zy.widget.editview.RectView;
import com.zebra.zy.widget.form.core.TableView;
import com.zebra.zy.widget.viewConfig.BarCodeViewAttr;
import com.zebra.zy.widget.viewConfig.DateViewAttr;
import com.zebra.zy.widget.viewConfig.ImageViewAttr;
import com.zebra.zy.widget.viewConfig.LineViewAttr;
import com.zebra.zy.widget.viewConfig.QrCodeViewAttr;
import com.zebra.zy.widget.viewConfig.RectViewAttr;
import com.zebra.zy.widget.viewConfig.TableViewAttr;
import com.zebra.zy.widget.viewConfig.TextViewAttr;

/**
 * One factory method per attribute type, each building its view from the attribute object.
 * DDLParser declares the same eight methods as abstract but does not implement this interface, so
 * the two must be kept in step by hand.
 */
public interface IViewAttrConverter {
	
	/**
	 * 根据属性对象创建文本view
	 * @param attr
	 * @return
	 */
	NewTextView createTextView(TextViewAttr attr);
	
	/**
	 * 根据属性对象创建图片view
	 * @param attr
	 * @return
	 */
	MyImageView createImageView(ImageViewAttr attr);
	
	/**
	 * 根据属性对象创建线view
	 * @param attr
	 * @return
	 */
	LineView createLineView(LineViewAttr attr);
	
	/**
	 * 根据属性对象创建矩形view
	 * @param attr
	 * @return
	 */
	RectView createRectView(RectViewAttr attr);
	
	/**
	 * 根据属性对象创建二维码view
	 * @param attr
	 * @return
	 */
	QrCodeView createQrCodeView(QrCodeViewAttr attr);
	
	/**
	 * 根据属性对象创建条形码view
	 * @param attr
	 * @return
	 */
	NewBarCodeView createBarCodeView(BarCodeViewAttr attr);
	
	/**
	 * 根据属性对象创建日期view
	 * @param attr
	 * @return
	 */
	DateView createDateView(DateViewAttr attr);
	
	/**
	 * 根据属性对象创建表单view
	 * @param attr
	 * @return
	 */
	TableView createTableView(TableViewAttr attr);
}
