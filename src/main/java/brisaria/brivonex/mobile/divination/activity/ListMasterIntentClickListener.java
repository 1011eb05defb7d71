/*
 * Opens the master screen when clicked. The OrderInfo given at construction is put in the intent
 * under masterKey, so each master needs its own listener instance.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.content.Intent;
import android.view.View;

import brisaria.brivonex.mobile.divination.api.DivinationKeys;
import brisaria.brivonex.mobile.divination.api.OrderInfo;

final class ListMasterIntentClickListener implements View.OnClickListener {

    final DivinationListActivity activity;
    final OrderInfo master;

    ListMasterIntentClickListener(DivinationListActivity activity, OrderInfo master) {
        this.activity = activity;
        this.master = master;
    }

    @Override
    public final void onClick(View v) {
        Intent masterIntent = new Intent();
        masterIntent.putExtra(DivinationKeys.masterKey, master);
        activity.simpleStartActivity(DivinationMasterActivity.class, masterIntent);
    }
}
