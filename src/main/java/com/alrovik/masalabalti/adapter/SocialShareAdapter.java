/*
 * Shows AppButtons entries whose button type is Social Link as news_item cards, and opens
 * WebViewActivity with the entry's content when a card is tapped. Entries of any other type still
 * take a position counted by getItemCount, but their card is set to GONE, so the list length and
 * the visible rows can differ. MyViewHolder looks up the card's views once, and onBindViewHolder
 * decides for each position whether to fill the card or hide it.
 */
package com.alrovik.masalabalti.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.model.AppButtonModel;
import com.alrovik.masalabalti.more.SocialShareActivity;
import com.alrovik.masalabalti.more.WebViewActivity;

import java.util.List;

public class SocialShareAdapter extends RecyclerView.Adapter<SocialShareAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    List<AppButtonModel.AppButtons> linkArrayList ;

    public ImageView imageView;


    public SocialShareAdapter(SocialShareActivity socialShareActivity, List<AppButtonModel.AppButtons> linkArrayList) {
        this.mContext = socialShareActivity;
        this.linkArrayList = linkArrayList;
        inflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public SocialShareAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.news_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SocialShareAdapter.MyViewHolder holder, int position) {

        final AppButtonModel.AppButtons appButtonModel = linkArrayList.get(position);
        // Visibility is reset first because a recycled holder may come from a hidden row, and
        // without this a Social Link row could stay GONE.
        holder.cardView.setVisibility(View.VISIBLE);

        // Only social link buttons are shown; others are hidden
        if (appButtonModel.getButton_type().equalsIgnoreCase("Social Link")){

            // Only the iteration where i equals position does any work, so the image and texts are
            // set once per bind.
            for (int i = 0; i < linkArrayList.size(); i++) {
                if (i == position){
                    // The launcher icon shows while loading and on failure, and the image is
                    // scaled to 400 by 400 pixels.
                    Picasso.with(mContext)
                            .load(appButtonModel.getImage_path())
                            .placeholder(R.mipmap.ic_launcher)
                            .error(R.mipmap.ic_launcher).resize(400,400)
                            .into(holder.imageView);

                    holder.title.setText(appButtonModel.getTitle());
                    // The content string is shown in the view named newsTime.
                    holder.time.setText(appButtonModel.getContent());

                }

            }
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    // The entry's content is passed as the url extra, so for these entries the
                    // content field carries the address that WebViewActivity receives.
                    intent.putExtra("url",appButtonModel.getContent());

                    mContext.startActivity(intent);
                }
            });
        }else {
            // A GONE card takes no space, so entries of other types leave no gap between the
            // visible cards.
            holder.cardView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // This counts every entry, hidden ones included.
        return linkArrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder
    {

        ImageView imageView;
        TextView title,time;
        CardView cardView;
        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.newsImageView);
            title = itemView.findViewById(R.id.newsTitle);
            time = itemView.findViewById(R.id.newsTime);
            cardView = itemView.findViewById(R.id.cardNews);
        }
    }

}
