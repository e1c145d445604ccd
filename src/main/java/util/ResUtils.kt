package util

import androidx.annotation.StringRes
import com.blankj.utilcode.util.Utils

/** Resources of the running application, for code without a Context. */
object ResUtils {
    @JvmStatic
    fun getString(@StringRes resId: Int): String = Utils.getApp().getString(resId)
}
