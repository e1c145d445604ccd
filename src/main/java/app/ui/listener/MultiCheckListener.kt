package app.ui.listener

import android.widget.CompoundButton
import com.fenlator.main.playing.BarrageComposerPopup
import com.fenlator.offline.OfflineCacheFragment
import com.google.android.material.chip.Chip
import app.settings.AppSettings

/**
 * 通用"选中态变更"监听器，按 [changeType] 分发到不同的处理逻辑，
 * [hostRef] 为对应处理逻辑所需的对象。
 */
class MultiCheckListener(
    val changeType: Int,
    val hostRef: Any
) : CompoundButton.OnCheckedChangeListener {

    /**
     * 3 种类型常量。
     */
    companion object {
        /** Chip 选中态变更：通知所在分组并转发给外部监听器（hostRef 为 Chip） */
        const val SINGLE_SELECT = 0

        /** 弹幕输入弹窗里的开关（hostRef 为 BarrageComposerPopup） */
        const val BARRAGE_TOGGLE = 1

        /** 离线缓存设置开关（hostRef 为 OfflineCacheFragment） */
        const val STATUS_CHIP = 2
    }

    /**
     * @param buttonView  被勾选/取消的视图
     * @param isChecked   新状态
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // hostRef must match the branch's type, or the cast throws ClassCastException. Any type
        // other than 0 or 1 falls into the last branch.
        when (changeType) {
            SINGLE_SELECT -> {
                val chip = hostRef as Chip
                chip.w?.let { holder ->
                    val mutex = holder as J5.a_2
                    // The group is told to update only when the a or e call returns true.
                    val handler = mutex.a
                    // 返回 true 时通知分组状态已变更
                    val shouldNotify = if (isChecked) handler.a(chip)
                    else handler.e(chip, handler.e)
                    if (shouldNotify) {
                        handler.d()
                    }
                }
                // 转发给外部设置的监听器
                chip.v?.onCheckedChanged(buttonView, isChecked)
            }
            BARRAGE_TOGGLE -> {
                val host = (hostRef as BarrageComposerPopup).activityRef
                host.activity.onBarrageToggled(isChecked)
            }
            else -> {
                val fragment = hostRef as OfflineCacheFragment
                // The switch state is stored as 1 or 0, not as a Boolean.
                val bidx = if (isChecked) 1 else 0
                // 先写配置，再刷新
                AppSettings.offlineCacheWifiOnly = bidx
                // This runs after the setting is written, so the refresh reads the new value.
                fragment.refreshCache()
            }
        }
    }
}
