// Stand-in for BaseRecyclerViewAdapterHelper 3.x (not served): only the members this app calls.
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

/** Single-layout adapter: every row inflates layoutResId and is filled by convert. */
public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    private final int layoutResId;
    private List<T> data;
    private final LinkedHashSet<Integer> childClickViewIds = new LinkedHashSet<>();
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data != null ? data : new ArrayList<T>();
    }

    /** The adapter's live list (the same instance given to setNewInstance). */
    public List<T> getData() {
        return data;
    }

    /** Uses the given list itself as the data (null means a new empty list). */
    public void setNewInstance(List<T> list) {
        if (list == data) {
            return;
        }
        data = list != null ? list : new ArrayList<T>();
        notifyDataSetChanged();
    }

    /** Replaces the contents of the adapter's own list with a copy of the given items. */
    public void setList(Collection<? extends T> list) {
        if (list != data) {
            data.clear();
            if (list != null) {
                data.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    protected abstract void convert(VH holder, T item);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return createBaseViewHolder(view);
    }

    /** Only plain BaseViewHolder rows are built; VH is BaseViewHolder for every adapter here. */
    @SuppressWarnings("unchecked")
    protected VH createBaseViewHolder(View view) {
        // BRVAH builds the declared VH subclass by reflection, but this always makes a plain
        // BaseViewHolder and casts it.
        return (VH) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        convert(holder, getItem(position));
        bindViewClickListener(holder);
    }

    /**
     * Listeners are attached on every bind here, whereas BRVAH attaches them once when the holder
     * is created. As a result, a listener set after rows exist still reaches them at their next
     * bind.
     */
    private void bindViewClickListener(final VH holder) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getBindingAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && onItemClickListener != null) {
                        onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                    }
                }
            });
        }
        if (onItemChildClickListener != null) {
            for (int id : childClickViewIds) {
                View child = holder.itemView.findViewById(id);
                if (child == null) {
                    continue;
                }
                if (!child.isClickable()) {
                    child.setClickable(true);
                }
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder.getBindingAdapterPosition();
                        if (position != RecyclerView.NO_POSITION && onItemChildClickListener != null) {
                            onItemChildClickListener.onItemChildClick(BaseQuickAdapter.this, v, position);
                        }
                    }
                });
            }
        }
    }

    /** Views (by id, inside each row) whose taps go to the item-child click listener. */
    public void addChildClickViewIds(int... viewIds) {
        for (int id : viewIds) {
            childClickViewIds.add(id);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }
}
