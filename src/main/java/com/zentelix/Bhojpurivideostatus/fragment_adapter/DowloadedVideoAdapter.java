/*
 * Lists downloaded videos by id. The database stores only an id and a file path for them, so each
 * row shows the same drawable. One counter on the adapter numbers every tap across all rows. The
 * listener receives the tapped position and whether that tap's number is a multiple of three, and
 * it decides what the flag means.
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

import com.zentelix.Bhojpurivideostatus.R;
import com.zentelix.Bhojpurivideostatus.model.DownloadedVideo;

import java.util.ArrayList;

/** One item a downloaded video: a placeholder image and its id. Every third tap asks for the loader. */
public class DowloadedVideoAdapter extends RecyclerView.Adapter<DowloadedVideoAdapter.ViewHolder> {
    private Context mcontext;
    private ArrayList<DownloadedVideo> downloadedVideos;
    private OnItemClickListener onItemClickListener;
    /**
     * Counts taps on all rows together and is never reset, so it lasts as long as this adapter; a
     * new adapter starts again at zero.
     */
    private int clickCount;

    public interface OnItemClickListener {
        void onItemClick(int Position, boolean showLoader);
    }

    public DowloadedVideoAdapter(Context mcontext, ArrayList<DownloadedVideo> downloadedVideos, OnItemClickListener onItemClickListener) {
        this.mcontext = mcontext;
        this.downloadedVideos = downloadedVideos;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mcontext).inflate(R.layout.item_history_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.txt_video_id.setText(downloadedVideos.get(position).getVideoID());
        // A downloaded record has no image URL to load.
        holder.img_video.setImageResource(R.drawable.placeholder);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCount++;
                // Taps 1 and 2 pass false, tap 3 passes true and tap 4 passes false again,
                // whichever rows were tapped.
                onItemClickListener.onItemClick(position, clickCount % 3 == 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        return downloadedVideos.size();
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
