/*
 * Shows a vertical list of videos and a horizontal strip of categories, both filled by
 * asynchronous API calls. The home list loads in onCreateView. Tapping a category, calling
 * onSearchTag or calling onReset each builds a new HomeVideoAdapter from the response and swaps it
 * into the same RecyclerView. Every adapter shares one native ads manager, and its click listener
 * opens VideoDisplayActivity with the tapped item's URL, ID, tag and thumbnail; for rows flagged
 * as ads it first holds a progress dialog for 1.5 seconds. After each open, the interstitial is
 * loaded if needed and shown if ready. onCreate must run before onCreateView, since every view,
 * adapter and ad is built from the context captured there.
 */
package com.zentelix.Bhojpurivideostatus.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdsManager;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zentelix.Bhojpurivideostatus.R;
import com.zentelix.Bhojpurivideostatus.VideoDisplayActivity;
import com.zentelix.Bhojpurivideostatus.api.ApiClient;
import com.zentelix.Bhojpurivideostatus.api.ApiInterface;
import com.zentelix.Bhojpurivideostatus.api.Confige;
import com.zentelix.Bhojpurivideostatus.fragment_adapter.CategoryAdapter;
import com.zentelix.Bhojpurivideostatus.fragment_adapter.HomeVideoAdapter;
import com.zentelix.Bhojpurivideostatus.model.CategoryResponse;
import com.zentelix.Bhojpurivideostatus.model.HomeVideoResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Silences the lint check on the one-argument constructor; when the platform recreates a fragment
 * it calls the empty constructor, so SerachTag is then null.
 */
@SuppressLint("ValidFragment")
public class Fragment_Home extends Fragment {
    /**
     * Host activity captured in onCreate; every adapter, intent, ad and dialog here is built from
     * it, so it is null if used before onCreate.
     */
    private Context mcontext;
    private ProgressBar proressbar_videoview, progressbar_category;
    private RecyclerView recylerview_video, recyclervciew_main_category;
    /**
     * Null until the first video response arrives, and replaced, not updated, by each load path
     * (home, category, search, reset).
     */
    private HomeVideoAdapter homeVideoAdapter;
    /**
     * Created in onCreateView and handed to every HomeVideoAdapter, so all lists draw native ads
     * from this one manager.
     */
    NativeAdsManager mNativeAdsManager;
    /**
     * Built in initFBInterstitial on each onCreateView and destroyed in onDestroyView.
     */
    private InterstitialAd interstitialAd;
    // The ad-row wait in progress, cancelled when the view goes.
    private CountDownTimer countDownTimer;

    List<HomeVideoResponse.VideoData> mPostItemList;
    /**
     * Built once per view; shown before the delayed opening of an ad row and dismissed in that
     * timer's onFinish.
     */
    KProgressHUD kProgressHUD;
    private String SerachTag;

    /**
     * The constructor the platform uses when it recreates this fragment.
     */
    public Fragment_Home() {
    }

    @SuppressLint("ValidFragment")
    public Fragment_Home(String Serachtag) {
        // Serachtag must not be null, since equalsIgnoreCase is called on it; an empty tag skips
        // the request.
        this.SerachTag = Serachtag;
        if (!Serachtag.equalsIgnoreCase("")) {
            // The request starts during construction, before onCreate; its callback does not read
            // the returned videos and only refreshes whichever adapter already exists.
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<HomeVideoResponse> homeVideoResponseCall = apiInterface.GetsearchVideosResponse(Confige.ApiKey, Serachtag, "13");
            homeVideoResponseCall.enqueue(new Callback<HomeVideoResponse>() {
                @Override
                public void onResponse(Call<HomeVideoResponse> call, Response<HomeVideoResponse> response) {
                    // The request can answer before onCreateView has built the adapter.
                    if (homeVideoAdapter != null) homeVideoAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(Call<HomeVideoResponse> call, Throwable t) {

                }
            });
        }

    }

    /**
     * Only writes the value to the verbose log.
     */
    public void onGetSearchTag(String SEARCH) {
        Log.v("gettttt", "" + SEARCH);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured here so onCreateView, which runs after onCreate, can use it.
        mcontext = getActivity();

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment__home, container, false);
        // Requests up to 5 native ads for the placement ID in resources; loading is asynchronous,
        // so adapters may receive the manager before any ad has arrived.
        mNativeAdsManager = new NativeAdsManager(mcontext, getResources().getString(R.string.MainActivity_Native_ad), 5);
        mNativeAdsManager.loadAds();

        // Must come before loadFBInterstitial, which returns without loading while interstitialAd
        // is null.
        initFBInterstitial(mcontext);
        // Preloads so an ad may be ready by the first video tap.
        loadFBInterstitial();

        // Not cancellable, so the user cannot close it during the 1.5 s wait; a dim amount of 0.5
        // darkens the screen behind it by half.
        kProgressHUD = new KProgressHUD(mcontext);
        kProgressHUD
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);


