/*
 * Runs the home screen: a libGDX view drawing LibGdxParticleRendrer fills the background frame,
 * and ad banners and buttons sit above it. onCreate sets up StartApp ads and the renderer, then
 * reads two flags in the default SharedPreferences to decide whether to ask for a rating. onResume
 * reloads the Appnext banners each time the screen returns. The public methods taking a View carry
 * out the buttons' actions: previewing the wallpaper, opening the subclass's settings, rating,
 * sharing and showing the privacy page. A back press first leaves the second screen opened by
 * opensecondScreen, and otherwise shows the rate-or-exit dialog.
 */
package com.telsavik.lwp;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextError;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.surfaceview.FillResolutionStrategy;
import com.example.particle.R;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.ads.banner.Mrec;
import com.startapp.android.publish.adsCommon.AutoInterstitialPreferences;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.Random;

/**
 * Subclasses only supply getSettingsIntent; setWallpaper builds the wallpaper service name from
 * the subclass's own package.
 */
public abstract class BaseHomeActivity extends AndroidApplication {

    /**
     * llAlpha is the second-screen panel, shown by opensecondScreen and hidden again on back.
     */
    private LinearLayout llAlpha, llMain;
    private RelativeLayout rlAdViewFirst;
    private Button btnContinue;
    /**
     * True from opensecondScreen until the next back press; it decides whether back closes that
     * panel or shows the exit dialog.
     */
    private boolean isSecondScreen = false;
    private SharedPreferences sPref;
    /**
     * These defaults apply only when the keys are absent, that is on the first launch; onCreate
     * overwrites both from preferences.
     */
    private boolean secondTime=false,rateDialog=true;
    /**
     * Null until the first onResume runs loadBanner, which is why onDestroy checks them.
     */
    private BannerView banner,bannerBottom;
    private Mrec bannerStartApp;
    private View viewPadding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // StartApp is set up with its splash disabled and with automatic interstitials that have
        // three activities between ads.
        StartAppSDK.init(this, WallpaperConstants.startAppId, true );
        StartAppAd.disableSplash();
        StartAppAd.enableAutoInterstitial();
        StartAppAd.setAutoInterstitialPreferences(
                new AutoInterstitialPreferences()
                        .setActivitiesBetweenAds(3));

        setContentView(R.layout.homekayout);
        FrameLayout fl = findViewById(R.id.flwallpaperbg);
        llAlpha = findViewById(R.id.llalpha);
        llMain = findViewById(R.id.llmain);
        rlAdViewFirst = findViewById(R.id.rlbannerId);
        btnContinue = findViewById(R.id.button_setwallpaper);
        bannerStartApp = findViewById(R.id.startAppMrec);
        viewPadding =  findViewById(R.id.viewPadding);
        // When the Mrec receives an ad the padding view is removed; on failure the padding stays
        // in place.
        bannerStartApp.setBannerListener(new BannerListener() {
            @Override
            public void onReceiveAd(View view) {
                viewPadding.setVisibility(View.GONE);
            }

            @Override
            public void onFailedToReceiveAd(View view) {

            }

            @Override
            public void onClick(View view) {

            }
        });
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        // Fill stretches the render over the whole frame; touch sleep is zero, and the
        // accelerometer, compass and wakelock are off.
        cfg.resolutionStrategy = new FillResolutionStrategy();
        cfg.touchSleepTime = 0;
        cfg.useAccelerometer = false;
        cfg.useCompass = false;
        cfg.useWakelock = false;
        sPref = PreferenceManager.getDefaultSharedPreferences(this);
        // The renderer gets the default SharedPreferences, the same store that the settings screen
        // edits.
        View gameView = initializeForView(new LibGdxParticleRendrer(PreferenceManager.getDefaultSharedPreferences(this)), cfg);

        fl.addView(gameView);

        // Rate prompt schedule: on the first launch secondTime is false, so nothing shows. On the
        // second launch rateDialog is still true, so the dialog shows once. On later launches
        // nextInt(10) gives 0 to 9 and only 6 shows it, about one launch in ten.
        secondTime = sPref.getBoolean("secondTime",secondTime);
        rateDialog = sPref.getBoolean("rateDialog",rateDialog);
        if(secondTime) {
            if(rateDialog) {
                showRateDialog();
            }else {
                Random r = new Random();
                int num = r.nextInt(10);
                if(num==6){
                    showRateDialog();
                }
            }

            // Cleared after the first prompt so that later launches fall back to the random draw;
            // commit writes synchronously before onCreate goes on.
            sPref.edit().putBoolean("rateDialog",false).commit();
        }

