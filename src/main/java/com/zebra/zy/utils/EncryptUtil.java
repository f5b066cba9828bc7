package com.zebra.zy.utils;

import java.util.TreeMap;

public class EncryptUtil {

    /** The entries of map sorted by key in ascending string order. */
    public static TreeMap<String, String> MapKeySort(TreeMap<String, String> map) {
        TreeMap<String, String> sorted = new TreeMap<>(String::compareTo);
        sorted.putAll(map);
        return sorted;
    }
}
