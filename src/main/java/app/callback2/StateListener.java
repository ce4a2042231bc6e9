package app.callback2;

import app.action.ExpandAction;

/**
 * Single-method callback handed each new ExpandAction state.
 */
public interface StateListener {
	public void onStateUpdated(ExpandAction state);

}
