package bean

/** Marks a bean that Gson fills by reflection, so a shrinker keeps its fields. */
typealias BeanAnnotation = androidx.annotation.Keep
