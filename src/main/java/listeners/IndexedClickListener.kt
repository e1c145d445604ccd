package listeners

import android.view.View
import com.fenlator.customer.service.v3.CustomerServiceConversationV3Fragment
import kotlin.jvm.internal.Ref

/**
 * A tap on the [index]th of a row of views; [kind] tells the row. Kind 3 is the customer-service
 * rating dialog's star row: [first] is the selected score the dialog submits, [second] the star
 * buttons; the tapped star's number becomes the score and the stars are drawn for it.
 */
class IndexedClickListener(
    val first: Any?,
    val second: Any?,
    val index: Int,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            3 -> {
                val selectedScore = first as Ref.IntRef
                selectedScore.element = index
                CustomerServiceConversationV3Fragment.updateStars(second as List<*>, selectedScore)
            }
        }
    }
}
