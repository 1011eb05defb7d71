/*
 * Thread that calls submitPic with the activity's photoFile, which is read when run starts rather
 * than at construction.
 */
package brisaria.brivonex.mobile.activity;

final class SubmitPicThread extends Thread {

	final AnswerQuestionActivity activity;

	SubmitPicThread(AnswerQuestionActivity answerquestionactivity) {
		activity = answerquestionactivity;
	}

	public final void run() {
		activity.submitPic(activity.photoFile);
	}
}
