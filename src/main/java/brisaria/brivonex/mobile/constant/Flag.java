package brisaria.brivonex.mobile.constant;

public enum Flag
{
	/**
	 * Y-是: Y
	 */
	Y,
	/**
	 * N - 否:N
	 */
	N
}
