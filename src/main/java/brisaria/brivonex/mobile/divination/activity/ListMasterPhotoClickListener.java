/*
 * Opens the master screen for the master given at construction and passes it under masterKey.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.content.Intent;
import android.view.View;

import brisaria.brivonex.mobile.divination.api.DivinationKeys;
import brisaria.brivonex.mobile.divination.api.OrderInfo;

final class ListMasterPhotoClickListener implements View.OnClickListener {

    final DivinationListActivity activity;
    final OrderInfo master;
    final String imageUrl;

    ListMasterPhotoClickListener(DivinationListActivity activity, OrderInfo master, String imageUrl) {
        this.activity = activity;
        this.master = master;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void onClick(View v) {
        Intent masterIntent = new Intent();
        masterIntent.putExtra(DivinationKeys.masterKey, master);
        // imageUrl goes only to standard output; the intent carries just the master, the same as
        // in ListMasterIntentClickListener.
        System.out.println("图片" + imageUrl);
        activity.simpleStartActivity(DivinationMasterActivity.class, masterIntent);
    }
}
