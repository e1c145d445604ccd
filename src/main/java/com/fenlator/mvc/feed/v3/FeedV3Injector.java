/*
 * Hilt entry point that InjectableFragment casts its component to when injecting FeedV3Fragment.
 */
package com.fenlator.mvc.feed.v3;

public interface FeedV3Injector {
    void inject(FeedV3Fragment fragment);
}
