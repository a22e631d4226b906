/*
 * One-method callback that a listener implements to learn that done was pressed.
 */
package launcher.mcpe.manager.uploader.Listeners;

public interface UploaderDelegate {
    void donePressed();
}
