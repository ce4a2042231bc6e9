package app.split;

import java.util.regex.Pattern;

import app.invalidation.InvalidationTracker;

/**
 * Pairs an InvalidationTracker subclass with the pattern its implementation supplies.
 */
public interface SplitRule {
    Class<? extends InvalidationTracker> getServiceClass();
    Pattern getPattern();
}