        // Written on every launch, so only the very first launch skips the rating logic; clearing
        // all preferences in the settings screen makes the next launch count as a first one again.
        sPref.edit().putBoolean("secondTime",true).commit();
    }

    /**
     * Opens the privacy page in a browser; if no activity can handle it, the exception is
     * swallowed and nothing happens.
     */
    public void openPrivacy(View view) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://developer.example/2018/10/application-privacy-policy.html"));
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * Switches to the second screen: the panel appears, the continue button and the top ad area
     * hide, and the flag lets back undo exactly these three changes.
     */
    public void opensecondScreen(View view) {
        llAlpha.setVisibility(View.VISIBLE);
        btnContinue.setVisibility(View.GONE);
        rlAdViewFirst.setVisibility(View.GONE);
        isSecondScreen = true;
    }

    /**
     * Back never finishes the activity directly here; leaving happens only through the dialog's
     * exit button.
     */
    @Override
    public void onBackPressed() {
        if (isSecondScreen) {
            isSecondScreen = false;
            llAlpha.setVisibility(View.GONE);
            btnContinue.setVisibility(View.VISIBLE);
            rlAdViewFirst.setVisibility(View.VISIBLE);
        } else {
            showMyDialog();
        }
    }

    /**
     * Looks up both Appnext banner views, gives them the same placement ID and requests an ad for
     * each; the listeners then show a banner when its ad arrives and hide it on error.
     */
    private void loadBanner() {
        banner = findViewById(R.id.ad_banner);
        bannerBottom = findViewById(R.id.ad_bannerbottom);
        banner.setPlacementId(WallpaperConstants.appNextId);
        bannerBottom.setPlacementId(WallpaperConstants.appNextId);
        BannerAdRequest bannerAdRequest = new BannerAdRequest();
           BannerAdRequest bannerAdRequestBottom = new BannerAdRequest();
        bannerBottom.loadAd(bannerAdRequestBottom);
        banner.loadAd(bannerAdRequest);
        banner.setBannerListener(new com.appnext.banners.BannerListener() {
            @Override
            public void onAdLoaded(String s) {
                super.onAdLoaded(s);
                banner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(AppnextError appnextError) {
                super.onError(appnextError);
                banner.setVisibility(View.GONE);
            }
        });
        bannerBottom.setBannerListener(new com.appnext.banners.BannerListener() {
            @Override
            public void onAdLoaded(String s) {
                super.onAdLoaded(s);
                bannerBottom.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(AppnextError appnextError) {
                super.onError(appnextError);
                bannerBottom.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Only banners created by loadBanner are destroyed; before any resume they are null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(banner!=null)
            banner.destroy();
        if(bannerBottom!=null)
            bannerBottom.destroy();
    }

    /**
     * Banners are requested anew on every resume, not only at creation; any exception from that is
     * printed and the screen stays usable.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            loadBanner();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Tries up to three ways to let the user apply the wallpaper, each only if the previous one
     * throws: a direct preview of this app's service, the system live wallpaper chooser, then a
     * vendor-specific wallpaper action. If that last one finds no activity, a toast says that no
     * picker exists.
     */
    public void setWallpaper(View view) {
        try {
            Intent value = new Intent();
            try {
                //Calling the api to set the livewallpaper
                value.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                // The service is the WaterWallpaperService beside the subclass, so renaming it
                // breaks this direct preview.
                ComponentName wallpaper = new ComponentName(getPackageName(), getClass().getPackage().getName() + ".WaterWallpaperService");
                // The extra names the service to preview; for HomeActivity the class resolves to
                // com.telsavik.fairy.tale.live.wallpaper.WaterWallpaperService inside this app's
                // package.
                value.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, wallpaper);
                startActivityForResult(value, 0);
            } catch (Exception e) {
                try {
                    startActivityForResult(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), 0);
                } catch (Exception vc) {
                    try {
                            //Navigating to the wallpaper picker
                            Intent intent = new Intent();
                            intent.setAction("com.bn.nook.CHANGE_WALLPAPER");
                            startActivity(intent);
                    } catch (android.content.ActivityNotFoundException ne) {
                        // Only ActivityNotFoundException reaches this toast; any other failure of
                        // the last attempt goes to the outer catch and is just printed.
                        Toast.makeText(
                                this,
                                getResources().getString(R.string.nowallpaerpicker),
                                Toast.LENGTH_LONG
                        ).show();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The target activity comes from the subclass through getSettingsIntent.
     */
    public void openSettings(View v){
        startActivity(getSettingsIntent());
    }
    protected abstract Intent getSettingsIntent();
    /**
     * Opens the store page through the market scheme, and falls back to the web store page when no
     * app handles that scheme.
     */
    public void raeApp(View v) {

        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }
    //Code for sharing the application with different sources
    public void shareApp(View v) {
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
            // The shared text is the share string, a space, then the web store link built from
            // this package name.
            String text = getResources().getString(
                R.string.share_wallpapertext)
                + " "
                + Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName());
        i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        i.putExtra(Intent.EXTRA_TEXT, text);
        // A chooser lets the user pick the sharing app each time; failures are printed.
        startActivity(Intent.createChooser(i, "Share via"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Exit dialog for the back button: the positive button opens the store page and the negative
     * one finishes the activity; on API 21 and above it uses the Material alert theme.
     */
    protected void showMyDialog() {
        final AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder=new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder=new AlertDialog.Builder(this);
        }
        builder.setTitle(getResources().getString(R.string.rateapp))
                .setMessage(getResources().getString(R.string.rateusdes))
                .setPositiveButton(getResources().getString(R.string.rateus), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rateourapp();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.exit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    /**
     * Same market-then-web fallback as raeApp.
     */
    void rateourapp() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Launch rating prompt with the same texts as the exit dialog, except that its negative button
     * only dismisses and leaves the activity open.
     */
    void showRateDialog(){
        final AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder=new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder=new AlertDialog.Builder(this);
        }
        builder.setTitle(getResources().getString(R.string.rateapp))
                .setMessage(getResources().getString(R.string.rateusdes))
                .setPositiveButton(getResources().getString(R.string.rateus), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rateourapp();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();

    }

}
