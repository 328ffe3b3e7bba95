/*
 * LockedTask that gathers the scopes for a connection and then asks each client in clients for its
 * remote service. With no manager.r, the scope set is empty. Otherwise it starts from r's required
 * scopes and adds the scopes of each API in r.zad() whose zab() key is absent from manager.a.g.
 */
package app.callbacks;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.zaaw;
import com.google.android.gms.common.api.internal.zabe;
import com.google.android.gms.common.internal.zab;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RemoteServiceStarter extends LockedTask {
    public final ArrayList<Api.Client> clients;

    public RemoteServiceStarter(zaaw manager, ArrayList clients) {
        super(manager);
        this.clients = clients;
    }

    @Override
    public final void execute() {
        zabe connection = manager.a.n;
        Set scopes;
        if (manager.r == null) {
            scopes = Collections.emptySet();
        } else {
            scopes = new HashSet<>(manager.r.getRequiredScopes());

            Map needed = manager.r.zad();
            for (Api p : (Set<Api>) needed.keySet()) {
                // Scopes of an API are added only when its zab() key is not in manager.a.g.
                if (!manager.a.g.containsKey(p.zab())) {
                    scopes.addAll(((zab) needed.get(p)).zaa);
                }
            }
        }
        // The set must be stored here before the loop, because each getRemoteService call reads
        // manager.a.n.p, the same field.
        connection.p = scopes;
        for (int i = 0, sz = clients.size(); i < sz; i++) {
            ((Api.Client) clients.get(i))
                    .getRemoteService(manager.o, manager.a.n.p);
        }
    }
}