        recyclervciew_main_category = view.findViewById(R.id.recyclervciew_main_category);
        recylerview_video = view.findViewById(R.id.recylerview_video);

        recyclervciew_main_category.setNestedScrollingEnabled(true);
        recylerview_video.setNestedScrollingEnabled(true);

        proressbar_videoview = view.findViewById(R.id.proressbar_videoview);
        progressbar_category = view.findViewById(R.id.progressbar_category);

        // Only the video list gets its layout manager here; the category list gets a horizontal
        // one when the category response arrives.
        LinearLayoutManager mllayoutmanager = new LinearLayoutManager(mcontext);
        recylerview_video.setLayoutManager(mllayoutmanager);
        recylerview_video.setItemAnimator(new DefaultItemAnimator());

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Goes out at once; the category request at the end of this method runs in parallel, and
        // either may answer first.
        Call<HomeVideoResponse> homeVideoResponseCall = apiInterface.GetHomeVideoResponse(Confige.ApiKey, "13");
        homeVideoResponseCall.enqueue(new Callback<HomeVideoResponse>() {
            @Override
            public void onResponse(Call<HomeVideoResponse> call, final Response<HomeVideoResponse> response) {
                // An error status has no body, and leaves the list and spinner as they are.
                if (response.body() == null) return;
                // The spinner hides only when the success flag is 1; with any other value it stays
                // visible, yet the adapter is still built below from whatever getVideoData
                // returns.
                if (response.body().getSuccess() == 1) {
                    proressbar_videoview.setVisibility(View.GONE);

                }
                // The listener keeps this response, so a tap at position 2 opens
                // getVideoData().get(2); the position indexes this response's list directly.
                homeVideoAdapter = new HomeVideoAdapter(mcontext, response.body().getVideoData(), mNativeAdsManager, new HomeVideoAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(final int position, boolean isAds) {
                        Log.v("isadss---", "" + isAds);

                        // For an ad row the dialog shows, then a 1500 ms timer runs; the 1000 ms
                        // tick does nothing, and onFinish runs once to open the video.
                        if (isAds) {
                            kProgressHUD.show();

                            // Keep the progress dialog up briefly before opening the video and the ad
                            countDownTimer = new CountDownTimer(1500, 1000) {
                                public void onTick(long millisUntilFinished) {
                                }

                                public void onFinish() {
                                    Intent intent = new Intent(mcontext, VideoDisplayActivity.class);
                                    intent.putExtra("VideoUrl", response.body().getVideoData().get(position).getVideoUrl());
                                    intent.putExtra("VideoID", response.body().getVideoData().get(position).getVideoID());
                                    intent.putExtra("SearchTag", response.body().getVideoData().get(position).getTag());
                                    intent.putExtra("ImageUrl", response.body().getVideoData().get(position).getThumbUrl());
                                    startActivity(intent);
                                    // loadFBInterstitial skips loading when an ad is already
                                    // loaded and showFBInterstitial shows only a loaded one; with
                                    // an ad preloaded, load is skipped and show displays it,
                                    // otherwise a load starts and nothing shows now.
                                    loadFBInterstitial();
                                    showFBInterstitial();
                                    // Dismissed only after the activity start is requested, so the
                                    // dialog covers the whole wait.
                                    kProgressHUD.dismiss();
                                }
                            }.start();
                        } else {

                            Intent intent = new Intent(mcontext, VideoDisplayActivity.class);
                            intent.putExtra("VideoUrl", response.body().getVideoData().get(position).getVideoUrl());
                            intent.putExtra("VideoID", response.body().getVideoData().get(position).getVideoID());
                            intent.putExtra("SearchTag", response.body().getVideoData().get(position).getTag());
                            intent.putExtra("ImageUrl", response.body().getVideoData().get(position).getThumbUrl());
                            startActivity(intent);
                            loadFBInterstitial();
                            showFBInterstitial();
                        }


                    }
                });
                // Added only on this path; decorations belong to the RecyclerView, so later
                // adapter swaps keep the divider.
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mcontext, DividerItemDecoration.VERTICAL);
                recylerview_video.addItemDecoration(dividerItemDecoration);
                // Setting the adapter replaces any list shown before.
                recylerview_video.setAdapter(homeVideoAdapter);
            }

