package app.proto;

import static org.junit.Assert.*;

import com.google.android.gms.internal.measurement.zzju;
import com.google.android.gms.internal.measurement.zzkb;
import com.google.android.gms.internal.measurement.zzke;
import com.google.android.gms.internal.measurement.zznd;

import java.util.Arrays;

import org.junit.Test;

public class ProtoListsTest {
    static zzju field(final int number, final zznd type, final boolean repeated) {
        return new zzju() {
            public int zza() { return number; }
            public zznd zzb() { return type; }
            public boolean zzc() { return repeated; }
        };
    }

    @Test public void doubleListGrowsRemovesAndFreezes() {
        DoubleArrayList list = new DoubleArrayList();
        for (int i = 0; i < 12; i++) list.add((double) i);
        list.add(0, -1.0);
        assertEquals(13, list.size());
        assertEquals(-1.0, (Double) list.get(0), 0);
        assertEquals(5.0, (Double) list.remove(6), 0);
        assertEquals(-1, list.indexOf(5.0));
        DoubleArrayList copy = (DoubleArrayList) list.zzd(20);
        assertEquals(list, copy);
        list.addAll(copy);
        assertEquals(24, list.size());
        list.zzb();
        try { list.add(1.0); fail(); } catch (UnsupportedOperationException expected) { }
        try { copy.get(12); fail(); } catch (IndexOutOfBoundsException e) { assertEquals("Index:12, Size:12", e.getMessage()); }

        phone.auth.DoubleArrayList other = new phone.auth.DoubleArrayList();
        for (int i = 0; i < 11; i++) other.add((double) i);
        assertEquals(10.0, (Double) other.get(10), 0);
    }

    @Test public void objectListKeepsOrderAndEmptyIsFrozen() {
        ObjectArrayList list = (ObjectArrayList) ObjectArrayList.EMPTY.zzd(0);
        for (int i = 0; i < 5; i++) list.add("v" + i);
        list.add(1, null);
        assertEquals(Arrays.asList("v0", null, "v1", "v2", "v3", "v4"), list);
        try { ObjectArrayList.EMPTY.add("x"); fail(); } catch (UnsupportedOperationException expected) { }
    }

    @Test public void fieldSetChecksTypesAndCopies() {
        FieldSet set = new FieldSet();
        set.setField(field(1, zznd.INT32, false), 7);
        set.setField(field(2, zznd.STRING, true), Arrays.asList("a", "b"));
        try { set.setField(field(3, zznd.BOOL, false), "yes"); fail(); } catch (IllegalArgumentException expected) { }
        FieldSet copy = (FieldSet) set.clone();
        assertEquals(set, copy);
        assertEquals(set.hashCode(), copy.hashCode());
        try { new FieldSet(true).setField(field(1, zznd.INT32, false), 1); fail(); } catch (UnsupportedOperationException expected) { }
    }

    public static class SetMessage extends zzkb {
        public MessageInfo zzh() { return new RawMessageInfo(this, "\u0003", new Object[0]); }
    }

    public static class Proto3Message extends zzke {
        public MessageInfo zzh() { return new RawMessageInfo(this, "\ue000\u0001", new Object[0]); }
    }

    @Test public void registryBuildsAndCachesSchemas() {
        MessageSchema set = MessageSchemaRegistry.INSTANCE.schemaFor(SetMessage.class);
        assertTrue(set instanceof MessageSetSchema);
        assertSame(set, MessageSchemaRegistry.INSTANCE.schemaFor(SetMessage.class));
        assertTrue(set.newInstance() instanceof SetMessage);
        assertNotNull(MessageSchemaRegistry.INSTANCE.schemaFor(Proto3Message.class));
        assertEquals(2, new Proto3Message().zzh().zzc());
        SetMessage message = new SetMessage();
        assertSame(message.zza, ExtensionSchemas.LITE_SCHEMA.getFieldSet(message));
        assertNull(ExtensionSchemas.FULL_SCHEMA);
    }
}
