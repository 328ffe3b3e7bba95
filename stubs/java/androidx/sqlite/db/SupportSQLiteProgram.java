// Stand-in for androidx.sqlite SupportSQLiteProgram, the type of the FrameworkSQLiteProgram stand-in; the app's library files call none of its members.
package androidx.sqlite.db;

/**
 * No bind methods here, unlike androidx.sqlite's interface.
 */
public interface SupportSQLiteProgram {
}
