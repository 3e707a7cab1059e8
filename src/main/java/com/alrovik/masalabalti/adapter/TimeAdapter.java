/*
 * Shows a list of strings as selectable time_item rows and highlights the row whose position
 * equals Utility.mSelectedTime. The single listener given to setOnItemClickListener is attached to
 * every row view. Each view is tagged with its holder, so the listener can find which row was
 * tapped. The adapter keeps the caller's list by reference, so changes to it show only after the
 * adapter is notified.
 */
package com.alrovik.masalabalti.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrovik.masalabalti.R;
import com.alrovik.masalabalti.common.Utility;

import java.util.ArrayList;
import java.util.List;

public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.CategoryViewHolder> {
    private Context context;
    List<String> timeList = new ArrayList<>();

    private View.OnClickListener mOnItemClickListener;

    public TimeAdapter(Context context, List<String> timeList) {
        this.context = context;
        this.timeList = timeList;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.time_item, parent, false);
        // Return a new holder instance
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        holder.name.setText(timeList.get(position));

        // Both states are set on every bind because rows are recycled. For mSelectedTime 0, row 0
        // gets text_select with white text and every other row gets text_rounded with black text.
        if (position == Utility.mSelectedTime) {
            holder.llTimeSlot.setBackground(context.getResources().getDrawable(R.drawable.text_select));
            holder.name.setTextColor(context.getResources().getColor(R.color.white));
        }else{

            holder.llTimeSlot.setBackground(context.getResources().getDrawable(R.drawable.text_rounded));
            holder.name.setTextColor(context.getResources().getColor(R.color.black));
        }

    }
    @Override
    public int getItemCount() {
        return timeList.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder{
        public TextView name;
         public LinearLayout llTimeSlot;


        CategoryViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.txtday1);
            llTimeSlot = itemView.findViewById(R.id.llTimeSlot);
            itemView.setTag(this);
            // Each holder reads the listener once, when it is constructed, so the listener must be
            // set before rows are first created.
            itemView.setOnClickListener(mOnItemClickListener);
        }
    }


    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
