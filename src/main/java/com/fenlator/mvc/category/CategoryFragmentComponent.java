package com.fenlator.mvc.category;

/**
 * Type that BaseCategoryFragment's generated component is cast to. It declares no methods.
 */
public interface CategoryFragmentComponent {
}
