/*
 * RecyclerView adapter that shows RankingColumn titles and marks the row whose position equals
 * selectedIndex with the view's selected state and a visible check icon. Each bound row gets an
 * ActionClickListener built from the adapter, the item and its position. setData replaces every
 * item and redraws the whole list. Changing selectedIndex by itself redraws nothing until a notify
 * call.
 */
package com.fenlator.main.more;

import app.filter.ActionClickListener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlator.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists RankingColumn titles and marks the row at selectedIndex as selected.
 */
public final class SelectableListAdapter extends RecyclerView.Adapter {
    /** Told of a tap on a row that is not the selected one: its position and its group. */
    public kotlin.jvm.functions.Function2<Integer, RankingColumn, kotlin.Unit> listener;
    
    /**
     * Raw list that holds RankingColumn objects; onBindViewHolder casts each element, so adding
     * any other type fails when that row is bound.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Starts at 0, so the first row shows as selected after setData unless it is changed; a value
     * outside 0..size-1 highlights no row.
     */
    public int selectedIndex = 0;

    @Override
    public int getItemCount() { return items.size(); }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SelectableViewHolder viewHolder = (SelectableViewHolder) holder;
        RankingColumn item = (RankingColumn) items.get(position);
        viewHolder.title.setText(item.getTitle());
        boolean selected = position == selectedIndex;
        viewHolder.itemView.setSelected(selected);
        // GONE rather than INVISIBLE, so unselected rows take no space for the icon.
        viewHolder.selectedIndicator.setVisibility(selected ? View.VISIBLE : View.GONE);
        // A new listener is created on each bind so a recycled view never keeps an older row's
        // item or position.
        viewHolder.itemView.setOnClickListener(new ActionClickListener(this, item, position, 4));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selectlist, parent, false);
        return new SelectableViewHolder(view);
    }

    public void setData(List<RankingColumn> newItems) {
        items.clear();
        items.addAll(newItems);
        // Rebinds every visible row, which also reapplies the selection highlight to the new
        // items.
        notifyDataSetChanged();
    }

    public static final class SelectableViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final View selectedIndicator;

        public SelectableViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.selectedTitle);
            selectedIndicator = itemView.findViewById(R.id.ivCheckIcon);
        }
    }
}
