/*
 * Abstract converter base that keeps the Type arguments given at construction.
 */
package ueab;

import java.lang.reflect.Type;

public abstract class ConverterBase<T> implements ResponseConverter<T> {

  public final Type[] types;

  public ConverterBase(Type... types) {
    this.types = types;
  }
}
