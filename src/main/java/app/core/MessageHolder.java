/*
 * Packs many unrelated roles into one class. Each constructor sets the integer tag and stores its
 * arguments in the two generic slots, owner and value, and each method casts those slots back to
 * the types its role needs. The roles include an emoji-aware EditText, a SQL query with bind
 * arguments, a binder-backed messenger, upload results for a measurement scheduler, phone sign-in
 * callbacks, event interception, a crash marker file and polynomial error-correction encoding.
 * Only zzb(Object) and zza(String) read the tag. Every other method relies on its casts, so
 * calling a method meant for another role can fail with a ClassCastException.
 */
package app.core;

import android.content.res.TypedArray;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.emoji2.viewsintegration.EmojiEditTextHelper;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.framework.FrameworkSQLiteProgram;

import com.google.android.gms.cloudmessaging.zzd;
import com.google.android.gms.common.PackageVerificationResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzaaj;
import com.google.android.gms.internal.firebase_auth_api.zzav;
import com.google.android.gms.internal.firebase_auth_api.zzbu;
import com.google.android.gms.internal.firebase_auth_api.zzgi;
import com.google.android.gms.internal.firebase_auth_api.zzgl;
import com.google.android.gms.internal.firebase_auth_api.zzpx;
import com.google.android.gms.internal.firebase_auth_api.zzuh;
import com.google.android.gms.internal.firebase_auth_api.zzxi;
import com.google.android.gms.internal.firebase_auth_api.zzza;
import com.google.android.gms.internal.measurement.zzap;
import com.google.android.gms.internal.measurement.zzci;
import com.google.android.gms.internal.measurement.zzg;
import com.google.android.gms.internal.measurement.zzo;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzeu;
import com.google.android.gms.measurement.internal.zzfp;
import com.google.android.gms.measurement.internal.zzfy;
import com.google.android.gms.measurement.internal.zzgy;
import com.google.android.gms.measurement.internal.zzki;
import com.google.android.gms.measurement.internal.zzkz;
import com.google.firebase.crashlytics.internal.persistence.FileStore;

import appcompat.AppCompatStyleable;

import measurement.MeasurementStore;
import measurement.ScopeBinder;
import measurement.UploadCallback;

import phone.auth.Credential;
import phone.auth.PhoneAuthCallback;
import phone.auth.PhoneSignInRequest;
import phone.auth.SuccessNotifier;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * One instance implements every listed interface, but only the methods that match the constructor
 * used can work.
 */
