/*
 * Holds a private string-and-int listener that does nothing.
 */
package com.fenlator.mvc.drama.detail

private val IgnoreStringIntListener: (String, Int) -> Unit = { _, _ -> }
