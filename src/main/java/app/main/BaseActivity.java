/*
 * Base activity that stores itself in two public fields, as an activity and as a context, for
 * subclasses and listeners.
 */
package app.main;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
    public AppCompatActivity appCompatActivity;
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields are set only after super.onCreate, so they are null until creation.
        appCompatActivity = this;
        context = this;
    }
}
