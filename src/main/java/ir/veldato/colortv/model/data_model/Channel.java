package ir.veldato.colortv.model.data_model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of tbl_tv or tbl_radio, in the columns' order: channel_name, quality_low (server 1),
 * quality_high (server 2), count, id, channel_type, category, image (a drawable name), favorite.
 * The player screens hand it on as an extra, so every field is parcelled.
 */
public class Channel implements Parcelable {
    public String name;
    public String url;
    public String url2;
    public String count;
    public int id;
    public String type;
    public String category;
    public String image;
    public int favorite;
    public String group;

    public Channel() {
    }

    protected Channel(Parcel in) {
        name = in.readString();
        url = in.readString();
        url2 = in.readString();
        count = in.readString();
        id = in.readInt();
        type = in.readString();
        category = in.readString();
        image = in.readString();
        favorite = in.readInt();
        group = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(url2);
        dest.writeString(count);
        dest.writeInt(id);
        dest.writeString(type);
        dest.writeString(category);
        dest.writeString(image);
        dest.writeInt(favorite);
        dest.writeString(group);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Channel> CREATOR = new Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel in) {
            return new Channel(in);
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };
}
