package click

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Share buttons of the poster dialog; kind 3 shares the link as text through the system chooser.
 */
class ShareClickListener(
    private val owner: Fragment,
    private val kind: Int,
    private val payload: String,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            3 -> {
                val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, payload)
                owner.startActivity(Intent.createChooser(send, null))
            }
        }
    }
}
