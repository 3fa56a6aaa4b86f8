package app.main;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.core.CoreActivity;

public abstract class BaseActivity extends CoreActivity {
    public AppCompatActivity appCompatActivity;
    public Context context;

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields refer to this activity, set after the superclass onCreate.
        appCompatActivity = this;
        context = this;
    }
}
