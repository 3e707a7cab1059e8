/*
 * Binds a list of BannerModel items to banner_item rows. Each row shows the banner image, loaded
 * by Picasso with the burger icon as placeholder and error image, and three offer texts. The row
 * count follows the list's current size, so changes to the list appear only after the adapter is
 * told about them.
 */
package com.alrovik.masalabalti.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.model.BannerModel;

import java.util.ArrayList;

public class BannerAdapter  extends RecyclerView.Adapter<BannerAdapter.MyViewHolder> {
    /**
     * Public and held by reference, so callers can change it but must then notify the adapter.
     */
    public ArrayList<BannerModel> bannerList;
    private LayoutInflater inflater;
    private Context mContext;
    public ImageView imageView;

    public BannerAdapter(Context context, ArrayList<BannerModel> bannerList) {
        mContext = context;
        this.bannerList = bannerList;
        inflater = LayoutInflater.from(context);
    }


    @NonNull
    @Override
    public BannerAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemview = inflater.inflate(R.layout.banner_item, viewGroup, false);
        return new MyViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull BannerAdapter.MyViewHolder myViewHolder, int i) {
        BannerModel bannerModel = bannerList.get(i);
        // resize makes Picasso decode the image at 400 by 400 pixels before it is set on the view.
        Picasso.with(mContext).load(bannerModel.getImagepath())
                .placeholder(R.drawable.burger_icon)   // optional
                .error(R.drawable.burger_icon)      // optional
                .resize(400, 400)                        // optional
                .into(myViewHolder.imageView);
        // The three offer texts map in order to the three TextViews in the row.
        myViewHolder.offer1.setText(bannerModel.getOffer1());
        myViewHolder.offer2.setText(bannerModel.getOffer2());
        myViewHolder.offer3.setText(bannerModel.getOffer3());


    }

    @Override
    public int getItemCount() {
        return bannerList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView offer1, offer2, offer3;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.bannerImageView);
            offer1 = itemView.findViewById(R.id.bannerOffer1);
            offer2 = itemView.findViewById(R.id.bannerOffer2);
            offer3 = itemView.findViewById(R.id.bannerOffer3);
            // A TextView set to marquee ellipsizing in the layout scrolls only while selected.
            // Setting it here once per holder keeps the third offer line scrolling in every
            // recycled row.
            offer3.setSelected(true);
        }
    }
}
