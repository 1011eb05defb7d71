/*
 * Handles a tap on a district row. It stores that district on the birth place activity, highlights
 * the tapped view and then has the activity finish with its result.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.view.View;
import android.widget.AdapterView;

final class BirthDistrictItemClickListener implements AdapterView.OnItemClickListener {

    final DivinationSBirthPlaceActivity activity;

    BirthDistrictItemClickListener(DivinationSBirthPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.district = activity.districtNames[position];
        DivinationSBirthPlaceActivity.highlightDistrictItem(activity, view);
        activity.finishWithResult();
    }
}
