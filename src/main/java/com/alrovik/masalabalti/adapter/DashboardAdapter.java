/*
 * Renders dashboard tiles from DashboardModel items, each with a name, an icon found by resource
 * name at runtime and a click that opens the model's target activity. Tiles with ids "7", "8",
 * "5", "9" and "10" add a DATA extra (GALLERY, VIDEO, INFO, SOCIAL, LINKS), so one target activity
 * can choose what to show. Any other id opens its target with no extra.
 */
package com.alrovik.masalabalti.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.common.Utility;
import com.alrovik.masalabalti.model.DashboardModel;

import java.util.ArrayList;

public class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.ViewHolder> {
    private Context context;

    private ArrayList<DashboardModel> data;

    public DashboardAdapter(Context context, ArrayList<DashboardModel> data) {
        this.data = data;
        this.context = context;
    }

    @NonNull
    @Override
    public DashboardAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_dashboard, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final DashboardAdapter.ViewHolder holder, final int position) {
        holder.name.setText(data.get(position).getName());
        Resources res = context.getResources();
        // image_path holds a drawable resource name, not a path: the name is turned into a
        // resource id within this app's package. getIdentifier returns 0 when no drawable has that
        // name, and getDrawable then throws Resources.NotFoundException.
        holder.img.setImageDrawable(res.getDrawable(res.getIdentifier(data.get(position).getImage_path(), "drawable", context.getPackageName())));
        holder.img.setVisibility(View.VISIBLE);
        // The listener reads data.get(position) when it is clicked, using the position captured at
        // bind time.
        holder.list_dashboard_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids are compared as exact strings, so "07" would not match "7" and would fall
                // through to the plain launch.
                if (data.get(position).getId().equals("7")) {
                    // Every branch removes pending posts of Utility.timedTask from timedTaskHandler
                    // before leaving, so the timed task does not fire behind the new screen.
                    Utility.timedTaskHandler.removeCallbacks(Utility.timedTask);
                    Intent i = new Intent(context, data.get(position).getTarget());
                    i.putExtra("DATA", "GALLERY");
                    context.startActivity(i);
                } else if (data.get(position).getId().equals("8")) {
                    Utility.timedTaskHandler.removeCallbacks(Utility.timedTask);
                    Intent i = new Intent(context, data.get(position).getTarget());
                    i.putExtra("DATA", "VIDEO");
                    context.startActivity(i);
                } else if (data.get(position).getId().equals("5")) {
                    Utility.timedTaskHandler.removeCallbacks(Utility.timedTask);
                    Intent i = new Intent(context, data.get(position).getTarget());
                    i.putExtra("DATA", "INFO");
                    context.startActivity(i);
                } else if (data.get(position).getId().equals("9")) {
                    Utility.timedTaskHandler.removeCallbacks(Utility.timedTask);
                    Intent i = new Intent(context, data.get(position).getTarget());
                    i.putExtra("DATA", "SOCIAL");
                    context.startActivity(i);
                } else if (data.get(position).getId().equals("10")) {
                    Utility.timedTaskHandler.removeCallbacks(Utility.timedTask);
                    Intent i = new Intent(context, data.get(position).getTarget());
                    i.putExtra("DATA", "LINKS");
                    context.startActivity(i);
                } else {
                    Utility.timedTaskHandler.removeCallbacks(Utility.timedTask);
                    context.startActivity(new Intent(context, data.get(position).getTarget()));

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One tile for each model in the list.
        return data.size();
    }

    /**
     * Holds the name, icon and clickable container of one tile.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name, number;
        ImageView img;
        LinearLayout list_dashboard_main;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.list_dashboard_name);
            img = itemView.findViewById(R.id.list_dashboard_img);
            list_dashboard_main = itemView.findViewById(R.id.list_dashboard_main);
        }

    }
}
