/*
 * Binds a list of category names to card views in a RecyclerView, each card showing the name and a
 * heart button. Tapping a card passes the name to the hosting activity's navigate method, chosen
 * by checking the Context type. Tapping the heart toggles the name in the favourites set kept by
 * SharedPrefUtils and swaps the heart image. Inside FavouritesActivity, unfavouriting also removes
 * the entry from the shared list and asks the activity to refresh.
 */
package com.elvevan.killmaths;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {
    /**
     * The initializer is replaced by the constructor's argument, so the adapter works on the
     * caller's own list object and removals here change the list the caller holds.
     */
    private List<String> mCategoryList = new ArrayList<>();
    /**
     * Should be the hosting activity; card taps act only when it is a TabbedActivity or
     * FavouritesActivity, and do nothing otherwise.
     */
    private Context mContext;

    public CardAdapter(Context context, List<String> categoryList) {
        this.mContext = context;
        this.mCategoryList = categoryList;
    }

    @Override
    public int getItemCount() {
        return mCategoryList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.card_view, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Read once per bind to pick the starting heart image; the click handler reads the set
        // again so it sees changes made after binding.
        Set<String> favouritesSet = SharedPrefUtils.getFavourites(mContext);
        holder.categoryName.setText(mCategoryList.get(position));
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof TabbedActivity) {
                    ((TabbedActivity) mContext).navigate(mCategoryList.get(position));
                } else if (mContext instanceof FavouritesActivity) {
                    ((FavouritesActivity) mContext).navigate(mCategoryList.get(position));
                }
            }
        });

        if (favouritesSet.contains(mCategoryList.get(position))) {
            holder.favouriteButton.setImageResource(R.drawable.heart_filled);
        } else {
            holder.favouriteButton.setImageResource(R.drawable.heart_clear);
        }
        holder.favouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Set<String> set = SharedPrefUtils.getFavourites(mContext);
                // Example: tapping a filled heart removes the name and shows it clear; in
                // FavouritesActivity the card also leaves the list, and when the last one goes the
                // size passed is 0, which shows the empty message.
                if (set.contains(mCategoryList.get(position))) {
                    holder.favouriteButton.setImageResource(R.drawable.heart_clear);
                    SharedPrefUtils.removeFavourites(mContext, mCategoryList.get(position));
                    if (mContext instanceof FavouritesActivity) {
                        mCategoryList.remove(mCategoryList.get(position));
                        ((FavouritesActivity) mContext).notifyDataSet(mCategoryList.size());
                    }
                } else {
                    holder.favouriteButton.setImageResource(R.drawable.heart_filled);
                    SharedPrefUtils.saveFavourites(mContext, mCategoryList.get(position));
                }
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView categoryName;
        View view;
        ImageButton favouriteButton;

        public ViewHolder(View v) {
            super(v);
            view = v;
            categoryName = (TextView) v.findViewById(R.id.card);
            favouriteButton = (ImageButton) v.findViewById(R.id.fav_button);
        }
    }
}
