package app.ui.listener

import android.widget.CompoundButton
import com.fenlator.main.playing.BarrageComposerPopup
import com.fenlator.offline.OfflineCacheFragment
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
        /** Chip 选中态变更（hostRef 为 Chip） */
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
                // A chip's group and the chip's own listener are reached only through the chip's
                // private fields; the chip itself tells them of the change.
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
                AppSettings.offlineCacheWifiOnlyValue = bidx
                // This runs after the setting is written, so the refresh reads the new value.
                fragment.refreshCache()
            }
        }
    }
}
