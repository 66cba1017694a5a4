package me.garrevo.android.sdk.core.config;

import me.garrevo.android.sdk.core.network.NetworkClient;

public final class ConfigChecker {

    // Asks for a fresh config when the stored hash no longer matches
    public synchronized static void checkConfigHash(String hash){
        // A null hash throws here, and a missing stored hash never matches, so it always triggers
        // a refresh.
        if(!hash.equals(AdsConfig.getInstance().getConfigHash())){
            NetworkClient.getInstance().refreshConfig();
        }
    }
}
