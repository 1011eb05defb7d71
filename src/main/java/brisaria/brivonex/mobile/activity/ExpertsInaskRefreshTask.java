/*
 * Runnable that calls the experts activity's refreshData each time it runs.
 */
package brisaria.brivonex.mobile.activity;

final class ExpertsInaskRefreshTask implements Runnable {
	final ExpertsInaskActivity activity;

	ExpertsInaskRefreshTask(ExpertsInaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshData();
	}
}
