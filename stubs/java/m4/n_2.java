// Stand-in for play-services-measurement network callback (obfuscated name) (not served here); only the members the decompiled library files call.
package m4;

import java.util.Map;

public interface n_2 {
    void a(String appId, int status, Throwable error, byte[] response, Map headers);
}
