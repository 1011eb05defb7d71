/*
 * Abstract base for Resolver implementations; it adds no members of its own.
 */
package com.brisaria.mobile.common.download;

public abstract class BaseResolver implements Resolver {

}
