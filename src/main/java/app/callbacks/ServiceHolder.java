/*
 * Keeps one zadc reference in a final field.
 */
package app.callbacks;

import com.google.android.gms.common.api.internal.zadc;

public final class ServiceHolder {
    public final zadc service;

    public ServiceHolder(zadc service) {
        this.service = service;
    }
}
