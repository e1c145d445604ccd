package com.fenlator.mvc.category.fragment

import app.category.CategoryData

/** Told when a category label row is tapped (CategoryLabelBinder). */
fun interface CategoryClickListener {
    fun onCategoryClick(position: Int, category: CategoryData)
}
