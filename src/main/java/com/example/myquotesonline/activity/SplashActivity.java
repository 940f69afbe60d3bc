package com.example.myquotesonline.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.myquotesonline.Config;
import com.example.myquotesonline.MainActivity;
import com.example.myquotesonline.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Splash screen shown for 1.5 s before MainActivity. On the first launch only, it also fires one
 * background request to Config.userCount.
 */
public class SplashActivity extends AppCompatActivity {
    SharedPreferences preferences;
    int userFirstTime;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);

        ImageView logo = findViewById(R.id.logo);
        TextView appNameTxt = findViewById(R.id.app_name);

        //call Editors shared preferences to get data
        preferences = getSharedPreferences("prefs",MODE_PRIVATE);
        //get whether first time is true in Shared pref or not
        userFirstTime = preferences.getInt("firstTime",0); //the 0 is default. so it will see the app on first time

        if (userFirstTime == 0) { //if the first time pref is still 0
            // The request runs off the main thread and is not awaited. The splash timer and
            // navigation go ahead whether it succeeds or fails.
            new HTTPReqTask().execute(); //execute this code in background
            userFirstTime++; //and add 1 to userFirstTime
            preferences = getSharedPreferences("prefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor =preferences.edit(); //we must call editor TO SAVE DATA into sharedpreferences
            editor.putInt("firstTime",userFirstTime); //then add it to the sharedPrefrence object
            // apply() saves in the background. The flag is written at the moment the request is
            // started, not when it succeeds, so a failed request is not retried on a later launch.
            editor.apply();
        }
        int SPLASH_TIME_OUT=1500;
        // A Handler made with no looper binds to the calling thread's looper. Here that is the
        // main thread, so the navigation runnable runs on the UI thread.
        new Handler().postDelayed(() -> {

            // This method will be executed once the timer is over
            // Start your app main activity

            Intent i = new Intent(SplashActivity.this, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The splash is finished after MainActivity starts, so pressing Back there does not
            // return to this screen.
            startActivity(i);

            // close this activity
            finish();
        }, SPLASH_TIME_OUT);  //Time in milliseconds

        //load the slide-down animation
        Animation myanim = AnimationUtils.loadAnimation(this, R.anim.slide_down);
        // The same Animation instance drives both views, so the logo and the name slide down in
        // step.
        logo.startAnimation(myanim);
        appNameTxt.startAnimation(myanim);

    }

    /**Thid is a Async task. That can excute a code to be run in background.
     * AsyncTask<Params, Progress, Result>
     * */
    private static class HTTPReqTask extends AsyncTask<Void,Void,Void>{

        /**
         * The response body is only written to the log line by line, and nothing is returned. A
         * non-200 code is thrown into the same catch as network errors, so every failure is just
         * printed. The connection is disconnected in finally on every path once it has been
         * opened.
         */
        @Override
        protected Void doInBackground(Void... params) {
            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(Config.userCount);
                urlConnection = (HttpURLConnection) url.openConnection();
                Log.i("URL: ", String.valueOf(url));
                int responseCode = urlConnection.getResponseCode();
                if(responseCode == HttpURLConnection.HTTP_OK){
                    BufferedReader rd = new BufferedReader(
                            new InputStreamReader(urlConnection.getInputStream()));
                    String line = null;
                    while ((line = rd.readLine()) != null) {
                        Log.i("data",line);
                    }
                }else{
                    throw new IOException("Invalid response from server: " + responseCode);
                }
            }catch(Exception e){
                e.printStackTrace();
            }finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }

            return null;
        }
    }
}
