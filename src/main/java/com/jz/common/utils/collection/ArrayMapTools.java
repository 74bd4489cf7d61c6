package com.jz.common.utils.collection;

import java.util.Collection;

public class ArrayMapTools {

    /**
     * False for a null or empty collection.
     */
    public static boolean isNotEmpty(Collection<?> collection) {
        // The null check comes first, so an absent collection never throws.
        return collection != null && !collection.isEmpty();
    }
}
