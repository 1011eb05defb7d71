package com.brisaria.mobile.common.spot;

/**
 * Stand-in for the offers/points SDK: the listener of a full-screen ad (the name is spelt as the
 * SDK's files spell it).
 */
public interface SpotDialogLinstener {
}
