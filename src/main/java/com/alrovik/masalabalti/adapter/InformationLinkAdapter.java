/*
 * Lists AppButtons entries as news_item cards, each showing an image, a title and the entry's
 * content text. Tapping a card whose button type is "Social Link" opens WebViewActivity with the
 * content as its url. Any other type opens ShowActivity with the image path, title and content as
 * extras. Exceptions thrown while binding a row are swallowed, so that row keeps whatever the
 * recycled holder last showed.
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
import com.alrovik.masalabalti.more.InformationActivity;
import com.alrovik.masalabalti.more.WebViewActivity;
import com.alrovik.masalabalti.moretab.ShowActivity;

import java.util.List;

public class InformationLinkAdapter extends RecyclerView.Adapter<InformationLinkAdapter.MyViewHolder>  {
    List<AppButtonModel.AppButtons> linkArrayList;
    private LayoutInflater inflater;
    private Context mContext;
    public ImageView imageView;

    /**
     * The host must be an InformationActivity; it is stored as a plain Context for inflating views
     * and starting activities.
     */
    public InformationLinkAdapter(InformationActivity context, List<AppButtonModel.AppButtons> linkArrayList) {
        mContext = context;
        this.linkArrayList = linkArrayList;
        inflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemview = inflater.inflate(R.layout.news_item, viewGroup, false);

        return new MyViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {

        // The item is final so the click listener can read it when the card is tapped later.
        final AppButtonModel.AppButtons appButtonModel = linkArrayList.get(i);

        try {
            holder.cardView.setVisibility(View.VISIBLE);
            // The loop does work only when index equals i, so the result is the same as binding
            // item i once, at a cost of one pass over the list per bind.
            for (int index = 0; index < linkArrayList.size(); index++) {
                if (index == i) {
                    Picasso.with(mContext).load(appButtonModel.getImage_path())
                            .placeholder(R.mipmap.ic_launcher)   // optional
                            .error(R.mipmap.ic_launcher)      // optional
                            .resize(400, 400)                        // optional
                            .into(holder.imageView);

                    holder.title.setText(appButtonModel.getTitle());
                    // The entry's content is shown in the TextView named time.
                    holder.time.setText(appButtonModel.getContent());
                }
            }

            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The type is compared case-insensitively, so "social link" also opens the web
                    // view.
                    if (appButtonModel.getButton_type().equalsIgnoreCase("Social Link")) {
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        // For social links, the content field is used as the page url.
                        intent.putExtra("url", appButtonModel.getContent());
                        mContext.startActivity(intent);
                    } else {
                        // ShowActivity receives the item's fields under the keys image, text and
                        // content.
                        Intent intent = new Intent(mContext, ShowActivity.class);
                        intent.putExtra("image", appButtonModel.getImage_path());
                        intent.putExtra("text", appButtonModel.getTitle());
                        intent.putExtra("content", appButtonModel.getContent());
                        mContext.startActivity(intent);
                    }
                }
            });
        } catch (Exception e) {
        }

    }

    @Override
    public int getItemCount() {
        // One card for each entry in the list.
        return linkArrayList.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, time;
        CardView cardView;
        ImageView imageView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.newsImageView);
            title = itemView.findViewById(R.id.newsTitle);
            time = itemView.findViewById(R.id.newsTime);
            cardView = itemView.findViewById(R.id.cardNews);

        }
    }
}
