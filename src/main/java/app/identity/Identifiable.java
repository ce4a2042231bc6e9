package app.identity;

/**
 * Implementers expose two values, an id and a key (their type, identifier.Identifier, is not in the tree).
 */
public interface Identifiable {

    Object getId();

    Object getKey();
}
