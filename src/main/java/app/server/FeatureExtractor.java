package app.server;

/**
 * The type app.split.SplitInfo.getInstallInfo() returns. Nothing in the app implements SplitInfo
 * or reads it, so it carries the type only.
 */
public interface FeatureExtractor {
}
