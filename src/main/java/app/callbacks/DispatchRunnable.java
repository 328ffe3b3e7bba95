/*
 * Runs one of twelve deferred actions, selected by the kind that each constructor sets, with
 * target and payload holding the objects that action reads. The actions are: finishing a sign-in
 * by forwarding the account result and disconnecting, passing an action to the first queued
 * phone-auth callback, running a delayed measurement task at most once, and handling a conditional
 * property, app metadata or a property bundle for measurement. Two kinds forward a payload to the
 * measurement service, two chain task continuations, one delivers a task failure, and one starts
 * an auth token refresh. Kind numbers do not follow constructor order: the tagged continuation
 * constructor sets 10 and the failure constructor sets 9.
 */
package app.callbacks;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.zact;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.internal.firebase_auth_api.zzza;
import com.google.android.gms.internal.measurement.zzcf;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzab;
import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzaw;
import com.google.android.gms.measurement.internal.zzgq;
import com.google.android.gms.measurement.internal.zzid;
import com.google.android.gms.measurement.internal.zzkz;
import com.google.android.gms.measurement.internal.zzlc;
import com.google.android.gms.measurement.internal.zzq;
import com.google.android.gms.signin.SignInOptions;
import com.google.android.gms.signin.internal.zak;
import com.google.android.gms.signin.zae;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureCompletionListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.FirebaseAuth;

import app.core.MessageHolder;
import appcore.NamedApp;
import phone.auth.AuthCallbacks;
import authclient.AuthUser;
import authclient.TokenUpdateCallback;
import continuations.ContinuationListener;
import measurement.DelayedTask;
import measurement.MeasurementComponent;
import phone.auth.CallbackAction;
import phone.auth.VerificationCallbackTask;
import tags.ContinuationTag;
import tokens.TokenRefreshFailureListener;
import tokens.TokenRefresher;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

