/*
 * Top-level Gson model of the get-child response: the categories list, plus updateConfig and
 * settings arrays kept as untyped objects.
 */
package ir.veldato.colortv.webservice.model.epg;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class EpgConfig {

	@SerializedName("categories")
	@Expose
	public List<ChannelList> categories = null;

	@SerializedName("updateConfig")
	@Expose
	private List<Object> updateConfig = null;

	@SerializedName("settings")
	@Expose
	private List<Object> settings = null;

}
