package com.alrovik.masalabalti.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.model.RestaurantMenuListResponse;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * RecyclerView adapter over a map from key to menu lists, with one custom_subcategories_list row
 * per entry. The item count is the number of map keys, not the number of menu items.
 */
public class Adapter extends RecyclerView.Adapter<Adapter.Holder> {
    private HashMap<String, ArrayList<RestaurantMenuListResponse.Menu>> _listDataChild;
    Context mContext;

    public Adapter(Context context, HashMap<String, ArrayList<RestaurantMenuListResponse.Menu>> listChildData) {
        super();
        this.mContext = context;
        // The map is held by reference, so changes the caller makes show up only after a notify
        // call.
        this._listDataChild = listChildData;

    }

    @NonNull

    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_subcategories_list,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        }

    @Override
    public int getItemCount() {
        return _listDataChild.size();
    }
    /**
     * Looks up the row views once per holder, so binding does not repeat findViewById.
     */
    public class Holder extends RecyclerView.ViewHolder {
        TextView menuNameTextView, menuDescriptionTextView, menuPriceTextView;
        ImageView menuImage, menuType, plusButton;
        RelativeLayout menuContentLayout;
        FrameLayout frameImage;
        ProgressBar fraProgress;

        public Holder(@NonNull View itemView) {
            super(itemView);
            menuNameTextView = (TextView) itemView.findViewById(R.id.menuNameTextView);
            menuDescriptionTextView = (TextView) itemView.findViewById(R.id.menuDescriptionTextView);
            menuPriceTextView = (TextView) itemView.findViewById(R.id.menuPriceTextView);
            menuImage = (ImageView) itemView.findViewById(R.id.menuImage);
            menuType = (ImageView) itemView.findViewById(R.id.menuType);
            plusButton = (ImageView) itemView.findViewById(R.id.plusButton);
            menuContentLayout = (RelativeLayout) itemView.findViewById(R.id.menuContentLayout);
            frameImage = (FrameLayout) itemView.findViewById(R.id.frameImage);
            fraProgress = (ProgressBar) itemView.findViewById(R.id.fraProgress);

        }
    }

}
