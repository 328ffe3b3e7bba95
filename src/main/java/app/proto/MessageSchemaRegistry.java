/*
 * Builds and caches one MessageSchema per message class, shared through the INSTANCE singleton. On
 * a cache miss, schemaFor checks that the class is a zzke subclass or extends
 * SchemaUtil.generatedMessageClass, and gets a MessageInfo from the factory's infoSource. It then
 * picks schema parts by two tests: whether messageInfo.zzb() is true and whether the class is a
 * zzke subclass. The result is published with putIfAbsent, so concurrent callers end up with one
 * instance per class.
 */
package app.proto;

import com.google.android.gms.internal.measurement.zzke;
import com.google.android.gms.internal.measurement.zzll;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class MessageSchemaRegistry {
    public static final MessageSchemaRegistry INSTANCE = new MessageSchemaRegistry();
    /**
     * Keyed by message Class, with MessageSchema values. The raw type means every read is cast.
     */
    public final ConcurrentMap schemaCache;
    public final MessageSchemaFactory schemaFactory;

    public final MessageSchema schemaFor(Class cls) {
        Objects.requireNonNull(cls, "messageType");
        MessageSchema schema = (MessageSchema) schemaCache.get(cls);
        if (schema == null) {
            // The cast holds because the constructor always creates a DefaultSchemaFactory.
            DefaultSchemaFactory factory = (DefaultSchemaFactory) schemaFactory;
            Objects.requireNonNull(factory);
            // Classes outside zzke are rejected only when generatedMessageClass is set. If it is
            // null, any class reaches infoFor.
            if (!zzke.class.isAssignableFrom(cls)) {
                Class baseClass = SchemaUtil.generatedMessageClass;
                if (baseClass != null && !baseClass.isAssignableFrom(cls)) {
                    throw new IllegalArgumentException("Message classes must extend GeneratedMessage or GeneratedMessageLite");
                }
            }
            MessageInfo messageInfo = factory.infoSource.infoFor(cls);
            boolean isMessageSet = messageInfo.zzb();
            boolean isLite = zzke.class.isAssignableFrom(cls);
            // When zzb() is true, a MessageSetSchema is built from the lite or the full pair of
            // unknown-field and extension schemas, plus the default instance from
            // messageInfo.zza().
            if (isMessageSet) {
                if (isLite) {
                    UnknownFieldSchema unknownFieldSchema = SchemaUtil.liteUnknownFields;
                    ExtensionSchema extensionSchema = ExtensionSchemas.LITE_SCHEMA;
                    zzll defaultInstance = messageInfo.zza();
                    schema = new MessageSetSchema(unknownFieldSchema, extensionSchema, defaultInstance);
                } else {
                    UnknownFieldSchema unknownFieldSchema = SchemaUtil.fullUnknownFields;
                    ExtensionSchema extensionSchema = ExtensionSchemas.FULL_SCHEMA;
                    // A null full extension schema aborts with IllegalStateException rather than
                    // building a schema without extensions.
                    if (extensionSchema == null) {
                        throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                    }
                    zzll defaultInstance = messageInfo.zza();
                    schema = new MessageSetSchema(unknownFieldSchema, extensionSchema, defaultInstance);
                }
            } else {
                ExtensionSchema extensionSchema = null;
                MapFieldSchema mapFieldSchema;
                NewInstanceSchema newInstanceSchema;
                UnknownFieldSchema unknownFieldSchema;
                ListFieldSchema listFieldSchema;
                if (isLite) {
                    // zzc() == 1 is the only case that supplies an extension schema. Otherwise
                    // extensionSchema stays null.
                    if (messageInfo.zzc() == 1) {
                        newInstanceSchema = NewInstanceSchemas.lite;
                        listFieldSchema = ListFieldSchema.lite;
                        unknownFieldSchema = SchemaUtil.liteUnknownFields;
                        extensionSchema = ExtensionSchemas.LITE_SCHEMA;
                    } else {
                        newInstanceSchema = NewInstanceSchemas.lite;
                        listFieldSchema = ListFieldSchema.lite;
                        unknownFieldSchema = SchemaUtil.liteUnknownFields;
                    }
                    mapFieldSchema = MapFieldSchemas.lite;
                } else if (messageInfo.zzc() == 1) {
                    newInstanceSchema = NewInstanceSchemas.full;
                    listFieldSchema = ListFieldSchema.full;
                    unknownFieldSchema = SchemaUtil.fullUnknownFields;
                    extensionSchema = ExtensionSchemas.FULL_SCHEMA;
                    if (extensionSchema == null) {
                        throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                    }
                    mapFieldSchema = MapFieldSchemas.full;
                } else {
                    newInstanceSchema = NewInstanceSchemas.full;
                    listFieldSchema = ListFieldSchema.full;
                    // Without extensions, the full path uses fullUnknownFieldsNoExtensions instead
                    // of fullUnknownFields.
                    unknownFieldSchema = SchemaUtil.fullUnknownFieldsNoExtensions;
                    mapFieldSchema = MapFieldSchemas.full;
                }
                schema = GeneratedMessageSchema.newSchema(messageInfo, newInstanceSchema, listFieldSchema, unknownFieldSchema, extensionSchema, mapFieldSchema);
            }
            // Another thread may have cached a schema first; that one wins.
            MessageSchema existing = (MessageSchema) schemaCache.putIfAbsent(cls, schema);
            // The schema built in this call is then dropped, so racing threads may each build one
            // but all return the cached object.
            if (existing != null) {
                return existing;
            }
        }
        return schema;
    }

    public MessageSchemaRegistry() {
        // A concurrent map keeps the get and putIfAbsent calls in schemaFor consistent across
        // threads without locking.
        schemaCache = new ConcurrentHashMap();
        schemaFactory = new DefaultSchemaFactory();

    }

};
