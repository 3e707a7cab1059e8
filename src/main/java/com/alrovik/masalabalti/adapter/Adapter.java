/*
 * Shows one suggested menu for each key of a map of menu lists, using only the first menu in each
 * list and that menu's first size. Tapping plus inserts that menu into the local cart database as
 * one item with no add-ons. It then removes the key from the map and redraws the list, so the
 * suggestion disappears. When the host is NewCartDetailsScreen, the adapter asks it to reload its
 * cart from the database.
 */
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
import com.alrovik.masalabalti.baskettab.NewCartDetailsScreen;
import com.alrovik.masalabalti.common.LoginSession;
import com.alrovik.masalabalti.database.DatabaseManager;
import com.alrovik.masalabalti.model.CartDetails;
import com.alrovik.masalabalti.model.RestaurantMenuListResponse;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class Adapter extends RecyclerView.Adapter<Adapter.Holder> {
    /**
     * The map is held by reference, so the removals made on tap also change the caller's map. Each
     * list must hold at least one menu, and that menu at least one detail entry.
     */
    private HashMap<String, ArrayList<RestaurantMenuListResponse.Menu>> _listDataChild;
    Context mContext;

    public Adapter(Context context, HashMap<String, ArrayList<RestaurantMenuListResponse.Menu>> listChildData) {
        super();
        this.mContext = context;
        this._listDataChild = listChildData;

    }

    @NonNull

    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_subcategories_list,parent,false);
        return new Holder(view);
    }

    /**
     * Shows the first menu of the entry at this position; plus puts it in the basket (first size,
     * no add-ons), drops the row and refreshes the basket screen that shows these suggestions.
     */
    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The key set is copied into a list on every bind, so position i is the i-th key in the
        // HashMap's iteration order, which is not sorted.
        final String key = new ArrayList<>(_listDataChild.keySet()).get(position);
        final RestaurantMenuListResponse.Menu menu = _listDataChild.get(key).get(0);
        holder.menuNameTextView.setText(menu.menu_name);
        holder.menuDescriptionTextView.setText(menu.menu_description);
        // The price text is the currency code, a space and the first size's original price; for
        // example, a code "X" and a price "12.50" show "X 12.50".
        holder.menuPriceTextView.setText(LoginSession.getInstance(mContext).getCurrencyCode() + " " + menu.menu_details.get(0).orginal_price);
        // The progress bar is hidden at once; Picasso's no_image placeholder covers the time the
        // image takes to load.
        holder.fraProgress.setVisibility(View.GONE);
        Picasso.with(mContext).load(menu.menu_image).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(holder.menuImage);
        holder.plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quantity 1 with no add-on (add-on price "0") makes the total equal to the
                // single-size price.
                CartDetails cartDetails = new CartDetails();
                cartDetails.setMenuId(menu.id);
                cartDetails.setResId(menu.restaurant_id);
                cartDetails.setMenuName(menu.menu_name);
                cartDetails.setMenuType(menu.menu_type);
                cartDetails.setMenuSize(menu.menu_details.get(0).sub_name);
                cartDetails.setMenuPrice(menu.menu_details.get(0).orginal_price);
                cartDetails.setAddonName("");
                cartDetails.setAddonPrice("0");
                cartDetails.setQuantity("1");
                cartDetails.setTotalPrice(menu.menu_details.get(0).orginal_price);
                cartDetails.setInstruction("");
                DatabaseManager.getInstance(mContext).insert(cartDetails);
                // Removing the key lowers getItemCount by one. Every later key moves up a
                // position, which is why the whole list is redrawn rather than a single row.
                _listDataChild.remove(key);
                notifyDataSetChanged();
                // Other hosts get only the database insert, with no screen refresh.
                if (mContext instanceof NewCartDetailsScreen) {
                    ((NewCartDetailsScreen) mContext).refreshDataBase();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return _listDataChild.size();
    }
    /**
     * Looks up the row's views once per inflated row so binds can reuse them.
     */
    public class Holder extends RecyclerView.ViewHolder {
        TextView menuNameTextView, menuDescriptionTextView, menuPriceTextView;
        ImageView menuImage, menuType, plusButton;
        RelativeLayout menuContentLayout;
        FrameLayout frameImage;
        ProgressBar fraProgress;

        public Holder(@NonNull View itemView) {
            super(itemView);
            menuNameTextView = itemView.findViewById(R.id.menuNameTextView);
            menuDescriptionTextView = itemView.findViewById(R.id.menuDescriptionTextView);
            menuPriceTextView = itemView.findViewById(R.id.menuPriceTextView);
            menuImage = itemView.findViewById(R.id.menuImage);
            menuType = itemView.findViewById(R.id.menuType);
            plusButton = itemView.findViewById(R.id.plusButton);
            menuContentLayout = itemView.findViewById(R.id.menuContentLayout);
            frameImage = itemView.findViewById(R.id.frameImage);
            fraProgress = itemView.findViewById(R.id.fraProgress);

        }
    }

}
