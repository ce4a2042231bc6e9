package app.split;

/**
 * The class type SplitMatcher names (a filter-like class matched by include and exclude
 * patterns). Nothing in the app implements it or calls a member; it carries the type only.
 */
public interface InvalidationObserver {
}
