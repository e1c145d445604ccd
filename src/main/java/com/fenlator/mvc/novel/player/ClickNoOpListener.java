package com.fenlator.mvc.novel.player;

import android.view.View;

/**
 * Setting this listener makes a view clickable while the click triggers nothing.
 */
public final class ClickNoOpListener implements View.OnClickListener {
  @Override
  public final void onClick(View view) {
    // Only reads the field; the click has no other effect.
    int basePosition = NovelPlayerConstants.BASE_POSITION;
  }
}
