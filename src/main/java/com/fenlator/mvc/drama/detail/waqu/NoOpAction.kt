/*
 * Defines an empty lambda taking no arguments and returning Unit.
 */
package com.fenlator.mvc.drama.detail.waqu

internal val NoOpAction = { }
