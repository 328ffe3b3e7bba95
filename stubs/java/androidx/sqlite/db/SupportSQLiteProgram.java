// Stand-in for androidx.sqlite SupportSQLiteProgram (not served here); only the members the app's library files call.
package androidx.sqlite.db;

public interface SupportSQLiteProgram {
}
