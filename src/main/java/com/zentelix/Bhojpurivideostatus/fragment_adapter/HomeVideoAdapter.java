/*
 * Shows a video list with Picasso thumbnails and mixes native ads into rows as they are bound, not
 * as items of their own. getItemCount counts only videos, so an ad never takes a position: it sits
 * inside a video row's holder. The flag the listener receives is the one computed when the row was
 * bound.
 */
package com.zentelix.Bhojpurivideostatus.fragment_adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.squareup.picasso.Picasso;
import com.zentelix.Bhojpurivideostatus.R;
import com.zentelix.Bhojpurivideostatus.model.HomeVideoResponse;

import java.util.List;

/**
 * One row a video. Once the shared ad manager has loaded, every fourth row (positions 3, 7, ...)
 * also shows the manager's next native ad, and a click on such a row reports isAds.
 */
public class HomeVideoAdapter extends RecyclerView.Adapter<HomeVideoAdapter.ViewHolder> {
    private Context mcontext;
    private List<HomeVideoResponse.VideoData> videoData;
    /**
     * The caller owns this shared manager. The adapter only asks whether it has loaded and takes
     * ads from it; it never starts a load.
     */
    private NativeAdsManager mNativeAdsManager;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, boolean isAds);
    }

    public HomeVideoAdapter(Context mcontext, List<HomeVideoResponse.VideoData> videoData, NativeAdsManager mNativeAdsManager, OnItemClickListener onItemClickListener) {
        this.mcontext = mcontext;
        this.videoData = videoData;
        this.mNativeAdsManager = mNativeAdsManager;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mcontext).inflate(R.layout.item_home_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.txt_tag.setText(videoData.get(position).getTag());
        Picasso.with(mcontext).load(videoData.get(position).getThumbUrl()).placeholder(R.drawable.placeholder).into(holder.img_thumb);

        // Holders are recycled, so any ad view left from an earlier bind is removed before this
        // row decides whether it gets one.
        holder.native_ad_holder.removeAllViews();
        // Position 3 gives 3 % 4 == 3 and becomes an ad row if the manager has loaded; position 4
        // gives 0 and stays plain. Before loading finishes no row is an ad row, and a later rebind
        // can turn the same row into one.
        final boolean isAds = position % 4 == 3 && mNativeAdsManager.isLoaded();
        if (isAds) {
            // Every bind of an ad row takes the next ad, so an ad row scrolled away and back may
            // show a different ad.
            NativeAd nativeAd = mNativeAdsManager.nextNativeAd();
            View adView = LayoutInflater.from(mcontext).inflate(R.layout.item_native_ad, holder.native_ad_holder, false);
            ((TextView) adView.findViewById(R.id.native_ad_title)).setText(nativeAd.getAdvertiserName());
            ((TextView) adView.findViewById(R.id.native_ad_body)).setText(nativeAd.getAdBodyText());
            ((TextView) adView.findViewById(R.id.native_ad_sponsored_label)).setText(nativeAd.getSponsoredTranslation());
            // INVISIBLE keeps the button's space in the layout, so ad rows have the same height
            // whether or not there is a call to action.
            adView.findViewById(R.id.native_ad_call_to_action).setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            holder.native_ad_holder.addView(adView);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isAds is fixed at bind time, so the click reports what the row showed when it
                // was bound.
                onItemClickListener.onItemClick(position, isAds);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_thumb;
        TextView txt_tag;
        LinearLayout native_ad_holder;

        ViewHolder(View itemView) {
            super(itemView);
            img_thumb = itemView.findViewById(R.id.img_thumb);
            txt_tag = itemView.findViewById(R.id.txt_tag);
            native_ad_holder = itemView.findViewById(R.id.native_ad_holder);
        }
    }
}
