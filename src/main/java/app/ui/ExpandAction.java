/*
 * Holds a layout inflater, resource id and flags for subclasses.
 */
package app.ui;

import android.view.LayoutInflater;

public abstract class ExpandAction extends BaseExpandAction {
    public LayoutInflater inflater;
    public int resId;
    public int flags;
}
