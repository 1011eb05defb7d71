/*
 * Holds the pull-to-refresh state for the question detail scroll view and installs
 * QuestionDetailTouchListener, which reads and writes these fields during drags. A header pull at
 * the top starts refreshAnswers, and a footer pull at the bottom starts loadNextPage.
 * onRefreshComplete is the only shown place that clears refreshing and footerLoading, so the
 * activity has to call it when loading ends for the header or footer to collapse.
 */
package brisaria.brivonex.mobile.activity.question;

import android.os.Handler;

import com.brivonex.mobile.base.task.ResponseHandler;
import com.brivonex.mobile.ui.view.BitmapUtils;
import com.brivonex.mobile.ui.view.SimpleScrollView;
import com.brivonex.mobile.ui.view.listview.SimpleFooter;
import com.brivonex.mobile.ui.view.listview.SimpleHeader;

import java.util.Date;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.activity.QuestionDetailActivity;

public final class QuestionDetailRefreshController {

	SimpleScrollView scrollView;
	SimpleHeader header;
	SimpleFooter footer;
	QuestionDetailActivity activity;
	Handler handler;
	/**
	 * Both thresholds are derived from the same header-height dimension, so header and footer
	 * trigger at the same pull distance.
	 */
	int headerThreshold;
	int footerThreshold;

	boolean headerRefreshEnabled = true;
	boolean refreshing = false;
	boolean footerRefreshEnabled = true;
	boolean footerPullEnabled = true;
	boolean footerLoading = false;

	int lastScrollY = 0;
	/**
	 * -1 marks that no touch position is recorded yet, and the touch listener then takes the next
	 * event's Y as its start.
	 */
	float lastTouchY = -1F;

	public QuestionDetailRefreshController(QuestionDetailActivity activity, SimpleScrollView scrollview, SimpleHeader simpleheader, SimpleFooter simplefooter) {
		this.activity = activity;
		scrollView = scrollview;
		header = simpleheader;
		footer = simplefooter;
		headerThreshold = BitmapUtils.getScaledDimension(R.dimen.list_view_header_height, 62F);
		footerThreshold = BitmapUtils.getScaledDimension(R.dimen.list_view_header_height, 62F);
		scrollView.setOnTouchListener(new QuestionDetailTouchListener(this));

		handler = new ResponseHandler(activity);
	}

	public final void onRefreshComplete() {
		footer.setLastUpdate(new Date());
		header.setLastUpdate(new Date());
		activity.getAnswerCount();
		// footerRefreshEnabled follows canLoadMore, and when that is false the footer is also put
		// into state 0x7f.
		footerRefreshEnabled = activity.canLoadMore();
		footerPullEnabled = true;

		if (!activity.canLoadMore()) {
			footer.setState(0x7f);
		}

		// Only one load is closed per call, and a header refresh takes priority by collapsing the
		// header and scrolling back to the top.
		if (refreshing) {
			refreshing = false;
			header.setContainerHeight(0);
			scrollView.smoothScrollTo(0, 0);
		} else if (footerLoading) {
			footerLoading = false;
			footer.setContainerHeight(0, true);
		}

	}
}
