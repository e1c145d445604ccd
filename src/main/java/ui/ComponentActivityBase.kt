package ui

/** The host activity type the login handlers take: AppCompat's activity, under the name the files use. */
typealias ComponentActivityBase = androidx.appcompat.app.AppCompatActivity