public final class DispatchRunnable implements Runnable {
    /**
     * kind picks the branch in run, which casts target and payload to the types that branch
     * expects, so each kind works only with the pairing its constructor stores.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                zact coordinator = (zact) this.target;
                zak response = (zak) this.payload;
                Api.AbstractClientBuilder<? extends zae, SignInOptions> clientBuilder = zact.h;
                // The outer result is checked first, and the nested resolve-account result only
                // when that succeeds. Either failure goes to zae, and only full success passes the
                // account value and d to zaf.
                ConnectionResult result = response.zaa();
                if (result.isSuccess()) {
                    zav resolveAccountResponse = Preconditions.checkNotNull(response.zab());
                    result = resolveAccountResponse.zaa();
                    if (result.isSuccess()) {
                        coordinator.g.zaf(resolveAccountResponse.zab(), coordinator.d);
                    } else {
                        String resultText = String.valueOf(result);
                        // Here the sign-in succeeded but the account lookup did not; a fresh
                        // exception is logged to record the stack trace before the failure is
                        // reported.
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(resultText), new Exception());
                        coordinator.g.zae(result);
                    }
                } else {
                    coordinator.g.zae(result);
                }
                // f is disconnected on every path, after the success or failure has been
                // delivered.
                coordinator.f.disconnect();
                break;
            }
            case 1: {
                VerificationCallbackTask callbackTask = (VerificationCallbackTask) this.target;
                // The empty check and get(0) run under the list's lock so they see the same
                // contents; an empty list drops the action, and otherwise only the first callback
                // receives it.
                synchronized (callbackTask.owner.callbacks) {
                    if (!callbackTask.owner.callbacks.isEmpty()) {
                        ((CallbackAction) this.payload).invoke((AuthCallbacks) callbackTask.owner.callbacks.get(0));
                    }
                }
                break;
            }
            case 2: {
                DelayedTask delayedTask = (DelayedTask) this.target;
                MeasurementComponent component = (MeasurementComponent) this.payload;
                component.zzaw();
                // When zzab.zza() is true, this same runnable is passed to zzp on zzaz() and the
                // task is left untouched, so the whole check repeats when the runnable runs again.
                if (zzab.zza()) {
                    component.zzaz().zzp(this);
                    break;
                }
                // Clearing scheduledTime before execute makes the run one-shot: a task whose time
                // is already 0 is skipped, and running this runnable a second time does nothing.
                boolean wasScheduled = delayedTask.scheduledTime != 0L;
                delayedTask.scheduledTime = 0L;
                if (wasScheduled) {
                    delayedTask.execute();
                }
                break;
            }
            // After a() on the service, the branch depends on whether zzc.zza() of the property is
            // null: null goes to j, non-null goes to m. Both pass the metadata looked up from zza,
            // and both do nothing when that lookup returns null.
            case 3:
                ((zzgq) this.target).a.a();
                if (((zzac) this.payload).zzc.zza() == null) {
                    zzkz service = ((zzgq) this.target).a;
                    zzac property = (zzac) this.payload;
                    zzq metadata = service.u(Preconditions.checkNotNull(property.zza));
                    if (metadata != null) {
                        service.j(property, metadata);
                    }
                } else {
                    zzkz service = ((zzgq) this.target).a;
                    zzac property = (zzac) this.payload;
                    zzq metadata = service.u(Preconditions.checkNotNull(property.zza));
                    if (metadata != null) {
                        service.m(property, metadata);
                    }
                }
                break;
            case 4: {
                ((zzgq) this.target).a.a();
                zzkz service = ((zzgq) this.target).a;
                zzq metadata = (zzq) this.payload;
                service.zzaz().zzg();
                service.b();
                // checkNotEmpty throws if the metadata's zza is empty, so E is never called
                // without it.
                Preconditions.checkNotEmpty(metadata.zza);
                service.E(metadata);
                break;
            }
            case 5: {
                zzid eventManager = (zzid) this.target;
                Bundle bundle = (Bundle) this.payload;
                eventManager.zzg();
                eventManager.zza();
                // The bundle must hold a non-empty name and origin and a non-null value; each
                // check throws on failure, before any state is touched.
                Preconditions.checkNotNull(bundle);
                String name = bundle.getString("name");
                String origin = bundle.getString("origin");
                Preconditions.checkNotEmpty(name);
                Preconditions.checkNotEmpty(origin);
                Preconditions.checkNotNull(bundle.get("value"));
                // When zzJ() is false, the reason is logged and the bundle is dropped.
                if (!eventManager.a.zzJ()) {
                    eventManager.a.zzay().zzj().zza("Conditional property not set since app measurement is disabled");
                    break;
                }
                // getLong returns 0 for a missing key, so absent timestamps become 0.
                zzlc userProperty = new zzlc(name, bundle.getLong("triggered_timestamp"), bundle.get("value"), origin);
                zzaw triggeredEvent;
                zzaw timedOutEvent;
                zzaw expiredEvent;
                // All three events are built by U with the same app id and origin; if any of the
                // three throws IllegalArgumentException, the whole property is dropped without
                // logging.
                try {
                    triggeredEvent = eventManager.a.zzv().U(bundle.getString("app_id"), bundle.getString("triggered_event_name"), bundle.getBundle("triggered_event_params"), origin, 0L, true, true);
                    timedOutEvent = eventManager.a.zzv().U(bundle.getString("app_id"), bundle.getString("timed_out_event_name"), bundle.getBundle("timed_out_event_params"), origin, 0L, true, true);
                    expiredEvent = eventManager.a.zzv().U(bundle.getString("app_id"), bundle.getString("expired_event_name"), bundle.getBundle("expired_event_params"), origin, 0L, true, true);
                } catch (IllegalArgumentException unused) {
                    break;
                }
                // The timed-out event is stored with trigger_timeout, the triggered event with
                // time_to_live and the expired event last, and the finished property is passed to
                // d on zzt().
                zzac property = new zzac(bundle.getString("app_id"), origin, userProperty, bundle.getLong("creation_timestamp"), false, bundle.getString("trigger_event_name"), timedOutEvent, bundle.getLong("trigger_timeout"), triggeredEvent, bundle.getLong("time_to_live"), expiredEvent);
                eventManager.a.zzt().d(property);
                break;
            }
            case 6:
                ((AppMeasurementDynamiteService) this.target).a.zzt().zzt((zzcf) this.payload);
                break;
            case 7:
                ((AppMeasurementDynamiteService) this.target).a.zzq().zzT((MessageHolder) this.payload);
                break;
            case 8: {
                ContinuationListener listener = (ContinuationListener) this.target;
                Task task;
                try {
                    // The plain continuation receives the finished task itself and must return
                    // another Task; that task's outcome is then forwarded to the listener.
                    task = (Task) ((Continuation) listener.continuation).then((Task) this.payload);
                } catch (RuntimeExecutionException e) {
                    if (e.getCause() instanceof Exception) {
                        listener.resultTask.a((Exception) e.getCause());
                    } else {
                        listener.resultTask.a(e);
                    }
                    break;
                } catch (Exception e) {
                    listener.resultTask.a(e);
                    break;
                }
                // A null task is turned into a failure here, so the listener calls below are never
                // made on null.
                if (task == null) {
                    listener.onFailure(new NullPointerException("Continuation returned null"));
                } else {
                    // The listener is registered for success, failure and cancel on
                    // TaskExecutors.a, so it receives whichever outcome the returned task reaches.
                    Executor executor = TaskExecutors.a;
                    task.addOnSuccessListener(executor, listener);
                    task.addOnFailureListener(executor, listener);
                    task.addOnCanceledListener(executor, listener);
                }
                break;
            }
            case 9: {
                OnFailureCompletionListener failureCompletion = (OnFailureCompletionListener) this.target;
                // checkNotNull throws when the task has no exception, so this kind expects a
                // failed task; with no listener in e, nothing is delivered.
                synchronized (failureCompletion.d) {
                    OnFailureListener failureListener = failureCompletion.e;
                    if (failureListener != null) {
                        failureListener.onFailure(Preconditions.checkNotNull(((Task) this.payload).getException()));
                    }
                }
                break;
            }
            case 10: {
                ContinuationListener listener = (ContinuationListener) this.target;
                Task task;
                try {
                    // Unlike kind 8, the success continuation receives the prior task's result,
                    // not the task. Failures go to the listener's onFailure, and a
                    // CancellationException cancels the result task through c().
                    task = ((SuccessContinuation) listener.continuation).then(((Task) this.payload).getResult());
                } catch (RuntimeExecutionException e) {
                    if (e.getCause() instanceof Exception) {
                        listener.onFailure((Exception) e.getCause());
                    } else {
                        listener.onFailure(e);
                    }
                    break;
                } catch (CancellationException e) {
                    listener.resultTask.c();
                    break;
                } catch (Exception e) {
                    listener.onFailure(e);
                    break;
                }
                if (task == null) {
                    listener.onFailure(new NullPointerException("Continuation returned null"));
                } else {
                    Executor executor = TaskExecutors.a;
                    task.addOnSuccessListener(executor, listener);
                    task.addOnFailureListener(executor, listener);
                    task.addOnCanceledListener(executor, listener);
                }
                break;
            }
            default: {
                // The payload is the app name, already checked non-empty by the constructor; when
                // f holds no current user, nothing happens.
                FirebaseAuth firebaseAuth = FirebaseAuth.getInstance(NamedApp.forName((String) this.payload));
                AuthUser currentUser = firebaseAuth.f;
                if (currentUser != null) {
                    zzza token = currentUser.getToken();
                    // zzj is called on the user's token first, then e.zzi starts the refresh with
                    // the token's zzf value and a callback on this auth instance; failures go to a
                    // listener built from this runnable.
                    token.zzj();
                    Task refreshTask = firebaseAuth.e.zzi(firebaseAuth.a, currentUser, token.zzf(), new TokenUpdateCallback(firebaseAuth));
                    TokenRefresher.logger.v("Token refreshing started");
                    refreshTask.addOnFailureListener(new TokenRefreshFailureListener(this));
                }
                break;
            }
        }
    }

    public DispatchRunnable(zact coordinator, zak response) {
        this.kind = 0;
        this.target = coordinator;
        this.payload = response;
    }

    public DispatchRunnable(VerificationCallbackTask callbackTask, CallbackAction action) {
        this.kind = 1;
        this.target = callbackTask;
        this.payload = action;
    }

    public DispatchRunnable(DelayedTask delayedTask, MeasurementComponent component) {
        this.kind = 2;
        this.target = delayedTask;
        this.payload = component;
    }

    public DispatchRunnable(zzgq binder, zzac property) {
        this.kind = 3;
        this.target = binder;
        this.payload = property;
    }

    public DispatchRunnable(zzgq binder, zzq metadata) {
        this.kind = 4;
        this.target = binder;
        this.payload = metadata;
    }

    public DispatchRunnable(zzid eventManager, Bundle bundle) {
        this.kind = 5;
        this.target = eventManager;
        this.payload = bundle;
    }

    public DispatchRunnable(AppMeasurementDynamiteService appMeasurementDynamiteService, zzcf callback) {
        this.kind = 6;
        this.target = appMeasurementDynamiteService;
        this.payload = callback;
    }

    public DispatchRunnable(AppMeasurementDynamiteService appMeasurementDynamiteService, MessageHolder messageHolder) {
        this.kind = 7;
        this.target = appMeasurementDynamiteService;
        this.payload = messageHolder;
    }

    public DispatchRunnable(ContinuationListener listener, Task task) {
        this.kind = 8;
        this.target = listener;
        this.payload = task;
    }

    /**
     * The tag is not stored; it only selects this constructor, giving kind 10 for a success
     * continuation instead of kind 8.
     */
    public DispatchRunnable(ContinuationListener listener, Task task, ContinuationTag tag) {
        this.kind = 10;
        this.target = listener;
        this.payload = task;
    }

    public DispatchRunnable(OnFailureCompletionListener failureCompletion, Task task) {
        this.kind = 9;
        this.target = failureCompletion;
        this.payload = task;
    }

    /**
     * checkNotEmpty throws on an empty name, so run never resolves an app from an empty string.
     */
    public DispatchRunnable(TokenRefresher tokenRefresher, String str) {
        this.kind = 11;
        this.target = tokenRefresher;
        this.payload = Preconditions.checkNotEmpty(str);
    }
}
