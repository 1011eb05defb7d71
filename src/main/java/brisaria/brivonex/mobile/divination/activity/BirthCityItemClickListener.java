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
        // cities must line up with the shown rows; both indices go on to loadDistricts.
        activity.selectedCity = activity.cities[pos];
        DivinationSBirthPlaceActivity.highlightCityItem(activity, view);
        activity.onLevelSelected(1);
        DivinationSBirthPlaceActivity.loadDistricts(activity, position, pos);
    }
}
