/*
 * Reads channel rows from the shared database's tv and radio tables and turns them into Channel
 * lists. Each list method sends its SQL through one of the two query helpers and walks the cursor
 * from the first row until it is past the last. For each row it copies the nine columns by
 * position into a new Channel, then closes the cursor before returning. Every instance uses the
 * one static DatabaseHolder, which the first constructor creates, so the asset database helper is
 * built once unless that field is reset.
 */
package ir.veldato.colortv.model.database;

import android.content.Context;
import android.database.Cursor;

import ir.veldato.colortv.model.data_model.Channel;

import java.util.ArrayList;
import java.util.List;

public final class ChannelQuery {
    public DatabaseHolder holder;

    public ChannelQuery(Context context) {
        // Only the first ChannelQuery's Context builds the holder; later instances reuse it and
        // their context goes unused.
        if (DatabaseHolder.instance == null) {
            DatabaseHolder.instance = new DatabaseHolder(context);
        }
        holder = DatabaseHolder.instance;
    }

    public final List<Channel> searchChannelsByName(String name) {
        List<Channel> list = new ArrayList();
        // The name is bound without added wildcards, so the match is exact unless the caller
        // includes % or _. A null name becomes the text "null" through String.valueOf. SQLite's
        // LIKE ignores ASCII letter case.
        Cursor query = query("SELECT * FROM tbl_tv WHERE channel_name LIKE ?", new String[]{String.valueOf(name)});
        // On an empty result, moveToFirst fails and isAfterLast is already true, so the loop is
        // skipped and an empty list is returned.
        query.moveToFirst();
        while (!query.isAfterLast()) {
            Channel c = new Channel();
            // Columns are read by position, so this mapping depends on the table's column order:
            // name, url, url2, count, id, type, category, image, favorite. The same order is used
            // in every method below.
            c.name = query.getString(0);
            c.url = query.getString(1);
            c.url2 = query.getString(2);
            c.count = query.getString(3);
            // id and favorite are read as ints; the other columns, count included, stay strings.
            c.id = query.getInt(4);
            c.type = query.getString(5);
            c.category = query.getString(6);
            c.image = query.getString(7);
            c.favorite = query.getInt(8);
            list.add(c);
            query.moveToNext();
        }
        // The cursor is closed only after the whole result has been copied into the list, so the
        // returned Channels do not depend on it.
        query.close();
        return list;
    }


    /**
     * Matches radio rows whose category equals the argument under LIKE rules. % or _ inside it still act
     * as wildcards.
     */
    public  final java.util.List<Channel> getRadioChannels(String category) {
        List<Channel> list = new ArrayList();
        category.replace("radio", "");
        String sql = "SELECT * FROM 'tbl_radio' WHERE category LIKE ?";
        // The category is bound exactly as received, with no % added, unlike the tv lookups.
        Cursor rawQuery = query(sql, new String[]{category});
        rawQuery.moveToFirst();
        while (!rawQuery.isAfterLast()) {
            Channel c = new Channel();
            c.name = rawQuery.getString(0);
            c.url = rawQuery.getString(1);
            c.url2 = rawQuery.getString(2);
            c.count = rawQuery.getString(3);
            c.id = rawQuery.getInt(4);
            c.type = rawQuery.getString(5);
            c.category = rawQuery.getString(6);
            c.image = rawQuery.getString(7);
            c.favorite = rawQuery.getInt(8);
            list.add(c);
            rawQuery.moveToNext();
        }
        rawQuery.close();
        return list;
    }


