/*
 * Opens the image scale screen for one picture. The URL given at construction goes into the intent
 * under the "big_url" extra when the view is clicked.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.content.Intent;
import android.view.View;

final class MasterPhotoClickListener implements View.OnClickListener {

    final DivinationMasterActivity activity;
    final String url;

    MasterPhotoClickListener(DivinationMasterActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("big_url", url);
        activity.simpleStartActivity(DivinationImageScaleActivity.class, intent);
    }
}
