package com.brisaria.mobile.common.support.loader;

/**
 * Stand-in for the offers/points SDK: a background job of the SDK's loader.
 */
public abstract class LoaderTask implements Runnable {
}
