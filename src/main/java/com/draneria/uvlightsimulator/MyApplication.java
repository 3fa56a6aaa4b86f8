package com.draneria.uvlightsimulator;

import a.d.b.b.a.p;
import a.d.d.c_2;
import a.f.h2;

import android.content.Context;

import c.s.b_2;

import com.draneria.uvlightsimulator.ads.AppOpenManager;

public class MyApplication extends b_2 {

    @Override
    public void onCreate() {
        super.onCreate();
        // appContext refers to this instance from here on and is null before onCreate runs.
        appContext = this;
        h2.g_2 builder = h2.J(this);
        builder.a(h2.s.Notification);
        builder.d(true);
        builder.c(new h2.q() {});
        builder.b();
        c_2.e(this);
        p.q(this, new a.d.b.b.a.a0.c_2() {
            @Override
            public void a(a.d.b.b.a.a0.b_2 obj) {
            }
        });
        new AppOpenManager(this);


    }
    /**
     * Static, so it lives as long as the process.
     */
    public static Context appContext;
}
