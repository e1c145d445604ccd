/*
 * Empty type that SearchFragmentBase casts its component object to when attaching.
 */
package com.fenlator.mvc.search;

public interface SearchComponent {
}
