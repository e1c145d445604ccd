/*
 * Second LiveData observer for many of the same screens, chosen by a type fixed at construction,
 * and used where one owner watches more than one stream. Each branch casts target and value to
 * what it needs, so type, owner and value must be paired correctly. Most branches forward a
 * ResourceState to a static handler on the owner. The seeking popup's submit result is handled
 * inline, and the member purchase popup goes through parseState.
 */
package app.observer

import androidx.lifecycle.Observer
import androidx.lifecycle.LifecycleOwner

import com.blankj.utilcode.util.ToastUtils
import com.fenlator.common.popup.MemberBuyPopup
import com.fenlator.databinding.PopupHomeSeekingBinding
import com.fenlator.main.account.MemberInfoActivity
import com.fenlator.main.account.SystemSetActivity
import com.fenlator.main.account.UserResetActivity
import com.fenlator.main.comment.CommentInfoActivity
import com.fenlator.main.goods.BuyVipActivity
import com.fenlator.main.goods.PopupResultHandler
import com.fenlator.main.more.MoreDramaActivity
import com.fenlator.main.more.MoreRankingActivity
import com.fenlator.mvc.comment.dialog.CommentDialogActivity
import com.fenlator.mvc.drama.home.DramaFragmentV2
import com.fenlator.mvc.mine.FavoritesActivity
import com.fenlator.mvc.mine.home.ListenFragment
import com.fenlator.mvc.mine.message.waqu.WaquV2AnswerInfoActivity
import com.fenlator.mvc.mine.popup.SeekingPopup

import app.contract.ApplicationHolder
import resource.ResourceState
import app.network3.AppEvent
import appupdate.AppUpdateResult
import me.hgj.jetpackmvvm.ext.parseState

class SecondaryResultObserver(
    val target: LifecycleOwner,
    val type: Int,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (type) {
            0 -> CommentDialogActivity.onLikeResult(
                target as CommentDialogActivity,
                value as ResourceState<*>,
            )

            1 -> MemberInfoActivity.onSaveResult(
                target as MemberInfoActivity,
                value as ResourceState<*>,
            )

            // Carries a nullable AppUpdateResult instead of a ResourceState.
            2 -> SystemSetActivity.dispatchVersionInfo(
                target as SystemSetActivity,
                value as AppUpdateResult?,
            )

            3 -> UserResetActivity.handleAccountResult(
                target as UserResetActivity,
                value as ResourceState<*>,
            )

            4 -> BuyVipActivity.onVipOrderState(
                target as BuyVipActivity,
                value as ResourceState<*>,
            )

            5 -> MoreDramaActivity.onResultStateChanged(
                target as MoreDramaActivity,
                value as ResourceState<*>,
            )

            6 -> MoreRankingActivity.handleRecommendError(
                target as MoreRankingActivity,
                value as ResourceState<*>,
            )

            7 -> DramaFragmentV2.dispatchStateUpdate(
                target as DramaFragmentV2,
                value as ResourceState<*>,
            )

            8 -> FavoritesActivity.onFolderStateChanged(
                target as FavoritesActivity,
                value as ResourceState<*>,
            )

            9 -> ListenFragment.dispatchHistoryState(
                target as ListenFragment,
                value as ResourceState<*>,
            )

            10 -> WaquV2AnswerInfoActivity.dispatchRepliesState(
                target as WaquV2AnswerInfoActivity,
                value as ResourceState<*>,
            )

            // Handles the popup's submit outcome; states other than Success and Error leave the
            // popup untouched.
            11 -> {
                val resultState = value as ResourceState<*>
                val popup = target as SeekingPopup
                if (resultState is ResourceState.Success) {
                    // Unlike the favorites branch in ResultObserver, the payload is cast to a
                    // non-null Boolean before it is tested.
                    val isSuccess = resultState.data as Boolean
                    if (isSuccess) {
                        // A confirmed submit shows the message, then closes the popup.
                        ToastUtils.showShort(2131953815)
                        popup.dismiss()
                    } else {
                        // A false result clears the in-flight flag and re-enables the button, so
                        // the user can submit again.
                        popup.submitting = false
                        (popup.binding as PopupHomeSeekingBinding).seekingSubmit.setEnabled(true)
                    }
                } else if (resultState is ResourceState.Error) {
                    // An error gets the same recovery as a false result, with no message shown.
                    popup.submitting = false
                    (popup.binding as PopupHomeSeekingBinding).seekingSubmit.setEnabled(true)
                }
            }

            12 -> {
                val resultState = value as ResourceState<*>
                val popup = target as MemberBuyPopup
                // Variant 4 of PopupResultHandler receives the parsed state for the member
                // purchase popup.
                parseState(resultState, PopupResultHandler(4, popup)::invoke)
            }

            // Receives a nullable AppEvent rather than a ResourceState.
            13 -> ApplicationHolder.onEventChanged(target as ApplicationHolder, value as AppEvent?)
            else -> CommentInfoActivity.onUnlikeResultState(
                target as CommentInfoActivity,
                value as ResourceState<*>,
            )
        }
    }
}
