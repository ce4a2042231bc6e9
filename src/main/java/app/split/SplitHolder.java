package app.split;

import app.details.SplitDetails;

/**
 * Gives access to a SplitDetails, whatever the getter's name says.
 */
public interface SplitHolder {

	public SplitDetails getSplitInfo();
}
