package enums;

/**
 * Where a popup is in its show / dismiss cycle.
 */
public enum PopupState {
    Showing,
    Show,
    Dismissing,
    Dismiss
}
