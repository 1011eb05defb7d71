/*
 * Opens ImageScaleActivity for one image, passing the URL as the "big_url" extra, and does not
 * wait for a result.
 */
package brisaria.brivonex.mobile.activity.wmq;

import android.content.Intent;
import android.view.View;

import brisaria.brivonex.mobile.activity.ImageScaleActivity;

final class BigImageClickListener implements View.OnClickListener {
  final AnswerTabFragment fragment;
  final String imageUrl;

  /**
   * The second argument is kept as the image URL, fixed for the life of the listener.
   */
  BigImageClickListener(AnswerTabFragment fragment, String previousReturnMessage) {
    this.fragment = fragment;
    this.imageUrl = previousReturnMessage;
  }

  @Override
  public final void onClick(View v) {
    Intent intent = new Intent();
    intent.putExtra("big_url", imageUrl);
    fragment.activity.simpleStartActivity(ImageScaleActivity.class, intent);
  }
}
