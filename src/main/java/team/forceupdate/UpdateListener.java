/*
 * Receives the outcome of one request: the parsed reply, or the failure.
 */
package team.forceupdate;

public interface UpdateListener {
    void onSuccess(UpdateResponse updateResponse);

    void onError(Throwable throwable);
}
