/*
 * Shows a list of Privilege entries in a RecyclerView, one row each, with icon, title, description
 * and an optional tag. onCreateViewHolder inflates a row layout and wraps it in ItemViewHolder.
 * onBindViewHolder then fills that holder from items at the given position and attaches a
 * MiviVexClickListener that carries the adapter, the entry and its position.
 */
package mivivex

import androidx.core.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.privilege.Privilege
import com.fenlator.R
import com.fenlator.mvc.drama.detail.item.MiviVexClickListener

class ItemAdapter(val items: List<Privilege>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var itemClickListener: ((Privilege, Int) -> Unit)? = null

    override fun getItemCount(): Int = items.size

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.icon)
        val title: TextView = view.findViewById(R.id.item_title)
        val subtitle: TextView = view.findViewById(R.id.item_subtitle)
        val tag: TextView = view.findViewById(R.id.item_tag)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates ItemViewHolder. Any other holder
        // type would throw ClassCastException here.
        val privilegeViewHolder = holder as ItemViewHolder
        val privilege = items[position]
        privilegeViewHolder.icon.setImageResource(privilege.iconRes)
        privilegeViewHolder.title.setText(privilege.title)
        privilegeViewHolder.subtitle.setText(privilege.description)
        // A non-null tag is shown. A null tag is hidden with GONE so it takes no space in the row.
        if (privilege.tag != null) {
            privilegeViewHolder.tag.visibility = View.VISIBLE
            privilegeViewHolder.tag.text = privilege.tag
            // The tag text is compared with two string resources read from the row's context, and
            // a match picks a text color and background. Any other tag text keeps whatever color
            // and background the view already has.
            if (privilege.tag.equals(privilegeViewHolder.itemView.context.getString(2131952679))) {
                privilegeViewHolder.tag.setTextColor(
                    ContextCompat.getColor(privilegeViewHolder.itemView.context,
                    2131100876
                ))
                privilegeViewHolder.tag.setBackgroundResource(2131230959)
            } else if (privilege.tag.equals(privilegeViewHolder.itemView.context.getString(2131953080))) {
                privilegeViewHolder.tag.setTextColor(
                    ContextCompat.getColor(privilegeViewHolder.itemView.context,
                    2131099788
                ))
                privilegeViewHolder.tag.setBackgroundResource(2131231009)
            }
        } else {
            privilegeViewHolder.tag.visibility = View.GONE
        }
        // A new listener is made on every bind, so it holds the position as it was at bind time.
        privilegeViewHolder.itemView.setOnClickListener(MiviVexClickListener(this, privilege, position, 4))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder  {
        // The parent supplies layout params, and attachToRoot is false because RecyclerView adds
        // the view itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(2131558733, parent, false)
        return ItemViewHolder(view)
    }
}
