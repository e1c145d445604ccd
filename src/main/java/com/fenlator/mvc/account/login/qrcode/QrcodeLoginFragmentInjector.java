package com.fenlator.mvc.account.login.qrcode;

/**
 * The fragment component's injector of QrCodeLoginFragment, under the name the Hilt bases give it.
 */
public interface QrcodeLoginFragmentInjector extends QrCodeLoginFragmentComponent {}
