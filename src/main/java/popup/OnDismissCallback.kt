package popup

/** Told when a popup has been dismissed: the dismiss listener under the name the player's callbacks use. */
interface OnDismissCallback : OnPopupDismissListener
