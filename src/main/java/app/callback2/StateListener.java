package app.callback2;

/**
 * Single-method callback handed each new ExpandAction state.
 */
public interface StateListener {
	// The state type (app.action.ExpandAction) is not in the tree; any state is taken.
	public void onStateUpdated(Object state);

}
