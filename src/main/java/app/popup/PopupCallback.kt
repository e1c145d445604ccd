package app.popup

import listener.DismissListener

/** Told when a popup has been dismissed (see [DismissListener.onDismiss]). */
interface PopupCallback : DismissListener
