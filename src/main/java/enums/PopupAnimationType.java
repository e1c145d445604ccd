package enums;

/**
 * How a popup enters and leaves the window (PopupConfig.animator; null picks the popup kind's own).
 */
public enum PopupAnimationType {
    NoAnimation,
    ScaleAlphaFromCenter,
    TranslateFromBottom,
    TranslateFromTop
}
