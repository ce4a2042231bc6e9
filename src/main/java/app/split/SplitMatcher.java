/*
 * Supplies a target observer class plus include and exclude patterns.
 */
package app.split;

import java.util.regex.Pattern;

public interface SplitMatcher {
    Class<? extends InvalidationObserver> getTargetClass();
    Pattern getIncludePattern();
    Pattern getExcludePattern();
}
