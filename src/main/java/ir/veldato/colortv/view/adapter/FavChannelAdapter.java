/*
 * Reads favChannelList.channels for the row count and for each bound row, and
 * favChannelList.context for the package name in the logo's resource URI. channels must be
 * non-null because size() is called outside any try. Picasso loads the logo with satellite as
 * placeholder, while the text and listener are set at once.
 */
package ir.veldato.colortv.view.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import ir.veldato.colortv.R;
import ir.veldato.colortv.download.ChannelLauncher;
import ir.veldato.colortv.player.CircleTransformation;

/**
 * Lists favourite channels from a ChannelLauncher. Each row shows a circular logo and the name,
 * and hands clicks to ChannelLauncher.ClickListener.
 */
public final class FavChannelAdapter extends RecyclerView.Adapter<FavChannelAdapter.viewHolder> {

	ChannelLauncher favChannelList;

	public class viewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.imgFavItem)
		public ImageView imgFavItem;
		@BindView(R.id.txtFavItem)
		public TextView txtFavItem;
		@BindView(R.id.llFavItem)
		public LinearLayout llFavItem;

		public viewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	public FavChannelAdapter(ChannelLauncher favChannelList) {
		this.favChannelList = favChannelList;
	}

	@Override
	public final int getItemCount() {
		return favChannelList.channels.size();
	}

	@Override
	public final viewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_fav_channel, viewGroup, false);
		return new FavChannelAdapter.viewHolder(v);
	}


	@Override
	public final void onBindViewHolder(final FavChannelAdapter.viewHolder holder, int position) {

		try {
			// A failure here, such as a null context or a position past the list, is printed. The
			// row keeps whatever image it had, which on a recycled row may be another channel's
			// logo.
			Uri uri = Uri.parse("android.resource://" + favChannelList.context.getPackageName() + "/drawable/" + favChannelList.channels.get(position).image);
			Picasso.get()
					.load(uri)
					.transform(new CircleTransformation())
					.placeholder(R.drawable.satellite)
					.into(holder.imgFavItem, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Caught separately, so a failing name step does not stop the click listener from being
		// set below.
		try {
			holder.txtFavItem.setText(favChannelList.channels.get(position).name);
		} catch (Exception e) {
			e.printStackTrace();
		}
		holder.llFavItem.setOnClickListener(new ChannelLauncher.ClickListener(favChannelList, position));
	}
}
