package com.fenlator.mvc.drama.detail;

/**
 * Type that the fragment component implements for the drama detail page. It declares no methods.
 */
public interface SendAction {
}
