// Stand-in for firebase-auth callback interface (obfuscated name) (not served here); only the members the decompiled library files call.
package phone.auth;

public interface y2_2 {
}
