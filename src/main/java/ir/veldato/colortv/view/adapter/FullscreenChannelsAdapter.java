/*
 * Shows the channels of a ChannelListHelper in list_item_fullscreen_channel rows, each as a
 * circle-cropped logo and a name. Taps go to ChannelListHelper.ClickListener with the row
 * position. The logo and name steps are each wrapped in their own try, so one failing does not
 * stop the other.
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
import ir.veldato.colortv.download.ChannelListHelper;
import ir.veldato.colortv.player.CircleTransformation;

public final class FullscreenChannelsAdapter extends RecyclerView.Adapter<FullscreenChannelsAdapter.viewHolder> {

	ChannelListHelper channelList;

	public class viewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.imgFavItem)
		public ImageView img;
		@BindView(R.id.txtFavItem)
		public TextView txt;
		@BindView(R.id.llFavItem)
		public LinearLayout llFavItem;

		public viewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	public FullscreenChannelsAdapter(ChannelListHelper channelList) {
		this.channelList = channelList;
	}

	@Override
	public final int getItemCount() {
		// channels must be non-null before the RecyclerView asks for a count, since this call is
		// outside any try.
		return channelList.channels.size();
	}

	@Override
	public final FullscreenChannelsAdapter.viewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View v = LayoutInflater.from(viewGroup.getContext()).
				inflate(R.layout.list_item_fullscreen_channel, viewGroup, false);
		return new FullscreenChannelsAdapter.viewHolder(v);
	}


	@Override
	public final void onBindViewHolder(final FullscreenChannelsAdapter.viewHolder holder, int position) {

		try {
			// The drawable URI is built from the package name and the channel's image name. Any
			// exception here, including a position past the list, is printed, and the row keeps
			// its previous image.
			Uri uri = Uri.parse("android.resource://" + channelList.context.getPackageName() + "/drawable/" + channelList.channels.get(position).image);
			Picasso.get()
					.load(uri)
					.transform(new CircleTransformation())
					.placeholder(R.drawable.satellite)
					.into(holder.img, null);
		} catch (Exception e) {
			e.printStackTrace();
		}


		try {
			holder.txt.setText(channelList.channels.get(position).name);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even when the logo or name step failed, so every bound row gets a listener for its
		// current position.
		holder.llFavItem.setOnClickListener(new ChannelListHelper.ClickListener(channelList, position));
	}
}
