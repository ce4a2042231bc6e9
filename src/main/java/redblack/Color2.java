package redblack;

/**
 * Colour of a tree node.
 */
public enum Color2 {
    RED,
    BLACK
}
