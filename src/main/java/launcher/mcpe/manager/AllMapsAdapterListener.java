/*
 * Receives taps on a list card or its button, with the item's adapter position.
 */
package launcher.mcpe.manager;

import android.view.View;

public interface AllMapsAdapterListener {
    void onCardClicked(View view, int adapterPosition);

    void onButtonClicked(View view, int adapterPosition);
}
