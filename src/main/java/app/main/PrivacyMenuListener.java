/*
 * Click listener that shows a popup menu, inflated from the privacy policy menu resource and
 * anchored to the clicked view. Choosing Exit finishes the held MainActivity. Choosing Privacy
 * policy shows a cancelable dialog whose content is a WebView rendering a short HTML message. Any
 * other item does nothing.
 */
package app.main;

import android.app.AlertDialog;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.PopupMenu;

import com.draneria.uvlightsimulator.MainActivity;
import com.draneria.uvlightsimulator.R;

public class PrivacyMenuListener implements View.OnClickListener{
    public final MainActivity act;

    public PrivacyMenuListener(final MainActivity act){
        this.act = act;
    }
    @Override
    public void onClick(View view) {
        // A fresh menu is built on every click.
        PopupMenu popupMenu = new PopupMenu(act, view);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.privacypolicymenu, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.Exit:
                        act.finish();
                        break;
                    case R.id.Privacypolicy:

                        String privacymessage = "The privacy policy";
                        WebView webView = new WebView(act);
                        // The message is rendered as HTML with UTF-8 encoding.
                        webView.loadData( privacymessage ,  "text/html; charset=utf-8" ,  "UTF-8"  );
                        new AlertDialog.Builder(act).setTitle("Privácy Policy").setView(webView).setCancelable(true).show();
                        break;

                }



                // Returns true for every item, so the click counts as handled even when no case
                // matches.
                return true;
            }
        });

        popupMenu.show();

    }
}
