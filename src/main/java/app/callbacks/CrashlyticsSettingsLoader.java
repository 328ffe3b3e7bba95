/*
 * Adapter whose target is a TransformContext, a zabe or a PhoneSignInRequest, depending on the
 * constructor, and each method casts target to the one type it needs. parseSettings picks a
 * transform from settings_version and builds Settings with the TransformContext. isConnected asks
 * the zabe. zza maps an error to a Status for the request's callback, and zzb builds a zzza from a
 * zzyl response and hands it to zzuh.c.
 */
package app.callbacks;

import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.zabe;
import com.google.android.gms.common.internal.zaj;
import com.google.android.gms.internal.firebase_auth_api.zzuh;
import com.google.android.gms.internal.firebase_auth_api.zzxi;
import com.google.android.gms.internal.firebase_auth_api.zzyl;
import com.google.android.gms.internal.firebase_auth_api.zzza;
import com.google.android.gms.internal.firebase_auth_api.zzzc;

import org.json.JSONException;
import org.json.JSONObject;

import phone.auth.PhoneSignInRequest;
import phone.auth.StatusMapper;

import settings.DefaultSettingsJsonTransform;
import settings.Settings;
import settings.SettingsJsonTransform;
import settings.SettingsV3JsonTransform;
import support.TransformContext;

public class CrashlyticsSettingsLoader implements zaj, zzxi {
    public final Object target;

    public Settings parseSettings(JSONObject json) throws JSONException {
        // getInt throws JSONException when settings_version is missing or is not a number, so such
        // JSON never reaches the fallback below.
        int version = json.getInt("settings_version");
        SettingsJsonTransform settingsJson;
        // Only version 3 has its own transform. For example, version 2 or 4 logs an error and
        // falls back to DefaultSettingsJsonTransform.
        if (version != 3) {
            Log.e(
                    "FirebaseCrashlytics",
                    "Could not determine SettingsJsonTransform for settings version "
                            + version
                            + ". Using default settings values.",
                    null);
            settingsJson = new DefaultSettingsJsonTransform();
        } else {
            settingsJson = new SettingsV3JsonTransform();
        }
        // Needs the TransformContext constructor, or the cast fails.
        return settingsJson.buildFromJson((TransformContext) target, json);
    }

    public CrashlyticsSettingsLoader(zabe api) {
        this.target = api;
    }

    @Override
    public boolean isConnected() {
        return ((zabe) this.target).isConnected();
    }

    public CrashlyticsSettingsLoader(PhoneSignInRequest request) {
        this.target = request;
    }

    public CrashlyticsSettingsLoader(TransformContext settings) {
        this.target = settings;
    }

    @Override
    public void zza(String errorMessage) {
        // The error text is mapped to a Status and handed to the request's callback. This needs the
        // PhoneSignInRequest constructor.
        Status status = StatusMapper.toStatus(errorMessage);
        ((PhoneSignInRequest) this.target).callback.zzh(status);
    }

    @Override
    public void zzb(Object response) {
        zzyl phoneResponse = (zzyl) response;
        // zzzc.zza derives the millisecond value from the same zzb value that is passed as the
        // second argument below.
        long millis = zzzc.zza(phoneResponse.zzb());
        zzza signIn = new zzza(phoneResponse.zzc(), phoneResponse.zzb(), Long.valueOf(millis),
                "Bearer");
        // This loader passes itself as the last argument, alongside the request's handler and
        // callback.
        zzuh.c(
                ((PhoneSignInRequest) this.target).handler,
                signIn,
                null,
                false,
                ((PhoneSignInRequest) this.target).callback,
                this);
    }
}
