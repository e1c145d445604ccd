package com.fenlator.mvc.mine.popup;

/**
 * Hilt_SeekingPopup casts its generated component to this type to inject the popup.
 */
public interface SeekingPopup_GeneratedInjector {
    void injectSeekingPopup(SeekingPopup seekingPopup);
}
