package com.fenlator.mvc.category.v2

/** The filter sections of the category page, in the order their rows are shown. */
// CATEGORY, RANK and LATEST are the sections FilterSelectionLambda applies chips to; no row is built for them.
enum class CategorySection { ORDER, STATUS, PERMISSION, CATEGORY, RANK, LATEST }
