package com.draneria.uvlightsimulator;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The parity of filterState is the light switch: odd means on, even means off. Every path that
 * changes it either calls updateScreenState or resets the views itself.
 */
public class UVLightSimulationActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener  {
    /**
     * Both blink runnables post themselves on this handler. They stop only through removeCallbacks
     * in updateScreenState, onBackPressed, onDestroy or a blink button starting its own chain.
     */
    public Handler handler = new Handler();

    public int filterState = 0;
    public int blinkState = 1;
    public int threePartState = 1;
    public RelativeLayout anchorLayout;
    public AppCompatImageView lightImage, opacityView;
    public AppCompatImageView blinkImage;
    public AppCompatTextView tapToStartText;
    public LinearLayout bottomLayout;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public SeekBar opacitySeekBar;
    public int currentProgress;

    public int savedProgress;


    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hide the title bar and make the activity fullscreen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Hide the ActionBar
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Set the content view for this activity to the layout file activity_uv_light_simulation.xml
        setContentView(R.layout.activity_uv_light_simulation);


        prefs = getSharedPreferences("my_app", MODE_PRIVATE);
        savedProgress = prefs.getInt("newProgress", 100);
// Initialize views
        anchorLayout = findViewById(R.id.anchorPoint);
        lightImage = findViewById(R.id.imageChangeroff);
        blinkImage = findViewById(R.id.imgchngr);
       tapToStartText = findViewById(R.id.tvTapToStart);
       bottomLayout = findViewById(R.id.bottomLayout);
       opacityView = findViewById(R.id.opacityView);
       opacitySeekBar=findViewById(R.id.seek);
       opacityView.setVisibility(View.GONE);

    // Every touch event delivered here flips the on/off parity. Returning false leaves the event
    // unconsumed.
    anchorLayout.setOnTouchListener((v, event) -> {
        filterState++;
        updateScreenState();
        return false;
    });


// Hide the seek bar
        opacitySeekBar.setVisibility(View.GONE);


    }


    @Override
    public void onProgressChanged(SeekBar opacitySeekBar, int seekProgress, boolean fromUser) {
        // Alpha runs from 0 to 1 over progress 0 to 255; e.g. 128 gives 0.50.
        float alpha = seekProgress / 255f;
        opacityView.setAlpha(alpha);
        currentProgress = seekProgress;
    }


    @Override
    public void onBackPressed() {
        // Hidden text means the light is on. This branch returns to the off state and makes
        // filterState even again.
        if (tapToStartText.getVisibility() == View.GONE) {
            blinkImage.setVisibility(View.GONE);
            handler.removeCallbacks(threePartRunnable);
            handler.removeCallbacks(blinkRunnable);
            tapToStartText.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            lightImage.setImageResource(R.drawable.offimage);
            opacityView.setVisibility(View.GONE);
            filterState++;
        } else {
            finish();
        }


    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(threePartRunnable);
        handler.removeCallbacks(blinkRunnable);
        super.onDestroy();
    }



    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        prefsEditor = prefs.edit();
        // Saves the last value seen by onProgressChanged rather than reading the seek bar.
        prefsEditor.putInt("newProgress", currentProgress);
        prefsEditor.apply();

       // Hides the seek bar one second after release.
       new Handler().postDelayed(() -> opacitySeekBar.setVisibility(View.GONE), 1000);
        // Reload the saved seek bar value
        savedProgress = prefs.getInt("newProgress", 100);
    }

    public void setFilter(View view)
    {
        // Switches the light on first if it is off, so the filter applies to a lit screen.
        if (filterState % 2 == 0) { filterState++;
            updateScreenState();
        }
        opacitySeekBar.setProgress(currentProgress = prefs.getInt("newProgress", 100));
        // Attached after setProgress, so on the first call restoring the value does not reach
        // onProgressChanged; currentProgress is set to it here instead.
        opacitySeekBar.setOnSeekBarChangeListener(this);
        opacitySeekBar.setVisibility(View.VISIBLE);
    }



    public void halfBlinking(View view)
    { if (filterState % 2 == 0) {filterState++;

        updateScreenState();
    }
        blinkImage.setVisibility(View.VISIBLE);

        blinkImage.setImageResource(R.drawable.offimage); // Set image for odd-numbered state
        // Starts a chain that reposts itself every 700 ms until removed, in place of any running one.
        handler.removeCallbacks(threePartRunnable);
        handler.removeCallbacks(blinkRunnable);
        blinkRunnable.run();




    }

    public void threePartBlinking(View view)
    {
        if (filterState % 2 == 0) { filterState++;
            updateScreenState();
        }
        blinkImage.setVisibility(View.VISIBLE);
        blinkImage.setImageResource(R.drawable.offimage); // Set image for odd-numbered state

        // Reposts itself every 500 ms, so a full three-frame cycle lasts 1.5 s; any running chain is
        // removed first.
        handler.removeCallbacks(threePartRunnable);
        handler.removeCallbacks(blinkRunnable);
        threePartRunnable.run();
    }

    public final void updateScreenState() {

        // Update the screen state based on the filter state

        if (filterState % 2 != 0) {


            // Set brightness to maximum
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.screenBrightness = 1;
            getWindow().setAttributes(params);
            // Update the UI for solid light
            tapToStartText.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.INVISIBLE);
            lightImage.setImageResource(R.drawable.onimage);
            opacityView.setVisibility(View.VISIBLE);
            // Uses savedProgress, which is refreshed only at startup and in onStopTrackingTouch.
            // The default 100 gives 0.39.
            opacityView.setAlpha(savedProgress/ 255f); // Set the alpha value based on the saved seek bar value

        } else {

            // Update the UI for off state

            blinkImage.setVisibility(View.GONE);
            // Leaving the on state stops both blink chains.
            handler.removeCallbacks(threePartRunnable);
            handler.removeCallbacks(blinkRunnable);
            tapToStartText.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            lightImage.setImageResource(R.drawable.offimage);
            opacityView.setVisibility(View.GONE);

        }
    }




    public Runnable blinkRunnable = new Runnable() {
        @Override
        public void run() {
            switch (blinkState) {
                case 1:
                    lightImage.setImageResource(R.drawable.oneled);
                    blinkState = 2; // Change to the next state
                    break;
                case 2:
                    lightImage.setImageResource(R.drawable.twoled);
                    blinkState = 1; // Change back to the first state
                    break;
                default:
                    blinkState = 0; // Any other state leaves the image unchanged
                    break;
            }


            // Two frames at 700 ms each give a 1.4 s cycle.
            handler.postDelayed(this, 700);
        }
    };

    public Runnable threePartRunnable = new Runnable() {
        @Override
        public void run() {
            switch (threePartState) {
                case 1:
                    lightImage.setImageResource(R.drawable.onethirdled);
                    threePartState = 2; // Change to the next state
                    break;
                case 2:
                    lightImage.setImageResource(R.drawable.secondthirdled);
                    threePartState = 3; // Change to the next state
                    break;
                case 3:
                    lightImage.setImageResource(R.drawable.lastthirdled);
                    threePartState = 1; // Change back to the first state
                    break;
                default:
                    threePartState = 0; // Any other state leaves the image unchanged
                    break;
            }

            handler.postDelayed(this, 500);
        }
    };


}
