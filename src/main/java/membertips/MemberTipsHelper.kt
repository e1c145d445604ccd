package membertips

import android.view.View
import android.widget.TextView
import com.fenlator.mvc.home.bean.HomeMemberInfoBean

/** The home page's member tip, which offers SVIP (its tap opens the SVIP purchase). */
object MemberTipsHelper {
    /** The lowest identity that is SVIP. */
    private const val IDENTITY_SVIP = 2

    /**
     * Shows the tip and its tap area unless the user holds a valid SVIP (identity SVIP or higher
     * with an expiry time still ahead); an expiry time of 0 counts as none.
     */
    @JvmStatic
    fun showMemberTips(tips: TextView, tipsClick: View, info: HomeMemberInfoBean) {
        val svipValid = info.identity >= IDENTITY_SVIP && info.svipValidTime > System.currentTimeMillis()
        val visibility = if (svipValid) View.GONE else View.VISIBLE
        tips.visibility = visibility
        tipsClick.visibility = visibility
    }
}
