/*
 * Fills news_item cards from a list of NewsModel entries and opens ShowActivity with the tapped
 * entry's image path, title and content. onCreateViewHolder inflates a card, and MyViewHolder
 * looks up its image, title, time and card views once. onBindViewHolder fills those views for each
 * position, and getItemCount limits positions to the list size. newsList is public and held by
 * reference, so callers can change it but must notify the adapter before rows refresh.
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
import com.alrovik.masalabalti.model.NewsModel;
import com.alrovik.masalabalti.moretab.ShowActivity;

import java.util.ArrayList;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.MyViewHolder>{

    private Context mContext;
    private LayoutInflater inflater;
    public ArrayList<NewsModel> newsList;
    public ImageView imageView;




    public NewsAdapter(Context context, ArrayList<NewsModel> newsList) {
        this.mContext = context;
        this.newsList = newsList;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.news_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

            final NewsModel newsModel = this.newsList.get(position);


        // The image is reloaded on every bind, so a recycled card does not keep the previous row's
        // picture. The launcher icon shows while loading and on failure, and the image is scaled
        // to 400 by 400 pixels.
        Picasso.with(mContext)
                .load(newsModel.getImagepath())
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher).resize(400,400)
                .into(holder.imageView);
        holder.title.setText(newsModel.getTital());
        // The row shows getTime in the time view, while the tap below passes getContent instead.
        holder.time.setText(newsModel.getTime());

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keys image, text and content carry the path, title and content to
                // ShowActivity.
                Intent intent = new Intent(mContext, ShowActivity.class);
                intent.putExtra("image",newsModel.getImagepath());
                intent.putExtra("text",newsModel.getTital());
                intent.putExtra("content",newsModel.getContent());

                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return  newsList.size();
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
