package com.draneria.uvlightsimulator;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Full-screen light with a solid or radial gradient background. Its size and the window brightness
 * follow one seek bar, and a countdown keeps the screen on.
 */
public class UVLightActivity extends AppCompatActivity {
    public SeekBar seekBar;
    public int sizeLevel;
    public boolean overlayVisible;
    public String[] colors;
    public int[] backgroundColors;
    public int colorIndex;
    public ImageView colorButton,brightnessButton,timerButton; // Define buttons for color and brightness
    public int brightnessLevel;
    public ScreenTimer screenTimer;
    public int screenHeight;
    public int screenWidth;
    public SharedPreferences prefs;
    public TextView timerText;


    public UVLightActivity() {
        overlayVisible = false;
        colors = new String[]{"#F57EED", "#F500C2", "#F518CD"};
        // Seven backgrounds, and colorIndex cycles 0 to 6 over them. colors must keep at least
        // three entries, since the gradient reads indices 0 to 2.
        backgroundColors = new int[]{Color.parseColor("#36052D"), Color.parseColor("#220436"), Color.parseColor("#002775"),Color.parseColor("#750516"), Color.parseColor("#38020A"),Color.parseColor("#151438"),Color.parseColor("#324875")};
        colorIndex = 0;
        // Until onCreate restores the saved seek value, sizeLevel 1 gives radius 4, under the
        // threshold of 10, so changeColor would draw a solid color.
        sizeLevel = 1;
        brightnessLevel = 1;

    }
    // Call this method to change color by one



    public void changeColor(View view) {
        //// Shuffle the colors array
        List<String> colorList = Arrays.asList(colors);
        // Arrays.asList is backed by colors, so the shuffle already reorders colors; toArray
        // writes the same order back.
        Collections.shuffle(colorList);
        colorList.toArray(colors);
        // Increment color index and reset if it reaches the end
        colorIndex++;
        // With seven backgrounds, index 6 wraps to 0.
        if (colorIndex == backgroundColors.length) {
            colorIndex = 0;
        }

        // Update background color
        updateBackground(sizeLevel);

        // Update brightness of the screen
        float brightness = (float) (brightnessLevel / 300.0);
        // With brightnessLevel 1 this is 1/300, which setScreenBrightness raises to its 0.1 floor.
        setScreenBrightness(brightness);
        }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Call the superclass's onCreate method
        super.onCreate(savedInstanceState);

        // Hide the title bar and make the activity fullscreen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must run before setContentView, so it comes right after
        // super.onCreate.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Hide the ActionBar
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Set the content view for this activity to the layout file activity_uv_light.xml
        setContentView(R.layout.activity_uv_light);
        // Initialize SharedPreferences
        prefs = getSharedPreferences("my_app", MODE_PRIVATE);

        // Get a reference to the seek bar in the layout
        seekBar = findViewById(R.id.seek);

        // Load the saved seek bar value from SharedPreferences and set it to the seek bar
        int savedSeekValue = prefs.getInt("SEEK_VALUE", 50);
        // The listener is attached further down, so restoring the value here does not trigger
        // onProgressChanged or rewrite the saved value.
        seekBar.setProgress(savedSeekValue);

        // Calculate and set the screen brightness based on the saved seek bar value
        brightnessLevel = savedSeekValue + 1;
        float brightness = (float) (brightnessLevel / 300.0);
        // Same progress + 1 mapping as onProgressChanged: the default 50 gives 51/300 = 0.17.
        setScreenBrightness(brightness);


// Get the screen height and width from the DisplayMetrics
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Screen size is read before the first updateBackground, whose level it scales as
        // onProgressChanged does.
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        // Call updateBackground() with the level of the saved seek bar value
        sizeLevel = (int) (Math.min(screenHeight, screenWidth) * savedSeekValue / 1046.5) + 1;
        updateBackground(sizeLevel);

        // Initialize UI components
        colorButton = findViewById(R.id.btnColor);
        brightnessButton = findViewById(R.id.btnBrightness);
        timerButton = findViewById(R.id.btnTimer);
        timerText = findViewById(R.id.timerTextView);

        colorButton.setOnClickListener(this::changeColor);

        // Toggles only the seek bar, but flips the same overlayVisible flag the main-view handler
        // reads.
        brightnessButton.setOnClickListener(v -> {
            if (!overlayVisible) {
                seekBar.setVisibility(View.VISIBLE);
                overlayVisible = true;
            } else {
                seekBar.setVisibility(View.INVISIBLE);
                overlayVisible = false;
            }
        });

