/*
 * Gson model of one program entry in a channel's EPG list, with its name and its dateTime kept as
 * a raw string.
 */
package ir.veldato.colortv.webservice.model.epg;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class EpgProgram{

	@SerializedName("dateTime")
	@Expose
	public String dateTime;

	@SerializedName("name")
	@Expose
	public String name;

	@Override
 	public String toString(){
		return 
			"ClassPojo [dateTime = "+dateTime+", name = "+name+"]";
		}
}
