/*
 * Declares an empty final class with no members or behavior.
 */
package com.brivonex.mobile.demo;

public final class DemoEmpty
{
}
