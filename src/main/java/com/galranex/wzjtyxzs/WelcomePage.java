/*
 * A splash activity that registers with AppInstance, shows the splash layout, and passes the
 * bundled data7.json asset to a BackendJsonReader task. launchMainActivity opens MainActivity, and
 * the back key closes the app.
 */
package com.galranex.wzjtyxzs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import java.io.InputStreamReader;

public class WelcomePage extends Activity {
    private final String TAG = "WelcomePage";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInstance.getInstance().addActivity(this);
        setContentView(R.layout.splash);


        // If the asset cannot be opened, only the stack trace is printed and no reader task
        // starts.
        try{
            InputStreamReader data7Reader = new InputStreamReader(getAssets().open("data7.json"));
            BackendJsonReader backendJsonReader = new BackendJsonReader(this);
            backendJsonReader.execute(data7Reader);
        }catch (Exception e){
            e.printStackTrace();
        }



    }


    public void launchMainActivity() {
        Log.e(TAG, "launchMainActivity called");
        try{
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }catch (Exception e){
            Log.e(TAG, "got error, error is " + e.getMessage());
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key shuts down every activity registered with AppInstance, not only this page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppInstance.getInstance().exit();
        }

        // The method returns false for every key, including back, so the event is not marked as
        // consumed.
        return false;
    }


}
