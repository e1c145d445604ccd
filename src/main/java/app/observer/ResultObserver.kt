/*
 * Routes LiveData emissions to screen-specific handlers through one Observer class whose
 * constructor-fixed type picks the branch. Each branch casts target and value to the types it
 * expects, so a type paired with the wrong owner or value fails with a ClassCastException. Most
 * branches hand a ResourceState to a static handler on the owner. A few act inline on popups and
 * the splash screen, resetting paging, choosing a splash image or showing messages.
 */
package app.observer

import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.LifecycleOwner

import com.bumptech.glide.Glide
import com.fenlator.common.popup.CouponListPopup
import com.fenlator.common.popup.FavoritesPopup
import com.fenlator.common.popup.MemberBuyPopup
import com.fenlator.databinding.PopupHomeSeekingBinding
import com.fenlator.main.account.MemberInfoActivity
import com.fenlator.main.account.SystemSetActivity
import com.fenlator.main.account.UserResetActivity
import com.fenlator.main.comment.CommentInfoActivity
import com.fenlator.main.goods.BuyVipActivity
import com.fenlator.main.goods.PopupResultHandler
import com.fenlator.main.more.MoreRankingActivity
import com.fenlator.mvc.comment.dialog.CommentDialogActivity
import com.fenlator.mvc.drama.home.DramaFragmentV2
import com.fenlator.mvc.mine.FavoritesActivity
import com.fenlator.mvc.mine.message.waqu.WaquV2AnswerInfoActivity
import com.fenlator.mvc.mine.popup.SeekingPopup
import com.fenlator.mvc.splash.home.SplashFragment
import com.fenlator.mvc.splash.home.SplashImageListener

import app.ui.callback.ActionDispatcher2
import app.popup.buy.MemberCouponHandler
import region.RegionConfig
import app.contract.ApplicationHolder
import resource.ResourceState
import util.MessageUtils
import me.hgj.jetpackmvvm.ext.parseState

import java.util.Collections

class ResultObserver(
    val target: LifecycleOwner,
    val type: Int,
) : Observer<Any?> {

    /**
     * type is fixed at construction, so one instance always runs the same branch for every
     * emission.
     */
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> CommentDialogActivity.onCommentResult(
                target as CommentDialogActivity,
                value as ResourceState<*>,
            )

            1 -> MemberInfoActivity.onUserLoaded(
                target as MemberInfoActivity,
                value as ResourceState<*>,
            )

            2 -> SystemSetActivity.dispatchErrorToast(
                target as SystemSetActivity,
                value as ResourceState<*>,
            )

            3 -> UserResetActivity.handleResetResult(
                target as UserResetActivity,
                value as ResourceState<*>,
            )

            4 -> BuyVipActivity.onVipResultState(
                target as BuyVipActivity,
                value as ResourceState<*>,
            )

            5 -> MoreRankingActivity.handleV3RankError(
                target as MoreRankingActivity,
                value as ResourceState<*>,
            )

            6 -> DramaFragmentV2.dispatchErrorState(
                target as DramaFragmentV2,
                value as ResourceState<*>,
            )

            7 -> FavoritesActivity.onResultStateChanged(
                target as FavoritesActivity,
                value as ResourceState<*>,
            )

            8 -> WaquV2AnswerInfoActivity.handleCommentRequestState(
                target as WaquV2AnswerInfoActivity,
                value as ResourceState<*>,
            )

            // Only Success and Error are handled; any other ResourceState subtype is ignored.
            9 -> {
                val resultState = value as ResourceState<*>
                val popup = target as SeekingPopup
                // Success data goes to dispatcher variant 8, bound to this popup.
                val onSuccess = ActionDispatcher2(8, popup)
                if (resultState is ResourceState.Success) {
                    onSuccess.invoke(resultState.data)
                } else if (resultState is ResourceState.Error) {
                    // Reset the list and paging, then show the empty layout
                    popup.adapter.setList(Collections.emptyList())
                    popup.page = 1
                    popup.requestPage = 1
                    (popup.binding as PopupHomeSeekingBinding).seekingBreak.visibility = View.GONE
                    popup.adapter.setEmptyView(2131558596)
                }
            }

            // value is a nullable RegionConfig rather than a ResourceState; a null config or a
            // fragment that has already navigated makes this emission a no-op.
            10 -> {
                val data = value as RegionConfig?
                val fragment = target as SplashFragment
                if (data != null && !fragment.navigated) {
                    var src = null as String?
                    if (fragment.isLargeScreen() || fragment.resources.getBoolean(
                            2131034115,
                        )
                    ) {
                        val splashUrl = data.imageUrl
                        // A blank URL is treated the same as no URL, so "  " falls back to the
                        // countdown path.
                        if (splashUrl != null && !splashUrl.isBlank()) {
                            src = splashUrl
                        }
                    }
                    if (src == null) {
                        if (fragment.isLargeScreen()) {
                            fragment.startExactDelay()
                        } else {
                            fragment.startCountDown()
                        }
                    } else {
                        // Set before the load starts, so a repeated config emission returns early
                        // at the navigated check instead of loading the image twice.
                        fragment.navigated = true
                        if (fragment.isLargeScreen()) {
                            // The drawable already shown is reused as placeholder, error and
                            // fallback, so a slow, failed or null load leaves the current image in
                            // place.
                            val placeholder = fragment.getBinding().splashImage.drawable
                            Glide.with(fragment)
                                .load(src)
                                .placeholder(placeholder)
                                .error(placeholder)
                                .fallback(placeholder)
                                .dontAnimate()
                                .into(fragment.getBinding().splashImage)
                            // The large-screen delay starts right after the load is queued and
                            // does not wait for Glide to finish.
                            fragment.startExactDelay()
                        } else {
                            // On other screens no timer is started here; what happens after the
                            // load is left to SplashImageListener.
                            Glide.with(fragment)
                                .load(src)
                                .centerCrop()
                                .listener(SplashImageListener(fragment))
                                .into(fragment.getBinding().splashImage)
                        }
                    }
                }
            }

            11 -> {
                val resultState = value as ResourceState<*>
                val popup = target as CouponListPopup
                // parseState splits the state and passes it to handler variant 2 bound to the
                // coupon popup.
                parseState(resultState, PopupResultHandler(2, popup)::invoke)
            }

            12 -> {
                val resultState = value as ResourceState<*>
                val popup = target as FavoritesPopup
                if (resultState is ResourceState.Success) {
                    val isSuccess = resultState.data as Boolean?
                    if (java.lang.Boolean.TRUE.equals(isSuccess)) {
                        popup.dismiss()
                        MessageUtils.show(popup.context, popup.context.getString(2131952553))
                    }
                } else if (resultState is ResourceState.Error) {
                    MessageUtils.show(
                        popup.context,
                        resultState.error.errorMsg,
                    )
                }
            }

            13 -> {
                val resultState = value as ResourceState<*>
                val popup = target as MemberBuyPopup
                // Same pattern as the coupon case, using MemberCouponHandler variant 0 for the
                // member purchase popup.
                parseState(resultState, MemberCouponHandler(popup, 0)::invoke)
            }

            // This branch receives a nullable Boolean flag rather than a ResourceState.
            14 -> ApplicationHolder.onFlagChanged(target as ApplicationHolder, value as Boolean?)
            else -> CommentInfoActivity.onLikeActionState(
                target as CommentInfoActivity,
                value as ResourceState<*>,
            )
        }
    }
}
