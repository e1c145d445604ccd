/*
 * Binds a recommended item into the grid form of a shared layout and hides its line form. It sets
 * the cover, title, type tag, update status and an optional subscript tag. Each cell's left and
 * right margins come from its column, so a grid of spanCount columns gets wider outer edges and
 * even inner gaps. Clicks go to an ActionClickListener of type 5 built with this binder.
 */
package com.fenlator.mvc.drama.detail.item

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import binder.ItemBinder
import app.filter.ActionClickListener
import com.fenlator.databinding.AdapterGuessYouLikeBinding
import com.fenlator.mvc.home.bean.HomeInfoBean
import app.player.compat.DispatchAdapter
import app.text.TextStyler
import util.DensityUtils
import holder.ViewBindingHolder

class GuessLikeGridBinder(
    activity: FragmentActivity,
    val businessType: Int,
    val spanCount: Int,
    val onItemClick: ((HomeInfoBean, Int) -> Unit)?
) : ItemBinder() {
    /**
     * Both spacings are converted to pixels once, when the binder is created: 12dp for the outer
     * edges and 8dp between cells.
     */
    val edgeSpacing = DensityUtils.dpToPx(12.0f)
    val gridSpacing = DensityUtils.dpToPx(8.0f)

    override fun bind(holder: ViewBindingHolder, item: Any, position: Int) {
        val binding = holder as AdapterGuessYouLikeBinding
        val bean = item as HomeInfoBean

        binding.guessLine.visibility = View.GONE
        binding.guessGrid.visibility = View.VISIBLE

        binding.guessGridCover.setDataSource(bean.coverImgUrl)
        binding.guessGridTitle.text = bean.businessName
        TextStyler.setBusinessType(binding.guessGridTag, bean.businessType)

        // A missing status or chapter count shows as 0.
        val status = bean.updateStatus ?: 0
        val totalChapters = bean.totalChapterNum ?: 0
        TextStyler.setUpdateStatus(binding.guessGridStatus, status, totalChapters)

        val clickListener = ActionClickListener(this, bean, position, 5)
        binding.guessGrid.setOnClickListener(clickListener)

        // isShowSubscript is nullable, so a null flag counts as false. The tag appears only for
        // items whose type differs from this binder's businessType.
        if (bean.businessType != this.businessType && bean.isShowSubscript == true) {
            binding.guessLineTag.visibility = View.VISIBLE
        } else {
            binding.guessLineTag.visibility = View.GONE
        }

        // Outer columns get the edge spacing on their outer side, inner sides share half the gap
        val col = position % this.spanCount
        val root = binding.root
        val layoutParams = root.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            // The when branches are tried in order, so with spanCount 1 the single column matches
            // 0 and gets edge spacing on the left and half the gap on the right. For example, with
            // spanCount 3 and position 4, column 1 is inner, so both margins are 4dp in pixels.
            val (startDp, endDp) = when (col) {
                0 -> Pair(this.edgeSpacing, this.gridSpacing / 2)
                this.spanCount - 1 -> Pair(this.gridSpacing / 2, this.edgeSpacing)
                else -> {
                    val gap = this.gridSpacing / 2
                    Pair(gap, gap)
                }
            }
            layoutParams.leftMargin = startDp.toInt()
            layoutParams.rightMargin = endDp.toInt()
            // Assigning the params back makes the view request a new layout with the new margins.
            root.layoutParams = layoutParams
        } else {
            // Params that are not margin params leave the margins unchanged, and only the position
            // is logged.
            DispatchAdapter.logError(position, "onBind: layoutParams is null for position=", "GuessLikeGridItemBinder")
        }
    }
}
