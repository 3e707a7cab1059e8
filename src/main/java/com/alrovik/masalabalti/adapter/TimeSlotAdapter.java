/*
 * Shows TimeSlotModel entries as selectable timeslot_item rows that each have a name line and an
 * optional time line, and highlights the row whose position equals Utility.mSelectedDate. The
 * listener given to setOnItemClickListener is attached to each row view when its holder is
 * created. The holder is stored as the view's tag so it can be found from the clicked view. Rows
 * are recycled, so every bind sets visibility, background and both text colors.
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
import com.alrovik.masalabalti.model.TimeSlotModel;

import java.util.ArrayList;

public class TimeSlotAdapter extends RecyclerView.Adapter<TimeSlotAdapter.CategoryViewHolder> {

    private Context context;
    private View.OnClickListener mOnItemClickListener;
    ArrayList<TimeSlotModel> timeSlotList = new ArrayList<>();

    public TimeSlotAdapter(Context context, ArrayList<TimeSlotModel> timeSlotList) {
        this.context = context;
        this.timeSlotList = timeSlotList;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.timeslot_item, parent, false);
        return new CategoryViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        TimeSlotModel model = timeSlotList.get(position);
        holder.name.setText(model.getName());

        // An empty time string hides the time line with GONE so it takes no space, and any other
        // value, including whitespace, is shown. Visibility is set in both branches so that a
        // recycled row that was hidden shows its time again.
        if (model.getTime().equalsIgnoreCase("")) {
            holder.time.setVisibility(View.GONE);
        } else {
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(model.getTime());
        }

        // The selected row gets a white name and time on text_select. Other rows get
        // second_text_color for the name and black for the time on text_rounded.
        if (position == Utility.mSelectedDate) {
            holder.llTimeSlot.setBackground(context.getResources().getDrawable(R.drawable.text_select));
            holder.name.setTextColor(context.getResources().getColor(R.color.white));
            holder.time.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.llTimeSlot.setBackground(context.getResources().getDrawable(R.drawable.text_rounded));
            holder.name.setTextColor(context.getResources().getColor(R.color.second_text_color));
            holder.time.setTextColor(context.getResources().getColor(R.color.black));
        }
    }

    @Override
    public int getItemCount() {
        return timeSlotList.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView name, time;
        public LinearLayout llTimeSlot;


        CategoryViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.txtday1);
            time = itemView.findViewById(R.id.txtdate1);
            llTimeSlot = itemView.findViewById(R.id.llTimeSlot);
            itemView.setTag(this);
            // Holders read the listener only here, so it must be set before rows are created.
            itemView.setOnClickListener(mOnItemClickListener);
        }
    }


    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


}
