package app.util

/**
 * The image URL with the size parameter "param=<scale>y<scale>" added: "a.jpg" with 200 gives
 * "a.jpg?param=200y200"; a URL that already has a query gets "&param=200y200".
 */
fun String.appendParam(scale: Int): String {
    val param = "param=${scale}y$scale"
    return if (contains("?")) "$this&$param" else "$this?$param"
}

/** The image URL at the default size, 200. */
fun String.withDefaultParam(): String = appendParam(200)
