package com.fenlator.main.more;

/**
 * Injects MoreDramaActivity; the activity component implements it.
 */
public interface MoreDramaActivityComponent {
  void inject(MoreDramaActivity moreDramaActivity);
}
