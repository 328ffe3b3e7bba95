// Stand-in for protobuf-lite runtime (shaded in play-services-measurement) MessageSchema.newSchema (not served here); only the members the app's library files call.
package app.proto;

/** The schema of one message type, built from its info and the helper schemas. */
public final class GeneratedMessageSchema implements MessageSchema {
    public final MessageInfo info;
    public final NewInstanceSchema newInstanceSchema;
    public final ListFieldSchema listFieldSchema;
    public final UnknownFieldSchema unknownFieldSchema;
    public final ExtensionSchema extensionSchema;
    public final MapFieldSchema mapFieldSchema;

    private GeneratedMessageSchema(MessageInfo info, NewInstanceSchema newInstanceSchema, ListFieldSchema listFieldSchema,
            UnknownFieldSchema unknownFieldSchema, ExtensionSchema extensionSchema, MapFieldSchema mapFieldSchema) {
        this.info = info;
        this.newInstanceSchema = newInstanceSchema;
        this.listFieldSchema = listFieldSchema;
        this.unknownFieldSchema = unknownFieldSchema;
        this.extensionSchema = extensionSchema;
        this.mapFieldSchema = mapFieldSchema;
    }

    public static MessageSchema newSchema(MessageInfo info, NewInstanceSchema newInstanceSchema, ListFieldSchema listFieldSchema,
            UnknownFieldSchema unknownFieldSchema, ExtensionSchema extensionSchema, MapFieldSchema mapFieldSchema) {
        return new GeneratedMessageSchema(info, newInstanceSchema, listFieldSchema, unknownFieldSchema, extensionSchema, mapFieldSchema);
    }

    // The wire format is not modelled by this stand-in.
    @Override public int getSerializedSize(Object t) { throw new UnsupportedOperationException(); }
    /**
     * Hash and equality go by object identity and isInitialized is always true, unlike protobuf's
     * MessageSchema, which hashes and compares field values and checks required fields.
     */
    @Override public int computeHash(Object t) { return System.identityHashCode(t); }
    @Override public boolean isInitialized(Object t) { return true; }
    /**
     * Does nothing, unlike protobuf, which freezes the message's fields.
     */
    @Override public void makeImmutable(Object t) { }
    @Override public void writeTo(Object t, Writer writer) { throw new UnsupportedOperationException(); }
    @Override public void mergeFrom(Object t, Object o) { throw new UnsupportedOperationException(); }
    @Override public boolean isEqual(Object t, Object o) { return t == o; }
    @Override public Object newInstance() { return newInstanceSchema.newInstance(info.zza()); }
    @Override public void parseFrom(Object t, byte[] array, int n, int n2, Registers registers) { throw new UnsupportedOperationException(); }
}
