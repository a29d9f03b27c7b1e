// Stand-in for com.yanzhenjie.recyclerview ExpandableAdapter (SwipeRecyclerView 1.3, not served by any registry): groups and their children in one flat list.
package com.yanzhenjie.recyclerview;

import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Each parent (group) is one row, followed by its child rows while it is expanded. Groups start
 * collapsed. Adapter positions are the flat row positions; "parent position" and "child position"
 * are the group index and the index inside the group.
 */
public abstract class ExpandableAdapter<VH extends ExpandableAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {
    private static final int TYPE_PARENT = 1;
    private static final int TYPE_CHILD = 2;

    private final SparseBooleanArray expanded = new SparseBooleanArray();

    public abstract int parentItemCount();

    public abstract int childItemCount(int parentPosition);

    /** viewType is always 0 here: one kind of parent row. */
    public abstract VH createParentHolder(ViewGroup root, int viewType);

    /** viewType is always 0 here: one kind of child row. */
    public abstract VH createChildHolder(ViewGroup root, int viewType);

    public abstract void bindParentHolder(VH holder, int position);

    public abstract void bindChildHolder(VH holder, int parentPosition, int position);

    public boolean isExpanded(int parentPosition) {
        return expanded.get(parentPosition, false);
    }

    /** Shows the children of the group; does nothing if it is already expanded. */
    public void expandParent(int parentPosition) {
        if (isExpanded(parentPosition)) {
            return;
        }
        expanded.put(parentPosition, true);
        int count = childItemCount(parentPosition);
        if (count > 0) {
            notifyItemRangeInserted(adapterPositionOfParent(parentPosition) + 1, count);
        }
    }

    /** Hides the children of the group; does nothing if it is already collapsed. */
    public void collapseParent(int parentPosition) {
        if (!isExpanded(parentPosition)) {
            return;
        }
        int count = childItemCount(parentPosition);
        expanded.put(parentPosition, false);
        if (count > 0) {
            notifyItemRangeRemoved(adapterPositionOfParent(parentPosition) + 1, count);
        }
    }

    /** Rebinds the group's own row. */
    public void notifyParentChanged(int parentPosition) {
        notifyItemChanged(adapterPositionOfParent(parentPosition));
    }

    public boolean isParentItem(int adapterPosition) {
        int[] where = locate(adapterPosition);
        return where[0] != -1 && where[1] == -1;
    }

    /** The group index of the row (for a child row: its group). -1 if out of range. */
    public int parentItemPosition(int adapterPosition) {
        return locate(adapterPosition)[0];
    }

    /** The index of a child row inside its group; -1 for a parent row or out of range. */
    public int childItemPosition(int adapterPosition) {
        return locate(adapterPosition)[1];
    }

    @Override
    public int getItemCount() {
        int count = 0;
        int parents = parentItemCount();
        for (int p = 0; p < parents; p++) {
            count += 1 + (isExpanded(p) ? childItemCount(p) : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return isParentItem(position) ? TYPE_PARENT : TYPE_CHILD;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_PARENT ? createParentHolder(parent, 0) : createChildHolder(parent, 0);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        int[] where = locate(position);
        if (where[1] == -1) {
            bindParentHolder(holder, where[0]);
        } else {
            bindChildHolder(holder, where[0], where[1]);
        }
    }

    private int adapterPositionOfParent(int parentPosition) {
        int position = 0;
        for (int p = 0; p < parentPosition; p++) {
            position += 1 + (isExpanded(p) ? childItemCount(p) : 0);
        }
        return position;
    }

    /** {parent index, child index or -1 for the parent row}; {-1, -1} if out of range. */
    private int[] locate(int adapterPosition) {
        int position = adapterPosition;
        int parents = parentItemCount();
        for (int p = 0; p < parents && position >= 0; p++) {
            if (position == 0) {
                return new int[]{p, -1};
            }
            position--;
            int children = isExpanded(p) ? childItemCount(p) : 0;
            if (position < children) {
                return new int[]{p, position};
            }
            position -= children;
        }
        return new int[]{-1, -1};
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /** adapter is accepted for the library's constructor form; positions come from the adapter's methods. */
        public ViewHolder(View itemView, ExpandableAdapter adapter) {
            super(itemView);
        }
    }
}
