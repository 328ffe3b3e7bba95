// Stand-in for play-services-measurement SQLite store (not served here); only the members the app's library files call.
package measurement;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.measurement.internal.zzfy;

import java.util.List;

public abstract class MeasurementStore {
    public final zzfy a;

    protected MeasurementStore(zzfy component) { this.a = component; }

    public abstract void zzw();

    public abstract void zzg();

    public abstract void a();

    public abstract SQLiteDatabase r();

    public abstract void d();

    public abstract void E();

    public abstract void F(List rowIds);
}
