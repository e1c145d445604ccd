/*
 * Dispatches view clicks by an integer type to one of fifteen branches, each casting owner and
 * payload to the pair it expects. Most branches pass the payload to a method or callback on the
 * owner. Others build a dialog, a share intent or a fragment result on the spot. Whoever builds a
 * listener must match type, owner and payload, or the click fails with ClassCastException. Any
 * type other than 0 to 13 takes the artwork-skin branch.
 */
package app.ui.binders

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.action.ActionRunnable
import app.bundle.BundleFactory
import app.media2.DataItem
import app.model.Column
import app.model2.CommentedInfoBean
import app.model2.MessageBean
import app.notice2.NoticeBean
import app.ranking.RankingEntryBinder
import common.CoroutineScopes.scopeOf
import artwork.ArtworkSkin
import artwork.ArtworkSkinBottomSheet
import com.blankj.utilcode.util.ToastUtils
import com.fenlator.ai.companion.AiCompanionActivity
import com.fenlator.ai.companion.DialogActionListener
import com.fenlator.common.share.DramaSharePosterDialog
import com.fenlator.customer.service.v3.CustomerServiceConversationV3Fragment
import com.fenlator.customer.service.v3.CustomerServiceHistoryV3Fragment
import com.fenlator.customer.service.v3.CustomerServiceReplyAlert
import com.fenlator.customer.service.v3.CustomerServiceV3Activity
import com.fenlator.customer.service.v3.DatePickedListener
import com.fenlator.customer.service.v3.ServiceRecord
import com.fenlator.databinding.ItemFeedBinding
import com.fenlator.main.goods.LongTermUnlockRecommendation
import com.fenlator.mvc.feed.home.itembinder.FeedItemBinder
import com.fenlator.mvc.mine.local.LocalSongAdapter
import com.fenlator.mvc.mine.local.MineLocalCacheItem
import com.fenlator.mvc.mine.message.waqu.WaquV2AnswerAdapter
import com.fenlator.mvc.mine.message.waqu.WaquV2NewsAdapter
import com.fenlator.mvc.notice.NoticeDetailFragment
import com.fenlator.mvc.novel.player.NovelPlayerFragment
import com.fenlator.utils.openRoute
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import java.util.Calendar

class DispatchClickListener(
    val owner: Any,
    val type: Int,
    val payload: Any,
) : View.OnClickListener {

    /**
     * The flags argument is ignored; this form always builds a type 1 listener for a ranking item.
     */
    constructor(binder: RankingEntryBinder, item: DataItem, flags: Int) : this(binder, 1, item)

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val binder = owner as DiscoverItemBinder
                val column = payload as Column
                // Nothing happens when the binder has no handler.
                binder.onItemClick?.invoke(column)
            }

            1 -> {
                val binder = owner as RankingEntryBinder
                val item = payload as DataItem
                // The ranking page the binder belongs to
                val fragment = binder.page
                // openRankingItem runs in a coroutine launched from the scope that scopeOf returns
                // for the page, not inside this click call.
                scopeOf(fragment).launch { fragment.openRankingItem(item) }
            }

            2 -> {
                val sheet = owner as BottomSheetDialog
                val activity = payload as AiCompanionActivity
                // The sheet closes first in every case; with no session nothing more happens.
                sheet.dismiss()
                val session = activity.session
                if (session != null) {
                    // While a task is pending, only a short toast appears instead of the
                    // confirmation dialog.
                    if (activity.pendingTask != null) {
                        ToastUtils.showShort(activity.getString(2131951703))
                    } else {
                        // Cancel only closes the dialog, while the positive button passes the
                        // session to a type 0 DialogActionListener.
                        AlertDialog.Builder(activity).setTitle(2131951705).setMessage(2131951702)
                            .setNegativeButton(android.R.string.cancel, null)
                            .setPositiveButton(2131951700, DialogActionListener(activity, 0, session))
                            .show()
                    }
                }
            }

            3 -> {
                val dialog = owner as DramaSharePosterDialog
                val imageUrl = payload as String
                // A disabled button takes no further taps, so a second save cannot be started
                // while this one waits in the queue.
                dialog.requireBinding.btnSave.isEnabled = false
                val binding = dialog.requireBinding
                // The save is posted to the poster container's message queue, so it runs after
                // this click handler returns.
                binding.posterContainer.post(ActionRunnable(dialog, 6, imageUrl))
            }

            4 -> {
                val fragment = owner as CustomerServiceConversationV3Fragment
                // The picker opens on today's date. Calendar.MONTH is zero-based, which is what
                // DatePickerDialog expects.
                val calendar = Calendar.getInstance()
                DatePickerDialog(
                    fragment.requireContext(),
                    DatePickedListener(payload as EditText),
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH),
                ).show()
            }

            5 -> {
                val record = payload as ServiceRecord
                CustomerServiceHistoryV3Fragment.RecordAdapter.RecordViewHolder.handleRecordClick(
                    owner as CustomerServiceHistoryV3Fragment.RecordAdapter.RecordViewHolder,
                    record,
                )
            }

            6 -> {
                val alert = payload as CustomerServiceReplyAlert
                (owner as CustomerServiceV3Activity).showConversationFragment(alert.conversationNo, addToBackStack = true)
            }

            7 -> {
                val context = (owner as TextView).context
                val recommendation = payload as LongTermUnlockRecommendation
                // The TextView only supplies the context for the launch.
                com.fenlator.main.goods.LaunchPlayerUseCase.launchRecommendation(context, recommendation)
            }

            8 -> {
                val binder = owner as FeedItemBinder
                val binding = payload as ItemFeedBinding
                if (binder.isActive() && binder.boundItem(binding) == null) {
                    throw NullPointerException()
                }
            }

            9 -> {
                val adapter = owner as LocalSongAdapter
                val item = payload as MineLocalCacheItem
                // Types 9 to 11 forward the payload unchanged to the owner's click callback.
                adapter.onItemClick.invoke(item)
            }

            10 -> {
                val adapter = owner as WaquV2AnswerAdapter
                val bean = payload as CommentedInfoBean
                adapter.onItemClick.invoke(bean)
            }

            11 -> {
                val adapter = owner as WaquV2NewsAdapter
                val bean = payload as MessageBean
                adapter.onItemClick.invoke(bean)
            }

            12 -> {
                val fragment = owner as NoticeDetailFragment
                // Shares the notice content as plain text through a system chooser, sending null
                // content as an empty string.
                val intent = Intent("android.intent.action.SEND")
                intent.type = "text/plain"
                val notice = payload as NoticeBean
                val text = notice.noticeContent
                intent.putExtra("android.intent.extra.TEXT", text ?: "")
                val title = notice.noticeContent
                fragment.startActivity(Intent.createChooser(intent, title ?: ""))
            }

            13 -> {
                // Ref.ObjectRef is Kotlin's holder for a captured mutable variable. If its element
                // is null, only the fragment call runs.
                val dialogRef = owner as Ref.ObjectRef<*>
                val fragment = payload as NovelPlayerFragment
                (dialogRef.element as AlertDialog?)?.dismiss()
                fragment.onDialogConfirm()
            }

            else -> {
                val sheet = owner as ArtworkSkinBottomSheet
                val skin = payload as ArtworkSkin
                val result = BundleFactory.bundleOf("skin" to skin.id)
                // The skin id is sent under "skin" as the "artwork_skin_result" result on the
                // parent fragment manager before the sheet closes.
                sheet.parentFragmentManager.setFragmentResult("artwork_skin_result", result)
                sheet.dismiss()
            }
        }
    }
}
