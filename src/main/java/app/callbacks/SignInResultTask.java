/*
 * Applies a sign-in response to a zaaw when execute runs, but only if manager.g(0) returns true.
 * On success with a good account result, it stores n, o, p and q and calls f. A failed account
 * result goes to d. A failed sign-in also goes to d, unless l is set and no resolution exists; in
 * that case a and then f run.
 */
package app.callbacks;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.zaaw;
import com.google.android.gms.common.api.internal.zabf;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.signin.internal.zak;

public final class SignInResultTask extends AbstractSignInTask {
    public final zaaw manager;
    public final zak signInResponse;

    public SignInResultTask(zabf holder, zaaw manager, zak signInResponse) {
        super(holder);
        this.manager = manager;
        this.signInResponse = signInResponse;
    }

    @Override
    public final void execute() {
        zaaw manager = this.manager;
        zak response = this.signInResponse;
        if (!manager.g(0)) {
            return;
        }
        ConnectionResult result = response.zaa();
        if (result.isSuccess()) {
            // A successful response must carry zab, and the account must carry its own zab below;
            // checkNotNull throws if either is missing.
            zav resolvedAccount = Preconditions.checkNotNull(response.zab());
            ConnectionResult accountResult = resolvedAccount.zaa();
            if (!accountResult.isSuccess()) {
                String errMsg = String.valueOf(accountResult);
                Exception wtf = new Exception();
                // Log.wtf with a fresh Exception records a stack trace for this case.
                Log.wtf("GACConnecting", "Sign-in succeeded with resolve account failure: " + errMsg, wtf);
                manager.d(accountResult);
                return;
            }
            manager.n = true;
            manager.o = Preconditions.checkNotNull(resolvedAccount.zab());
            manager.p = resolvedAccount.zac();
            manager.q = resolvedAccount.zad();
        } else {
            boolean errorRetrievingAccount = manager.l && !result.hasResolution();
            if (!errorRetrievingAccount) {
                manager.d(result);
                return;
            }
            manager.a();
        }
        manager.f();
    }
}
