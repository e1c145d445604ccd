/*
 * Lets a generated component inject a WaquV2ComicDetailActivity's dependencies.
 */
package com.fenlator.mvc.comic.detail.waqu;

public interface ComicDetailActivityInjector {
    void inject(WaquV2ComicDetailActivity activity);
}
