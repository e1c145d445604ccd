package com.fenlator.mvc.category.v2

/** The filter sections of the category page, in the order their rows are shown. */
enum class CategorySection { ORDER, STATUS, PERMISSION }
