// Stand-in for Crashlytics FileStore (obfuscated name) (not served here); only the members the decompiled library files call.
package l6;

import java.io.File;

public class d_2 {
    public final File root;

    public d_2(File root) { this.root = root; }

    /** A file of the store's root directory. */
    public File b(String name) { return new File(root, name); }
}
