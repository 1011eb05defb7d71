package com.brisaria.mobile.common.core.jsbridge;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the offers/points SDK: pages shared together, with one text.
 */
public class SharePageGroup {
	private final List<SharePage> pages = new ArrayList<SharePage>();
	private String text;

	public void setText(String text) {
		this.text = text;
	}

	public void addPage(SharePage page) {
		pages.add(page);
	}
}
