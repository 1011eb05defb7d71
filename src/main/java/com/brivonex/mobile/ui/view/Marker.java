/*
 * Declares no members; implementing it only tags a type.
 */
package com.brivonex.mobile.ui.view;

public interface Marker
{
}
