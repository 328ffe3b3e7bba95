/*
 * Subclasses zzn without adding or overriding any members.
 */
package phone.auth;

import com.google.android.gms.internal.firebase_auth_api.zzn;

public class AuthModuleStub extends zzn {
}
