/*
 * Shows one topic image of one lesson per activity instance, inside the drawer inherited from
 * MainActivity. Each step forward or back changes the shared indexes in GlobalData, starts a new
 * instance and finishes the current one. The new instance reads its place from those statics:
 * lessonCounter picks the lesson, counter picks the topic, and is_New says whether the topics must
 * be reloaded for the LID extra. Forward steps also count toward an interstitial ad, which can
 * delay the move until the ad is closed.
 */
package torrorel.khawabnama;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;

import torrorel.khawabnama.DatabaseAccess.DatabaseAccess;
import torrorel.khawabnama.GlobalData.GlobalData;
import torrorel.khawabnama.Models.TopicsModel;

/**
 * Extends MainActivity to reuse its drawer and navigation handling.
 */
public class lessonview extends MainActivity {

    DatabaseAccess databaseAccess;
    int LID;
    Context context;
    TopicsModel singleRecord;
    Intent intent;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    /**
     * An ad is tried when fivecounter equals this on a forward press. Counting up from 1, that is
     * the fourth press; from 0, it is the fifth.
     */
    public int total = 4;

    @Override
    protected void onCreate(Bundle savedInstanceData) {
        super.onCreate(savedInstanceData);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_lessonview, null, false);
        // Index 0 makes the page DrawerLayout's first child, which it treats as the main content
        // beneath the sliding panel.
        drawer.addView(contentView, 0);
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        databaseAccess = DatabaseAccess.getInstance(this);
        // The open connection is kept for nextPrev, which queries it again.
        databaseAccess.open();
        intent = getIntent();
        // Defaults to 0 when absent. Moves within a lesson send no LID, which works only because
        // topics are reloaded just when is_New is 1, or from the saved place after a restart.
        LID = intent.getIntExtra("LID", 0);
        if (savedInstanceData != null) {
            // The process may have been killed since, taking GlobalData with it.
            GlobalData.counter = savedInstanceData.getInt("counter");
            GlobalData.lessonCounter = savedInstanceData.getInt("lessonCounter");
            // Rebuilds the lesson list and derives the LID from the restored index. For example,
            // lessonCounter 2 selects the third lesson's lid. Setting is_New forces the topic
            // reload below.
            GlobalData.Lessons = databaseAccess.getallLessons();
            GlobalData.is_New = 1;
            LID = Integer.parseInt(GlobalData.Lessons.get(GlobalData.lessonCounter).getLid());
        }
        PhotoView photoView = findViewById(R.id.photo_view);
        // Topics are loaded only on the first page of a lesson. Later pages reuse the cached list,
        // because the flag is cleared here.
        if (GlobalData.is_New == 1) {
            GlobalData.is_New = 0;
            GlobalData.topics = databaseAccess.getallTopicsLID(LID);
        }
        // counter must lie within the cached list. nextPrev may set it to the last index of a
        // lesson.
        singleRecord = GlobalData.topics.get(GlobalData.counter);
        String pathofimage = "file:///android_asset/images/" + singleRecord.getImage();
        // fit() makes Picasso wait for the PhotoView's measured size and scale the image to it.
        Picasso.with(getApplicationContext()).load(pathofimage).fit().into(photoView);


        Button Home = findViewById(R.id.homeBtn);

