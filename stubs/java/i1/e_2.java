// Stand-in for androidx.sqlite FrameworkSQLiteProgram (obfuscated name) (not served here); only the members the decompiled library files call.
package i1;

import android.database.sqlite.SQLiteProgram;

public class e_2 implements h1.c_2 {
    public final SQLiteProgram c;

    public e_2(SQLiteProgram program) { this.c = program; }
}
