/*
 * Loads Google Mobile Ads content for one ad type into a container: type 1 as a native banner, 2
 * as an interstitial, 3 as a native ad and 5 as a large vertical native ad. showAd first settles
 * the ad unit id and then starts the matching load. Native results are inflated into layout views,
 * filled and swapped into the container, while an interstitial is shown once it has loaded. The
 * shared adListener reveals the container, shows the interstitial for type 2 and reports success
 * through the reset and load callbacks. The current native ad is kept so it can be destroyed when
 * replaced or when destroy is called.
 */
package com.obnero.plugin.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.obnero.plugin.ads.util.AdLogger;

public class AdmobAdapter extends AdAdapter {


    /**
     * Set by resolveAdUnitId on each showAd; it stays null if neither an id nor a known type
     * supplies one.
     */
    private String adUnitId;
    /**
     * Holds the loaded interstitial until it is dismissed or fails to show, and is then cleared; a
     * failed load also clears it.
     */
    private InterstitialAd interstitialAd;
    /**
     * 原生广告
     */
    private NativeAd nativeAd;

    /**
     * For type 2 this is only called from the interstitial load callback, right after
     * interstitialAd is stored, so show finds an ad. It is also attached to every native AdLoader.
     */
    private AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            if(container!=null){
                container.setVisibility(View.VISIBLE);
            }
            AdLogger.log("Admob admobadobject admobListener onAdLoaded");
            AdLogger.log("Admob admobadobject adtype="+adType);
            if(adType == 2){
                AdLogger.log("Admob admobadobject InterstitialType show");
                interstitialAd.show(activity);
            }
            if (resetCallback != null) {
                resetCallback.reset();
            }
            if (loadCallback != null) {
                loadCallback.onAdLoaded();
            }
        }
    };


    public AdmobAdapter(AdConfig adConfig,Activity activity, LinearLayout adLayout, int adType, ResetCallback resetCallback, AdLoadCallback loadCallback) {

        super(adConfig,activity, adLayout, adType, resetCallback, loadCallback);

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }
    /**
     * Registers the small native layout's asset views, fills the headline, and fills or hides each
     * optional asset. A missing call to action becomes INVISIBLE and keeps its space, while a
     * missing icon, rating or advertiser becomes GONE and collapses. setNativeAd comes last, after
     * every asset view is registered. The casts require the layout's views to be a TextView,
     * Button, ImageView and RatingBar as used here.
     */
    private void populateNativeBanner(NativeAd nativeAd, NativeAdView adView) {
        // Set the ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Hide the optional assets the ad does not provide.
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }

    /**
     * Follows populateNativeBanner but adds media, body, price and store views. A missing body,
     * price or store goes INVISIBLE and keeps its space, while a missing icon, rating or
     * advertiser goes GONE.
     */
    private void populateBigNativeBanner(NativeAd nativeAd, NativeAdView adView) {
        // Set the media view.
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Hide the optional assets the ad does not provide.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);
    }

    /**
     * Registers media, headline, body, call-to-action, star-rating and advertiser views but fills
     * only the headline, body and call to action; a missing body or call to action goes INVISIBLE.
     */
    private void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {
        // Set the media view.
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Hide the optional assets the ad does not provide.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        adView.setNativeAd(nativeAd);
    }

    /**
     * A non-empty argument always wins; otherwise the ad type picks the config id, so showAd(null)
     * with type 3 uses adUnitNative. Any other type, such as 4, keeps the id from an earlier call,
     * or null on the first call.
     */
    private void resolveAdUnitId(String adUnitId){
        if (!TextUtils.isEmpty(adUnitId)){
            this.adUnitId = adUnitId;
        }else {
            if (adType==1){
                this.adUnitId = adConfig.adUnitBanner;
            }
            if (adType==2){
                this.adUnitId = adConfig.adUnitInterstitial;
            }
            if (adType==3){
                this.adUnitId = adConfig.adUnitNative;
            }
            if (adType==5){
                this.adUnitId = adConfig.adUnitBigBanner;
            }
        }
    }
    private  void showInterstitial() {
        AdLogger.log("Admob showInterstitialAd");
            AdRequest adRequest = new AdRequest.Builder().build();

            // The load is asynchronous. On success the ad is stored and given its full-screen
            // callback before adListener is invoked to show it. On failure only the field is
            // cleared.
            InterstitialAd.load(activity, adUnitId, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    interstitialAd = null;
                }

                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    super.onAdLoaded(ad);
                    interstitialAd = ad;
                    // Dropping the reference after dismissal or a failed show means an
                    // interstitial is never reused, so the next showAd loads a new one.
                    ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            interstitialAd = null;
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            interstitialAd = null;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                        }
                    });
                    adListener.onAdLoaded();
                }
            });

    }
    private void showNativeBanner(){
        // Builds a native loader for the resolved unit id; videos start muted, and adListener is
        // attached alongside the native callback.
        AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitId);

        AdLogger.log("Ads  showTrueBannerNativeAd adId:"+adUnitId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                // Any previously held native ad is destroyed before the field is replaced by the
                // new one.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = ad;

                // Inflated with a null parent, so the root's layout attributes from the XML are
                // not applied, and the container supplies default parameters when the view is
                // added.
                NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.true_native_ad_unified, null);
                populateNativeBanner(ad, adView);

                if (container != null) {
                    AdLogger.log("Ads  adLayout != null");
                    // Removing the old views first means the container holds only the newest ad.
                    container.removeAllViews();
                    container.addView(adView);
                    container.setVisibility(View.VISIBLE);
                }else {
                    // With no container, the ad is kept in nativeAd but never shown.
                    AdLogger.log("Ads  adLayout is null");
                }

                AdLogger.log("Ads  onNativeAdLoaded exec");
            }

        });

        VideoOptions videoOptions = new VideoOptions.Builder()
            .setStartMuted(true)
            .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);

        builder.withAdListener(adListener).build().loadAd(new AdRequest.Builder().build());

    }

    private void showBigNativeBanner(){
        AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitId);
        AdLogger.log("Ads  showTrueBigBannerNativeAd adId:"+adUnitId);

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = ad;

                // Uses the large vertical layout, which populateBigNativeBanner fills.
                NativeAdView adView = (NativeAdView) activity.getLayoutInflater()
                        .inflate(R.layout.true_bignative_vertical_ad_unified, null);
                populateBigNativeBanner(ad, adView);

                // Unlike the other native loads, this one leaves showing the container to adListener.
                if (container != null) {
                    container.removeAllViews();
                    container.addView(adView);
                }
            }
        });
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        builder.withNativeAdOptions(new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build());

        builder.withAdListener(adListener).build().loadAd(new AdRequest.Builder().build());

    }

    /**
     * Uses the same layout as the native banner but fills it through populateNativeAd, which also
     * registers the media view and body.
     */
    private void showNativeAd(){
        AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitId);

        AdLogger.log("Ads  showTrueNativeAd adId:"+adUnitId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = ad;

                NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.true_native_ad_unified, null);
                populateNativeAd(ad, adView);

                if (container != null) {

                    container.removeAllViews();
                    container.addView(adView);
                    container.setVisibility(View.VISIBLE);

                }

            }

        });

        // Builder calls only configure the loader, so attaching the listener before the options
        // works the same as attaching it after.
        builder.withAdListener(adListener);
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);

        builder.build().loadAd(new AdRequest.Builder().build());

    }
    /**
     * Resolves the unit id first and then starts the load for the type. The type checks are
     * independent, and a type other than 1, 2, 3 or 5 starts nothing.
     */
    public void showAd(String adStringId){
        resolveAdUnitId(adStringId);

        if (adType==1){
            showNativeBanner();
        }

        if (adType==2){
            showInterstitial();
        }

        if (adType==3){
            showNativeAd();
        }

        if (adType==5){
            showBigNativeBanner();
        }
    }

    /**
     * Releases only the current native ad and nulls the field, so a second call does nothing; the
     * interstitial reference is left as it is.
     */
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    public void pause() {
    }

    public void resume() {
    }

}
