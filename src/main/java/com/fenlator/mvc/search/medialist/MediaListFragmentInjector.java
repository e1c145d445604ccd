package com.fenlator.mvc.search.medialist;

/**
 * Type that MediaListFragmentBase's generated component is cast to. It declares no methods.
 */
public interface MediaListFragmentInjector {
}