    public final java.util.List<Channel> getChannelsByCategory(String category) {
        List<Channel> list = new ArrayList();
        // GROUP BY channel_name keeps one row per name. SQLite chooses which row of each duplicate
        // group supplies the other columns, and ORDER BY id then sorts those chosen rows.
        String sql = "SELECT * FROM tbl_tv WHERE category LIKE ? GROUP BY channel_name ORDER BY id ASC";
        // Appending % makes this a prefix match: "news" matches both "news" and "newsfa". A null
        // category becomes the pattern "null%".
        Cursor rawQuery = query(sql, new String[]{category + "%"});
        rawQuery.moveToFirst();

        while (!rawQuery.isAfterLast()) {
            Channel c = new Channel();
            c.name = rawQuery.getString(0);
            c.url = rawQuery.getString(1);
            c.url2 = rawQuery.getString(2);
            c.count = rawQuery.getString(3);
            c.id = rawQuery.getInt(4);
            c.type = rawQuery.getString(5);
            c.category = rawQuery.getString(6);
            c.image = rawQuery.getString(7);
            c.favorite = rawQuery.getInt(8);
            list.add(c);
            rawQuery.moveToNext();
        }
        rawQuery.close();
        return list;
    }


    public final List<Channel> getFavoriteChannels() {
        List<Channel> list = new ArrayList();
        // favorite is compared with 1 exactly, so rows holding any other value are left out.
        // Grouping returns a channel once even if several of its rows are marked.
        Cursor query = query("SELECT * FROM tbl_tv WHERE favorite = 1 GROUP BY channel_name");
        query.moveToFirst();
        while (!query.isAfterLast()) {
            Channel c = new Channel();
            c.name = query.getString(0);
            c.url = query.getString(1);
            c.url2 = query.getString(2);
            c.count = query.getString(3);
            c.id = query.getInt(4);
            c.type = query.getString(5);
            c.category = query.getString(6);
            c.image = query.getString(7);
            c.favorite = query.getInt(8);
            list.add(c);
            query.moveToNext();
        }
        query.close();
        return list;
    }


    public final List<Channel> getChannelsByType(String type) {
        List<Channel> list = new ArrayList();
        // Excludes any row whose category contains daroni anywhere. There is no grouping here, so
        // the same channel name can appear more than once.
        String sql = "SELECT * FROM tbl_tv WHERE channel_type LIKE ? AND category NOT LIKE '%daroni%' ORDER BY id";
        // Wrapping type in % on both sides matches it anywhere in channel_type: "hd" matches
        // "fullhd", and an empty type matches every non-null value.
        Cursor rawQuery = query(sql, new String[]{"%" + type + "%"});
        rawQuery.moveToFirst();
        while (!rawQuery.isAfterLast()) {
            Channel c = new Channel();
            c.name = rawQuery.getString(0);
            c.url = rawQuery.getString(1);
            c.url2 = rawQuery.getString(2);
            c.count = rawQuery.getString(3);
            c.id = rawQuery.getInt(4);
            c.type = rawQuery.getString(5);
            c.category = rawQuery.getString(6);
            c.image = rawQuery.getString(7);
            c.favorite = rawQuery.getInt(8);
            list.add(c);
            rawQuery.moveToNext();
        }
        rawQuery.close();
        return list;
    }


    public final java.util.List<Channel> getDaroniAndLiveChannels() {
        List<Channel> list = new ArrayList();
        // The OR joins the daroni-prefixed categories with the single category liveostani. That
        // second pattern has no wildcard, so it matches only that exact text, ignoring ASCII case.
        String sql = "SELECT * FROM tbl_tv WHERE category LIKE 'daroni%' OR category LIKE 'liveostani' GROUP BY channel_name ORDER BY id ASC";
        Cursor rawQuery = query(sql);
        rawQuery.moveToFirst();

        while (!rawQuery.isAfterLast()) {
            Channel c = new Channel();
            c.name = rawQuery.getString(0);
            c.url = rawQuery.getString(1);
            c.url2 = rawQuery.getString(2);
            c.count = rawQuery.getString(3);
            c.id = rawQuery.getInt(4);
            c.type = rawQuery.getString(5);
            c.category = rawQuery.getString(6);
            c.image = rawQuery.getString(7);
            c.favorite = rawQuery.getInt(8);
            list.add(c);
            rawQuery.moveToNext();
        }
        rawQuery.close();
        return list;
    }