        timerButton.setOnClickListener(this::showTimerDialog);


        // Toggle the controls when the main view is clicked
        findViewById(R.id.main).setOnClickListener(v -> {
            if (!overlayVisible) {
                seekBar.setVisibility(View.VISIBLE);
                brightnessButton.setVisibility(View.VISIBLE);
                colorButton.setVisibility(View.VISIBLE);
                timerButton.setVisibility(View.VISIBLE);
                overlayVisible = true;
            } else {
                seekBar.setVisibility(View.INVISIBLE);
                brightnessButton.setVisibility(View.INVISIBLE);
                colorButton.setVisibility(View.INVISIBLE);
                timerButton.setVisibility(View.INVISIBLE);
                overlayVisible = false;
            }
        });




        // Handle the onProgressChanged listener for the SeekBar
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Calculate the new size level based on the progress of the SeekBar
                int minWidthHeight = Math.min(screenHeight, screenWidth);
                // The product is int math before the double divide. Example: a shorter side of
                // 1080 and progress 50 give 54000 / 1046.5 = 51.6, truncated to 51, plus 1 = 52, a
                // radius of 208. Progress 0 gives 1, so a solid color.
                sizeLevel = (int) (minWidthHeight * progress / 1046.5 ) + 1;

                // Update the background of the activity with the new size level
                updateBackground(sizeLevel);

                // The +1 keeps the level above 0. The window reaches full brightness only at
                // progress 299 or more.
                brightnessLevel = progress+ 1;

                // Calculate the new screen brightness based on the seek bar progress and update the screen brightness accordingly
                float brightness = (float) (brightnessLevel / 300.0);
                setScreenBrightness(brightness);

