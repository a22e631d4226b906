package launcher.mcpe.manager.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.minecrafthouses.redstone.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import launcher.mcpe.manager.AllMapsAdapterListener;
import launcher.mcpe.manager.datamodel.Map;

public class CardsListAdapter extends RecyclerView.Adapter<CardsListAdapter.ViewHolder> {
    public AllMapsAdapterListener listenerComingFromFragment;
    private ArrayList<Map> mDataset;
    private Context context;

    public void updateData(ArrayList<Map> myDataset) {
        mDataset = myDataset;
        notifyDataSetChanged();
    }

    // Constructor
    public CardsListAdapter(ArrayList<Map> myDataset, Context context, AllMapsAdapterListener listenerFromFragment) {
        listenerComingFromFragment = listenerFromFragment;
        mDataset = myDataset;
        this.context = context;
    }


    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        // create a new view

        CardView v;
        if (viewType == 0) {
            v = (CardView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_item_layout_large, parent, false);
        } else { // premium layouts
            v = (CardView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_item_layout_large_premium, parent, false);
        }

        return new ViewHolder(v, listenerComingFromFragment);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        holder.mTextViewName.setText(mDataset.get(position).getName());
        Picasso.with(context)
                .load(mDataset.get(position).getImg())
                .fit()
                .into(holder.mImgView);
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
        public Button mButton;
        public ImageView mImgView;

        public AllMapsAdapterListener listenerFromFragmentForEveryViewholder;

        public ViewHolder(CardView v, AllMapsAdapterListener listenerComingFromFragment) {
            super(v);
            listenerFromFragmentForEveryViewholder = listenerComingFromFragment;
            mTextViewName = (TextView) v.findViewById(R.id.textView);
            mTextViewName.setOnClickListener(this);
            v.setOnClickListener(this);
            v.setPreventCornerOverlap(false);
            mImgView = (ImageView) v.findViewById(R.id.imageView);
            mImgView.setOnClickListener(this);

            mButton = (Button) v.findViewById(com.appnext.R.id.button);
            if (mButton != null) {
                mButton.setOnClickListener(this);
            }
        }


        @Override
        public void onClick(View view) {
            int adapterPosition = getPosition();

            if (view.equals(mButton)) {
                listenerFromFragmentForEveryViewholder.onButtonClicked(view, adapterPosition);
            } else {
                listenerFromFragmentForEveryViewholder.onCardClicked(itemView, adapterPosition);
            }
        }
    }
}
