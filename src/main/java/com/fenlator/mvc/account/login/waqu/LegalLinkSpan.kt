/*
 * Clickable text span that, when tapped, opens BrowserV2Activity from the given activity, passing
 * the title, the URL and the brand name read from string resources.
 */
package com.fenlator.mvc.account.login.waqu

import com.fenlator.R
import android.content.Intent
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.fenlator.main.BrowserV2Activity

class LegalLinkSpan(
    private val activity: WaquV2ResetPasswordActivity,
    private val title: String,
    private val url: String
) : ClickableSpan() {
    override fun onClick(widget: View) {
        activity.startActivity(
            Intent(activity, BrowserV2Activity::class.java)
                .putExtra("title", title)
                .putExtra("url", url)
                .putExtra("legalBrandName", activity.getString(R.string.legal_brand_name))
        )
    }

    /**
     * Replaces the default link look: the text gets a fixed color and loses its underline.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.color = Color.parseColor("#FF9799A1")
        ds.isUnderlineText = false
    }
}
