// Stand-in for androidx.sqlite FrameworkSQLiteProgram; the app's library files read its delegate, which the served sqlite-framework keeps private.
package androidx.sqlite.db.framework;

import android.database.sqlite.SQLiteProgram;

import androidx.sqlite.db.SupportSQLiteProgram;

public class FrameworkSQLiteProgram implements SupportSQLiteProgram {
    public final SQLiteProgram delegate;

    public FrameworkSQLiteProgram(SQLiteProgram program) { this.delegate = program; }
}
