package app.split;

/**
 * The type SplitInfo.getStatus() returns. Nothing in the app implements SplitInfo or reads a
 * status, so it carries the type only.
 */
public interface SplitStatus {
}
