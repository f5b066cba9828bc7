/*
 * Chooses and runs the DDL parser that matches the version recorded on the file's root element,
 * and creates a DDLWriter to save a DrawView back to a file. Parsing reads the file once here for
 * its version and again inside the chosen parser.
 */
package com.zebra.zy.utils.ddlParse;

import android.content.Context;

import com.zebra.zy.utils.DOMUtils;
import com.zebra.zy.utils.Utils;
import com.zebra.zy.widget.editview.DrawView;

import java.io.File;

import org.dom4j.Document;
import org.dom4j.Element;

public class DDLParseManager {
	
	public static DDLParser parseDDL(Context context, String path){
		return parseDDL(context, new File(path));
	}
	
	public static DDLParser parseDDL(Context context, File file){
		return parseDDL(context, file, false);
	}
	
	public static DDLParser parseDDL(Context context, File file, boolean isdesign){
		DDLParser parser = null;
		try {
			Document document = DOMUtils.getXMLByFilePath(file);
			Element rootEle = document.getRootElement();
			String dlabelversion = DOMUtils.getAttribute(rootEle, "version");
			// Versions above 323 use V324, 321 to 323 use V321, exactly 320 uses V320, and
			// anything lower uses V310.
			int version = Utils.getVersion(dlabelversion);
			if(version > 323){
				parser = new DDLParserV324(context, isdesign);
				parser.parseDDL(file);
			}else if(version > 320){ //3.2.1
				parser = new DDLParserV321(context, isdesign);
				parser.parseDDL(file);
			}else if(version == 320){ //3.2.0
				parser = new DDLParserV320(context, isdesign);
				parser.parseDDL(file);
			}else{
				parser = new DDLParserV310(context, isdesign);
				parser.parseDDL(file);
			}
		} catch (Exception e) {
			// Any failure, including an unreadable file or a parser error, is printed and turns
			// into a null return, so callers must check for null.
			e.printStackTrace();
			parser = null;
		}
		
		return parser;
	}
	
	public static DDLWriter saveDDL(Context context, File file, DrawView drawView){
		DDLWriter writer = new DDLWriter(context);
		// A new writer is created for each save. This overload passes no preview image path.
		return writer.saveDDL(file, drawView, null);
	}

	public static DDLWriter saveDDL(Context context, File file, DrawView drawView, String previewImagePath){
		DDLWriter writer = new DDLWriter(context);
		return writer.saveDDL(file, drawView, previewImagePath);
	}
}
