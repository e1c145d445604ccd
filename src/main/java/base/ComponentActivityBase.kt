package base

/** The host activity type the click listeners ask for: AppCompat's activity, under the name the files use. */
typealias ComponentActivityBase = androidx.appcompat.app.AppCompatActivity
