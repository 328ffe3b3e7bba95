// Stand-in for androidx.sqlite SupportSQLiteQuery (obfuscated name) (not served here); only the members the decompiled library files call.
package h1;

public interface d_2 {
    /** The SQL. */
    String e();

    /** Binds the arguments to the program. */
    void f(c_2 program);
}
