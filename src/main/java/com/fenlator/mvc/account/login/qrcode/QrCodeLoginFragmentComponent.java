package com.fenlator.mvc.account.login.qrcode;

/**
 * Injects QrCodeLoginFragment; the fragment component implements it.
 */
public interface QrCodeLoginFragmentComponent {
  void injectQrCodeLogin(QrCodeLoginFragment qrCodeLoginFragment);
}
