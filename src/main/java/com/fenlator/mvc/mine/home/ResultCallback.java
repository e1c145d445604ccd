/*
 * Receives one MineHomeFragment3 result through onResult.
 */
package com.fenlator.mvc.mine.home;

public interface ResultCallback {
   void onResult(MineHomeFragment3 result);
}
