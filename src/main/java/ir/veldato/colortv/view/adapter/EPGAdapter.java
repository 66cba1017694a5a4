package ir.veldato.colortv.view.adapter;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.veldato.colortv.R;
import ir.veldato.colortv.download.EpgListHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Shows the program guide held by EpgListHolder, one row per entry. Some rows are recoloured by
 * comparing them with the program in epgData.title.
 */
public final class EPGAdapter extends RecyclerView.Adapter<EPGAdapter.viewHolder> {
	EpgListHolder epgData;

	public class viewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.txtEpgName)
		public TextView txtName;
		@BindView(R.id.txtEpgTime)
		public TextView txtClock;

		public viewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	private String simpleName = getClass().getSimpleName();
	int limit = 500;

	public EPGAdapter(EpgListHolder epgData) {
		this.epgData = epgData;
	}

	@Override
	public final int getItemCount() {
		return epgData.epgItems.size();
	}

	@Override
	public final EPGAdapter.viewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View v = LayoutInflater.from(viewGroup.getContext()).
				inflate(R.layout.list_item_epg, viewGroup, false);
		return new EPGAdapter.viewHolder(v);
	}

	@Override
	public final void onBindViewHolder(final EPGAdapter.viewHolder holder, final int position) {
		// .substring(9) == start of the time
		holder.txtClock.setText(epgData.epgItems.get(position).dateTime.substring(9));
		holder.txtName.setText(epgData.epgItems.get(position).name);
		// A recycled row may still carry another row's grey, so each bind starts from the layout's
		// white.
		holder.txtClock.setTextColor(Color.WHITE);
		holder.txtName.setTextColor(Color.WHITE);

		try {
			// Characters 9-10 and 12-13 of time are read as two-digit fields. Each bind writes
			// them onto the shared epgData, so startHour and startMinute hold the values of the last
			// bound row.
			epgData.startHour = Integer.valueOf(epgData.epgItems.get(position).dateTime.substring(9, 11));
			epgData.startMinute = Integer.valueOf(epgData.epgItems.get(position).dateTime.substring(12, 14));

			try {
				Log.e(epgData.tag, "onBindViewHolder: current program: " + epgData.title + " & epgs program : " + epgData.epgItems.get(position).name +
						" sub : " + epgData.title.substring(epgData.epgItems.get(position).name.length(), epgData.epgItems.get(position).name.trim().length() + 6));
			} catch (Exception e) {
				// the debug log may fail on short titles
			}


			// Start is an HHmm number built from text, e.g. "20:30" from index 9 gives 2030.
			// endTime adds the HHmm duration with the minutes carried into the hour:
			// 2030 + 145 gives 2215.
			long startTime = Long.valueOf(epgData.epgItems.get(position).dateTime.substring(9, 11) + epgData.epgItems.get(position).dateTime.substring(12, 14));
			// The duration is read just after the marker in title, and +5 skips the marker's five
			// characters. If the marker is absent, indexOf returns -1 and reading starts at index
			// 4 of the title.
			long duration = Long.valueOf(epgData.title.substring(epgData.title.indexOf("مدت: ") + 5).substring(0, 2) + epgData.title.substring(epgData.title.indexOf("مدت: ") + 5).substring(3, 5));
			long endTime = (startTime / 100 + duration / 100) * 100 + (startTime % 100 + duration % 100) / 60 * 100 + (startTime % 100 + duration % 100) % 60;


			Log.e(epgData.tag, "onBind: pos : " + String.valueOf(position));


			// Colours are touched only when the title is longer than this entry's name plus 6
			// characters.
			if (epgData.title.length() > epgData.epgItems.get(position).name.length() + 6) {

				long currentTimeMili = Calendar.getInstance().getTimeInMillis();

				SimpleDateFormat chackerformat = new SimpleDateFormat("HH:mm:ss");
				// Current device time as an HHmm number in the default time zone, e.g. 21:05:10
				// gives 2105.
				long currentTime = Long.valueOf(chackerformat.format(new Date()).substring(0, 2) + chackerformat.format(new Date()).substring(3, 5));


				String currentprogramsubString = epgData.title.substring(0, epgData.epgItems.get(position).name.length());
				// Arabic yeh and kaf are mapped to the Persian forms on both sides, so the two
				// spellings compare equal.
				String thisItemSubString = epgData.title.substring(0, epgData.epgItems.get(position).name.length()).replaceAll("ي", "ی").replaceAll("ك", "ک");


				Log.e(epgData.tag, "onBind: start time = " + startTime + " & end time = " + endTime + " & current time = " + currentTime);

				// The start minute counts as inside and the end value does not.
				if (currentTime >= startTime && currentTime < endTime) {

					//current one
					if (!thisItemSubString.trim().equalsIgnoreCase(epgData.epgItems.get(position).name.trim().replaceAll("ي", "ی").replaceAll("ك", "ک"))) {
						// items after the selected one are drawn darker
						if (position > epgData.selected) {
							holder.txtClock.setTextColor(Color.parseColor("#8b8886"));
							holder.txtName.setTextColor(Color.parseColor("#8b8886"));
						} else {
							holder.txtClock.setTextColor(Color.parseColor("#bababa"));
							holder.txtName.setTextColor(Color.parseColor("#bababa"));
						}
					}
				}

			}
		} catch (Exception e) {
			// Any parse or index failure above is logged and leaves the row white.
			e.printStackTrace();
		}
	}
}
