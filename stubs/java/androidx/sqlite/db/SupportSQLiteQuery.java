// Stand-in for androidx.sqlite SupportSQLiteQuery (not served here); only the members the app's library files call.
package androidx.sqlite.db;

public interface SupportSQLiteQuery {
    /** The SQL. */
    String getSql();

    /** Binds the arguments to the program. */
    void bindTo(SupportSQLiteProgram program);
}
