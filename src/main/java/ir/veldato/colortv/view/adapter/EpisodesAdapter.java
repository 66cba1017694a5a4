/*
 * Lists the episodes held by an EpisodeDownloader; each row shows the image from temp1 and the
 * text from colorSecondText. A tap on the background goes to EpisodeClickListener with the row's
 * position and holder. A tap on the play icon opens FullscreenSerialActivity with the episode name
 * and the temp2 value as the url extra. The play icon is hidden on rows whose text is "Coming
 * Soon...".
 */
package ir.veldato.colortv.view.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import ir.veldato.colortv.R;
import ir.veldato.colortv.download.EpisodeDownloader;
import ir.veldato.colortv.download.EpisodeClickListener;
import ir.veldato.colortv.view.activity.FullscreenSerialActivity;

public final class EpisodesAdapter extends RecyclerView.Adapter<EpisodesAdapter.viewHolder> {
	public class viewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.imgEpisodeIcon)
		public ImageView imgEpisodeIcon;

		@BindView(R.id.imgBgEpisodeItem)
		public ImageView imgBgEpisodeItem;
		@BindView(R.id.imgPlayEpisodeItem)
		public ImageView imgPlayEpisodeItem;
		@BindView(R.id.txtNameEpisodeItem)
		public TextView txtNameEpisodeItem;

		public viewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	/**
	 * Shared with the caller; the adapter reads its episodes list on every count and bind.
	 */
	EpisodeDownloader episodes;

	public EpisodesAdapter(EpisodeDownloader episodes) {
		this.episodes = episodes;
	}

	@Override
	public final int getItemCount() {
		return episodes.episodes.size();
	}

	@Override
	public final EpisodesAdapter.viewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View v = LayoutInflater.from(viewGroup.getContext()).
				inflate(R.layout.list_item_episode, viewGroup, false);
		return new viewHolder(v);
	}

	@Override
	public final void onBindViewHolder(final EpisodesAdapter.viewHolder holder, final int position) {

		//show episode
		Picasso.get().load(episodes.episodes.get(position).temp1).into(holder.imgEpisodeIcon, null);
		holder.txtNameEpisodeItem.setText(episodes.episodes.get(position).colorSecondText);

		// The comparison ignores case, so "coming soon..." also hides the icon. Both branches set
		// visibility because a recycled row keeps its last value.
		if (episodes.episodes.get(position).colorSecondText.equalsIgnoreCase("Coming Soon...")) {
			holder.imgPlayEpisodeItem.setVisibility(View.GONE);
		} else {
			holder.imgPlayEpisodeItem.setVisibility(View.VISIBLE);
		}

		// The play lambda reads temp2 and colorSecondText when tapped, not when bound, using the
		// position captured here.
		holder.imgBgEpisodeItem.setOnClickListener(new EpisodeClickListener(episodes, position, holder));
		// The play icon streams the episode in the app's own player.
		holder.imgPlayEpisodeItem.setOnClickListener(v -> v.getContext().startActivity(
				new Intent(v.getContext(), FullscreenSerialActivity.class)
						.putExtra("episode_name", episodes.episodes.get(position).colorSecondText)
						.putExtra("url", episodes.episodes.get(position).temp2)));
	}
}
