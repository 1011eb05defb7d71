/*
 * Holds a map row's cell views and its adapter, kept as the row tag.
 */
package brisaria.brivonex.mobile.game.adapter;

import android.widget.TextView;

public final class MapViewHolder {
    final MapAdapter adapter;
    public MapViewHolder(MapAdapter mapAdapter){
	this.adapter = mapAdapter;
    }
    public TextView[] cells;
}
