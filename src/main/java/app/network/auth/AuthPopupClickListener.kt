/*
 * Handles clicks on the auth tips popup that TokenOutInterceptor shows. It first clears the
 * interceptor's popup reference, then picks a screen from the click position together with the
 * error code passed as data.
 */
package app.network.auth

import android.content.Intent
import android.view.View
import android.app.Activity
import app.popup.core.OnPopupClickListener
import com.blankj.utilcode.util.ActivityUtils
import com.fenlator.customer.service.v3.SupportActivityResolver
import com.fenlator.main.account.UserResetActivity
import com.lxj.xpopup.core.BasePopupView

class AuthPopupClickListener(
    val owner: TokenOutInterceptor,
    val context: Activity
) : OnPopupClickListener {
    override fun onPopupClick(popupView: BasePopupView?, position: Int, clickedView: View?, data: Any?) {
        // Clearing this before anything else lets the interceptor show a new popup later, because
        // it skips showing while tipsPopup is set.
        owner.tipsPopup = null
        when (position) {
            100001 -> {
                if (data as Int == 1014) {
                    ActivityUtils.startActivity(Intent(context, UserResetActivity::class.java))
                }
            }
            100002 -> {
                if (data as Int == 1008) {
                    val intent = Intent(context, SupportActivityResolver.resolveTargetActivity())
                        .putExtra("entryScene", "ACCOUNT_HELP")
                        .putExtra("sourcePage", "AUTH_INVALID_HELP")
                    ActivityUtils.startActivity(intent)
                }
            }
        }
    }
}
