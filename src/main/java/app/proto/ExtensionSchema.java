/*
 * Abstract operations on a message's extension fields: testing whether a message type is
 * supported, fetching its FieldSet, and clearing it.
 */
package app.proto;

import com.google.android.gms.internal.measurement.zzll;

public abstract class ExtensionSchema {
  public abstract void clearFields(final Object o);
  public abstract boolean isSupported(final zzll message);
  public abstract FieldSet getFieldSet(final Object o);
}
