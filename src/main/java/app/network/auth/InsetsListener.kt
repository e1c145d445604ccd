package app.network.auth

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.fenlator.base.v2.BaseActivityV2Basic

/**
 * Window insets padding by [type].
 */
class InsetsListener(
    val initialStart: Int,
    val type: Int,
) : OnApplyWindowInsetsListener {

    // Type 0 defers to the base activity; otherwise the bottom padding grows by the navigation bar inset.
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return when (type) {
            0 -> BaseActivityV2Basic.applyWindowInsets(initialStart, v, insets)
            else -> {
                // Padding always restarts from initialStart, so repeated dispatches don't add up:
                // 16 + 48 gives 64 each time.
                val bottom = initialStart + insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottom)
                insets
            }
        }
    }
}
