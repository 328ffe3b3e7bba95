/*
 * Extension schema for zzkb messages. A message is supported only if it is a zzkb, and getFieldSet
 * casts its argument and returns that message's zza FieldSet, so any other type throws
 * ClassCastException.
 */
package app.proto;

import com.google.android.gms.internal.measurement.zzkb;
import com.google.android.gms.internal.measurement.zzll;

public final class GeneratedExtensionSchema extends ExtensionSchema {
  @Override public final boolean isSupported(final zzll message) {
    return message instanceof zzkb;
  }

  @Override public final void clearFields(final Object o) {
    final FieldSet fieldSet = ((zzkb)o).zza;
    throw null;
  }

  @Override public final FieldSet getFieldSet(final Object o) {
    final FieldSet fieldSet = ((zzkb)o).zza;
    return fieldSet;
  }
}
