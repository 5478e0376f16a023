/*
 * Shows two horizontal lists, one of videos the user has watched and one of videos they
 * downloaded, both read from the local database when the view is built and again on each onReset
 * call. Tapping an item opens VideoDisplayActivity with that item's URL or file path and its ID.
 * When the adapter asks for a loader, a spinner that can't be cancelled waits 1.5 s, then the
 * screen opens and a Facebook interstitial is shown if one is already loaded. A native ad is also
 * requested and inflated into its container when it arrives. onCreate must run before
 * onCreateView, and onReset needs the views and spinner that onCreateView sets up.
 */
package com.zentelix.Bhojpurivideostatus.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zentelix.Bhojpurivideostatus.R;
import com.zentelix.Bhojpurivideostatus.VideoDisplayActivity;
import com.zentelix.Bhojpurivideostatus.database_helper.database;
import com.zentelix.Bhojpurivideostatus.fragment_adapter.DowloadedVideoAdapter;
import com.zentelix.Bhojpurivideostatus.fragment_adapter.WatchedVideoAdpater;
import com.zentelix.Bhojpurivideostatus.model.DownloadedVideo;
import com.zentelix.Bhojpurivideostatus.model.WatchedVideo;

import java.util.ArrayList;
import java.util.List;

public class Fragment_History extends Fragment {

    /**
     * Set from the host activity in onCreate and used for the database, adapters, intents, spinner
     * and ad views; it stays null until onCreate runs.
     */
    private Context mcontext;

    private LinearLayout nativeAdContainer;
    private LinearLayout adView;

    private NativeAd nativeAd;

    /**
     * Built once per view in onCreateView. Every click listener shows it with the same label and
     * dismisses it only from the timer's onFinish, because setCancellable(false) stops the user
     * from closing it.
     */
    KProgressHUD kProgressHUD;

    private InterstitialAd interstitialAd;
    // The wait before a video opens, cancelled when the view goes.
    private CountDownTimer countDownTimer;
    private RecyclerView recyclerview_download_video;
    private DowloadedVideoAdapter dowloadedVideoAdapter;
    private WatchedVideoAdpater watchedVideoAdpater;
    private database database;

    /**
     * Replaced wholesale by the database results in onCreateView and onReset. The click listeners
     * read these fields when they run, so an index points into whichever list is current at that
     * moment, which after onReset is the newly loaded one.
     */
    private ArrayList<DownloadedVideo> downloadedVideos = new ArrayList<>();
    private ArrayList<WatchedVideo> watchedVideos = new ArrayList<>();
    private RecyclerView recyclerview_watched_video;