    public final java.util.List<Channel> getDaroniChannels() {
        List<Channel> list = new ArrayList();
        // Same prefix rule as the combined query, without the liveostani rows.
        Cursor rawQuery = query("SELECT * FROM 'tbl_tv' WHERE category LIKE 'daroni%' GROUP BY channel_name ORDER BY id");
        rawQuery.moveToFirst();
        while (!rawQuery.isAfterLast()) {
            Channel c = new Channel();
            c.name = rawQuery.getString(0);
            c.url = rawQuery.getString(1);
            c.url2 = rawQuery.getString(2);
            c.count = rawQuery.getString(3);
            c.id = rawQuery.getInt(4);
            c.type = rawQuery.getString(5);
            c.category = rawQuery.getString(6);
            c.image = rawQuery.getString(7);
            c.favorite = rawQuery.getInt(8);
            list.add(c);
            rawQuery.moveToNext();
        }
        rawQuery.close();
        return list;
    }


    public final List<Channel> getLiveChannels() {
         List<Channel> list = new ArrayList();
        // There is no ORDER BY, so rows come back in whatever order SQLite's grouping produces.
        Cursor rawQuery = query("SELECT * FROM 'tbl_tv' WHERE category LIKE 'liveostani' GROUP BY channel_name");
        rawQuery.moveToFirst();
        while (!rawQuery.isAfterLast()) {
            Channel c = new Channel();
            c.name = rawQuery.getString(0);
            c.url = rawQuery.getString(1);
            c.url2 = rawQuery.getString(2);
            c.count = rawQuery.getString(3);
            c.id = rawQuery.getInt(4);
            c.type = rawQuery.getString(5);
            c.category = rawQuery.getString(6);
            c.image = rawQuery.getString(7);
            c.favorite = rawQuery.getInt(8);
            list.add(c);
            rawQuery.moveToNext();
        }
        rawQuery.close();
        return list;
    }


    public final List<Channel> getAllChannelsAndRadio() {
       List<Channel> list = new ArrayList();
        // TV rows are grouped by name and returned first.
        Cursor rawQuery = query("SELECT * FROM 'tbl_tv' GROUP BY channel_name");
        rawQuery.moveToFirst();

        while (!rawQuery.isAfterLast()) {
          Channel c = new Channel();
            c.name = rawQuery.getString(0);
            c.url = rawQuery.getString(1);
            c.url2 = rawQuery.getString(2);
            c.count = rawQuery.getString(3);
            c.id = rawQuery.getInt(4);
            c.type = rawQuery.getString(5);
            c.category = rawQuery.getString(6);
            c.image = rawQuery.getString(7);
            c.favorite = rawQuery.getInt(8);
            list.add(c);
            rawQuery.moveToNext();
        }
        rawQuery.close();
        // Radio rows are appended afterwards without grouping, so the list can hold a radio entry
        // with the same name or id as a tv entry.
        rawQuery = query("SELECT * FROM 'tbl_radio'");
        rawQuery.moveToFirst();
        while (!rawQuery.isAfterLast()) {
            Channel c = new Channel();
            c.name = rawQuery.getString(0);
            c.url = rawQuery.getString(1);
            c.url2 = rawQuery.getString(2);
            c.count = rawQuery.getString(3);
            c.id = rawQuery.getInt(4);
            c.type = rawQuery.getString(5);
            c.category = rawQuery.getString(6);
            c.image = rawQuery.getString(7);
            c.favorite = rawQuery.getInt(8);
            list.add(c);
            rawQuery.moveToNext();
        }
        rawQuery.close();
        return list;
    }

    /**
     * Passes null selection arguments, so the SQL must carry no ? placeholders. Like the private
     * overload, it prints each statement to standard output before running it.
     */
    public final Cursor query(String sql) {
        System.out.println("QUERY: " + sql);
        // getDatabase asks the helper for its writable database on every call.
        return holder.getDatabase().rawQuery(sql, null);
    }

    // Binds the arguments instead of splicing them into the SQL text
    private Cursor query(String sql, String[] args) {
        System.out.println("QUERY: " + sql);
        return holder.getDatabase().rawQuery(sql, args);
    }
}
