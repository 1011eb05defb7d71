/*
 * Declares an empty final class that has no fields, methods or constructors of its own.
 */
package brisaria.brivonex.mobile;

public final class EmptyHolder
{
}
