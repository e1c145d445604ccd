package com.fenlator.mvc.category.fragment;

/**
 * Type that CategoryItemFragmentBase's generated component is cast to. It declares no methods.
 */
public interface CategoryItemFragmentComponent {
}
