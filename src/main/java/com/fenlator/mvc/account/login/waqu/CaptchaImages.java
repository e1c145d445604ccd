/*
 * Nine captcha image file names, handed to the slide captcha view. The list is read-only, so add
 * or set throws UnsupportedOperationException.
 */
package com.fenlator.mvc.account.login.waqu;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class CaptchaImages {
    public static final List<String> captchaImages = Collections.unmodifiableList(Arrays.asList("verify_01.png", "verify_02.png", "verify_03.png", "verify_04.png", "verify_05.webp", "verify_06.png", "verify_07.png", "verify_08.png", "verify_09.png"));
}
