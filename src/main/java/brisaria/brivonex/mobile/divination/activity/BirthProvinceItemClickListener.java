/*
 * Handles a tap on a province row. It stores the chosen province, highlights the row, updates the
 * title for step 0 and shows the city list for that row position.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.view.View;
import android.widget.AdapterView;

final class BirthProvinceItemClickListener implements AdapterView.OnItemClickListener {

    final DivinationSBirthPlaceActivity activity;

    BirthProvinceItemClickListener(DivinationSBirthPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!activity.provinceNames[position].equals(activity.province)) {
            // A new province drops the city and district kept from the earlier pick.
            activity.city = null;
            activity.district = null;
        }
        // Assigned after the comparison above, so tapping the same province again keeps the
        // earlier city and district.
        activity.province = activity.provinceNames[position];
        DivinationSBirthPlaceActivity.highlightProvinceItem(activity, view);
        activity.updateTitle(0);
        DivinationSBirthPlaceActivity.showCityList(activity, position);
    }
}
