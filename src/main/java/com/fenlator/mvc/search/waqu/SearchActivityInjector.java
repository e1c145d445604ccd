package com.fenlator.mvc.search.waqu;

/**
 * The activity component's injector of WaquV2SearchResultActivity, under the name the Hilt bases give it.
 */
public interface SearchActivityInjector extends SearchResultInjector {}
