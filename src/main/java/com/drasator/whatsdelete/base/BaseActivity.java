/*
 * Shared base for the app's screens. onCreate sets the layout from getLayoutID() before calling
 * initialize(), so subclasses can look up their views there. The class also finishes the screen on
 * the up arrow and offers helpers for a two-button dialog, a short toast and the ad banner.
 */
package com.drasator.whatsdelete.base;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.adshandler.AHandler;

/**
 * Base of the app's screens: sets getLayoutID() as the content view, then calls initialize().
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract int getLayoutID();

    public abstract void initialize();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutID());
        initialize();
    }

    /**
     * Shows the title on the action bar; with showBack the up arrow reaches onOptionsItemSelected
     * as android.R.id.home.
     */
    public void setUpToolBar(String title, boolean showBack) {
        ActionBar actionBar = getSupportActionBar();
        // With a theme that has no action bar this is null, and the title and up arrow are skipped
        // without error.
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(showBack);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishing returns to the screen that started this one; a subclass that overrides this
        // method keeps the behaviour only by passing other items on to super, as HomeActivity
        // does.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showADialog(String message, String positive, String negative, final DialogActionListener listener) {
        // Not cancelable, so back or an outside tap does not close it; only the two buttons do,
        // each reporting to its own listener method.
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positive, (dialog, which) -> listener.onPositiveButton())
                .setNegativeButton(negative, (dialog, which) -> listener.onCancel())
                .show();
    }

    public View getBanner() {
        return AHandler.getInstance().getBanner(this);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public interface DialogActionListener {
        void onPositiveButton();

        void onCancel();
    }
}
