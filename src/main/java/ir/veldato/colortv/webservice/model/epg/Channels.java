/*
 * Gson model of one channel with its EPG program list, also Parcelable so it can be passed in a
 * Bundle or Intent.
 */
package ir.veldato.colortv.webservice.model.epg;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Channels implements Parcelable {

	@SerializedName("channelName")
	@Expose
	public String channelName;

	@SerializedName("vfile")
	@Expose
	private String vfile;

	@SerializedName("channelId")
	@Expose
	private String channelId;

	@SerializedName("description")
	@Expose
	private String description;

	@SerializedName("channelOrderId")
	@Expose
	private String channelOrderId;

	@SerializedName("image")
	@Expose
	private String image;

	@SerializedName("EPG")
	@Expose
	public List<EpgProgram> epg;

	@SerializedName("CurrentProgram")
	@Expose
	public String currentProgram;

	/**
	 * Android uses CREATOR to rebuild single instances and arrays when unparcelling.
	 */
	public static final Creator<Channels> CREATOR = new Creator<Channels>() {
		@Override
		public Channels[] newArray(int size) {
			return new Channels[size];
		}

		@Override
		public Channels createFromParcel(Parcel source) {
			return new Channels(source);
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes seven strings in this exact order, and the Parcel constructor must read them in
		// the same order, since a Parcel carries no field names and any mismatch shifts every
		// later value.
		dest.writeString(channelName);
		dest.writeString(vfile);
		dest.writeString(channelId);
		dest.writeString(description);
		dest.writeString(channelOrderId);
		dest.writeString(image);
		dest.writeString(currentProgram);
	}

	public Channels(Parcel in){
		channelName = in.readString();
		vfile = in.readString();
		channelId = in.readString();
		description = in.readString();
		channelOrderId = in.readString();
		image = in.readString();
		currentProgram = in.readString();
	}

	/**
	 * Gson uses this no-argument constructor before filling the annotated fields.
	 */
	public Channels(){

	}

	@Override
	public String toString(){
		return 
			"ClassPojo [channelName = "+channelName+", vfile = "+vfile+", channelId = "+channelId+", description = "+description+", channelOrderId = "+channelOrderId+", image = "+image+", EPG = "+epg+", CurrentProgram = "+currentProgram+"]";
		}
}
