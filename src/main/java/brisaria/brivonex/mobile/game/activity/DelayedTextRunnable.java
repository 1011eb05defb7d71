/*
 * Posted to the activity's handler by DelayedTextThread after its wait. It counts one more filled
 * slot, then shows the text in the thread's view with no background.
 */
package brisaria.brivonex.mobile.game.activity;

final class DelayedTextRunnable implements Runnable {

	final DelayedTextThread delayedTask;

	DelayedTextRunnable(DelayedTextThread delayedTask) {
		this.delayedTask = delayedTask;
	}

	@Override
	public void run() {
		delayedTask.activity.filledCount++;
		// Width and height are read before the text and background change and are set back
		// afterwards, so the view keeps its current size.
		int width = delayedTask.textView.getWidth();
		int height = delayedTask.textView.getHeight();
		delayedTask.textView.setText(delayedTask.text);
		delayedTask.textView.setBackgroundDrawable(null);
		delayedTask.textView.setWidth(width);
		delayedTask.textView.setHeight(height);
	}
}
