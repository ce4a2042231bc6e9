package app.collect;

import java.util.Objects;

/**
 * Null-safe helpers for hashing and comparing objects.
 */
public final class ObjectHelper {

  /**
   * Calculates the hash code of the input values.
   *
   * @param values the values to calculate the hash code for
   * @return the hash code
   */
  public static int hash(Object... values) {
    // Hashes the varargs array element by element; null elements count as 0, and no arguments give
    // 1.
    return Objects.hash(values);
  }

  /**
   * Check if the two objects are equal (calls {@link Object#equals}).
   * <p>
   * Returns true if both parameters are {@code null} or the first
   * parameter's equals method returns true for the second parameter.
   * </p>
   *
   * @param o1 the first value
   * @param o2 the second value
   * @return true if both values are {@code null} or if the first value's {@code
   * equals} method returns true for the second value
   */
  public static boolean areEqual(Object o1, Object o2) {
    // Never calls equals on a null o1: two nulls are equal, and exactly one null is not.
    return Objects.equals(o1, o2);
  }
}
