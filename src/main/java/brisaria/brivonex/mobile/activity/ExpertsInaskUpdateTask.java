/*
 * Runnable that calls the experts activity's updateData each time it runs.
 */
package brisaria.brivonex.mobile.activity;

final class ExpertsInaskUpdateTask implements Runnable {
	final ExpertsInaskActivity activity;

	ExpertsInaskUpdateTask(ExpertsInaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.updateData();
	}
}
