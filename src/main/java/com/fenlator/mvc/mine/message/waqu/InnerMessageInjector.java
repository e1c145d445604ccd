/*
 * Injection entry point that fills a WaquV2InnerMessageActivity's fields from its component.
 */
package com.fenlator.mvc.mine.message.waqu;

public interface InnerMessageInjector {
   void inject(WaquV2InnerMessageActivity activity);
}
