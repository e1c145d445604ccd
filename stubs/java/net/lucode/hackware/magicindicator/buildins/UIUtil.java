// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), a library that no registry
// serves. Own code, written from the app's callers: only the members they use. Unit conversion for tab layouts.
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

public final class UIUtil {
    private UIUtil() {
    }

    /** dp to px at the context's screen density, rounded to the nearest pixel. */
    public static int dip2px(Context context, double dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
