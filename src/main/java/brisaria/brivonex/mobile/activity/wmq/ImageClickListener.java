/*
 * Opens the full-size image viewer for the URL captured at construction, handing it over as the
 * "big_url" extra and starting ImageScaleActivity without waiting for a result.
 */
package brisaria.brivonex.mobile.activity.wmq;

import android.content.Intent;
import android.view.View;

import brisaria.brivonex.mobile.activity.ImageScaleActivity;

final class ImageClickListener implements View.OnClickListener {
  final String imageUrl;
  final AnswerTabFragment fragment;

  ImageClickListener(AnswerTabFragment fragment, String imageUrl) {
    this.fragment = fragment;
    this.imageUrl = imageUrl;
  }

  @Override
  public final void onClick(View v) {
    Intent i = new Intent();
    i.putExtra("big_url", this.imageUrl);
    this.fragment.activity.simpleStartActivity(ImageScaleActivity.class, i);
  }
}
