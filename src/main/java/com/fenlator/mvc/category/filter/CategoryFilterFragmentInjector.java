package com.fenlator.mvc.category.filter;

/**
 * Type that the category filter fragment's generated component is cast to. It declares no methods.
 */
public interface CategoryFilterFragmentInjector {
}
