/*
 * Data holder that groups a list of EPG programs with a title and a Context. It has no behavior,
 * and its constructor sets neither selected, startHour nor startMinute.
 */
package ir.veldato.colortv.download;

import android.content.Context;

import java.util.List;

import ir.veldato.colortv.webservice.model.epg.EpgProgram;

public class EpgListHolder {
    public int selected = 0;
    public List<EpgProgram> epgItems;
    Context context;
    public String title;

    public int startHour;
    public int startMinute;
    public String tag = EpgListHolder.class.getSimpleName();

    public EpgListHolder(List<EpgProgram> epgItems, Context context, String title) {
        this.epgItems = epgItems;
        this.context = context;
        this.title = title;
    }


}
