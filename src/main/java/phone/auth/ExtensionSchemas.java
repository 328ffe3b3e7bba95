package phone.auth;

public final class ExtensionSchemas {
  public static final ExtensionSchema<?> liteSchema = new ExtensionSchemaLite();
  // Stays null when the full runtime is not on the classpath
  public static final ExtensionSchema<?> fullSchema;

  static {
    ExtensionSchema<?> schema = null;
    try {
      schema = (ExtensionSchema<?>)Class.forName("com.google.protobuf.ExtensionSchemaFull").getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
    } catch (Exception exception) {
    }
    fullSchema = schema;
  }
}
