/*
 * Lists PersonModel names as selectable chips in person_item rows and highlights the row whose
 * position equals the shared index Utility.mSelectedItem. Taps go to the one listener given to
 * setOnItemClickListener. Each row view carries its CategoryViewHolder as its tag, so the listener
 * can get the holder back from the clicked view. A change to the selected index shows on screen
 * only after rows are rebound.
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
import com.alrovik.masalabalti.model.PersonModel;

import java.util.ArrayList;

public class PersonAdapter extends RecyclerView.Adapter<PersonAdapter.CategoryViewHolder> {

    private Context context;
    private View.OnClickListener mOnItemClickListener;
    ArrayList<PersonModel> personList = new ArrayList<>();

    public PersonAdapter(Context context, ArrayList<PersonModel> personList) {
        this.context = context;
        this.personList = personList;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.person_item, parent, false);
        return new CategoryViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        PersonModel model = personList.get(position);
        holder.name.setText(model.getName());

        // Both branches set the background and text color because rows are recycled, and without
        // the else a reused row would stay highlighted. With mSelectedItem at 1, only position 1
        // gets text_select and white text.
        if (position == Utility.mSelectedItem) {
            holder.llTimeSlot.setBackground(context.getResources().getDrawable(R.drawable.text_select));
            holder.name.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.llTimeSlot.setBackground(context.getResources().getDrawable(R.drawable.text_rounded));
            holder.name.setTextColor(context.getResources().getColor(R.color.black));
        }
    }

    @Override
    public int getItemCount() {
        return personList.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public LinearLayout llTimeSlot;


        CategoryViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txtday1);
            llTimeSlot = itemView.findViewById(R.id.llTimeSlot);
            itemView.setTag(this);
            // The listener is read once when a holder is built, so setOnItemClickListener must be
            // called before the RecyclerView creates rows.
            itemView.setOnClickListener(mOnItemClickListener);
        }
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
