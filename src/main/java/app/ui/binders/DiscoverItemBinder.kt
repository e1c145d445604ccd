/*
 * Binds a Column to a list header row. The row gets a background, title and "more" text in
 * theme-derived colours, optional leading and trailing icons, an optional border and click
 * handling. A holder inflates item_list_head and looks up its views once. Each bind then sets the
 * background, texts, colours and icon visibility again, so a recycled holder is fully restyled for
 * its new column. Clicks on the trailing icon and on the subtitle both call onItemClick with the
 * bound column.
 */
package app.ui.binders

import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binder.ItemBinderBase
import androidx.core.content.ContextCompat
import app.model.Column
import com.fenlator.R
import com.fenlator.mvc.discover.home.ColumnClickHandler

class DiscoverItemBinder(val onItemClick: ColumnClickHandler?) : ItemBinderBase() {
    /**
     * As an inner class, each holder keeps a reference to its binder.
     */
    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val container: ViewGroup = view.findViewById(R.id.item_container)
        val titleView: TextView = view.findViewById(R.id.title_tv)
        val subtitleView: TextView = view.findViewById(R.id.more_tv)
        val iconView: ImageView = view.findViewById(R.id.icon_iv)
        val actionView: ImageView = view.findViewById(R.id.more_iv)
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return ItemViewHolder(inflater.inflate(R.layout.item_list_head, parent, false))
    }

    override fun bind(holder: RecyclerView.ViewHolder, item: Any) {
        holder as ItemViewHolder
        val title = item as Column

        val context = holder.itemView.context

        // Both branches replace the background, so a border drawable from an earlier bind does not
        // carry over to a column without one.
        if (title.backgroundRes > 0) {
            holder.container.background = ContextCompat.getDrawable(context, title.backgroundRes)
        } else {
            holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.theme_home_head_bg))
        }

        holder.titleView.text = title.title
        holder.titleView.textSize = title.titleTextSize
        val titleAttrs = intArrayOf(title.titleTextColorAttr)
        val primaryArray = context.obtainStyledAttributes(intArrayOf(android.R.attr.textColorPrimary))
        // The title colour falls back in order: the column's own attribute, then the theme's
        // textColorPrimary, then the theme_text_primary colour resource. Each TypedArray is
        // recycled right after its single read.
        val primaryTextColor = primaryArray.getColor(0, ContextCompat.getColor(context, R.color.theme_text_primary))
        primaryArray.recycle()
        val titleArray = context.obtainStyledAttributes(titleAttrs)
        val titleColor = titleArray.getColor(0, primaryTextColor)
        titleArray.recycle()
        holder.titleView.setTextColor(titleColor)

        holder.subtitleView.text = title.moreText
        holder.subtitleView.textSize = title.moreTextSize
        val moreAttrs = intArrayOf(title.moreTextColorAttr)
        val secondaryArray = context.obtainStyledAttributes(intArrayOf(android.R.attr.textColorSecondary))
        val defaultSecondaryColor = secondaryArray.getColor(0, ContextCompat.getColor(context, R.color.theme_text_secondary))
        secondaryArray.recycle()
        val moreArray = context.obtainStyledAttributes(moreAttrs)
        // The subtitle uses the same fallback order, with textColorSecondary and
        // theme_text_secondary.
        val moreColor = moreArray.getColor(0, defaultSecondaryColor)
        moreArray.recycle()
        holder.subtitleView.setTextColor(moreColor)

        if (title.iconRes > 0) {
            holder.iconView.setImageResource(title.iconRes)
            holder.iconView.visibility = View.VISIBLE
        } else {
            holder.iconView.visibility = View.GONE
        }

        if (title.moreIcon > 0) {
            holder.actionView.setImageResource(title.moreIcon)
            holder.actionView.visibility = View.VISIBLE
        } else {
            holder.actionView.visibility = View.GONE
        }

        // borderColor is a colour resource id, not a colour value, so it goes through getColor. It
        // and borderWidth must both be positive to draw a border.
        if (title.borderWidth > 0 && title.borderColor > 0) {
            val containerContext = holder.container.context
            // The width is in dp, scaled by the system density and truncated, so 1 dp at density
            // 2.75 gives 2 px.
            val strokeWidth = (title.borderWidth * Resources.getSystem().displayMetrics.density).toInt()
            val strokeColor = ContextCompat.getColor(containerContext, title.borderColor)
            val border = GradientDrawable()
            border.cornerRadius = 0.0f
            border.setColor(0)
            border.setStroke(strokeWidth, strokeColor)
            // The transparent, square-cornered stroke replaces the background set earlier in this
            // bind.
            holder.container.background = border
        }

        val tintArray = context.obtainStyledAttributes(intArrayOf(android.R.attr.textColorSecondary))
        val secondaryTextColor = tintArray.getColor(0, ContextCompat.getColor(context, R.color.theme_text_secondary))
        tintArray.recycle()
        if (title.iconRes > 0) {
            // SRC_IN swaps the icon's own colours for the secondary text colour and keeps only its
            // shape. The filter is applied only when the icon is shown.
            holder.iconView?.setColorFilter(secondaryTextColor, PorterDuff.Mode.SRC_IN)
        }
        if (title.moreIcon > 0) {
            holder.actionView?.setColorFilter(secondaryTextColor, PorterDuff.Mode.SRC_IN)
        }

        // The icon and the subtitle both end in the same onItemClick call with this column.
        holder.actionView.setOnClickListener(DispatchClickListener(this, 0, title))
        holder.subtitleView.setOnClickListener(ActionClickListener(this, 0, title))
    }
}
