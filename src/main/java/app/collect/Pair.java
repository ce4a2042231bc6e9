package app.collect;

/**
 * The {@code Pair} class is used to describe a pair of arbitrary values,
 * {@code first} and {@code second}.
 */
public final class Pair<F, S> {

  /**
   * The first value of the pair.
   */
  public final F first;

  /**
   * The second value of the pair.
   */
  public final S second;

  /**
   * Creates a new instance of the pair.
   *
   * @param first  the first value of the pair
   * @param second the second value of the pair
   */
  public Pair(F first, S second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public boolean equals(Object obj) {
    // Also rejects null. Type arguments are erased, so pairs with different declared types but
    // equal values are equal.
    if (!(obj instanceof Pair)) {
      return false;
    }
    Pair<?, ?> other = (Pair<?, ?>) obj;
    return ObjectHelper.areEqual(other.first, first)
      && ObjectHelper.areEqual(other.second, second);
  }

  @Override
  public int hashCode() {
    // Null halves hash as 0. With XOR, Pair(a, b) and Pair(b, a) share a hash code, while equals
    // still tells them apart.
    return (first == null ? 0 : first.hashCode())
      ^ (second == null ? 0 : second.hashCode());
  }

  @Override
  public String toString() {
    return "Pair{" + first + " " + second + "}";
  }
}
