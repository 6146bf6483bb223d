/*
 * Exit screen that offers a rate button, a yes/no choice and a grid of other apps, each opened as
 * a link. Its lists come from static fields on MainActivity. shuffledApps is used when online; the
 * list stored under APP_GRID_BACK_KEY is used when offline or when shuffledApps is empty. Back
 * presses are ignored, so the screen can only be left through its buttons.
 */
package destiny.callerscreenid.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import destiny.callerscreenid.MainActivity;
import destiny.callerscreenid.R;

import java.util.Collections;

import unnamed.AppItem;
import unnamed.AppListAdapter;
import unnamed.RateAppHelper;

public class Exit_Ad extends Activity {
    RelativeLayout rateButton;
    TextView yesButton, noButton,titleText;
    AppListAdapter adapter;
    private GridView gridView;
    /**
     * True when an active network exists and is connected or connecting; it is checked before any
     * link is opened.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null
                && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Leaving this screen is possible only through the yes and no buttons.
     */
    @Override
    public void onBackPressed() {
        return;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_layout1);
        RateAppHelper.checkRateDialog(this);
        gridView=findViewById(R.id.list_exit);
        yesButton = findViewById(R.id.btnyes);
        noButton = findViewById(R.id.btnno);
        rateButton=findViewById(R.id.btnRate);
        titleText=findViewById(R.id.imageView1);


        rateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(isNetworkAvailable()){

                    try {
                        // The rate link is the URL of the first entry in MainActivity.cachedApps;
                        // an empty list or an unparsable URL throws, and the click then does
                        // nothing.
                        Uri uri = Uri.parse(MainActivity.cachedApps.get(0).getUrl());

                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"No Internet Connection Available",Toast.LENGTH_SHORT).show();
                }
            }

        });

        yesButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            public void onClick(View view) {
                try {
                    // Closes this activity and those below it in the task with the same affinity.
                    // The ACTION_CLOSE broadcast reaches any receiver registered for that action.
                    finishAffinity();
                    sendBroadcast(new Intent("ACTION_CLOSE"));
                   finish();
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }

        });

        noButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                // CLEAR_TOP returns to an existing MainActivity, finishing this screen above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

        });

        try {
            // With shuffledApps non-empty, online shows it and offline shows the stored list. It
            // is then shuffled, so a later visit sees a new order.
            if (MainActivity.shuffledApps.size() >= 1) {
                if(isNetworkAvailable()) {
                    adapter = new AppListAdapter(this, MainActivity.shuffledApps);
                    gridView.setAdapter(adapter);
                }else{
                    adapter = new AppListAdapter(this, MainActivity.loadAppList(this,MainActivity.APP_GRID_BACK_KEY));
                    gridView.setAdapter(adapter);
                }
                Collections.shuffle(MainActivity.shuffledApps);

            } else if (MainActivity.loadAppList(this,MainActivity.APP_GRID_BACK_KEY) != null && MainActivity.loadAppList(this,MainActivity.APP_GRID_BACK_KEY).size() > 0) {
                adapter = new AppListAdapter(this, MainActivity.loadAppList(this,MainActivity.APP_GRID_BACK_KEY));
                gridView.setAdapter(adapter);
            }
        }
        catch (Exception e){

        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps while offline do nothing.
                if(isNetworkAvailable()) {
                    try {
                        // The item's label is parsed as the link to open.
                        Uri uri = Uri.parse(((AppItem) parent.getItemAtPosition(position)).getLabel());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(Exit_Ad.this, "Start Internet Connection..", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }


}
