/*
 * Two argument-free callbacks, loadingFinished and onFailure, for implementers to receive.
 */
package launcher.mcpe.manager.network;

public interface LoadingListener {
    void loadingFinished();

    void onFailure();
}