            @Override
            public void onFailure(Call<HomeVideoResponse> call, Throwable t) {

            }
        });


        // Starts the category load alongside the video load; the two callbacks have no fixed
        // order.
        onGetCategory();
        return view;
    }

    /**
     * Loads categories; on a body with success flag 1 it hides the category spinner, sets a
     * horizontal layout and installs an adapter whose taps load that category's videos. A null
     * body, another flag or a network failure leaves the spinner showing.
     */
    private void onGetCategory() {
        ApiInterface categoryapi = ApiClient.getClient().create(ApiInterface.class);
        Call<CategoryResponse> categoryResponseCall = categoryapi.GetCategoryResponse(Confige.ApiKey);
        categoryResponseCall.enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(@NonNull Call<CategoryResponse> call, @NonNull final Response<CategoryResponse> response) {

                // Checking the body first keeps an error status, which has no body, from throwing
                // in getSuccess.
                if (response.body() != null && response.body().getSuccess() == 1) {
                    progressbar_category.setVisibility(View.GONE);
                    recyclervciew_main_category.setLayoutManager(new LinearLayoutManager(mcontext, LinearLayoutManager.HORIZONTAL, false));
                    CategoryAdapter categoryadapter = new CategoryAdapter(mcontext, response.body().getCategoryData(), new CategoryAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int postion) {
                            // Each tap sends a new request; the tapped category's numeric ID is
                            // passed as a string.
                            ApiInterface categorywisevideoapi = ApiClient.getClient().create(ApiInterface.class);
                            Call<HomeVideoResponse> homeVideoResponseCall = categorywisevideoapi.GetCategoryWiseVideo(Confige.ApiKey,
                                    String.valueOf(response.body().getCategoryData().get(postion).getCategoryID()), "13");
                            homeVideoResponseCall.enqueue(new Callback<HomeVideoResponse>() {
                                @Override
                                public void onResponse(Call<HomeVideoResponse> call, final Response<HomeVideoResponse> response) {
                                    // An error status (no body) or a null video list leaves the
                                    // current list and adapter as they are.
                                    if (response.body() != null && response.body().getVideoData() != null) {
                                        // The new adapter reuses the shared native ads manager, so
                                        // ad rows keep drawing from the same pool.
                                        homeVideoAdapter = new HomeVideoAdapter(mcontext, response.body().getVideoData(), mNativeAdsManager, new HomeVideoAdapter.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(final int Position, boolean isads) {
                                                // Same delayed open for ad rows as on the home list.
                                                if (isads) {
                                                    kProgressHUD.show();


                                                    countDownTimer = new CountDownTimer(1500, 1000) {
                                                        public void onTick(long millisUntilFinished) {
                                                        }

                                                        public void onFinish() {
                                                            Intent intent = new Intent(mcontext, VideoDisplayActivity.class);
                                                            intent.putExtra("VideoUrl", response.body().getVideoData().get(Position).getVideoUrl());
                                                            intent.putExtra("VideoID", response.body().getVideoData().get(Position).getVideoID());
                                                            intent.putExtra("SearchTag", response.body().getVideoData().get(Position).getTag());
                                                            intent.putExtra("ImageUrl", response.body().getVideoData().get(Position).getThumbUrl());
                                                            startActivity(intent);
                                                            loadFBInterstitial();
                                                            showFBInterstitial();
                                                            kProgressHUD.dismiss();
                                                        }
                                                    }.start();
                                                } else {
                                                    Intent intent = new Intent(mcontext, VideoDisplayActivity.class);
                                                    intent.putExtra("VideoUrl", response.body().getVideoData().get(Position).getVideoUrl());
                                                    intent.putExtra("VideoID", response.body().getVideoData().get(Position).getVideoID());
                                                    intent.putExtra("SearchTag", response.body().getVideoData().get(Position).getTag());
                                                    intent.putExtra("ImageUrl", response.body().getVideoData().get(Position).getThumbUrl());
                                                    startActivity(intent);
                                                    loadFBInterstitial();
                                                    showFBInterstitial();
                                                }

                                            }
                                        });
                                        // No layout manager or divider is set here; this relies on
                                        // those set in onCreateView on the same RecyclerView.
                                        recylerview_video.setAdapter(homeVideoAdapter);
                                    }

                                }

                                @Override
                                public void onFailure(Call<HomeVideoResponse> call, Throwable t) {

                                }
                            });
                        }
                    });
                    // Each successful category load, including one from onReset, installs a new
                    // category adapter.
                    recyclervciew_main_category.setAdapter(categoryadapter);
                }
            }

            @Override
            public void onFailure(@NonNull Call<CategoryResponse> call, @NonNull Throwable t) {

            }
        });
    }

    /**
     * Searches videos by tag and replaces the video list. An error status or a null video list
     * leaves the current list shown.
     */
    public void onSearchTag(String searchTag) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Same search request as the one-argument constructor, but here the result replaces the
        // list.
        Call<HomeVideoResponse> homeVideoResponseCall = apiInterface.GetsearchVideosResponse(Confige.ApiKey, searchTag, "13");
        homeVideoResponseCall.enqueue(new Callback<HomeVideoResponse>() {
            @Override
            public void onResponse(Call<HomeVideoResponse> call, final Response<HomeVideoResponse> response) {
                if (response.body() != null && response.body().getVideoData() != null) {
                    homeVideoAdapter = new HomeVideoAdapter(mcontext, response.body().getVideoData(), mNativeAdsManager, new HomeVideoAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(final int position, boolean isAds) {
                            // Same click flow as the home list: ad rows wait 1.5 s behind the
                            // dialog, others open at once.
                            if (isAds) {
                                kProgressHUD.show();

                                countDownTimer = new CountDownTimer(1500, 1000) {
                                    public void onTick(long millisUntilFinished) {
                                    }

                                    public void onFinish() {
                                        Intent intent = new Intent(mcontext, VideoDisplayActivity.class);
                                        intent.putExtra("VideoUrl", response.body().getVideoData().get(position).getVideoUrl());
                                        intent.putExtra("VideoID", response.body().getVideoData().get(position).getVideoID());
                                        intent.putExtra("SearchTag", response.body().getVideoData().get(position).getTag());
                                        intent.putExtra("ImageUrl", response.body().getVideoData().get(position).getThumbUrl());
                                        startActivity(intent);
                                        loadFBInterstitial();
                                        showFBInterstitial();
                                        kProgressHUD.dismiss();
                                    }
                                }.start();
                            } else {
                                Intent intent = new Intent(mcontext, VideoDisplayActivity.class);
                                intent.putExtra("VideoUrl", response.body().getVideoData().get(position).getVideoUrl());
                                intent.putExtra("VideoID", response.body().getVideoData().get(position).getVideoID());
                                intent.putExtra("SearchTag", response.body().getVideoData().get(position).getTag());
                                intent.putExtra("ImageUrl", response.body().getVideoData().get(position).getThumbUrl());
                                startActivity(intent);
                                loadFBInterstitial();
                                showFBInterstitial();
                            }
                        }
                    });
                    // Replaces the list only when the search returned a non-null video list.
                    recylerview_video.setAdapter(homeVideoAdapter);
                }
            }

            @Override
            public void onFailure(Call<HomeVideoResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Reloads the home list and the categories. It needs onCreateView to have run, since it uses
     * the ads manager, dialog and RecyclerView built there; it adds no divider and sets up no new
     * interstitial.
     */
    public void onReset() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<HomeVideoResponse> homeVideoResponseCall = apiInterface.GetHomeVideoResponse(Confige.ApiKey, "13");
        homeVideoResponseCall.enqueue(new Callback<HomeVideoResponse>() {
            @Override
            public void onResponse(Call<HomeVideoResponse> call, final Response<HomeVideoResponse> response) {
                if (response.body() == null) return;
                // As in onCreateView, a flag other than 1 leaves the video spinner visible while
                // the list is still replaced.
                if (response.body().getSuccess() == 1) {
                    proressbar_videoview.setVisibility(View.GONE);

                }
                homeVideoAdapter = new HomeVideoAdapter(mcontext, response.body().getVideoData(), mNativeAdsManager, new HomeVideoAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(final int position, boolean isAds) {
                        Log.v("isadss", "" + isAds);

                        if (isAds) {
                            // The label is set on the shared dialog, so it stays on it for later
                            // ad-row taps from any list.
                            kProgressHUD.setDetailsLabel("Ads Show").show();
                            // Overwrites the field; only the latest timer is cancelled in
                            // onDestroyView.
                            countDownTimer = new CountDownTimer(1500, 1000) {
                                public void onTick(long millisUntilFinished) {
                                }

                                public void onFinish() {

                                    Intent intent = new Intent(mcontext, VideoDisplayActivity.class);
                                    intent.putExtra("VideoUrl", response.body().getVideoData().get(position).getVideoUrl());
                                    intent.putExtra("VideoID", response.body().getVideoData().get(position).getVideoID());
                                    intent.putExtra("SearchTag", response.body().getVideoData().get(position).getTag());
                                    intent.putExtra("ImageUrl", response.body().getVideoData().get(position).getThumbUrl());
                                    startActivity(intent);
                                    loadFBInterstitial();
                                    showFBInterstitial();
                                    kProgressHUD.dismiss();
                                }
                            }.start();
                        } else {
                            Intent intent = new Intent(mcontext, VideoDisplayActivity.class);
                            intent.putExtra("VideoUrl", response.body().getVideoData().get(position).getVideoUrl());
                            intent.putExtra("VideoID", response.body().getVideoData().get(position).getVideoID());
                            intent.putExtra("SearchTag", response.body().getVideoData().get(position).getTag());
                            intent.putExtra("ImageUrl", response.body().getVideoData().get(position).getThumbUrl());
                            startActivity(intent);
                            loadFBInterstitial();
                            showFBInterstitial();
                        }
                    }
                });
                recylerview_video.setAdapter(homeVideoAdapter);
            }

            @Override
            public void onFailure(Call<HomeVideoResponse> call, Throwable t) {

            }
        });
        // Also reloads categories, replacing the category adapter when that response succeeds.
        onGetCategory();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a pending onFinish from starting an activity after the view is gone; cancel on a
        // finished timer has no effect.
        if (countDownTimer != null) countDownTimer.cancel();
        // Needs initFBInterstitial to have run, as interstitialAd is dereferenced without a check;
        // onCreateView builds a new one next time.
        interstitialAd.destroy();
    }

    private void initFBInterstitial(Context context) {
        // Built from mcontext and the interstitial placement ID in resources, not from the context
        // argument.
        interstitialAd = new InterstitialAd(mcontext, getResources().getString(R.string.MainACtivity_InterstitialAd));
        // Only dismissal reacts; load errors, clicks and impressions are ignored, so a failed load
        // just means no ad is shown on later taps.
        InterstitialAdListener adListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Requests the next ad after one is closed so a later tap can show it.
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
        interstitialAd.setAdListener(adListener);
    }

    private void loadFBInterstitial() {
        // Skips while the ad is still null or already loaded, so back-to-back taps do not start
        // duplicate loads.
        if (interstitialAd != null && !interstitialAd.isAdLoaded()) {
            interstitialAd.loadAd();
        }
    }

    public void showFBInterstitial() {
        // With no loaded ad this does nothing, and the tap only opens the video.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

}
