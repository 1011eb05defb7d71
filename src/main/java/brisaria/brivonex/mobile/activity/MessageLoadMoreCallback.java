/*
 * Paging controls for the message list. showNext loads the following page and showPrevious goes
 * back to page 1, both with the activity's current message type.
 */
package brisaria.brivonex.mobile.activity;

import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.ui.view.GalleryControl;

final class MessageLoadMoreCallback implements GalleryControl {
	final MessageActivtiy messageActivity;

	MessageLoadMoreCallback(MessageActivtiy activtiy) {
		this.messageActivity = activtiy;
	}

	@Override
	public boolean canScrollLeft() {
		// firstLoad is set by the response handler, and it is true only when the last page
		// returned 15 or more messages.
		return messageActivity.firstLoad;
	}

	@Override
	public boolean canScrollRight() {
		return !CommonUtils.isEmpty(messageActivity.messages);
	}

	@Override
	public boolean cancelScroll() {
		return true;
	}

	@Override
	public void showNext() {
		messageActivity.pageNumber++;
		messageActivity.loadMessages(messageActivity.pageNumber, messageActivity.messageType);
	}

	@Override
	public void showPrevious() {
		messageActivity.pageNumber = 1;
		messageActivity.loadMessages(messageActivity.pageNumber, messageActivity.messageType);
	}
}
