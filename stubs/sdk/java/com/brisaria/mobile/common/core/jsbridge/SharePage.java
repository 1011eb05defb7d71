package com.brisaria.mobile.common.core.jsbridge;

/**
 * Stand-in for the offers/points SDK: a page to share, with a comment and how it is shared.
 */
public class SharePage extends PageRequest {
	private String comment;
	private int shareType;
	private int shareFlag;

	public SharePage(int id, String name) {
		super(id, name);
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}

	public void setShareFlag(int shareFlag) {
		this.shareFlag = shareFlag;
	}
}
