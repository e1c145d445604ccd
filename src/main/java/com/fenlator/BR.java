package com.fenlator;

/**
 * Data binding's property ids for this module. The layouts declare no variables, so only _all,
 * the id that stands for "every property changed", is here.
 */
public class BR {
  public static final int _all = 0;
}
