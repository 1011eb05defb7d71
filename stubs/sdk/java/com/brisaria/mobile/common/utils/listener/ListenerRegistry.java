package com.brisaria.mobile.common.utils.listener;

/**
 * Stand-in for the offers/points SDK: the listener list of util.event, under the name the points
 * balance manager extends.
 */
public class ListenerRegistry extends com.brisaria.mobile.common.util.event.ListenerRegistry {
}
