package ir.veldato.colortv.location;

/** Told, on the main thread, what the providers of a LocationChain answered. */
public interface LocationCallback {
    void onSuccess(LocationResult locationResult);

    void onError(String err);
}
