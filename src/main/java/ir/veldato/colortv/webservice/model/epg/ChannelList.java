/*
 * Gson model holding one category's channels; the list stays null when "channels" is missing.
 */
package ir.veldato.colortv.webservice.model.epg;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ChannelList {

	@SerializedName("channels")
	@Expose
	public List<Channels> channels = null;

}
