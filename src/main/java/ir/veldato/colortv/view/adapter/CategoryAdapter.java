/*
 * Shows category images from drawable resource ids and reports a tapped category's name to a
 * listener. The row count comes from imageIds, and Picasso loads each row's image from
 * imageIds[position]. A click looks up names at the same position, so the two arrays are paired by
 * index.
 */
package ir.veldato.colortv.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import ir.veldato.colortv.R;

public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.viewHolder> {
    int[] imageIds;
    String[] names;
    Context context;

    OnCategoryClickListener listener;

    public interface OnCategoryClickListener {
        void onCategoryClick(String s);
    }

    /**
     * names must hold at least as many entries as imageIds. If it is shorter, a click on a later
     * row throws ArrayIndexOutOfBoundsException.
     */
    public CategoryAdapter(Context context, String[] names, int[] imageIds, OnCategoryClickListener listener) {
        this.imageIds = imageIds;
        this.names = names;
        this.context = context;
        this.listener = listener;
    }


    public class viewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgCatItem)
        ImageView imgCatItem;

        public viewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public final int getItemCount() {
        return imageIds.length;
    }

    @Override
    public final void onBindViewHolder(final CategoryAdapter.viewHolder holder, final int position) {
        // The null callback means neither success nor failure of the load is reported back here.
        Picasso.get().load(imageIds[position]).into(holder.imgCatItem, null);
        holder.imgCatItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                listener.onCategoryClick(names[position]);
            }
        });
    }

    @Override
    public final CategoryAdapter.viewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.list_item_category, viewGroup, false);
        return new CategoryAdapter.viewHolder(v);
    }
}
