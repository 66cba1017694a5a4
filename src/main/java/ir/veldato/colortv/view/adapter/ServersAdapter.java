/*
 * Lists the servers of one channel, highlights the chosen one and, on a tap, asks for a switch to
 * it. The chosen position is kept per channel name in the "pref" shared preferences: the
 * constructor reads it once, and each tap writes it. Binding styles a row as highlighted when its
 * position equals selectedPosition. A tap copies the row's ServerItem into a Channel, sends it in
 * a "changeServer" broadcast with the server number and a label, and rebinds every row so the
 * highlight moves.
 */
package ir.veldato.colortv.view.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.veldato.colortv.R;
import ir.veldato.colortv.model.data_model.Channel;
import ir.veldato.colortv.model.data_model.ServerItem;
import ir.veldato.colortv.view.fragment.FragmentServers;

import java.util.ArrayList;

public final class ServersAdapter extends RecyclerView.Adapter {
    int selectedPosition;
    ArrayList<ServerItem> servers;
    private FragmentServers fragmentServers;
    Typeface mediumFont , regularFont ;
    String tag="ServersAdapter";
    Context context;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    public ServersAdapter(Context context, ArrayList<ServerItem> servers,FragmentServers fragmentServers) {
        this.fragmentServers=fragmentServers;
        this.context = context;
        this.servers = servers;
        // Both fonts are loaded from assets once here and reused on every bind.
        mediumFont= Typeface.createFromAsset(context.getAssets(),"fonts/IRANSans_Medium.ttf");
        regularFont= Typeface.createFromAsset(context.getAssets(),"fonts/IRANSans.ttf");
        pref=context.getSharedPreferences("pref",Context.MODE_PRIVATE);
        editor=pref.edit();
        try {
            // The key is the first item's name plus "ServerPosition". With no saved value, the
            // second-to-last row is chosen, e.g. index 1 of three servers.
            selectedPosition=pref.getInt(servers.get(0).name+"ServerPosition",servers.size()-2);
        }catch (Exception e){
            // Reached when the list is empty and get(0) throws. selectedPosition becomes -2, so no
            // row is highlighted.
            selectedPosition=servers.size()-2;
        }
    }

    @Override
    public int getItemCount() {
        return servers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_server, viewGroup, false);
        return new viewHolder(view);
    }
    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder viewHolder, final int i) {
        final viewHolder holder = (viewHolder) viewHolder;
        final    ServerItem item=servers.get(i);
        // serverNum 1 rows show index1 and other rows show index2, so the two kinds are numbered
        // by separate counters.
        if (item.serverNum==1){
            holder.txtServerName.setText("سرور "+item.index1+"- کیفیت پایین");
        } else {
            holder.txtServerName.setText("سرور "+item.index2+"- کیفیت بالا");
        }
        holder.txtServerName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is saved under the same per-channel key the constructor reads.
                // apply writes it in the background.
                editor.putInt(servers.get(i).name+"ServerPosition",i);
                editor.apply();
                Channel channel=new Channel();
                channel.name=item.name;
                channel.type=item.type;
                channel.url=item.url;
                channel.url2=item.url2;
                channel.category=item.category;
                channel.id=item.id;
                channel.group=item.group;
                channel.image=item.image;
                // Set before notifyDataSetChanged so the rebind highlights this row.
                selectedPosition=i;
                if (item.serverNum==1){
                    Log.e(tag, "checkItem: index m1  "+item.index1 );
          context.sendBroadcast(new Intent().setAction("changeServer").putExtra("channel", channel)
                  .putExtra("serverNum", 1)
                  .putExtra("serverName","سرور "+item.index1+" -  کیفیت پایین"));
                }else {
                    Log.e(tag, "checkItem: index m2 "+item.index2 );
                    context.sendBroadcast(new Intent().setAction("changeServer").putExtra("channel", channel)
                            .putExtra("serverNum", 2)
                            .putExtra("serverName","سرور "+item.index2+" -  کیفیت بالا"));

                }
                notifyDataSetChanged();
            }

        });
// Both branches set color, font, size and background, because a recycled view keeps the styling of
// the row it showed before.
if (i==selectedPosition){
    holder.txtServerName.setTextColor(context.getResources().getColor(R.color.white));
    holder.txtServerName.setTypeface(mediumFont);
    holder.txtServerName.setTextSize(16);
    holder.txtServerName.setBackground(context.getResources().getDrawable(R.drawable.bg_list_item_server_selected));
}else {
    holder.txtServerName.setTextColor(Color.parseColor("#bcb9b9"));
    holder.txtServerName.setTypeface(regularFont);
    holder.txtServerName.setTextSize(14);
    holder.txtServerName.setBackground(context.getResources().getDrawable(R.drawable.bg_list_item_server));
}

    }


    public class viewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtServerItem)
        public TextView txtServerName;

        public viewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
