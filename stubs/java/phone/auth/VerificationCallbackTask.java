// Stand-in for firebase-auth phone callback task (not served here); only the members the app's library files call.
package phone.auth;

import java.util.ArrayList;
import java.util.List;

public class VerificationCallbackTask {
    public static class Owner {
        public final List callbacks = new ArrayList();
    }

    public final Owner owner;

    public VerificationCallbackTask(Owner owner) { this.owner = owner; }
}
