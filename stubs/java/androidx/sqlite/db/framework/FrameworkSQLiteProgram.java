// Stand-in for androidx.sqlite FrameworkSQLiteProgram (not served here); only the members the app's library files call.
package androidx.sqlite.db.framework;

import android.database.sqlite.SQLiteProgram;

import androidx.sqlite.db.SupportSQLiteProgram;

public class FrameworkSQLiteProgram implements SupportSQLiteProgram {
    public final SQLiteProgram delegate;

    public FrameworkSQLiteProgram(SQLiteProgram program) { this.delegate = program; }
}
