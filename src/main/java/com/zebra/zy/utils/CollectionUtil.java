/*
 * Helpers for collections, maps and arrays that treat a null argument as empty. The class has only
 * static methods, and its constructor throws.
 */
package com.zebra.zy.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 集合工具类
 */
public class CollectionUtil {

    private CollectionUtil() {
        throw new UnsupportedOperationException("CollectionUtil can't be instance.");
    }


    public static <E> int getSize(Collection<E> collection) {
        return null == collection ? 0 : collection.size();
    }


    /**
     * Null lists count as size 0, so two nulls, or a null and an empty list, compare as equal.
     * Otherwise elements are compared in order, pair by pair, using the equals method of a's
     * element.
     */
    public static <E> boolean isEquals(List<E> a, List<E> b) {
        int size = getSize(a);
        if (size != getSize(b)) {
            return false;
        }
        for (int i = 0; i < getSize(a); i++) {
            if (!a.get(i).equals(b.get(i))) {
                return false;
            }
        }
        return true;
    }


    public static boolean isNullOrEmpty(Map map) {
        return map == null || map.isEmpty();
    }


    public static boolean isNullOrEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }


    /**
     * Reassigning a null argument changes only the local variable, so for null the caller's
     * reference stays null and nothing is thrown.
     */
    public static <T> void clear(List<T> list) {
        if (null == list) {
            list = new ArrayList<>();
        }
        list.clear();
    }


    public static boolean isNullOrEmpty(Object[] a) {
        return a == null || a.length == 0;
    }


    /**
     * Returns true as soon as any element of list a is contained in set b, and false when either
     * one is null or empty. sizeb holds a's size and bounds the loop.
     */
    public static boolean hasIntersectant(List<Integer> a, Set<Integer> b) {
        int sizea = getSize(b);
        int sizeb = getSize(a);
        if (sizea == 0 || sizeb == 0) {
            return false;
        }
        for (int i = 0; i < sizeb; i++) {
            if (b.contains(a.get(i))){
                return true;
            }
        }
        return false;
    }
}
