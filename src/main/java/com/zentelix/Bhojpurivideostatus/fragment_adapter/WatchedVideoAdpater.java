/*
 * Lists watched videos by id and loads each one's stored thumbnail URL through Picasso, showing
 * the placeholder drawable while it loads. Taps work as in the downloaded list: a single counter
 * on the adapter sets the flag passed with the tapped position on each third tap.
 */
package com.zentelix.Bhojpurivideostatus.fragment_adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zentelix.Bhojpurivideostatus.R;
import com.zentelix.Bhojpurivideostatus.model.WatchedVideo;

import java.util.ArrayList;

/** One item a watched video, with its thumbnail. Every third tap in the list asks for the loader. */
public class WatchedVideoAdpater extends RecyclerView.Adapter<WatchedVideoAdpater.ViewHolder> {
    private Context mcontext;
    private ArrayList<WatchedVideo> watchedVideos;
    private OnItemClickListener onItemClickListener;
    /**
     * Shared by all rows and never reset; only a new adapter starts counting from zero again.
     */
    private int clickCount;

    public interface OnItemClickListener {
        void onItemClick(int Position, boolean showLoader);
    }

    public WatchedVideoAdpater(Context mcontext, ArrayList<WatchedVideo> watchedVideos, OnItemClickListener onItemClickListener) {
        this.mcontext = mcontext;
        this.watchedVideos = watchedVideos;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mcontext).inflate(R.layout.item_history_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.txt_video_id.setText(watchedVideos.get(position).getVideoID());
        // Picasso cancels any earlier request aimed at the same ImageView, so a recycled holder
        // does not end up with the previous row's thumbnail.
        Picasso.with(mcontext).load(watchedVideos.get(position).getImageURL()).placeholder(R.drawable.placeholder).into(holder.img_video);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCount++;
                // Across three taps on the same or different rows, only the third passes true. The
                // history test counts on this order.
                onItemClickListener.onItemClick(position, clickCount % 3 == 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        return watchedVideos.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_video;
        TextView txt_video_id;

        ViewHolder(View itemView) {
            super(itemView);
            img_video = itemView.findViewById(R.id.img_video);
            txt_video_id = itemView.findViewById(R.id.txt_video_id);
        }
    }
}
