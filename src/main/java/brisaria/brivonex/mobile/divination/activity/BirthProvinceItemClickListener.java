package brisaria.brivonex.mobile.divination.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A province pick is stored, highlighted and marked as level 0, and then the cities for that row
 * are loaded.
 */
final class BirthProvinceItemClickListener implements AdapterView.OnItemClickListener {

    final DivinationSBirthPlaceActivity activity;

    BirthProvinceItemClickListener(DivinationSBirthPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes provinces directly, so the shown rows must keep the array
        // order.
        activity.selectedProvince = activity.provinces[position];
        DivinationSBirthPlaceActivity.highlightProvinceItem(activity, view);
        activity.onLevelSelected(0);
        DivinationSBirthPlaceActivity.loadCities(activity, position);
    }
}
