/*
 * Builds the drawer screen by inflating the drawer layout and storing its buttons and drawer in
 * fields of MainActivity. It routes most clicks to that activity, the navigation view to
 * openDrawer, and the popup button to a privacy menu listener. It also records an app folder under
 * external storage.
 */
package app.main;

import android.os.Bundle;
import android.os.Environment;

import com.draneria.uvlightsimulator.MainActivity;
import com.draneria.uvlightsimulator.R;

import java.io.File;

public abstract class DrawerActivityBase extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById lookups below, or they find no views.
        setContentView(R.layout.drawer_layout);

        // This base class is only ever instantiated as MainActivity
        final MainActivity act = (MainActivity)this;

        act.uvCameraButton = act.findViewById(R.id.UvCamera);
        act.uvLightButton = act.findViewById(R.id.UvLight);
        act.uvSimulationButton = act.findViewById(R.id.UvSimulation);
        act.drawerLayout = act.findViewById(R.id.drawer_layout);
        act.popupButton = act.findViewById(R.id.imgpopup);


        act.popupButton.setOnClickListener(new PrivacyMenuListener(act));
        act.findViewById(R.id.navigation).setOnClickListener(v -> act.openDrawer(v));
        // Passing the activity as listener requires MainActivity to implement
        // View.OnClickListener, which then handles all six of these views.
        act.uvCameraButton.setOnClickListener(act);
        act.uvLightButton.setOnClickListener(act);
        act.uvSimulationButton.setOnClickListener(act);

        act.findViewById(R.id.Uvimagess).setOnClickListener(act);
        act. findViewById(R.id.nav_rate).setOnClickListener(act);
        act. findViewById(R.id.nav_share).setOnClickListener(act);

        
        String filepath = Environment.getExternalStorageDirectory().getPath();
        // appFolder is assigned even when the folder does not exist on storage.
        act.appFolder = new File(filepath+"/IfdroidUVLightSimulator/");

        if (act.appFolder.exists()) {
            act.appFolder.listFiles();
        }

	}

}
