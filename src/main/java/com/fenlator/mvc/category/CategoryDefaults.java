/*
 * Holds a single constant list of the default ids 1, 2 and 3.
 */
package com.fenlator.mvc.category;

import java.util.List;

public final class CategoryDefaults {
    public static final List<Integer> DEFAULT_IDS = kotlin.collections.CollectionsKt.listOf(new Integer[]{1, 2, 3});
}
