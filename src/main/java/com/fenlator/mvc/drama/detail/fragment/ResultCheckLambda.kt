package com.fenlator.mvc.drama.detail.fragment

/**
 * Takes a string and an integer and always returns Unit.
 */
object ResultCheckLambda : Function2<String, Int, Unit> {

    override fun invoke(p1: String, p2: Int) {
        val result = p1
        p2
        // The outcome of this comparison is not used
        result == "1"
    }
}
