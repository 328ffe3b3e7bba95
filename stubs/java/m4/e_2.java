// Stand-in for play-services-measurement SQLite store (obfuscated name) (not served here); only the members the decompiled library files call.
package m4;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.measurement.internal.zzfy;

import java.util.List;

public abstract class e_2 {
    public final zzfy a;

    protected e_2(zzfy component) { this.a = component; }

    public abstract void zzw();

    public abstract void zzg();

    public abstract void a();

    public abstract SQLiteDatabase r();

    public abstract void d();

    public abstract void E();

    public abstract void F(List rowIds);
}