                // Save the seek bar value to SharedPreferences
                prefs.edit().putInt("SEEK_VALUE", progress).apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                //do nothing
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                //do nothing
            }
        });
    }


    /**
     * Shows the remaining time in timerText on each tick and ends keep-screen-on when it runs out.
     */
    public class ScreenTimer extends CountDownTimer {
        public ScreenTimer(long duration, long interval) {
            super(duration, interval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Hours are not wrapped; minutes and seconds are taken modulo 60. Example: 3,725,000
            // ms shows 01:02:05.
            String formattedTime = String.format(Locale.getDefault(), "%02d:%02d:%02d",
                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % TimeUnit.HOURS.toMinutes(1),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % TimeUnit.MINUTES.toSeconds(1));
            timerText.setText(formattedTime);
        }

        @Override
        public void onFinish() {

            // Lets the screen sleep again, undoing the flag set in startScreenTimer.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            // Set the timerText view to not be visible
            timerText.setVisibility(View.GONE);

            // Create a custom toast view
            String toastText = getString(R.string.toast_screen_disabled);
            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.custom_toast, findViewById(R.id.custom_toast_container));

            // Set the text of the custom toast view
            TextView textView = layout.findViewById(R.id.toast_text);
            textView.setText(toastText);

            // Set the position of the toast to the top of the screen
            Toast toast = new Toast(getApplicationContext());
            // The offset from the top is one eleventh of the screen height, e.g. 2340 / 11 = 212
            // px.
            int marginTop = screenHeight / 11;
            toast.setGravity(Gravity.TOP, 0, marginTop);

            // Set the duration and view of the toast
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);

            // Display the custom toast
            toast.show();
        }


    }

    //This function starts a new screen timer with the specified duration and resets the screen timer.

    public void startScreenTimer(int duration) {
        // Prevent the screen from turning off

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Cancel any previous timers and start a new one
        if (screenTimer != null) {
            screenTimer.cancel();
        }
        // Ticks every 1000 ms. The longest option, 2 hours, is 7,200,000 ms and fits in the int
        // parameter.
        screenTimer = new ScreenTimer(duration, 1000);
        screenTimer.start();
    }

    /**
     * Goes through the timer button's listener, so it opens the same dialog as tapping that
     * button.
     */
    public void changeTime(View view) {
        if (timerButton != null) {
            // Call the OnClickListener of the timerButton to show the timer dialog
            timerButton.callOnClick();
        }
    }

    // Function to show a dialog box to set the timer duration
    public void showTimerDialog(View view) {
        // Create a new dialog with a layout for selecting the timer duration
        Dialog dialog = new Dialog(this);
        // The content must be set before the findViewById calls below, which search the dialog's
        // own views.
        dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.layout_dialog, null));

        TextView option1 = dialog.findViewById(R.id.option_1);
        TextView option2 = dialog.findViewById(R.id.option_2);
        TextView option3 = dialog.findViewById(R.id.option_3);
        TextView option4 = dialog.findViewById(R.id.option_4);
        TextView option5 = dialog.findViewById(R.id.option_5);
        TextView option6 = dialog.findViewById(R.id.option_6);


        option1.setOnClickListener(view1 -> {
            timerText.setVisibility(View.VISIBLE);
            startScreenTimer(5 * 60 * 1000); // 5 minutes
            dialog.dismiss();
        });

        option2.setOnClickListener(view1 -> {
            timerText.setVisibility(View.VISIBLE);
            startScreenTimer(10 * 60 * 1000); // 10 minutes
            dialog.dismiss();
        });

        option3.setOnClickListener(view1 -> {
            timerText.setVisibility(View.VISIBLE);
            startScreenTimer(20 * 60 * 1000); // 20 minutes
            dialog.dismiss();
        });

        option4.setOnClickListener(view1 -> {
            timerText.setVisibility(View.VISIBLE);
            startScreenTimer(30 * 60 * 1000); // 30 minutes
            dialog.dismiss();
        });

        option5.setOnClickListener(view1 -> {
            timerText.setVisibility(View.VISIBLE);
            startScreenTimer(60 * 60 * 1000); // 1 hour
            dialog.dismiss();
        });

        option6.setOnClickListener(view1 -> {
            timerText.setVisibility(View.VISIBLE);
            startScreenTimer(2 * 60 * 60 * 1000); // 2 hours
            dialog.dismiss();
        });

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // A transparent window background means only the layout's own background shows.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Set the width of the dialog layout to 80% of the screen width
        int dialogWidth = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.8f);
        CardView mainLayout = dialog.findViewById(R.id.main_layout);
        // The cast requires main_layout's parent to be a FrameLayout; any other parent throws
        // ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mainLayout.getLayoutParams();
        // For a 1080 px wide screen this is 864 px.
        layoutParams.width = dialogWidth;
        layoutParams.gravity = Gravity.CENTER;
        mainLayout.setLayoutParams(layoutParams);

        // Show the dialog
        dialog.show();
    }


    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // A timer left running would touch this closed screen's window when it ends.
        if (screenTimer != null) {
            screenTimer.cancel();
        }
        super.onDestroy();
    }

    public void setScreenBrightness(float brightness) {
        // Set the brightness between 0.1f and 1.0f
        brightness = Math.max(0.1f, brightness);
        brightness = Math.min(1.0f, brightness);

        // Set the brightness for the current window
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Window-only value. The system brightness setting is untouched and applies again once
        // this window is gone.
        layoutParams.screenBrightness = brightness;
        getWindow().setAttributes(layoutParams);
    }


    /**
     * The gradient radius is sizeLevel × 4 px. Levels up to 2.5 give a radius of 10 or less and a
     * solid background instead. Example: level 52 gives 208.
     */
    public void updateBackground(float sizeLevel) {
        // Calculate the gradient radius based on the size level
        float gradientRadius = (float) (sizeLevel * 4.0);

        // Get the main view of the layout
        View mainView = findViewById(R.id.main);

        // Check if the gradient radius is less than or equal to 10
        if (gradientRadius <= 10) {
            // Set the background color of the main view to the background color at the current index
            mainView.setBackgroundColor(backgroundColors[colorIndex]);
        } else {
            // Create an array of colors for the gradient
            int[] gradientColors = {
                    Color.WHITE,
                    Color.parseColor(colors[0]),
                    Color.parseColor(colors[1]),
                    Color.parseColor(colors[2]),
                    backgroundColors[colorIndex]
            };

            // Create the gradient background with the specified orientation and colors
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, gradientColors);
            // The colors run outward from white at the center to the current background color.
            gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
            gradientDrawable.setGradientRadius(gradientRadius);
            // The center is given as fractions of width and height, slightly left of and above the
            // middle.
            gradientDrawable.setGradientCenter(0.49f, 0.43f);

            // Set the gradient as the background of the main view
            mainView.setBackground(gradientDrawable);
        }
    }
}
