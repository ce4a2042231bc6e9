/*
 * Declares an empty final class with no fields or methods.
 */
package app.server;

public final class PlaceholderA
{
}
