/*
 * Routes one View click to one of sixteen actions, chosen by the integer kind given at
 * construction. The two secondary constructors fix kind at 0 or 3 and forward their arguments to
 * the primary one. onClick casts target and payload to the types that kind expects, so a listener
 * built with mismatched objects fails with ClassCastException at click time, not at construction.
 * Most branches hand off to screen objects by launching coroutines, opening dialogs, starting
 * activities or routes, or invoking callbacks those objects hold. Each listener keeps only its
 * three immutable fields, so nothing carries over between clicks.
 */
package app.click

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import app.media2.DataItem
import app.media2.MediaBean
import app.route.Router
import com.blankj.utilcode.util.ToastUtils
import com.fenlator.FmApp
import com.fenlator.ai.companion.AiCompanionActivity
import com.fenlator.ai.companion.DialogOptionListener
import com.fenlator.common.CoinNameHelper
import com.fenlator.customer.service.v3.CustomerServiceAttachment
import com.fenlator.customer.service.v3.CustomerServiceKnowledgeArticle
import com.fenlator.customer.service.v3.CustomerServiceReplyAlert
import com.fenlator.customer.service.v3.MultiActionDialogListener
import com.fenlator.customer.service.v3.SupportActivityResolver
import com.fenlator.main.DrawerItemAction
import com.fenlator.main.MainActivity
import com.fenlator.main.comment.CommentInfoActivity
import com.fenlator.mvc.activity.ActivityCenterFragment
import com.fenlator.mvc.activity.ActivityLotteryPoolBean
import com.fenlator.mvc.activity.LotteryDrawCoroutine
import com.fenlator.mvc.category.CategoryFragment2
import com.fenlator.mvc.discover.ranking.RankingLoader
import com.fenlator.mvc.drama.detail.item.DramaCommentAdapter
import com.fenlator.mvc.novel.player.NovelPlayerFragment
import com.fenlator.mvc.search.SearchFragment
import com.fenlator.mvc.search.waqu.ResultCardAdapter
import com.fenlator.mvc.search.waqu.SuggestionAdapter
import com.fenlator.mvp.model.bean.DramaBean
import com.fenlator.mvp.viewbinder.find.FindViewBinder
import com.fenlator.mvc.mine.local.ChapterClickHandler
import com.fenlator.offline.OfflineCacheGroupUiModel
import com.fenlator.offline.OfflineChapterUiModel
import com.fenlator.offline.OfflineTaskItemBinder
import com.fenlator.utils.routeToPlayer
import com.google.android.material.bottomsheet.BottomSheetDialog
import model.CommentItem
import menu.AppMenuV3ItemBean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import common.CoroutineScopes

/** Click listener shared by several screens; [kind] selects which action runs. */
class ActionClickListener : View.OnClickListener {
    /**
     * Selects the branch in onClick; any value outside 0 to 14, negatives included, falls to the
     * else branch, which treats target as an OfflineTaskItemBinder.
     */
    @JvmField
    val kind: Int

    /**
     * The expected type depends on kind, for example a PlaylistOwner for 0 and a bare String for
     * 11.
     */
    @JvmField
    val target: Any?

    @JvmField
    val payload: Any?

    constructor(target: Any?, kind: Int, payload: Any?) {
        // Arguments are stored as given and never checked against kind, so a mismatch surfaces
        // only when the view is clicked.
        this.kind = kind
        this.target = target
        this.payload = payload
    }

    /**
     * Yields a kind 0 listener with owner as target and item as payload; the third argument is not
     * stored.
     */
    constructor(owner: PlaylistOwner, item: DataItem, unusedFlag: Int) : this(owner, 0, item)

