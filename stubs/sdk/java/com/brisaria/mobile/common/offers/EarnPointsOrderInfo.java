package com.brisaria.mobile.common.offers;

/**
 * Stand-in for the offers/points SDK: an order that earned points, and the message told of it.
 */
public class EarnPointsOrderInfo {
	private final String orderID;
	private final String message;

	public EarnPointsOrderInfo(String orderID, String message) {
		this.orderID = orderID;
		this.message = message;
	}

	public String getOrderID() {
		return orderID;
	}

	public String getMessage() {
		return message;
	}
}
