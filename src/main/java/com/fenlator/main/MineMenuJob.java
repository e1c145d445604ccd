package com.fenlator.main;

/** Injects MainActivity's members. */
public interface MineMenuJob {
  void inject(MainActivity activity);
}
