/*
 * Binds a list of AppButtons entries into news_item cards that show each entry's image, title and
 * content, and opens ShowActivity with that entry's data when its card is tapped.
 * onCreateViewHolder inflates a card, and MyViewHolder looks up its child views once.
 * onBindViewHolder then fills them for each position, and getItemCount limits positions to the
 * list size. The list is held by reference, so later changes appear only after the adapter is
 * notified.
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
import com.alrovik.masalabalti.moretab.ShowActivity;

import java.util.List;

public class InformationTextAdapter extends RecyclerView.Adapter<InformationTextAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    List<AppButtonModel.AppButtons> linkArrayList ;

    public ImageView imageView;


    /**
     * The inflater is built once from the activity context and reused for every card in
     * onCreateViewHolder.
     */
    public InformationTextAdapter(InformationActivity informationActivity, List<AppButtonModel.AppButtons> linkArrayList) {
        this.mContext = informationActivity;
        this.linkArrayList = linkArrayList;
        inflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public InformationTextAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.news_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InformationTextAdapter.MyViewHolder holder, int position) {

        final AppButtonModel.AppButtons appButtonModel = linkArrayList.get(position);
        // Cards are recycled, so visibility is set on every bind instead of relying on the
        // inflated default.
        holder.cardView.setVisibility(View.VISIBLE);

            // The body runs only on the iteration where i equals position, so each bind loads one
            // image and sets the texts once. For a list of 5 at position 2, iterations 0, 1, 3 and
            // 4 do nothing.
            for (int i = 0; i < linkArrayList.size(); i++) {
                if (i == position){
                    // Picasso shows the launcher icon while loading and if loading fails, and
                    // scales the image to 400 by 400 pixels.
                    Picasso.with(mContext)
                            .load(appButtonModel.getImage_path())
                            .placeholder(R.mipmap.ic_launcher)
                            .error(R.mipmap.ic_launcher).resize(400,400)
                            .into(holder.imageView);

                    holder.title.setText(appButtonModel.getTitle());
                    // The content string goes into the view named newsTime.
                    holder.time.setText(appButtonModel.getContent());

                }

            }
            // The listener captures this position's entry, and a recycled card gets a new listener
            // for its new entry on each bind.
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ShowActivity.class);
                    intent.putExtra("image",appButtonModel.getImage_path());
                    intent.putExtra("text",appButtonModel.getTitle());
                    // ShowActivity receives the image path, title and content under the keys
                    // image, text and content.
                    intent.putExtra("content",appButtonModel.getContent());

                    mContext.startActivity(intent);
                }
            });
    }

    @Override
    public int getItemCount() {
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
