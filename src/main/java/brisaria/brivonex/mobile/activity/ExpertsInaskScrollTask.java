/*
 * Runnable that moves the eye image one step per second. The activity's selectedIndex counts the
 * steps and pageMode sets the step size in pixels.
 */
package brisaria.brivonex.mobile.activity;

final class ExpertsInaskScrollTask implements Runnable {
	final ExpertsInaskActivity activity;

	ExpertsInaskScrollTask(ExpertsInaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Steps 0 and 3 lower the left edge by pageMode, and steps 1 and 2 raise the right edge.
		// With pageMode 10 and left 100, step 0 lays the left edge at 90.
		if (activity.selectedIndex == 0) {
			activity.eyeImage
					.layout(activity.eyeImage.getLeft() - activity.pageMode,
							activity.eyeImage.getTop(), activity.eyeImage
									.getRight(), activity.eyeImage.getBottom());
		} else if (activity.selectedIndex == 1) {
			activity.eyeImage.layout(activity.eyeImage.getLeft(),
					activity.eyeImage.getTop(), activity.eyeImage.getRight()
							+ activity.pageMode, activity.eyeImage.getBottom());
		} else if (activity.selectedIndex == 2) {
			activity.eyeImage.layout(activity.eyeImage.getLeft(),
					activity.eyeImage.getTop(), activity.eyeImage.getRight()
							+ activity.pageMode, activity.eyeImage.getBottom());
		} else if (activity.selectedIndex == 3) {
			activity.eyeImage
					.layout(activity.eyeImage.getLeft() - activity.pageMode,
							activity.eyeImage.getTop(), activity.eyeImage
									.getRight(), activity.eyeImage.getBottom());
			activity.resetEye();
		}
		activity.selectedIndex++;
		// Reposts itself after 1000 ms, so it keeps running until it is removed from delayHandler.
		activity.delayHandler.postDelayed(this, 1000);
	}
}
