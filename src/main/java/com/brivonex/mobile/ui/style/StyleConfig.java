/*
 * Holds one int state, fixed at 123 with no setter and read through getState.
 */
package com.brivonex.mobile.ui.style;

public final class StyleConfig {
	private int state = 123;

	public final int getState() {
		return state;
	}
}