        Home.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Returning home resets the ad count, so the next ad comes on the fifth forward
                // press.
                GlobalData.fivecounter = 0;
                startActivity(new Intent(lessonview.this, HomeActivity.class));


            }


        });


        //Interstiial and Banner Code
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_InterstitialAd_id));
        // The ad starts loading at once, so isLoaded in nextPage may already be true by the time
        // an ad step is reached.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * On the last topic of a lesson, this moves to the first topic of the next lesson. For
     * example, with 3 topics and counter 2, lessonCounter goes from 0 to 1 and counter goes to 0.
     * Otherwise it moves one topic forward. If both indexes are at their ends, it only shows a
     * toast.
     */
    public void nextPage(View v) {
        if (GlobalData.counter >= (GlobalData.topics.size() - 1)) {
            if (GlobalData.lessonCounter >= (GlobalData.Lessons.size() - 1)) {
                Toast.makeText(getApplicationContext(), "Sorry, No More Items", Toast.LENGTH_SHORT).show();
            } else {
                // Clearing the cache and setting is_New makes the next instance load the new
                // lesson's topics from the LID extra.
                GlobalData.topics = null;
                GlobalData.is_New = 1;
                GlobalData.counter = 0;
                GlobalData.lessonCounter++;
                int Lid = Integer.parseInt(GlobalData.Lessons.get(GlobalData.lessonCounter).getLid());
                if (GlobalData.fivecounter == total) {
                    // When the ad shows, the indexes have already moved, so onAdClosed only needs
                    // to relaunch with Lid. When no ad is loaded, the move happens at once.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        GlobalData.fivecounter = 0;
                        Intent intent = new Intent(getApplicationContext(), lessonview.class);
                        intent.putExtra("LID", Lid);
                        startActivity(intent);
                        finish();
                    }
                    // The listener is attached to the same ad object that was just shown, and it
                    // carries out the deferred move.
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // Code to be executed when the interstitial ad is closed.
                            GlobalData.fivecounter = 0;
                            Intent intent = new Intent(getApplicationContext(), lessonview.class);
                            intent.putExtra("LID", Lid);
                            startActivity(intent);
                            finish();

                        }

                        @Override
                        public void onAdLeftApplication() {
                            // If the user leaves the app through the ad, this activity and those
                            // below it in the task are finished.
                            finishAffinity();
                        }
                    });
                } else {
                    Intent intent = new Intent(getApplicationContext(), lessonview.class);
                    intent.putExtra("LID", Lid);
                    startActivity(intent);
                    finish();
                }
            }
        } else {
            // Within a lesson, counter is not incremented until the move really happens: here when
            // no ad is loaded, otherwise in onAdClosed.
            if (GlobalData.fivecounter == total) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    GlobalData.counter++;
                    GlobalData.fivecounter = 0;
                    // No LID extra is sent. is_New is still 0, so the new instance reuses the
                    // cached topics.
                    startActivity(new Intent(getApplicationContext(), lessonview.class));
                    finish();
                }
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Code to be executed when the interstitial ad is closed.
                        super.onAdClosed();
                        GlobalData.counter++;
                        GlobalData.fivecounter = 0;
                        startActivity(new Intent(getApplicationContext(), lessonview.class));
                        finish();

                    }

                    @Override
                    public void onAdLeftApplication() {
                        finishAffinity();
                    }


                });
            } else {
                GlobalData.counter++;
                startActivity(new Intent(getApplicationContext(), lessonview.class));
                finish();
            }
        }
        // Runs on every path, the toast case included. After an ad is shown it briefly holds total
        // + 1, until onAdClosed sets it back to 0.
        GlobalData.fivecounter++;
        Log.i("CHECKID", String.valueOf(GlobalData.fivecounter));

    }

    /**
     * Steps back one topic. From a lesson's first topic, it goes to the previous lesson and opens
     * that lesson at its last topic. Any backward step resets the ad count.
     */
    public void nextPrev(View v) {
        GlobalData.fivecounter = 0;
        if (GlobalData.counter <= 0) {
            if (GlobalData.lessonCounter <= 0) {
                Toast.makeText(getApplicationContext(), "Sorry, No More Items", Toast.LENGTH_SHORT).show();
            } else {
                GlobalData.topics = null;
                GlobalData.is_New = 1;
                GlobalData.lessonCounter--;
                int Lid = Integer.parseInt(GlobalData.Lessons.get(GlobalData.lessonCounter).getLid());
                // The previous lesson's topics are queried here only for their count. For example,
                // 6 topics give counter 5. The new instance loads the list again through is_New.
                GlobalData.counter = databaseAccess.getallTopicsLID(Lid).size() - 1;
                Intent intent = new Intent(getApplicationContext(), lessonview.class);
                intent.putExtra("LID", Lid);
                startActivity(intent);
                finish();
            }
        } else {
            GlobalData.counter--;
            startActivity(new Intent(getApplicationContext(), lessonview.class));
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("counter", GlobalData.counter);
        outState.putInt("lessonCounter", GlobalData.lessonCounter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.nav_home) {
            startActivity(new Intent(getApplicationContext(), HomeActivity.class));
        } else if (id == R.id.nav_listrecords) {
            startActivity(new Intent(getApplicationContext(), AlphabetsList.class));
        } else if (id == R.id.nav_rate) {

            try {
                // Tries the store app's market link first. If no activity handles it, the web link
                // from resources opens instead, along with a toast.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Uri uri = Uri.parse(getString(R.string.urlLink1));
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);
                Toast.makeText(this, " Sorry, Not able to open!", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.nav_share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.urlLink2));
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "Choose Sharing..."));
        } else if (id == R.id.nav_exit) {
            // Finishes this activity and those below it in the task.
            finishAffinity();
        }

        // Looks the drawer up by id again here, rather than using the inherited field.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    @Override
    public void onBackPressed() {
        // Back always goes to AlphabetsList rather than the previous page. Each page has already
        // finished itself when it moved on.
        Intent backIntent = new Intent(this, AlphabetsList.class);
        startActivity(backIntent);
        finish();
    }
}
