/*
 * Network callback bound to a PortalCardAdapter. It logs availability and loss under the
 * "PortalsListAdapter" tag and otherwise defers to the base class. Each method touches the adapter
 * only through getClass(), which here amounts to a null check.
 */
package app.portal;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkStateCallback
extends ConnectivityManager.NetworkCallback {
    public final PortalCardAdapter adapter;

    /**
     * A null adapter makes every callback throw a NullPointerException at getClass().
     */
    public NetworkStateCallback(PortalCardAdapter portalCardAdapter) {
        super();
        this.adapter = portalCardAdapter;
    }

    @Override
    public final void onAvailable(Network network) {
        // The Kotlin parameter checks run before the base call, so a null network throws here.
        Intrinsics.checkNotNullParameter(network, "network");
        super.onAvailable(network);
        Log.i("PortalsListAdapter", "Network Available.");
        this.adapter.getClass();
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        Intrinsics.checkNotNullParameter(network, "network");
        Intrinsics.checkNotNullParameter(networkCapabilities, "networkCapabilities");
        super.onCapabilitiesChanged(network, networkCapabilities);
        networkCapabilities.hasTransport(0);
        this.adapter.getClass();
    }

    @Override
    public final void onLost(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        super.onLost(network);
        Log.i("PortalsListAdapter", "Connection lost.");
        this.adapter.getClass();
    }
}
