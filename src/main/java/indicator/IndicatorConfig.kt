package indicator

import android.view.Gravity

/** How a pager's page indicator looks: the drawables of the selected and other dots, and where the row sits. */
open class IndicatorConfig {
    var selectedRes: Int = 0

    var normalRes: Int = 0

    var gravity: Int = Gravity.CENTER
}
