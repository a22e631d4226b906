package launcher.mcpe.manager.network;

/* Told when the catalogue has changed */
public interface DataChangeListener {
    void onDataChanged();
}
