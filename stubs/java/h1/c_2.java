// Stand-in for androidx.sqlite SupportSQLiteProgram (obfuscated name) (not served here); only the members the decompiled library files call.
package h1;

public interface c_2 {
}
