/*
 * Thread whose run calls submitPic with the activity's photoFile, read when run starts rather than
 * at construction, so the upload happens off the calling thread.
 */
package brisaria.brivonex.mobile.activity;

final class AskQuestionPicUploadThread extends Thread
{

  AskQuestionPicUploadThread(AskQuestionActivity askquestionactivity)
  {
    super();
    activity = askquestionactivity;
  }

  @Override
  public final void run()
  {
    activity.submitPic(activity.photoFile);
  }

  final AskQuestionActivity activity;
}
