// Stand-in for protobuf-lite runtime (shaded in play-services-measurement) MessageSetSchema (not served here); only the members the app's library files call.
package app.proto;

import com.google.android.gms.internal.measurement.zzll;


public final class MessageSetSchema implements MessageSchema {
    public final UnknownFieldSchema unknownFieldSchema;
    public final ExtensionSchema extensionSchema;
    public final zzll defaultInstance;

    public MessageSetSchema(UnknownFieldSchema unknownFieldSchema, ExtensionSchema extensionSchema, zzll defaultInstance) {
        this.unknownFieldSchema = unknownFieldSchema;
        this.extensionSchema = extensionSchema;
        this.defaultInstance = defaultInstance;
    }

    // The wire format is not modelled by this stand-in.
    @Override public int getSerializedSize(Object t) { throw new UnsupportedOperationException(); }
    /**
     * Uses only the extension field set, unlike protobuf's MessageSetSchema, which also counts
     * unknown fields.
     */
    @Override public int computeHash(Object t) { return extensionSchema.getFieldSet(t).hashCode(); }
    /**
     * Always true, where protobuf checks the extensions.
     */
    @Override public boolean isInitialized(Object t) { return true; }
    @Override public void makeImmutable(Object t) { extensionSchema.clearFields(t); }
    @Override public void writeTo(Object t, Writer writer) { throw new UnsupportedOperationException(); }
    @Override public void mergeFrom(Object t, Object o) { throw new UnsupportedOperationException(); }
    @Override public boolean isEqual(Object t, Object o) { return extensionSchema.getFieldSet(t).equals(extensionSchema.getFieldSet(o)); }
    @Override public Object newInstance() { return NewInstanceSchemas.lite.newInstance(defaultInstance); }
    @Override public void parseFrom(Object t, byte[] array, int n, int n2, Registers registers) { throw new UnsupportedOperationException(); }
}
