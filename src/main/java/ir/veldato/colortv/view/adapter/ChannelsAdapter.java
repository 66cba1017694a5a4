/*
 * Lists the channels held by an AdChannelLauncher, each as a circle-cropped logo from the app's
 * drawables plus its name, and hands row clicks to AdChannelLauncher.ClickListener. The adapter
 * reads channelList.channels and channelList.context directly. The list's contents at bind time
 * decide what each row shows.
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
import ir.veldato.colortv.download.AdChannelLauncher;
import ir.veldato.colortv.player.CircleTransformation;

public final class ChannelsAdapter extends RecyclerView.Adapter<ChannelsAdapter.viewHolder> {
	AdChannelLauncher channelList;
	
	public class viewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.imgChannelItem)
		public ImageView imgChannelItem;
		@BindView(R.id.txtChannelItem)
		public TextView txtChannelItem;
		@BindView(R.id.llChannelItem)
		public LinearLayout llChannelItem;

		public viewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	/**
	 * Keeps the reference itself, so later changes to channelList.channels reach the rows only
	 * after this adapter is notified.
	 */
	public ChannelsAdapter(AdChannelLauncher channelList) {
		this.channelList = channelList;
	}

	@Override
	public final int getItemCount() {
		return channelList.channels.size();
	}

	@Override
	public final ChannelsAdapter.viewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View v = LayoutInflater.from(viewGroup.getContext()).
				inflate(R.layout.list_item_channel, viewGroup, false);
		return new ChannelsAdapter.viewHolder(v);
	}


	@Override
	public final void onBindViewHolder(final ChannelsAdapter.viewHolder holder, int position) {

		// Only the placeholder depends on the category. A category whose lowercased text contains
		// this fixed string shows radio_default while loading, and any other shows satellite. Both
		// branches load the same drawable URI.
		if (channelList.channels.get(position).category.toLowerCase().contains("\u0631\u0627\u062f\u06cc\u0648")) {
			try {
				Uri uri = Uri.parse("android.resource://" + channelList.context.getPackageName() + "/drawable/" + channelList.channels.get(position).image);
				Picasso.get()
						.load(uri)
						.transform(new CircleTransformation())
						.placeholder(R.drawable.radio_default)
						.into(holder.imgChannelItem, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				Uri uri = Uri.parse("android.resource://" + channelList.context.getPackageName() + "/drawable/" + channelList.channels.get(position).image);
				Picasso.get()
						.load(uri)
						.transform(new CircleTransformation())
						.placeholder(R.drawable.satellite)
						.into(holder.imgChannelItem, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		try {
			holder.txtChannelItem.setText(channelList.channels.get(position).name);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Set outside the try blocks, so each bind replaces the recycled layout's listener even
		// when the logo or name step failed.
		holder.llChannelItem.setOnClickListener(new AdChannelLauncher.ClickListener(channelList, position));
	}
}
