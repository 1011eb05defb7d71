/*
 * Holds a row's title, icon and hot badge views for reuse when MoreAdapter recycles the row.
 */
package brisaria.brivonex.mobile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MoreHolder
{

    TextView title;
    ImageView icon;
    TextView hot;
    final MoreAdapter adapter;

    MoreHolder(MoreAdapter moreadapter)
    {
        adapter = moreadapter;
    }
}
