/*
 * Opens the image scaling screen for the one image address this listener was built with, passed as
 * the "big_url" extra. Each image therefore needs its own listener instance.
 */
package brisaria.brivonex.mobile.activity;

import android.content.Intent;
import android.view.View;

final class ImageScaleClickListener
  implements View.OnClickListener
{
  final QuestionDetailActivity activity;
  final String imageUrl;
  
  ImageScaleClickListener(QuestionDetailActivity paramQuestionDetailActivity, String paramString)
  {
    this.activity = paramQuestionDetailActivity;
    this.imageUrl = paramString;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    localIntent.putExtra("big_url", this.imageUrl);
    this.activity.simpleStartActivity(ImageScaleActivity.class, localIntent);
  }
}
