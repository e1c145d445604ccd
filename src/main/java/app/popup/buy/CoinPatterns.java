/*
 * Holds one case-insensitive regex that matches a whole or decimal amount (point or comma),
 * optional spaces, then one of the listed coin-unit names, such as "12.5 Frog Coins".
 */
package app.popup.buy;

import kotlin.text.RegexOption;

public final class CoinPatterns {
    public static final kotlin.text.Regex COIN_PATTERN;

    static {
        RegexOption ignoreCase = RegexOption.IGNORE_CASE;
        COIN_PATTERN = new kotlin.text.Regex(
                "\\d+(?:[.,]\\d+)?\\s*(?:蛙币|蛙幣|Frog\\s+Coins?)",
                ignoreCase
        );
    }
}
