/*
 * Binds one BasicOrderInfo row into the same record layout the history list uses, wiring the row,
 * checkbox and delete taps to listeners that get this binder, the item and its position. Unlike
 * the history binder, it shows no play progress, and it hides the update and status views with
 * GONE when their data is missing.
 */
package app.adapter

import android.view.View
import app.filter.ActionClickListener
import app.order2.BasicOrderInfo
import app.popup.buy.ClickHandler
import com.fenlator.databinding.AdapterListenRecordBinding
import com.fenlator.mvc.mine.home.ListenRecordFragment
import com.fenlator.ui.popup.PopupClickListener2
import app.text.TextStyler
import binder.ItemBinder
import holder.ViewBindingHolder
import kotlin.text.isBlank

class ListenRecordBinder(
    val listener: ListenRecordFragment.ClickProxy
) : ItemBinder() {


    override fun bind(holder: ViewBindingHolder, data: Any, position: Int) {
        val vb = holder as AdapterListenRecordBinding
        val item = data as BasicOrderInfo

        vb.recordMain.setOnClickListener(ActionClickListener(this, item, position, 8))
        vb.recordCheck.setOnClickListener(PopupClickListener2(this, item, position))
        vb.recordDelete.setOnClickListener(
            ClickHandler(this, item, position)
        )

        val chapter = item.lastChapterVo
        val lastChapter = chapter?.lastChapterNum
        val statusCode = item.updateStatus

        vb.recordCover.setDataSource(item.coverImgUrl)
        vb.recordTitle.text = item.businessName
        // Joins a trimmed, non-empty entitlement label and a non-blank synopsis with " · ". For
        // example, " VIP " and "A story" give "VIP · A story", and with both missing the brief is
        // empty.
        vb.recordBrief.text = listOfNotNull(item.entitlementLabel?.trim()?.takeIf { it.isNotEmpty() }, item.synopsis?.takeUnless { it.isBlank() })
            .joinToString(" · ")
        TextStyler.styleTag(vb.recordTag, item.businessType)

        vb.recordUpdate.visibility =
            if (chapter?.updateTag == true) View.VISIBLE
            else View.GONE

        if (lastChapter != null && statusCode != null) {
            vb.recordStatus.visibility = View.VISIBLE
            TextStyler.styleStatus(vb.recordStatus, statusCode, lastChapter)
        } else {
            vb.recordStatus.visibility = View.GONE
        }
    }
}
