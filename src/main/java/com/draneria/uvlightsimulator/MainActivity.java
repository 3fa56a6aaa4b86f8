/*
 * Home screen with a navigation drawer, where one click handler dispatches on view id. Its
 * branches open the camera after a permission check, open the photo gallery, open the store
 * listing, share a store link, or show an interstitial before opening one of the two light
 * screens. Request code 100 ties the permission request to onRequestPermissionsResult, which opens
 * the camera once both permissions are granted. Back opens ExitActivity for request 302, and a
 * RESULT_OK reply finishes the task's activities.
 */
package com.draneria.uvlightsimulator;

import app.main.DrawerActivityBase;
import app.main.base.ads.AdCallback;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import cn.nekocode.camerafilter.MainActivityCamera;

import com.draneria.uvlightsimulator.photos.PhotoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends DrawerActivityBase implements View.OnClickListener  {

    /**
     * Closed at the end of every onClick, including ids no case matches.
     */
    public DrawerLayout drawerLayout;
    /**
     * Reassigned from PhotoActivity.folder() on each onResume.
     */
    public File appFolder;
    public Button popupButton;
    public Button uvCameraButton,uvLightButton,uvSimulationButton;



    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.UvCamera:
                // The camera opens directly only when both permissions are held. Otherwise the
                // missing ones are requested under code 100, and the camera is opened later from
                // onRequestPermissionsResult.
                boolean hasCameraPermission = ContextCompat.checkSelfPermission(this.context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                boolean hasWriteExternalPermission = ContextCompat.checkSelfPermission(this.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

                if (!hasCameraPermission || !hasWriteExternalPermission) {

                    String[] permissions = new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    };
                    ArrayList<String> permissionsToAsk = new ArrayList<>();




                    // Collects only the missing permissions. Example: camera granted but storage
                    // not gives a one-element request holding the storage permission.
                    for (String permission : permissions) {
                        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                            permissionsToAsk.add(permission);
                        }
                    }

                    if (!permissionsToAsk.isEmpty()) {

                        ActivityCompat.requestPermissions(this, permissionsToAsk.toArray(new String[permissionsToAsk.size()]), 100);
                    }

                } else {

                    intent = new Intent(this.context, MainActivityCamera.class);
                    startActivity(intent);
                }
                break;
            case R.id.nav_rate:

                // The market scheme opens this package's listing in the store app. If no app
                // handles it, startActivity throws ActivityNotFoundException.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.getPackageName()));

                this.startActivity(intent);
                break;
             
                case R.id.nav_share:
                    // Any exception while building or launching the chooser is swallowed, and the
                    // drawer still closes afterwards.
                    try {
                        intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, this.getPackageName());
                        String sharemessage = "\nLet me recommend you this application\n\n";
                        sharemessage = sharemessage + "https://play.google.com/store/apps/details?id=" + this.getPackageName() + " \n\n";
                        intent.putExtra(Intent.EXTRA_TEXT, sharemessage);
                        this.startActivity(Intent.createChooser(intent, "choose one"));
                    } catch (Exception e1) {
                    }
                    break;
            case R.id.Uvimagess:

                intent = new Intent(this, PhotoActivity.class);
                startActivity(intent);
                break;

            case R.id.UvLight:
                // The ad unit id is set before the manager may be built. The manager sits in a
                // static field, so it is created once and then reused by both ad branches.
                AdCallback.adUnitResId = R.string.interstitialads;
                if (AdCallback.manager == null) {
                    AdCallback.manager = new AdCallback.InterstitialManager(this);
                }

                // The screen opens only from onAdFinished, so navigation waits until the ad
                // manager reports the ad path as done.
                AdCallback.manager.showAd(new AdCallback() {
                    @Override
                    public void onAdFinished()

                    {

                        Intent intent = new Intent(MainActivity.this.context, UVLightActivity.class);
                        startActivity(intent);
                    }

                });
                break;
            case R.id.UvSimulation:

                AdCallback.adUnitResId = R.string.interstitialads;
                if (AdCallback.manager == null) {
                    AdCallback.manager = new AdCallback.InterstitialManager(this);
                }

                AdCallback.manager.showAd(new AdCallback() {
                    @Override
                    public void onAdFinished()

                    {

                        Intent intent = new Intent(MainActivity.this.context, UVLightSimulationActivity.class);
                        startActivity(intent);
                    }

                });

                break;
        }

        // Runs after every branch, including unmatched ids and the swallowed share failure.
        this.drawerLayout.closeDrawers();
    }


    /**
     * Takes a View so it fits a click-handler signature; the view itself is not used.
     */
    public void openDrawer(View view) {
        this.drawerLayout.openDrawer(GravityCompat.START);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is the result ExitActivity sets when Quit is pressed. finishAffinity then
        // closes every activity in this task's affinity.
        if (requestCode == 302 && resultCode == RESULT_OK) {
            finishAffinity();
        }
    }
    @Override
    public void onBackPressed() {
        // The request code 302 must match the one checked in onActivityResult.
        startActivityForResult(new Intent(this, ExitActivity.class), 302);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 100) {
            // Both entries start as granted and are overwritten only by the permissions actually
            // requested. Example: if only storage was asked for and granted, camera keeps its
            // prefilled grant and the camera opens.
            HashMap<String, Integer> permissionsResult = new HashMap<String, Integer>();
            permissionsResult.put(Manifest.permission.CAMERA,PackageManager.PERMISSION_GRANTED);
            permissionsResult.put(Manifest.permission.WRITE_EXTERNAL_STORAGE,PackageManager.PERMISSION_GRANTED);

            // An empty result means the request was interrupted; then, as after a denial, the user
            // is told the permissions are missing.
            if (grantResults.length > 0) {
                    // permissions and grantResults are parallel arrays, so index i of one matches
                    // index i of the other.
                    for (int indexPermission = 0; indexPermission < permissions.length; indexPermission++) {
                        permissionsResult.put(permissions[indexPermission], grantResults[indexPermission]);
                    }
                    if ((permissionsResult.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) && (permissionsResult.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {

                        Intent intent = new Intent(this, MainActivityCamera.class);
                        this.startActivity(intent);

                } else {
                    Toast.makeText(this, "The app was not allowed to access camera and read or write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, "The app was not allowed to access camera and read or write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
            }
        }
    }




    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume; the file list is read and then discarded.
        appFolder = PhotoActivity.folder();

        if (appFolder.exists()) {
            appFolder.listFiles();

        }
    }


}