    /**
     * Yields a kind 3 listener; the view argument is not stored, only context and attachment.
     */
    constructor(view: ImageView, context: Context, attachment: CustomerServiceAttachment) : this(context, 3, attachment)

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val owner = target as PlaylistOwner
                val item = payload as DataItem
                val presenter = owner.holder.presenter
                // RankingLoader runs in the scope CoroutineScopes returns for the owner holder's
                // presenter, with the presenter and item passed in.
                CoroutineScopes.scopeOf(presenter).launch(block = RankingLoader(presenter, item, null))
            }
            1 -> {
                val sheet = target as BottomSheetDialog
                val activity = payload as AiCompanionActivity
                // The sheet is dismissed even when the bot list is empty, in which case no picker
                // follows.
                sheet.dismiss()
                if (!activity.bots.isEmpty()) {
                    // The item list follows the order of activity.bots, so DialogOptionListener
                    // can map a chosen index back to a bot.
                    AlertDialog.Builder(activity).setTitle(2131951731)
                        .setItems(activity.bots.map { it.botName }.toTypedArray(), DialogOptionListener(0, activity))
                        .show()
                }
            }
            // The function-type cast is unchecked, so a wrong parameter type shows up only when
            // the callback is invoked.
            2 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (CustomerServiceKnowledgeArticle) -> Unit).invoke(payload as CustomerServiceKnowledgeArticle)
            }
            3 -> {
                val context = target as Context
                val attachment = payload as CustomerServiceAttachment
                // Failures (bad link, no app to open it) are ignored.
                runCatching {
                    context.startActivity(Intent("android.intent.action.VIEW", Uri.parse(attachment.url)))
                }
            }
            4 -> {
                val activity = target as MainActivity
                val item = payload as AppMenuV3ItemBean
                // Null fields become empty strings so all three can be compared with ==;
                // "continue_play" in any one of them requires an active session.
                val actionValue = item.actionValue ?: ""
                val routeKey = item.routeKey ?: ""
                val code = item.code ?: ""

                if (actionValue == "continue_play" || routeKey == "continue_play" || code == "continue_play") {
                    if (!activity.userService.isSessionActive()) {
                        ToastUtils.showShort(activity.getString(2131952391))
                        // Returning here skips the rest of onClick, so neither navigation nor a
                        // login prompt follows the toast.
                        return
                    }
                }

                // Customer service items get a fixed action name; for others
                // MainActivity.firstNonBlank is given actionValue, routeKey and code in that
                // order.
                val action = if (MainActivity.isCustomerService(item)) {
                    "customer_service"
                } else {
                    MainActivity.firstNonBlank(item.actionValue, item.routeKey, item.code)
                }

                // Frog coin recharge items are dropped without feedback while the coin config is
                // disabled. A customer service item with requireLogin true still gets needsLogin
                // false.
                if (!MainActivity.isFrogCoinRecharge(item) || CoinNameHelper.resolveConfig().enabled) {
                    val needsLogin = item.requireLogin == true && action != "customer_service"
                    activity.runWithLogin(needsLogin, DrawerItemAction(activity, item))
                }
            }
            5 -> {
                // The support screen class is resolved at click time, and the alert's
                // conversationNo is sent with fixed scene and source extras.
                val activityClass = SupportActivityResolver.resolveTargetActivity()
                val context: Context = target as MainActivity
                context.startActivity(
                    Intent(context, activityClass)
                        .putExtra("entryScene", "PROFILE")
                        .putExtra("sourcePage", "CUSTOMER_SERVICE_FOREGROUND_BANNER")
                        .putExtra("conversationNo", (payload as CustomerServiceReplyAlert).conversationNo)
                )
            }
            6 -> {
                val fragment = target as ActivityCenterFragment
                val bean = payload as ActivityLotteryPoolBean
                val poolCode = bean.poolCode
                // A draw counts as paid if paidDraw is true or drawType equals "paid" ignoring
                // case, so "PAID" also qualifies.
                val paid = bean.paidDraw == true || bean.drawType.equals("paid", ignoreCase = true)

                // A null or blank pool code stops any draw, paid or free, with a toast.
                if (poolCode == null || poolCode.isBlank()) {
                    ToastUtils.showShort(2131951685)
                    return
                }
                // Free draws need remainingChance above zero. A null count is read as 0 and gets
                // the same toast as an exhausted one, while paid draws skip this check.
                if (!paid && (bean.remainingChance ?: 0) <= 0) {
                    ToastUtils.showShort(2131951685)
                    return
                }
                if (paid) {
                    // Paid draws ask the user to confirm the coin cost first.
                    val message = CoinNameHelper.format(fragment.requireContext(), 2131951687, bean.coinCost ?: "")
                    // Only the positive button continues, through MultiActionDialogListener with
                    // the fragment, bean and 1; the negative button just closes the dialog.
                    AlertDialog.Builder(fragment.requireContext()).setTitle(2131951688).setMessage(message)
                        .setNegativeButton(2131951841, null)
                        .setPositiveButton(2131952049, MultiActionDialogListener(fragment, bean, 1))
                        .show()
                    return
                }
                val drawPoolCode = bean.poolCode ?: return
                // Free draws with chances left go straight to LotteryDrawCoroutine in the
                // fragment's scope, with no confirmation.
                CoroutineScopes.scopeOf(fragment)
                    .launch(block = LotteryDrawCoroutine(fragment, drawPoolCode, bean, null))
            }
            7 -> {
                val fragment = target as CategoryFragment2
                val media = payload as MediaBean
                // The media's own businessType wins, and the fragment's is used only when it is
                // null. For example, a null media type with fragment type 3 opens "/comic/player",
                // and any type other than 2 or 3 opens "/drama/detail".
                val businessType = media.businessType ?: fragment.businessType
                val path = if (businessType == 2) {
                    "/novel/player"
                } else if (businessType == 3) {
                    "/comic/player"
                } else {
                    "/drama/detail"
                }
                val builder = Router.build(fragment.requireContext())
                builder.path(path)
                builder.intent.putExtra("", media.businessId)
                builder.intent.putExtra("businessId", media.businessId)
                builder.intent.putExtra("businessType", businessType)
                // navigate is called only after all extras are put on the builder's intent, so the
                // target screen receives them.
                builder.navigate()
            }
            8 -> {
                val adapter = target as DramaCommentAdapter
                val comment = payload as CommentItem
                // The adapter's context serves only to build the intent; ActivityUtils performs
                // the start.
                com.blankj.utilcode.util.ActivityUtils.startActivity(
                    Intent(adapter.context, CommentInfoActivity::class.java)
                        .putExtra("businessId", comment.businessId)
                        .putExtra("commentId", comment.commentId)
                )
            }
            // The ref may hold null, in which case dismiss is skipped, but reading resumes either
            // way.
            9 -> {
                @Suppress("UNCHECKED_CAST")
                val dialogRef = target as Ref.ObjectRef<AlertDialog?>
                val fragment = payload as NovelPlayerFragment
                dialogRef.element?.dismiss()
                fragment.resumeReading()
            }
            10 -> {
                val fragment = target as SearchFragment
                val query = payload as String
                fragment.titleBinding.etSearch.setText(query)
                // The cursor is moved to the end of the filled-in query before the search is
                // submitted.
                fragment.titleBinding.etSearch.setSelection(query.length)
                fragment.submitSearch()
            }
            11 -> {
                val suggestion = target as String
                val adapter = payload as SuggestionAdapter
                // Blank suggestions are ignored, and nothing happens if the adapter has no
                // listener set.
                if (!suggestion.isBlank()) {
                    adapter.clickListener?.invoke(suggestion)
                }
            }
            // The media goes to the adapter's onClickItem only when that callback is set.
            12 -> {
                (target as ResultCardAdapter).onClickItem?.invoke(payload as MediaBean)
            }
            13 -> {
                val binder = target as FindViewBinder
                val bean = payload as DramaBean
                val context = binder.context
                if (context != null) {
                    // Nothing happens without a context; a non-numeric id reaches routeToPlayer as
                    // null.
                    routeToPlayer(context, bean.businessType, bean.id.toLongOrNull())
                }
            }
            // Kind 14 passes the chapter model to the handler; every remaining kind calls onManage
            // on the binder's callbacks with the group model.
            14 -> {
                (target as ChapterClickHandler).invoke(payload as OfflineChapterUiModel)
            }
            else -> {
                (target as OfflineTaskItemBinder).callbacks.onManage(payload as OfflineCacheGroupUiModel)
            }
        }
    }
}
