/*
 * Holds two schemas built once at class load. The lite one is always a GeneratedExtensionSchema.
 * The full one is loaded by reflection and is left null when that class cannot be found or
 * constructed, so callers must check FULL_SCHEMA for null.
 */
package app.proto;

public final class ExtensionSchemas {
  public static final ExtensionSchema LITE_SCHEMA;
  public static final ExtensionSchema FULL_SCHEMA;

  static {
    LITE_SCHEMA = new GeneratedExtensionSchema();
    ExtensionSchema schema;
    try {
      schema = (ExtensionSchema)Class.forName("com.google" + ".protobuf.ExtensionSchemaFull").getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
    } catch (Exception ex) {
      schema = null;
    }
    FULL_SCHEMA = schema;
  }
}
