package com.fenlator.mvc.novel.detail.waqu;

/**
 * The activity component's injector of WaquV2NovelDetailActivity, under the name the Hilt bases give it.
 */
public interface NovelDetailActivityInjector extends NovelDetailInjector {}
