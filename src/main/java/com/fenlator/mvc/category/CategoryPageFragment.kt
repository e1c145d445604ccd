package com.fenlator.mvc.category

/**
 * The type that BaseCategoryFragment (the Hilt base, component CategoryFragmentComponent) casts
 * itself to when it attaches; every page on that base (CategoryChildFragment) is one.
 */
interface CategoryPageFragment
