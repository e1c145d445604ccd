package settings;

/** App-wide popup settings that the popup windows read. */
public final class PopupSettings {
    private PopupSettings() {
    }

    /** The status bar colour a popup's window draws behind the status bar (ARGB); 0 for transparent. */
    public static int statusBarColor = 0;
}
