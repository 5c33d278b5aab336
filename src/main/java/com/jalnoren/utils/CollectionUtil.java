/*
 * Null-tolerant collection checks: a null collection counts as empty, and an index is valid only
 * for a non-null list with 0 <= index < size.
 */
package com.jalnoren.utils;

import java.util.Collection;
import java.util.List;

/**
 * 集合工具
 */
public class CollectionUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNoEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    /**
     * 下标是否在列表范围内
     */
    public static boolean checkIndex(List<?> list, int index) {
        // e.g. a list of size 3 accepts 0 to 2 and rejects 3 and -1.
        return list != null && index >= 0 && index < list.size();
    }
}
