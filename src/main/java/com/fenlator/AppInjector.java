package com.fenlator;

/**
 * BaseService implements this, so it also declares inject(FmApp).
 */
public interface AppInjector {

  /**
   * Injects members into the given application.
   */
  void inject(FmApp t);
}
