/*
 * One-method injector contract; HomeThemeUnit calls inject on itself in its constructor.
 */
package com.fenlator.common.unit;

public interface HomeThemeUnitComponent {
    void inject(HomeThemeUnit mimeHomeThemeUnit);
}
