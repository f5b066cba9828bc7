package com.zebra.zy.utils;

import java.io.File;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * dom4j helpers for reading .ddl files.
 */
public class DOMUtils {

    /**
     * Returns the attribute's value, or null when the attribute or the element itself is absent.
     */
    public static String getAttribute(Element element, String name) {
        return element == null ? null : element.attributeValue(name);
    }

    public static List<Element> getChildElements(Element element) {
        return element.elements();
    }

    public static Document getXMLByFilePath(File file) throws DocumentException {
        return SAXReader.createDefault().read(file);
    }
}
