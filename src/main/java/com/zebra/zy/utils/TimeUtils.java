/*
 * Parses, shifts and formats dates with SimpleDateFormat patterns built from a date part and a
 * time part, where the value "无" marks a part as absent. getDate and getDateAfter move a parsed or
 * current date by a number of days and format it through getTime. The other methods format the
 * current time or a millisecond timestamp. All formatting uses the default locale and time zone.
 */
package com.zebra.zy.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
	
	
	/**
	 * 
	 * @param strTime  输入字符串时间
	 * @param strDateFormat  输入字符串时间的格式
	 * @param strDateFormatTo  输入时间格式
	 * @param delval  增加多少天
	 * @return 字符串时间
	 */
	public  static String getDate(String strTime,String strDateFormat,String strDateFormatTo,int delval,Context context){
		// 转换为Date
		Date date = StringToDate(strTime,strDateFormat,strDateFormatTo, context);
		// StringToDate returns null when parsing fails, and that null goes straight into
		// Calendar.setTime.
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// The default lenient Calendar rolls overflowing days into the next month or year, so 31
		// January plus 1 becomes 1 February. A negative delval moves backwards.
		c.set(Calendar.DATE, c.get(Calendar.DATE) + delval);
		// Parsing joins the two patterns with no separator, while getTime joins them with a space,
		// so the output layout can differ from the input layout.
		return getTime(strDateFormat,strDateFormatTo, c.getTime(), context);
	}

	public static String getDateAfter(String strDateFormat,String strDateFormatTo,int delval,Context context){
		Date mDateTime=new Date(System.currentTimeMillis());//获取系统时间
		Calendar c = Calendar.getInstance();
		c.setTime(mDateTime);
		c.set(Calendar.DATE, c.get(Calendar.DATE) + delval);
		return getTime(strDateFormat,strDateFormatTo, c.getTime(), context);
	}

	/**
	 * 字符串时间转Date
	 * @param strTime  输入字符串时间
	 * @param strDateFormat  输入字符串时间的格式（年月日，无为"无"）  2014年12月09日
	 * @param strTimeFormat  输入字符串时间的格式（时分秒，无为"无"）  08时05分9秒
	 *
	 * @return Date
	 */
	public static Date StringToDate(String strTime,String strDateFormat,String strTimeFormat,Context context){
		if(strDateFormat.equals("无"))
			strDateFormat = "";
		if(strTimeFormat.equals("无"))
			strTimeFormat = "";
		// When one part is "无", only the other pattern is used. The Context argument is not read.
		SimpleDateFormat  formatter=new SimpleDateFormat(strDateFormat+strTimeFormat);
		Date date = null;
		try {
			date = formatter.parse(strTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Date转字符串时间(yyyy-MM-dd格式)
	 * @param date 日期
	 *
	 * @return String
	 */
	public static String DateToString(Date date){
		SimpleDateFormat  formatter=new SimpleDateFormat ("yyyy-MM-dd");
		return formatter.format(date);
	}

	/**
	 * 按格式格式化时间（多种格式）
	 *
	 * @param dateFormat  输入日期格式
	 * @param strDateFormat  输入时间格式
	 * @param date  时间
	 * @return
	 */
	public static String getTime(String dateFormat,String strDateFormat,Date date,Context context) {
		if(dateFormat.equals("无"))
			dateFormat = "";
		if(strDateFormat.equals("无"))
			strDateFormat = "";

		SimpleDateFormat sdf;
		try {
			// A null or literal "null" time part selects the date pattern alone. Otherwise the two
			// parts are joined by a space, so a time part of "无" still leaves a trailing space.
			if ("null".equals(strDateFormat)||strDateFormat == null) {
				sdf = new SimpleDateFormat(dateFormat);
			} else {
				sdf = new SimpleDateFormat(dateFormat+" "+strDateFormat);
			}
		} catch (Exception e) {
			// SimpleDateFormat rejects an invalid pattern with an exception, and this fixed
			// pattern is used instead.
			sdf = new SimpleDateFormat("yyyy年MM月dd日");
		}
		return sdf.format(date);
	}

	/**
	 * 获取系统当前时间（多种格式）
	 *
	 * @param dateFormat  输入格式化格式
	 * @param strDateFormatTo  输入时间格式
	 * @return
	 */
	public static String getTimeNow(String dateFormat,String strDateFormatTo) {
		// 日期格式化
		Date mDateTime=new Date(System.currentTimeMillis());//获取系统时间
		SimpleDateFormat sdf;
		if(dateFormat.equals("无"))
			dateFormat = "";
		if(strDateFormatTo.equals("无"))
			strDateFormatTo = "";

		try {
			if ("null".equals(strDateFormatTo)|| strDateFormatTo == null) {
				sdf = new SimpleDateFormat(dateFormat);
			} else {
				sdf = new SimpleDateFormat(dateFormat+" "+strDateFormatTo);
			}
		} catch (Exception e) {
			sdf = new SimpleDateFormat("yyyy年MM月dd日");
		}
		return sdf.format(mDateTime);
	}

	/**
	 * 获取系统当前时间（多种格式）
	 *
	 * @param dateFormat  输入格式化格式
	 * @return
	 */
	public static String getTimeNow(String dateFormat) {
		Date mDateTime=new Date(System.currentTimeMillis());//获取系统时间
		if(dateFormat.equals("无"))
			dateFormat = "";
		SimpleDateFormat sdf;
		// There is no fallback here, so an invalid pattern throws to the caller. A pattern of "无"
		// becomes empty and therefore formats to an empty string.
		sdf = new SimpleDateFormat(dateFormat);
		String date = sdf.format(mDateTime);

		return date;
	}

	/**
	 *
	 * @param strData   时间戳
	 * @param dateFormat  输入格式化格式
	 * @return
	 */
	public static String getTime(String strData,String dateFormat) {
		if (dateFormat.equals("") || strData.equals(""))
			return "";
		// Long.decode also accepts "0x" hexadecimal and leading-zero octal, so the timestamp must
		// be plain decimal milliseconds without leading zeros. Non-numeric text throws
		// NumberFormatException.
		long millis = Long.decode(strData);
		SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
		Date curDate = new Date(millis);//获取时间
		return formatter.format(curDate);
	}
	
	
}
