package toast

import android.content.Context
import com.fenlator.ext.ToastUtils2

/** The toast under the name the order callbacks use. */
object ToastUtil {
    /** The same as [ToastUtils2.show]. */
    @JvmStatic
    fun show(context: Context, message: String) = ToastUtils2.show(context, message)
}
