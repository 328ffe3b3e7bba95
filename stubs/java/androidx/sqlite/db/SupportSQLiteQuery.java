// Stand-in for androidx.sqlite SupportSQLiteQuery; only the members the app's library files call (the served interface also asks for getArgCount, which they lack).
package androidx.sqlite.db;

public interface SupportSQLiteQuery {
    /** The SQL. */
    String getSql();

    /** Binds the arguments to the program. */
    void bindTo(SupportSQLiteProgram program);
}
