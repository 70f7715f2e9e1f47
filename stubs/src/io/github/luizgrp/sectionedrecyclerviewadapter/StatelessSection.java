// Stand-in for io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection (library 1.x, not
// served): one section of a SectionedRecyclerViewAdapter, a header row followed by
// getContentItemsTotal() item rows, inflated from the two layouts given to the constructor.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class StatelessSection {

    final int headerResourceId;
    final int itemResourceId;

    public StatelessSection(int headerResourceId, int itemResourceId) {
        this.headerResourceId = headerResourceId;
        this.itemResourceId = itemResourceId;
    }

    public abstract int getContentItemsTotal();

    /**
     * Abstract here; the real class gives the header methods default bodies.
     */
    public abstract RecyclerView.ViewHolder getHeaderViewHolder(View view);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder);

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    /** position counts the section's items from 0. */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);
}
