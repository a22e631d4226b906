package launcher.mcpe.manager.adapters;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.minecrafthouses.redstone.R;

import iknnu.Vbgsv;

import java.util.ArrayList;

import launcher.mcpe.manager.AllMapsAdapterListener;
import launcher.mcpe.manager.datamodel.Map;

public class AllMapsAdapter extends RecyclerView.Adapter<AllMapsAdapter.ViewHolder> {
    public AllMapsAdapterListener listenerComingFromFragment;
    private ArrayList<Map> mDataset;

    // Constructor
    public AllMapsAdapter(ArrayList<Map> myDataset, AllMapsAdapterListener listenerFromFragment) {
        listenerComingFromFragment = listenerFromFragment;
        mDataset = myDataset;
    }

    public void updateData(ArrayList<Map> myDataset) {
        mDataset = myDataset;
        notifyDataSetChanged();
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CardView v;
        if (viewType == 0) {
            v = (CardView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_item_layout_compact, parent, false);
        } else { // premium layouts
            v = (CardView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_item_layout_compact_premium, parent, false);
        }

        return new ViewHolder(v, listenerComingFromFragment);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        holder.mTextViewName.setText(mDataset.get(position).getName());
        holder.mTextViewCategory.setText(mDataset.get(position).getCategory());
        holder.mTextViewData.setText(mDataset.get(position).getMapData());
        if (mDataset.get(position).isPremium()) {
            holder.mButton.setText(R.string.btn_unlock);
            holder.mButton.setVisibility((mDataset.get(position).isLocked()) ? View.VISIBLE : View.GONE);
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        if (mDataset.get(position).isPremium()) {
            if (mDataset.get(position).isLocked()) {
                type = 1;
            } else {
                type = 2;
            }
        }
        return type;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView mTextViewName;
        public TextView mTextViewCategory;
        public TextView mTextViewData;
        public Button mButton;
        public AllMapsAdapterListener listenerFromFragmentForEveryViewholder;

        public ViewHolder(CardView v, AllMapsAdapterListener listenerComingFromFragment) {
            super(v);
            listenerFromFragmentForEveryViewholder = listenerComingFromFragment;
            mTextViewName = (TextView) v.findViewById(R.id.textView);
            mTextViewCategory = (TextView) v.findViewById(R.id.textView2);
            mTextViewData = (TextView) v.findViewById(R.id.textViewData);
            mTextViewName.setOnClickListener(this);
            v.setOnClickListener(this);

            mButton = (Button) v.findViewById(com.appnext.R.id.button);
            if (mButton != null) {
                mButton.setOnClickListener(this);
                mButton.setTag(Vbgsv.AIRXe(""));
            }
        }


        @Override
        public void onClick(View view) {
            int adapterPosition = getPosition();

            if (view.equals(mButton)) {
                listenerFromFragmentForEveryViewholder.onButtonClicked(view, adapterPosition);
            } else {
                listenerFromFragmentForEveryViewholder.onCardClicked(view, adapterPosition);
            }
        }
    }
}
