package com.fenlator.mvc.category.filter;

/**
 * Type that the category filter list base (BaseListFragment)'s generated component is cast to. It declares no methods.
 */
public interface FilterFragmentComponent {
}
