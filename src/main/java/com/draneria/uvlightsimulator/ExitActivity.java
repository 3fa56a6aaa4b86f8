/*
 * Shows the exit confirmation screen and sends clicks from its three views through one handler.
 * Views are found once and kept in a lazily created map. MainActivity starts this screen for
 * request 302 and closes the app when RESULT_OK comes back.
 */
package com.draneria.uvlightsimulator;

import app.main.BaseActivity;

import android.os.Bundle;
import android.view.View;

import java.util.HashMap;

/**
 * Only Quit reports a result to the caller (RESULT_OK); Cancel just closes the screen.
 */
public final class ExitActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Keyed by view id and created on the first lookup. An id with no view stores null, so that
     * lookup is repeated on every call.
     */
    public HashMap<Integer, View> viewCache;

    @Override
    public void onClick(View view) {
        Integer viewId;
        if (view != null) {
            viewId = view.getId();
        } else {
            viewId = null;
        }

        // The rate button has no action of its own here
        if (viewId == null || viewId != R.id.viewRateUs) {
            // Cancel fails this test and finishes without a result. Quit passes it and sets
            // RESULT_OK before finishing. Any other id returns here.
            if (viewId == null || viewId != R.id.viewCancel) {
                if (viewId == null || viewId != R.id.viewQuit) {
                    return;
                }

                this.setResult(RESULT_OK);
            }

            this.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_exit);
        // Must come after setContentView, since before it the lookup finds no view and
        // setOnClickListener would throw.
        this.findCachedView(R.id.viewRateUs).setOnClickListener(this);
        this.findCachedView(R.id.viewCancel).setOnClickListener(this);
        this.findCachedView(R.id.viewQuit).setOnClickListener(this);
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
