/*
 * Caches the views of one list row, so adapters look them up once per inflated row instead of on
 * every bind.
 */
package com.evvalin.studio.lyricshive.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalin.studio.lyricshive.R;

public class ViewHolder {
    public final RelativeLayout root;
    public final TextView title;
    public final TextView singer1;
    public final TextView singer2;
    public final TextView singer3;
    public final ImageView imageView;
    public final ImageView favOff;
    public final ImageView favOn;

    public ViewHolder(RelativeLayout root, TextView title, TextView singer1, TextView singer2, TextView singer3, ImageView imgview, ImageView favon, ImageView favoff) {
        this.root = root;
        this.imageView = imgview;
        this.title = title;
        this.singer1 = singer1;
        this.singer2 = singer2;
        this.singer3 = singer3;
        this.favOff = favoff;
        this.favOn = favon;
    }

    /**
     * Each lookup returns null when the row layout has no view with that id, so a holder can have
     * null fields and callers must touch only the fields their layout provides. The constructor
     * takes imageView before favOn and favOff, and the call below must follow that order.
     */
    public static ViewHolder fromLayout(RelativeLayout root) {
        ImageView imageView = root.findViewById(R.id.imageView);
        TextView title = root.findViewById(R.id.tvTitle);
        TextView singer1 = root.findViewById(R.id.tvSinger1);
        TextView singer2 = root.findViewById(R.id.tvSinger2);
        TextView singer3 = root.findViewById(R.id.tvSinger3);
        ImageView favoff = root.findViewById(R.id.fav_off);
        ImageView favon = root.findViewById(R.id.fav_on);
        return new ViewHolder(root, title, singer1, singer2, singer3, imageView, favon, favoff);
    }

}
