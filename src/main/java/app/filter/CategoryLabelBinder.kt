/*
 * Binds CategoryData into a category label row in one of two modes, chosen by totalCount. A value
 * of -2 makes a non-clickable header with a fixed title; anything else makes a tappable card whose
 * clicks go through ActionClickListener with actionType 0, which calls owner.onCategoryClick. Card
 * text cycles through three colours by position and is blended toward white or black until it
 * contrasts enough with the card background. The secondary line shows a special label, a parent
 * name or a scaled child count, and dpToPx converts the dp paddings using the screen density.
 */
package app.filter

import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.binder.ItemBinder
import app.category.CategoryData
import app.util.ColorContrastUtils
import com.fenlator.databinding.ItemCategoryLabelBinding
import com.fenlator.mvc.category.fragment.CategoryClickListener

/**
 * Binds category label items; an item whose total count is -2 is shown as a non-clickable header row.
 */
class CategoryLabelBinder(val owner: CategoryClickListener) : ItemBinder() {

    init {
        CategoryLabelBinder::class.simpleName
    }

    override fun onBind(viewBinding: ViewBinding, data: Any, position: Int) {
        val binding = viewBinding as ItemCategoryLabelBinding
        val item = data as CategoryData
        val totalCount = item.totalCount

        if (totalCount == -2L) {
            // Both branches set the listener, padding, visibility and background, so a view bound
            // earlier in the other mode keeps none of them. Here the click listener is removed and
            // the row is made non-focusable.
            binding.root.setOnClickListener(null)
            binding.root.setClickable(false)
            binding.root.setFocusable(false)
            binding.tvCategoryName.setText(binding.root.context.getString(2131952587))
            binding.tvCategoryName.setTextColor(ContextCompat.getColor(binding.root.context, 2131101078))
            binding.tvCategoryName.setTextSize(12f)
            val dp16 = dpToPx(binding, 16)
            binding.tvCategoryName.setPadding(0, dp16, 0, dp16)
            binding.tvSubcategoryCount.setText("")
            binding.tvSubcategoryCount.setVisibility(View.GONE)
            binding.vCategoryBackground.setBackgroundResource(0)
            binding.vCategoryBackground.setPadding(0, 0, 0, 0)
            binding.root.setPadding(0, dpToPx(binding, 8), 0, dpToPx(binding, 8))
        } else {
            binding.root.setPadding(dpToPx(binding, 4), dpToPx(binding, 4), dpToPx(binding, 4), dpToPx(binding, 4))
            binding.tvCategoryName.setPadding(0, dpToPx(binding, 8), 0, dpToPx(binding, 4))
            binding.tvSubcategoryCount.setVisibility(View.VISIBLE)
            binding.root.setOnClickListener(ActionClickListener(this, item, position, 0))
            binding.vCategoryBackground.setBackgroundResource(2131231545)
            binding.vCategoryBackground.setPadding(0, 0, 0, 0)
            binding.tvCategoryName.setText(item.className)

            val colorIds = intArrayOf(
                2131099796,
                2131099797,
                2131099827
            )
            // The colour index cycles with position: positions 0, 1, 2 and 3 take colours 0, 1, 2
            // and 0.
            val colorIdx = position % colorIds.size
            var textColor = ContextCompat.getColor(binding.root.context, colorIds[colorIdx])
            val bgColor = ContextCompat.getColor(binding.root.context, 2131099830)
            // A dark background (luminance under 0.5) makes the text blend toward white (-1 as
            // ARGB); a light one makes it blend toward black (-16777216).
            val direction = if (ColorContrastUtils.luminance(bgColor) < 0.5) 1 else -1
            var lighter = textColor
            var steps = 0
            // Blend towards white or black until the text reaches a 4.5 contrast ratio, at most 8 steps
            while (steps < 8 && !(ColorContrastUtils.contrast(lighter, bgColor) >= 4.5)) {
                // Each step mixes 0.18 of the target into the current colour. If 4.5 is still not
                // reached after 8 steps, the eighth blend is used as it is.
                lighter = ColorContrastUtils.blend(lighter, 0.18f, if (direction > 0) -1 else -16777216)
                steps++
            }
            binding.tvCategoryName.setTextColor(lighter)
            binding.tvCategoryName.setTextSize(14f)

            // classId -9 takes priority over the count. After that, totalCount -1 shows the parent
            // name, or a fallback string when the name is null, instead of a number.
            if (item.classId == -9L) {
                binding.tvSubcategoryCount.setText(binding.root.context.getString(2131953939))
                binding.tvSubcategoryCount.setTextColor(ContextCompat.getColor(binding.root.context, 2131099882))
            } else if (item.totalCount == -1L) {
                binding.tvSubcategoryCount.setText(item.parentName ?: binding.root.context.getString(2131952584))
                binding.tvSubcategoryCount.setTextColor(ContextCompat.getColor(binding.root.context, 2131101078))
            } else {
                val childCount = item.totalCount
                // Counts under 1000 all use the same string with the raw value. Counts from 1000
                // to 9999 use a second string with count / 1000, and larger ones a third with
                // count / 10000; both divisions truncate, so 2500 gives 2 and 25000 gives 2.
                val countText = when {
                    childCount < 10L -> binding.root.context.getString(2131952753, childCount)
                    childCount < 100L -> binding.root.context.getString(2131952753, childCount)
                    childCount < 1000L -> binding.root.context.getString(2131952753, childCount)
                    childCount < 10000L -> binding.root.context.getString(2131952755, childCount / 1000)
                    else -> binding.root.context.getString(2131952754, childCount / 10000)
                }
                binding.tvSubcategoryCount.setText(countText)
                binding.tvSubcategoryCount.setTextColor(ContextCompat.getColor(binding.root.context, 2131101078))
            }
        }
    }

    companion object {
        @JvmStatic
        fun dpToPx(binding: ItemCategoryLabelBinding, dp: Int): Int {
            // The product is truncated toward zero: 4 dp at density 2.625 is 10.5 and becomes 10
            // px.
            return (dp * binding.root.resources.displayMetrics.density).toInt()
        }
    }
}
