/*
 * Holds a private string callback that does nothing.
 */
package com.fenlator.mvc.drama.detail

private val IgnoreStringCallback: (String) -> Unit = { _ -> }
