package com.fenlator.mvc.category.fragment;

/**
 * CategoryListFragmentBase casts its generated component to this type; CategoryListFragment has
 * nothing injected.
 */
public interface CategoryListFragmentComponent {
}
