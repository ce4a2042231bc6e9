package app.identity;

import identifier.Identifier;

/**
 * Implementers expose two Identifier values, an id and a key.
 */
public interface Identifiable {

    Identifier getId();

    Identifier getKey();
}
