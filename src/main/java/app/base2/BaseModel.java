/*
 * Empty abstract base class, so subclasses share only a common supertype.
 */
package app.base2;

public abstract class BaseModel {

}
