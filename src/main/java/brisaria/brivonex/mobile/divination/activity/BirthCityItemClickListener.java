package brisaria.brivonex.mobile.divination.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * position is the province row captured when the cities were loaded; pos is the tapped city row.
 */
final class BirthCityItemClickListener implements AdapterView.OnItemClickListener {

    final DivinationSBirthPlaceActivity activity;
    final int position;

    BirthCityItemClickListener(DivinationSBirthPlaceActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // cities must line up with the shown rows; both indices go on to showDistrictList.
        if (!activity.cityNames[pos].equals(activity.city)) {
            // A new city drops the district kept from the earlier pick.
            activity.district = null;
        }
        activity.city = activity.cityNames[pos];
        DivinationSBirthPlaceActivity.highlightCityItem(activity, view);
        activity.updateTitle(1);
        DivinationSBirthPlaceActivity.showDistrictList(activity, position, pos);
    }
}