public class MessageHolder implements SupportSQLiteQuery,
        zzav, PhoneAuthCallback, zzxi, ScopeBinder, zzo, UploadCallback, zzgy {

    // Selects which role this instance plays; owner and value are interpreted accordingly.
    public int type;
    /**
     * Final, and set by every constructor; only the Messenger branch of the IBinder constructor
     * leaves it null.
     */
    public final Object owner;
    /**
     * Only constructors here assign it; it stays null in the zzki constructor and in the zzd
     * branch of the IBinder constructor.
     */
    public Object value;

    /**
     * restoreInputState, onCreateInputConnection, setCommitEnabled and readStyleAttributes all
     * rely on this EditText and helper pairing.
     */
    public MessageHolder(EditText editText) {
        type = 0;
        this.value = editText;
        this.owner = new EmojiEditTextHelper(editText,false);
    }

    public MessageHolder(String query) {
        // The null argument array makes bindTo bind nothing.
        this(query, (Object[]) null);
    }

    /**
     * The array reference is kept as given, so later changes to it show up in bindTo.
     */
    public MessageHolder(String query, Object[] bindArgs) {
        type = 1;
        this.value = query;
        this.owner = bindArgs;
    }

    /**
     * Accepts exactly two descriptors and fills only the slot matching the transport, leaving the
     * other null. Any other descriptor, including null, is logged and rejected with a
     * RemoteException.
     */
    public MessageHolder(IBinder iBinder) throws RemoteException {
        type = 2;
        String interfaceDescriptor = iBinder.getInterfaceDescriptor();
        if ("android.os.IMessenger".equals(interfaceDescriptor)) {
            this.value = new Messenger(iBinder);
            this.owner = null;
        } else if ("com.google.android.gms.iid.IMessengerCompat".equals(interfaceDescriptor)) {
            this.owner = new zzd(iBinder);
            this.value = null;
        } else {
            // String.valueOf turns a null descriptor into "null", so only an empty descriptor
            // takes the message without a suffix.
            String value = String.valueOf(interfaceDescriptor);
            Log.w("MessengerIpcClient", value.length() != 0 ? "Invalid interface descriptor: ".concat(value) : new String("Invalid interface descriptor: "));
            throw new RemoteException();
        }
    }

    public MessageHolder(String name, PackageVerificationResult result) {
        type = 3;
        this.value = name;
        this.owner = result;
    }

    public MessageHolder(zzbu key) {
        type = 4;
        this.value = key;
        // When key.zzf() is true, owner receives the result of the zzgl chain for this key with
        // the "hybrid_encrypt" and "encrypt" labels; otherwise it takes the fixed zzgi.zza value.
        this.owner = key.zzf() ? zzgl.zza().zzb().zza(zzgi.zza((zzbu) this.value), "hybrid_encrypt", "encrypt") : zzgi.zza;
    }

    /**
     * Both arrays are converted through zzpx.zzb once, here; zza() and zzb() return the results.
     */
    public MessageHolder(byte[] first, byte[] second) {
        type = 5;
        this.value = zzpx.zzb(first);
        this.owner = zzpx.zzb(second);
    }

    /**
     * Tag 6 makes zzb(Object) treat its argument as a sign-in response and use this request's
     * handler and callback.
     */
    public MessageHolder(PhoneSignInRequest request, zzxi callback) {
        type = 6;
        this.owner = request;
        this.value = callback;
    }

    public MessageHolder(SuccessNotifier listener, zzxi callback) {
        type = 7;
        this.owner = listener;
        this.value = callback;
    }

    public MessageHolder(zzg scope, String name) {
        type = 8;
        this.value = scope;
        this.owner = name;
    }

    public MessageHolder(zzfp store, String key) {
        type = 9;
        this.owner = store;
        this.value = key;
    }

    public MessageHolder(zzki target) {
        type = 10;
        this.owner = target;
    }

    public MessageHolder(zzkz scheduler, String appId) {
        type = 11;
        this.owner = scheduler;
        this.value = appId;
    }

    public MessageHolder(AppMeasurementDynamiteService service, zzci interceptor) {
        type = 12;
        this.owner = service;
        this.value = interceptor;
    }

    public MessageHolder(String markerName, FileStore fileStore) {
        type = 13;
        this.value = markerName;
        this.owner = fileStore;
    }

    public MessageHolder(u7.a_2 field) {
        type = 14;
        this.value = field;
        // Seeds the cache with entry 0, the polynomial {1}, so getGeneratorPolynomial always has a
        // last entry to extend.
        this.owner = new ArrayList<>();
        ((List) this.owner).add(new u7.b_2(field, new int[]{1}));
    }

    /**
     * setKeyListener can change a TextView's focusability and input type, so both are read first
     * and put back after the listener is re-set to its own current value.
     */
    public void restoreInputState() {
        boolean focusable = ((EditText) value).isFocusable();
        int inputType = ((EditText) value).getInputType();
        ((EditText) value).setKeyListener(((EditText) value).getKeyListener());
        ((EditText) value).setRawInputType(inputType);
        ((EditText) value).setFocusable(focusable);
    }

    /**
     * requireNonNull runs first, so a null owner throws even when inputConnection is null. A null
     * connection then returns null without reaching the helper.
     */
    public InputConnection onCreateInputConnection(InputConnection inputConnection, EditorInfo outAttrs) {
        EmojiEditTextHelper helper = (EmojiEditTextHelper) owner;
        Objects.requireNonNull(helper);
        if (inputConnection == null) {
            return null;
        }
        return helper.internal.onCreateInputConnection(inputConnection, outAttrs);
    }

    public void setCommitEnabled(boolean enabled) {
        ((EmojiEditTextHelper) owner).internal.setEnabled(enabled);
    }

    /**
     * Handles one upload result for the scheduler in owner. On success the pending row ids are
     * deleted from the queue table; on failure they go back to the store through F.
     */
    @Override
    public void a(String appId, int status, Throwable error, byte[] response, Map headers) {
        zzkz scheduler = (zzkz) owner;
        String storedAppId = (String) value;
        scheduler.zzaz().zzg();
        scheduler.b();
        try {
            // A null body becomes an empty array so the success log can report a size of 0.
            if (response == null) {
                response = new byte[0];
            }
            // Throws when no id list is pending. Clearing x right away means a second call for the
            // same batch throws here.
            List list = Preconditions.checkNotNull(scheduler.x);
            scheduler.x = null;
            // Only 200 or 204 with a null error counts as success; anything else takes the retry
            // branch.
            if ((status == 200 || status == 204) && error == null) {
                try {
                    // Success writes the wall-clock time to i.zzc and resets i.zzd to 0, while
                    // failure writes the time to i.zzd.
                    scheduler.i.zzc.zzb(scheduler.zzav().currentTimeMillis());
                    scheduler.i.zzd.zzb(0L);
                    scheduler.y();
                    scheduler.zzay().zzj().zzc("Successful upload. Got network response. code, size", Integer.valueOf(status), Integer.valueOf(response.length));
                    MeasurementStore store = scheduler.c;
                    zzkz.D(store);
                    // zzw() runs before the deletions, d() only after all of them succeed, and E()
                    // in the finally block in every case.
                    store.zzw();
                    try {
                        for (Long rowId : (List<Long>) list) {
                            try {
                                MeasurementStore queueStore = scheduler.c;
                                zzkz.D(queueStore);
                                long rowIdValue = rowId;
                                queueStore.zzg();
                                queueStore.a();
                                SQLiteDatabase database = queueStore.r();
                                String[] whereArgs = {String.valueOf(rowIdValue)};
                                try {
                                    // Each id must remove exactly one row. A missing row becomes
                                    // an SQLiteException, which is logged and rethrown.
                                    if (database.delete("queue", "rowid=?", whereArgs) != 1) {
                                        throw new SQLiteException("Deleted fewer rows from queue than expected");
                                    }
                                } catch (SQLiteException e) {
                                    queueStore.a.zzay().zzd().zzb("Failed to delete a bundle in a queue table", e);
                                    throw e;
                                }
                            } catch (SQLiteException e) {
                                // A failed deletion is tolerated only for ids listed in
                                // scheduler.y. If id 7 has no row but is in y, the loop moves on;
                                // otherwise d() is skipped and the outer catch handles it.
                                List retainedRows = scheduler.y;
                                if (retainedRows == null || !retainedRows.contains(rowId)) {
                                    throw e;
                                }
                            }
                        }
                        MeasurementStore committingStore = scheduler.c;
                        zzkz.D(committingStore);
                        committingStore.d();
                    } finally {
                        MeasurementStore closingStore = scheduler.c;
                        zzkz.D(closingStore);
                        closingStore.E();
                    }
                    scheduler.y = null;
                    zzeu network = scheduler.b;
                    zzkz.D(network);
                    // If network.zza() and scheduler.A() are both true, p() runs at once;
                    // otherwise z becomes -1 and y() is called.
                    if (network.zza() && scheduler.A()) {
                        scheduler.p();
                    } else {
                        scheduler.z = -1L;
                        scheduler.y();
                    }
                    // o is 0 after a clean success. The database-error branch sets it to elapsed
                    // realtime, which its log reports as the upload-disable time.
                    scheduler.o = 0L;
                } catch (SQLiteException e) {
                    scheduler.zzay().zzd().zzb("Database error while trying to delete uploaded bundles", e);
                    scheduler.o = scheduler.zzav().elapsedRealtime();
                    scheduler.zzay().zzj().zzb("Disable upload, time", Long.valueOf(scheduler.o));
                }
            } else {
                scheduler.zzay().zzj().zzc("Network upload failed. Will retry later. code, error", Integer.valueOf(status), error);
                scheduler.i.zzd.zzb(scheduler.zzav().currentTimeMillis());
                // A 503 or 429 also stamps i.zzb with the current time.
                if (status == 503 || status == 429) {
                    scheduler.i.zzb.zzb(scheduler.zzav().currentTimeMillis());
                }
                MeasurementStore store = scheduler.c;
                zzkz.D(store);
                store.F(list);
                scheduler.y();
            }
        } finally {
            // Runs on every exit, including when checkNotNull throws.
            scheduler.t = false;
            scheduler.w();
        }
    }

    /**
     * Under tag 6, obj is a phone sign-in response. Every other tag treats obj as a Void result
     * and only notifies the listener in owner.
     */
    @Override
    public void zzb(Object obj) {
        switch (type) {
            case 6:
                zzaaj response = (zzaaj) obj;
                // A non-empty zzf() short-circuits: the callback gets status 17025 and a
                // credential built from zzd() and zzf(), and no token is made.
                if (!TextUtils.isEmpty(response.zzf())) {
                    ((PhoneSignInRequest) owner).callback.zzg(new Status(17025), new Credential(null, null, false, response.zzd(), true, response.zzf(), null));
                    return;
                }
                // Otherwise a "Bearer" token built from zze(), zzc() and zzb() goes to zzuh.c
                // along with the "phone" label, zzg() and both callbacks.
                zzza token = new zzza(response.zze(), response.zzc(), Long.valueOf(response.zzb()), "Bearer");
                zzuh authHandler = ((PhoneSignInRequest) owner).handler;
                zzuh.c(authHandler, token, "phone", response.zzg(), ((PhoneSignInRequest) owner).callback, (zzxi) value);
                return;
            default:
                // Void has no instances, so this cast succeeds only for null; any other object
                // throws before the listener is notified.
                Void unused = (Void) obj;
                ((SuccessNotifier) owner).listener.zzd();
                return;
        }
    }

    /**
     * Picks a bind call from each argument's runtime type. For example, {"a", 5, null, true}
     * becomes bindString(1), bindLong(2, 5), bindNull(3) and bindLong(4, 1). The program must be a
     * FrameworkSQLiteProgram, because every bind goes through its delegate.
     */
    @Override
    public void bindTo(SupportSQLiteProgram supportSQLiteProgram) {
        Object[] args = (Object[]) owner;
        if (args == null) {
            return;
        }
        int length = args.length;
        int index = 0;
        while (index < length) {
            Object obj = args[index];
            // bind positions are 1-based
            index++;
            // Set only on the Float and Double paths; all other paths bind and continue before
            // bindDouble is reached.
            double doubleValue;
            if (obj == null) {
                ((FrameworkSQLiteProgram) supportSQLiteProgram).delegate.bindNull(index);
            } else if (obj instanceof byte[]) {
                ((FrameworkSQLiteProgram) supportSQLiteProgram).delegate.bindBlob(index, (byte[]) obj);
            } else {
                // Widening a float can expose rounding: 0.1f is bound as 0.10000000149011612.
                if (obj instanceof Float) {
                    doubleValue = (double) ((Float) obj).floatValue();
                } else if (obj instanceof Double) {
                    doubleValue = ((Double) obj).doubleValue();
                } else {
                    long longValue;
                    if (obj instanceof Long) {
                        longValue = ((Long) obj).longValue();
                    } else if (obj instanceof Integer) {
                        longValue = (long) ((Integer) obj).intValue();
                    } else if (obj instanceof Short) {
                        longValue = (long) ((Short) obj).shortValue();
                    } else if (obj instanceof Byte) {
                        longValue = (long) ((Byte) obj).intValue();
                    } else if (obj instanceof String) {
                        ((FrameworkSQLiteProgram) supportSQLiteProgram).delegate.bindString(index, (String) obj);
                        // Skips the shared bindLong below, since the string was already bound.
                        continue;
                    } else if (obj instanceof Boolean) {
                        longValue = ((Boolean) obj).booleanValue() ? 1L : 0L;
                    } else {
                        // Arguments bound earlier stay bound when a later one has an unsupported
                        // type, such as a Character.
                        throw new IllegalArgumentException("Cannot bind " + obj + " at index " + index + " Supported types: null, byte[], float, double, long, int, short, byte, string");
                    }
                    ((FrameworkSQLiteProgram) supportSQLiteProgram).delegate.bindLong(index, longValue);
                    continue;
                }
                ((FrameworkSQLiteProgram) supportSQLiteProgram).delegate.bindDouble(index, doubleValue);
            }
        }
    }

    /**
     * Reads one boolean from the AppCompatTextView styleable, with n as the default style
     * attribute and no default style resource. The value defaults to true when the attribute is
     * absent and is passed to setCommitEnabled. recycle() sits in finally, so it runs even if the
     * read throws.
     */
    public void readStyleAttributes(AttributeSet attributeSet, int n) {
        TypedArray obtainStyledAttributes = ((EditText) value).getContext().obtainStyledAttributes(attributeSet, AppCompatStyleable.AppCompatTextView, n, 0);
        boolean enabled;
        try {
            enabled = obtainStyledAttributes.hasValue(14) ? obtainStyledAttributes.getBoolean(14, true) : true;
        } finally {
            obtainStyledAttributes.recycle();
        }
        setCommitEnabled(enabled);
    }

    @Override
    public zzg b(zzap zzap) {
        // Returns the object produced by zza() after zze gets the stored name, not the stored
        // scope itself.
        zzg scope = ((zzg) value).zza();
        scope.zze((String) owner, zzap);
        return scope;
    }

    /**
     * Returns cached entry i, building any missing entries in order. Each new entry is the
     * previous one times {1, value.a[size - 1 + value.f]}, where size is the index being built.
     * Built entries stay in owner and are reused. A negative i skips the loop, and get then throws
     * IndexOutOfBoundsException.
     */
    public u7.b_2 getGeneratorPolynomial(int i) {
        if (i >= ((List) owner).size()) {
            u7.b_2 lastGenerator =
                    (u7.b_2) ((List) owner).get(((List) owner).size() - 1);
            for (int size = ((List) owner).size(); size <= i; size++) {
                u7.a_2 field = (u7.a_2) value;
                u7.b_2 factor = new u7.b_2(field,
                        new int[]{1, ((u7.a_2) value).a[(size - 1) + ((u7.a_2) value).f]});
                u7.a_2 lastField = lastGenerator.a;
                if (lastField.equals(field)) {
                    // If either factor reports d(), the product is lastField.c and no convolution
                    // is done.
                    if (lastGenerator.d() || factor.d()) {
                        lastGenerator = lastField.c;
                    } else {
                        int[] lastCoefficients = lastGenerator.b;
                        int length = lastCoefficients.length;
                        int[] factorCoefficients = factor.b;
                        int length2 = factorCoefficients.length;
                        // Coefficients i2 and i4 meet at i2 + i4; they are multiplied with
                        // lastField.a and summed with XOR. A 3-coefficient entry times the 2-term
                        // factor gives 4 coefficients.
                        int[] product = new int[length + length2 - 1];
                        for (int i2 = 0; i2 < length; i2++) {
                            int coefficient = lastCoefficients[i2];
                            for (int i4 = 0; i4 < length2; i4++) {
                                int i5 = i2 + i4;
                                product[i5] = lastField.a(coefficient, factorCoefficients[i4]) ^ product[i5];
                            }
                        }
                        lastGenerator = new u7.b_2(lastField, product);
                    }
                } else {
                    throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
                }
                ((List) owner).add(lastGenerator);
            }
        }
        return (u7.b_2) ((List) owner).get(i);
    }

    /**
     * toEncode holds data followed by ecBytes slots that receive the result. With 10 entries and
     * ecBytes 4, entries 0 to 5 are data and 6 to 9 are overwritten. Zero ecBytes, or no data left
     * after reserving them, is rejected before any write.
     */
    public void encode(int[] toEncode, int ecBytes) {
        if (ecBytes == 0) {
            throw new IllegalArgumentException("No error correction bytes");
        }
        int dataBytes = toEncode.length - ecBytes;
        if (dataBytes <= 0) {
            throw new IllegalArgumentException("No data bytes provided");
        }
        u7.b_2 generator = getGeneratorPolynomial(ecBytes);
        int[] infoCoefficients = new int[dataBytes];
        System.arraycopy(toEncode, 0, infoCoefficients, 0, dataBytes);
        u7.b_2 info = new u7.b_2((u7.a_2) value, infoCoefficients).e(ecBytes, 1);
        if (!info.a.equals(generator.a)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        if (generator.d()) {
            throw new IllegalArgumentException("Divide by 0");
        }
        // polynomial division of info by generator; the remainder gives the error correction bytes
        u7.b_2 quotient = info.a.c;
        // The divisor never changes, so its leading coefficient is inverted once, outside the
        // loop; a zero coefficient throws ArithmeticException.
        int leadingTerm = generator.b(generator.c());
        u7.a_2 field = info.a;
        Objects.requireNonNull(field);
        if (leadingTerm == 0) {
            throw new ArithmeticException();
        }
        int inverseLeadingTerm = field.a[field.d - field.b[leadingTerm] - 1];
        u7.b_2 remainder;
        u7.b_2 term;
        // Each step cancels the remainder's leading coefficient: scale is that coefficient times
        // the inverse, and the scaled generator is combined in through remainder.a(term). The loop
        // stops when the degree drops below the generator's or the remainder reports d().
        for (remainder = info; remainder.c() >= generator.c() && !remainder.d(); remainder = remainder.a(term)) {
            int degreeDifference = remainder.c() - generator.c();
            int scale = info.a.a(remainder.b(remainder.c()), inverseLeadingTerm);
            term = generator.e(degreeDifference, scale);
            u7.a_2 termField = info.a;
            Objects.requireNonNull(termField);
            if (degreeDifference < 0) {
                throw new IllegalArgumentException();
            }
            u7.b_2 monomial;
            // Each step adds one monomial to the quotient, with scale at index 0 followed by
            // degreeDifference zeros.
            if (scale == 0) {
                monomial = termField.c;
            } else {
                int[] monomialCoefficients = new int[degreeDifference + 1];
                monomialCoefficients[0] = scale;
                monomial = new u7.b_2(termField, monomialCoefficients);
            }
            quotient = quotient.a(monomial);
        }
        u7.b_2[] quotientAndRemainder = {quotient, remainder};
        int[] remainderCoefficients = quotientAndRemainder[1].b;
        // A short remainder is right-aligned. With ecBytes 4 and 3 coefficients, slot dataBytes
        // gets 0 and the coefficients fill the last three slots.
        int zeroCount = ecBytes - remainderCoefficients.length;
        for (int i = 0; i < zeroCount; i++) {
            toEncode[dataBytes + i] = 0;
        }
        System.arraycopy(remainderCoefficients, 0, toEncode, dataBytes + zeroCount, remainderCoefficients.length);
    }

    /**
     * Returns true only if this call created the file. An existing file gives false, and an
     * IOException is logged with the marker name and also gives false.
     */
    public boolean createMarker() {
        boolean created;
        try {
            created = getMarkerFile().createNewFile();
        } catch (IOException e) {
            Log.e("FirebaseCrashlytics",
                    new StringBuilder("Error creating marker: ").append((String) value).toString(), e);
            created = false;
        }
        return created;
    }

    public File getMarkerFile() {
        return ((FileStore) owner).getCommonFile((String) value);
    }

    @Override
    public String getSql() {
        return (String) value;
    }

    @Override
    public String zza_2(String str) {
        // Returns null when the stored key has no map, when str is absent, or when str maps to
        // null.
        Map map = (Map) ((zzfp) owner).d.get((String) value);
        if (map == null || !map.containsKey(str)) {
            return null;
        }
        return (String) map.get(str);
    }

    @Override
    public zzpx zza() {
        return (zzpx) value;
    }

    @Override
    public zzpx zzb() {
        return (zzpx) owner;
    }

    @Override
    public void zza(String str) {
        // Both branches forward str to the callback in value, so the tag has no effect here.
        switch (type) {
            case 6:
                ((zzxi) value).zza(str);
                return;
            default:
                ((zzxi) value).zza(str);
        }
    }

    @Override
    public void interceptEvent(String str, String str2, Bundle bundle, long j2) {
        // A RemoteException is logged through the service's measurement object if it exists and is
        // otherwise dropped; other exceptions reach the caller.
        try {
            ((zzci) value).zze(str, str2, bundle, j2);
        } catch (RemoteException e) {
            zzfy measurement = ((AppMeasurementDynamiteService) owner).a;
            if (measurement != null) {
                measurement.zzay().zzk().zzb("Event interceptor threw exception", e);
            }
        }
    }
}
