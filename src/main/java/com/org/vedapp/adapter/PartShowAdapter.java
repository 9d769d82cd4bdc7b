/*
 * Fills a RecyclerView with one row per DataModel entry. Each row's label and image come from the
 * adapter-wide vedaType and the row's position, not from the entry itself. A tap on a row passes
 * vedaType and the tapped entry's url and name to the PartShowListener. The list is kept by
 * reference, so the row count follows its current size.
 */
package com.org.vedapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.org.vedapp.R;
import com.org.vedapp.listener.PartShowListener;
import com.org.vedapp.model.DataModel;

import java.util.ArrayList;
import java.util.Random;

public class PartShowAdapter extends RecyclerView.Adapter<PartShowAdapter.DataViewHolder> {
    private Context mContext;
    private PartShowListener partShowListener;
    private ArrayList<DataModel> dataModelsList;
    private String vedaType;

    /**
     * vedaType must not be null, since onBindViewHolder calls equalsIgnoreCase on it for every
     * row.
     */
    public PartShowAdapter(Context mContext, PartShowListener partShowListener, ArrayList<DataModel> dataModelsList, String vedaType) {
        this.mContext = mContext;
        this.dataModelsList = dataModelsList;
        this.vedaType = vedaType;
        this.partShowListener = partShowListener;
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.part_show_row, parent, false);
        return new DataViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DataViewHolder holder, final int position) {

        // The type is matched ignoring case, and the label counts from 1, e.g. position 0 with
        // "RIGVEDA" shows "Rig Veda -1". An unmatched type sets neither label nor image, so a
        // recycled holder keeps what it showed before.
        if (vedaType.equalsIgnoreCase("rigVeda")) {
            holder.nameTV.setText("Rig Veda -" + (position + 1));
            holder.imageView.setImageResource(R.drawable.rigveda);
        } else if (vedaType.equalsIgnoreCase("yajurVeda")) {
            holder.nameTV.setText("yajur Veda " + (position + 1));
            holder.imageView.setImageResource(R.drawable.yajurveda);
        } else if (vedaType.equalsIgnoreCase("samaVeda")) {
            holder.nameTV.setText("Sama Veda -" + (position + 1));
            holder.imageView.setImageResource(R.drawable.samaveda);
        } else if (vedaType.equalsIgnoreCase("atharvaVeda1")) {
            holder.nameTV.setText("atharva Veda Part 1-" + (position + 1));
            holder.imageView.setImageResource(R.drawable.atharvabed);
        } else if (vedaType.equalsIgnoreCase("atharvaVeda2")) {
            holder.nameTV.setText("atharva Veda Part 2 -" + (position + 1));
            holder.imageView.setImageResource(R.drawable.atharvabed);
        }

        // A new random opaque color is picked on every bind, so a row may change color when it
        // scrolls back into view.
        Random rnd = new Random();
        int currentColor = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
        holder.parentLL.setBackgroundColor(currentColor);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was bound to look up the entry's url and
                // name when the row is tapped.
                partShowListener.partShowFun(vedaType, dataModelsList.get(position).getUrl(), dataModelsList.get(position).getName());

            }
        });


    }

    @Override
    public int getItemCount() {
        return dataModelsList.size();
    }

    /**
     * Finds the three child views once per holder so that binding does not have to search the row
     * again.
     */
    class DataViewHolder extends RecyclerView.ViewHolder {

        TextView nameTV;
        ImageView imageView;
        LinearLayout parentLL;

        DataViewHolder(View itemView) {
            super(itemView);
            nameTV = itemView.findViewById(R.id.nameTV);
            imageView = itemView.findViewById(R.id.imageView);
            parentLL = itemView.findViewById(R.id.parentLL);
        }
    }


}
