package ir.veldato.colortv.model.data_model;

/**
 * One stream of a channel in a server list or playlist: the channel's row data, which of its
 * servers it plays (serverNum 1 = url, 2 = url2) and its number among that server's entries
 * (index1 for server 1, index2 for server 2).
 */
public class ServerItem {
    public String name;
    public String url;
    public String url2;
    public int id;
    public String type;
    public String category;
    public String image;
    public int favorite;
    public String group;
    public int index1;
    public int index2;
    public int serverNum;
}