    /**
     * Only stores the activity as context and opens the database helper, so both are ready before
     * onCreateView and any later onReset.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mcontext = getActivity();
        database = new database(mcontext);

    }

    /**
     * Starts both ad loads first, then finds the views, loads both lists from the database and
     * binds each to a new adapter with its own click listener.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment__history, container, false);

        // ShowNative only starts the request. Its onAdLoaded callback adds the ad to
        // nativeAdContainer, which is looked up further down, so the container is set only if the
        // ad arrives after this method has passed that line.
        ShowNative();
        // Creating the ad and its listener before the first load lets loadFBInterstitial find a
        // non-null ad and start fetching at once, so an ad can be ready by the first tap.
        initFBInterstitial(mcontext);
        loadFBInterstitial();


        kProgressHUD = new KProgressHUD(mcontext);
        kProgressHUD
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        nativeAdContainer = view.findViewById(R.id.native_ad_container02);
        recyclerview_download_video = view.findViewById(R.id.recyclerview_download_video);
        recyclerview_watched_video = view.findViewById(R.id.recyclerview_watched_video);


        recyclerview_download_video.setNestedScrollingEnabled(true);
        recyclerview_watched_video.setNestedScrollingEnabled(true);


        // Both lists come from the database helper and replace the empty lists the fields were
        // given at construction.
        downloadedVideos = database.onGetDownloadVideoData();
        watchedVideos = database.onGetwatchVideoData();


        // Logs the watched count under the tag "gette" at verbose level. It calls size() on the
        // result, so the helper must return a list, not null.
        Log.v("gette", "" + watchedVideos.size());


        // Both lists scroll sideways, and reverseLayout false keeps the first list element at the
        // left.
        recyclerview_watched_video.setLayoutManager(new LinearLayoutManager(mcontext, RecyclerView.HORIZONTAL, false));
        watchedVideoAdpater = new WatchedVideoAdpater(mcontext, watchedVideos, new WatchedVideoAdpater.OnItemClickListener() {
            @Override
            public void onItemClick(final int Position, boolean showLoader) {

                // showLoader comes from the adapter, which decides when a tap should be followed
                // by an ad. When it is false, the screen opens at once with no spinner or ad.
                if (showLoader) {
                    kProgressHUD.setDetailsLabel("Ads Show").show();
                    // A 1500 ms timer with a 1000 ms interval. onTick does nothing, so only
                    // onFinish matters, and it runs about 1.5 s after the tap.
                    countDownTimer = new CountDownTimer(1500, 1000) {
                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {
                            Intent intent = new Intent(mcontext, VideoDisplayActivity.class);
                            // Position is final so the anonymous timer can capture it; the list
                            // itself is read from the field when onFinish runs.
                            intent.putExtra("VideoUrl", watchedVideos.get(Position).getVideoURL());
                            intent.putExtra("VideoID", watchedVideos.get(Position).getVideoID());
                            intent.putExtra("ImageUrl", watchedVideos.get(Position).getImageURL());
                            // loadFBInterstitial skips the request when an ad is already loaded,
                            // so these calls only start a fetch when none is ready.
                            // showFBInterstitial below shows only an ad that finished loading
                            // earlier; otherwise no ad appears for this tap.
                            loadFBInterstitial();
                            startActivity(intent);
                            loadFBInterstitial();
                            showFBInterstitial();
                            kProgressHUD.dismiss();
                        }
                    }.start();
                } else {
                    Intent intent = new Intent(mcontext, VideoDisplayActivity.class);
                    intent.putExtra("VideoUrl", watchedVideos.get(Position).getVideoURL());
                    intent.putExtra("VideoID", watchedVideos.get(Position).getVideoID());
                    intent.putExtra("ImageUrl", watchedVideos.get(Position).getImageURL());
                    startActivity(intent);
                }
            }
        });
        recyclerview_watched_video.setAdapter(watchedVideoAdpater);


        recyclerview_download_video.setLayoutManager(new LinearLayoutManager(mcontext, RecyclerView.HORIZONTAL, false));
        dowloadedVideoAdapter = new DowloadedVideoAdapter(mcontext, downloadedVideos, new DowloadedVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int Position, boolean showLoader) {

                if (showLoader) {
                    kProgressHUD.setDetailsLabel("Ads Show").show();
                    countDownTimer = new CountDownTimer(1500, 1000) {
                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {
                            Intent intent = new Intent(mcontext, VideoDisplayActivity.class);
                            // Downloaded items pass their local file path under the same VideoUrl
                            // key that the watched list uses for its URL, and this branch sends no
                            // ImageUrl extra.
                            intent.putExtra("VideoUrl", downloadedVideos.get(Position).getVideoPath());
                            intent.putExtra("VideoID", downloadedVideos.get(Position).getVideoID());

                            startActivity(intent);
                            loadFBInterstitial();
                            showFBInterstitial();
                            kProgressHUD.dismiss();
                        }
                    }.start();
                } else {

                    Intent intent = new Intent(mcontext, VideoDisplayActivity.class);
                    intent.putExtra("VideoUrl", downloadedVideos.get(Position).getVideoPath());
                    intent.putExtra("VideoID", downloadedVideos.get(Position).getVideoID());

                    startActivity(intent);
                }


            }
        });
        recyclerview_download_video.setAdapter(dowloadedVideoAdapter);


        return view;
    }

    /**
     * Reloads both lists from the database and rebuilds both layout managers and adapters. Its
     * listeners match those in onCreateView, except that the watched listener loads the
     * interstitial only after starting the activity. It uses the views and spinner from
     * onCreateView, so it must be called only while that view exists.
     */
    public void onReset(){
        downloadedVideos = database.onGetDownloadVideoData();
        watchedVideos = database.onGetwatchVideoData();


        recyclerview_watched_video.setLayoutManager(new LinearLayoutManager(mcontext, RecyclerView.HORIZONTAL, false));
        watchedVideoAdpater = new WatchedVideoAdpater(mcontext, watchedVideos, new WatchedVideoAdpater.OnItemClickListener() {
            @Override
            public void onItemClick(final int Position, boolean showLoader) {

                if (showLoader) {
                    kProgressHUD.setDetailsLabel("Ads Show").show();
                    countDownTimer = new CountDownTimer(1500, 1000) {
                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {
                            Intent intent = new Intent(mcontext, VideoDisplayActivity.class);
                            intent.putExtra("VideoUrl", watchedVideos.get(Position).getVideoURL());
                            intent.putExtra("VideoID", watchedVideos.get(Position).getVideoID());
                            intent.putExtra("ImageUrl", watchedVideos.get(Position).getImageURL());
                            startActivity(intent);
                            loadFBInterstitial();
                            showFBInterstitial();
                            kProgressHUD.dismiss();
                        }
                    }.start();
                } else {
                    Intent intent = new Intent(mcontext, VideoDisplayActivity.class);
                    intent.putExtra("VideoUrl", watchedVideos.get(Position).getVideoURL());
                    intent.putExtra("VideoID", watchedVideos.get(Position).getVideoID());
                    intent.putExtra("ImageUrl", watchedVideos.get(Position).getImageURL());
                    startActivity(intent);
                }
            }
        });
        recyclerview_watched_video.setAdapter(watchedVideoAdpater);


        recyclerview_download_video.setLayoutManager(new LinearLayoutManager(mcontext, RecyclerView.HORIZONTAL, false));
        dowloadedVideoAdapter = new DowloadedVideoAdapter(mcontext, downloadedVideos, new DowloadedVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int Position, boolean showLoader) {

                if (showLoader) {
                    kProgressHUD.setDetailsLabel("Ads Show").show();
                    countDownTimer = new CountDownTimer(1500, 1000) {
                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {
                            Intent intent = new Intent(mcontext, VideoDisplayActivity.class);
                            intent.putExtra("VideoUrl", downloadedVideos.get(Position).getVideoPath());
                            intent.putExtra("VideoID", downloadedVideos.get(Position).getVideoID());

                            startActivity(intent);
                            loadFBInterstitial();
                            showFBInterstitial();
                            kProgressHUD.dismiss();
                        }
                    }.start();
                } else {

                    Intent intent = new Intent(mcontext, VideoDisplayActivity.class);
                    intent.putExtra("VideoUrl", downloadedVideos.get(Position).getVideoPath());
                    intent.putExtra("VideoID", downloadedVideos.get(Position).getVideoID());
                    // Unlike the other downloaded-video branches, this one also sends the file
                    // path as ImageUrl.
                    intent.putExtra("ImageUrl", downloadedVideos.get(Position).getVideoPath());
                    startActivity(intent);
                }


            }
        });
        recyclerview_download_video.setAdapter(dowloadedVideoAdapter);
    }

    /**
     * Stops the pending timer and destroys both ads. The ads are created at the start of
     * onCreateView, so both fields are set here once that method has run.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countDownTimer != null) countDownTimer.cancel();
        interstitialAd.destroy();
        nativeAd.destroy();
    }

    /**
     * Builds the interstitial from its unit ID string resource. onError does nothing, so after a
     * failed load the ad stays unloaded until loadFBInterstitial is called again, as on the next
     * loader tap.
     */
    private void initFBInterstitial(Context mcontext) {
        interstitialAd = new InterstitialAd(mcontext, getResources().getString(R.string.MainACtivity_InterstitialAd));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                // Fetches a new ad once the shown one is closed, so the next tap that asks for a
                // loader can show one.
                loadFBInterstitial();

            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        interstitialAd.setAdListener(interstitialAdListener);
    }

    private void loadFBInterstitial() {
        // The null check covers calls made before initFBInterstitial. The isAdLoaded check avoids
        // a new request while a loaded ad is still waiting to be shown.
        if (interstitialAd != null) if (!interstitialAd.isAdLoaded()) interstitialAd.loadAd();
    }

    public void showFBInterstitial() {
        // Does nothing when no ad has loaded yet, so a tap never waits for an ad beyond the
        // timer's 1.5 s.
        if (interstitialAd != null) if (interstitialAd.isAdLoaded()) interstitialAd.show();
    }

    private void ShowNative() {
        // Creates the native ad from its unit ID resource and starts loading it at the end. The
        // layout is built only in onAdLoaded, so on an error the container stays empty.
        nativeAd = new NativeAd(getContext(), getResources().getString(R.string.MainActivity_Native_ad));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Inflate Native Ad into Container
                LayoutInflater inflater = LayoutInflater.from(mcontext);
                // With attachToRoot false, inflate returns the new view itself, which is then
                // added to the container by hand.
                adView = (LinearLayout) inflater
                        .inflate(R.layout.item_native_ad, nativeAdContainer, false);
                nativeAdContainer.addView(adView);

                // Add the AdChoices icon
                LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                // Index 0 puts the AdChoices icon first in its container, ahead of any children
                // the layout already has.
                AdChoicesView adChoicesView = new AdChoicesView(mcontext, nativeAd, true);
                adChoicesContainer.addView(adChoicesView, 0);

                // Create native UI using the ad metadata.
                AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                // INVISIBLE rather than GONE keeps the button's space in the layout when the ad
                // has no call to action; its text is still set from the ad.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                // Create a list of clickable views
                List<View> clickableViews = new ArrayList<>();
                // The body, social context and sponsored label are left out of this list.
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                // Register the Title and CTA button to listen for clicks.
                nativeAd.registerViewForInteraction(
                        adView,
                        nativeAdMedia,
                        nativeAdIcon,
                        clickableViews);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        nativeAd.setAdListener(nativeAdListener);
        // Loading starts only after the listener is attached, so the onAdLoaded callback is in
        // place before any result arrives.
        nativeAd.loadAd();
    }
}
