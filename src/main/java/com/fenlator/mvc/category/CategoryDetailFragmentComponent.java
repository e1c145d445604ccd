package com.fenlator.mvc.category;

/**
 * Type that BaseCategoryDetailFragment's generated component is cast to. It declares no methods.
 */
public interface CategoryDetailFragmentComponent {
}
