/*
 * Component interface whose inject fills the @Inject fields of HomeThemeUnit2.
 */
package com.fenlator.common.unit;

public interface HomeThemeComponent {
    void inject(HomeThemeUnit2 unit);
}
