package com.fenlator.ui.popup;

public final class PopupConstants {
    /**
     * Assigned in the static block, which also loads the timer option class.
     */
    public static final int DEFAULT;

    static {
        DEFAULT = 0;
        // Reading the companion forces initialization of the timer option class.
        WaquV2TimingClosePopup.TimerOption.Companion companion = WaquV2TimingClosePopup.TimerOption.Companion;
    }
}
