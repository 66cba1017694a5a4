/*
 * Shows the channels held in a SearchPresenter as RecyclerView rows, each with a round icon, a
 * name and a type label. Each row reads the presenter's channels list by position, so the row
 * count and the bound data come from the same list. Each row's click is handled by a
 * SearchPresenter.ClickListener built from the presenter and that row's position.
 */
package ir.veldato.colortv.view.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import ir.veldato.colortv.R;
import ir.veldato.colortv.download.SearchPresenter;
import ir.veldato.colortv.player.CircleTransformation;

public final class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    SearchPresenter results;
    boolean compact;

    public final class SearchViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, typeText;
        public ImageView iconView;
        public RelativeLayout itemLayout;

        public SearchViewHolder(View v) {
            super(v);
            nameText = (TextView) v.findViewById(R.id.search_item_name);
            typeText = (TextView) v.findViewById(R.id.search_item_type);
            iconView = (ImageView) v.findViewById(R.id.search_item_icon);
            itemLayout = (RelativeLayout) v.findViewById(R.id.rlSearchItem);
        }
    }

    public SearchAdapter(SearchPresenter results, boolean compact) {
        super();
        this.results = results;
        this.compact = compact;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search, parent, false);
        return new SearchViewHolder(view);
    }

    @Override
    public final void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns a SearchViewHolder for every view
        // type.
        SearchViewHolder viewHolder = (SearchViewHolder) holder;
        // channel icons are bundled as drawables named after the channel's icon field
        Uri uri = Uri.parse("android.resource://" + results.activity.getPackageName() + "/drawable/" + results.channels.get(position).image);
        // Picasso shows the satellite drawable until the icon loads, then crops the icon to a
        // circle. The null argument means no success or error callback runs.
        Picasso.get().load(uri).transform(new CircleTransformation()).placeholder(R.drawable.satellite).into(viewHolder.iconView, null);
        viewHolder.nameText.setText(results.channels.get(position).name);
        viewHolder.typeText.setText(results.channels.get(position).type);
        // A new listener is set on every bind. It replaces the one left from an earlier position
        // when this row view is recycled, so a click always reports the position shown now.
        viewHolder.itemLayout.setOnClickListener(new SearchPresenter.ClickListener(results, position));
    }

    @Override
    public final int getItemCount() {
        return results.channels.size();
    }
}
