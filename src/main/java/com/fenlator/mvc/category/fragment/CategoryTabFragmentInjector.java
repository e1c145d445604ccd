package com.fenlator.mvc.category.fragment;

/**
 * Type that the category tab fragment's generated component is cast to. It declares no methods.
 */
public interface CategoryTabFragmentInjector {
}
