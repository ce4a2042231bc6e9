/*
 * Read-only contract describing a module package through getters for identity, versioning, locale,
 * child resource checkers, install info and status; implementations supply every value.
 */
package app.split;

import java.util.List;

import app.server.FeatureExtractor;
import http.handler.FileResourceChecker;

public interface SplitInfo {
	public int getSize();

	public FeatureExtractor getInstallInfo();

	public int getVersionCode();

	public String getVersionName();

	public String getPackageName();

	public String getModuleName();

	public List<String> getSplitNames();

	public String getLocale();

	public List<FileResourceChecker> getChildren();

	public boolean isInstant();

	public SplitStatus getStatus();

}
