// Stand-in for play-services-measurement network callback (not served here); only the members the app's library files call.
package measurement;

import java.util.Map;

public interface UploadCallback {
    void a(String appId, int status, Throwable error, byte[] response, Map headers);
}
