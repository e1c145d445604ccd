package span

import android.content.Intent
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.fenlator.mvc.home.bean.HomeMemberInfoBean
import membertips.MemberTipsHelper
import com.fenlator.main.BrowserV2Activity

/** Text spans of the account screens. */
object TextStyler {
    /** The same as [MemberTipsHelper.showMemberTips]. */
    @JvmStatic
    fun showMemberTips(tips: TextView, tipsClick: View, info: HomeMemberInfoBean) =
        MemberTipsHelper.showMemberTips(tips, tipsClick, info)

    /** A legal-text link: opens [url] in the in-app browser under [title]; drawn grey, not underlined. */
    class LinkSpan(private val title: String, private val url: String) : ClickableSpan() {
        override fun onClick(widget: View) {
            widget.context.startActivity(
                Intent(widget.context, BrowserV2Activity::class.java)
                    .putExtra("title", title)
                    .putExtra("url", url)
            )
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.parseColor("#FF9799A1")
            ds.isUnderlineText = false
        }
    }
}
