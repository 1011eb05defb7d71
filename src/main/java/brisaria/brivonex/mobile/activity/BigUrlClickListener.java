/*
 * Click handler that opens ImageScaleActivity, passing the image URL it was built with as the
 * "big_url" extra.
 */
package brisaria.brivonex.mobile.activity;

import android.content.Intent;
import android.view.View;

final class BigUrlClickListener implements View.OnClickListener {

    final QuestionDetailActivity activity;

    final String bigUrl;

    BigUrlClickListener(QuestionDetailActivity activity, String s) {
        this.activity = activity;
        bigUrl = s;
    }

    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("big_url", bigUrl);
        // simpleStartActivity on the activity starts the screen with the prepared intent.
        activity.simpleStartActivity(ImageScaleActivity.class, intent);
    }
}
