/*
 * Entry point with one method taking WaquV2NovelDetailActivity; NovelDetailActivityInjector
 * extends it.
 */
package com.fenlator.mvc.novel.detail.waqu;

public interface NovelDetailInjector {
    void injectNovelDetail(WaquV2NovelDetailActivity activity);
}
