/*
 * Runs one of two deferred jobs chosen by kind, with item, host, entry and extra cast to the types
 * that job needs. Kind 0 passes item's a and b, together with entry and extra, to host's e. Any
 * other kind styles a TabLayout: it sets the selected-indicator height through reflection, resizes
 * the layout if that fails, and then adds tinted dividers between the tabs of the layout's first
 * child. Each of the two tab steps catches and logs its own exceptions, so a failure in the first
 * does not stop the second.
 */
package app.callbacks

import androidx.core.content.ContextCompat

import android.util.Log
import android.widget.LinearLayout
import com.fenlator.R
import com.fenlator.mvp.viewbinder.find.TabColumnViewBinder
import com.google.android.material.tabs.TabLayout

/**
 * Posted work whose body is selected by [kind]: 0 forwards a load event to its listener,
 * any other value styles a tab column's indicator and dividers.
 */
class DeferredAction(
    @JvmField val item: Any?,
    @JvmField val host: Any?,
    @JvmField val entry: Any?,
    @JvmField val extra: Any?,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        val item = this.item
        val host = this.host
        val entry = this.entry
        val extra = this.extra
        when (kind) {
            0 -> {
                val action = item as F_2.a_2
                (host as F_2).e(
                    action.a,
                    action.b,
                    entry as t_2,
                    extra as w_2
                )
            }

            else -> {
                val tabLayout = host as TabLayout
                val theme = entry as D4.e_2
                val state = extra as TabColumnViewBinder.TabStyle
                // The value from n() is passed through dp2px, so it is treated as dp both here and
                // in the fallback.
                val indicatorHeight = theme.n()
                try {
                    // The setter is looked up by name with an int parameter. If TabLayout declares
                    // no such method, the NoSuchMethodException lands in the catch below.
                    val method =
                        TabLayout::class.java.getDeclaredMethod(
                            "setSelectedTabIndicatorHeight",
                            Int::class.javaPrimitiveType
                        )
                    method.isAccessible = true
                    val height = TabColumnViewBinder.dp2px(tabLayout.context, indicatorHeight)
                    method.invoke(tabLayout, height)
                } catch (error: Exception) {
                    Log.w(
                        "TabColumn",
                        "反射设置指示器高度失败",
                        error
                    )
                    // 反射失败时改为调整 TabLayout 自身的高度
                    tabLayout.layoutParams =
                        tabLayout.layoutParams.also {
                            // The fallback adds 20 to the height: for example, n() of 4 gives a
                            // layout 24 dp tall. Reassigning layoutParams makes the view lay
                            // itself out again.
                            it.height = TabColumnViewBinder.dp2px(
                                tabLayout.context,
                                indicatorHeight + 20
                            )
                        }
                }

                val dividerColor = state.dividerColor
                try {
                    // If the first child is missing or is not a LinearLayout, the safe cast gives
                    // null and the dividers are skipped without any log.
                    val tabStrip = tabLayout.getChildAt(0) as? LinearLayout
                    // 确保 tabStrip 是一个 LinearLayout
                    if (tabStrip != null) {
                        tabStrip.showDividers =
                            LinearLayout.SHOW_DIVIDER_MIDDLE
                        // 设置分隔符 drawable，用 dividerColor 着色，并设置 theme 的 padding
                        val dividerDrawable =
                            ContextCompat.getDrawable(tabStrip.context, R.drawable.layer_tab_divider)
                                ?.apply {
                                    setTint(dividerColor)
                                }
                        tabStrip.dividerDrawable = dividerDrawable
                        // The padding from d() is converted from dp in the same way as the
                        // indicator height.
                        tabStrip.dividerPadding =
                            TabColumnViewBinder.dp2px(tabStrip.context, theme.d())
                    }
                } catch (t: Exception) {
                    Log.e("TabLayout", "添加分隔符失败", t)
                }
            }
        }
    }
}
