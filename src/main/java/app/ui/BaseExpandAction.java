package app.ui;

/**
 * Superclass of ExpandAction. Nothing in the app reads a member of it, so it declares none.
 */
public abstract class BaseExpandAction {
}
