/*
 * Base activity whose toolbar Up button runs the normal back action and returns true, marking the
 * event handled.
 */
package com.cynozo.srickers.wastickerapps;

import android.support.v7.app.AppCompatActivity;

public abstract class BaseAppCompatActivity extends AppCompatActivity {

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


}
