// Stand-in for Crashlytics FileStore (not served here); only the members the app's library files call.
package com.google.firebase.crashlytics.internal.persistence;

import java.io.File;

public class FileStore {
    public final File root;

    public FileStore(File root) { this.root = root; }

    /** A file of the store's root directory. */
    public File getCommonFile(String name) { return new File(root, name); }
}
