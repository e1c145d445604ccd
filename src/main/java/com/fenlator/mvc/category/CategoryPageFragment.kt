package com.fenlator.mvc.category

/**
 * The category page that BaseCategoryFragment (its Hilt base, component CategoryFragmentComponent)
 * attaches. Nothing in the tree opens it or calls a member of it: it has no members of its own.
 */
class CategoryPageFragment : BaseCategoryFragment()
