/*
 * Binds a list of category records to a RecyclerView, showing each record's name in an item whose
 * layout root is itself the TextView. The adapter keeps the caller's list by reference, so later
 * changes show only after the caller notifies it. A tap hands the listener from the constructor
 * the index into that same list.
 */
package com.zentelix.Bhojpurivideostatus.fragment_adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentelix.Bhojpurivideostatus.R;
import com.zentelix.Bhojpurivideostatus.model.CategoryResponse;

import java.util.List;

/** One item a category name in the horizontal strip; a tap reports its position. */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    private Context mcontext;
    private List<CategoryResponse.CategoryData> categoryData;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int postion);
    }

    public CategoryAdapter(Context mcontext, List<CategoryResponse.CategoryData> categoryData, OnItemClickListener onItemClickListener) {
        this.mcontext = mcontext;
        this.categoryData = categoryData;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The root is inflated with attachToRoot false so RecyclerView can add it itself. The
        // holder casts that root straight to TextView, so item_category must have a TextView as
        // its root.
        return new ViewHolder(LayoutInflater.from(mcontext).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.txt_category_name.setText(categoryData.get(position).getCategoryName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the position captured when the row was bound, the index into
                // categoryData.
                onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_category_name;

        ViewHolder(View itemView) {
            super(itemView);
            // The cast covers the whole item view; a layout with any other kind of root throws
            // ClassCastException here.
            txt_category_name = (TextView) itemView;
        }
    }
}
