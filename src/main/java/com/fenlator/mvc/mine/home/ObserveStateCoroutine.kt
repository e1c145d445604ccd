package com.fenlator.mvc.mine.home

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.fenlator.common.popup.GroupImagePopup
import com.fenlator.main.MainPopupCallback
import com.lxj.xpopup.XPopup
import groupimage.GroupImageData
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class ObserveStateCoroutine(
    private val fragment: MineHomeFragment2,
    private val view: View
) {
    // 观察状态
    suspend fun observeState() {
        // Collectors are cancelled when the view stops and relaunched on the next start; this call
        // suspends until the view lifecycle is destroyed.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {

            // 收集用户信息
            launch {
                fragment.userService.currentUserState().collectLatest { user ->
                    fragment.applyUserInfo(view,user)
                }
            }

            // 菜单数据更新
            launch {
                fragment.viewModel.menuRowsState.collectLatest {
                    // Rows are split by code, else routeKey, else actionValue: keys in menuKeys go
                    // horizontal and all others vertical, so each row shows once.
                    fragment.horizontalAdapter.setItems(it.filter { bean ->
                        (bean.code ?: bean.routeKey ?: bean.actionValue ?: "") in MineMenuKeys.menuKeys
                    })
                    fragment.verticalAdapter.setItems(it.filter { bean ->
                        (bean.code ?: bean.routeKey ?: bean.actionValue ?: "") !in MineMenuKeys.menuKeys
                    })
                }
            }

            // 图片配置更新
            launch {
                fragment.viewModel.refreshFlow.collectLatest {
                    // A missing or blank URL skips this emission.
                    val resolvedImageUrl = it.imageUrl?.takeIf { url -> url.isNotBlank() } ?: return@collectLatest
                    val title = it.title.orEmpty()

                    // The popup is shown only once; later emissions are ignored while a popup is
                    // held.
                    if (fragment.groupImagePopup == null) {
                        val popup = GroupImagePopup(
                            fragment.requireContext(),
                            GroupImageData(title, resolvedImageUrl)
                        ).apply {
                            setOnPopupClickListener(MainPopupCallback(4, fragment))
                        }
                        fragment.groupImagePopup = popup
                        XPopup.Builder(fragment.requireContext())
                            .asCustom(popup)
                            .show()
                    }
                }
            }
        }
    }
}
