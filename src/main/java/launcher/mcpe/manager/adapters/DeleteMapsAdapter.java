/*
 * Shows a list of DeleteMapModel items, one row each with a name and a delete button, and reports
 * which row's button was pressed. The adapter owns the list and one OnClickListener. Each
 * DeleteMapViewHolder reads its item from the outer adapter's list when bound and wires its button
 * to pass that row's position to the listener.
 */
package launcher.mcpe.manager.adapters;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.minecrafthouses.redstone.R;

import iknnu.Vbgsv;

import java.util.ArrayList;
import java.util.List;

import launcher.mcpe.manager.model.DeleteMapModel;

public class DeleteMapsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "DeleteMapsAdapter";
    List<DeleteMapModel> dataList = new ArrayList<>();
    private OnClickListener listener;

    public DeleteMapsAdapter(List<DeleteMapModel> dataList, OnClickListener listener) {
        this.dataList = dataList;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_item_delete_map, parent, false);
        return new DeleteMapViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DeleteMapViewHolder viewHolder = (DeleteMapViewHolder) holder;
        viewHolder.update(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView never asks to bind a row from it.
        return this.dataList == null ? 0 : dataList.size();
    }

    private DeleteMapModel getItem(int position) {
        return this.dataList == null ? null : dataList.get(position);
    }

    public class DeleteMapViewHolder extends RecyclerView.ViewHolder {
        private final TextView txtName;
        private final Button btnDelete;

        public DeleteMapViewHolder(View view) {
            super(view);
            this.txtName = (TextView) view.findViewById(R.id.txt_name);
            this.btnDelete = (Button) view.findViewById(R.id.btn_delete);
        }

        /**
         * Runs on every bind, so the button's handler is replaced each time and carries the
         * position captured at this bind.
         */
        public void update(final int position) {
            final DeleteMapModel item = dataList.get(position);
            // A null entry skips setting the name, so a recycled row keeps whatever text it last
            // showed, while its button is still wired.
            if (item != null) {
                txtName.setText(item.getName());
            }
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, Vbgsv.AIRXe("") + position);
                    listener.onClick(position);
                }
            });
        }
    }

    /**
     * Receives the index into dataList of the row whose delete button was pressed.
     */
    public interface OnClickListener {
        void onClick(int position);
    }
}
