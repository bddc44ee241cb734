/*
 * Displays one static layout: onCreate only calls super, then inflates this activity's own layout
 * from R.layout.
 */
package com.mellebex.driver.ab26;

import android.app.Activity;
import android.os.Bundle;

import com.mellebex.driver.R;

public class Ab26Activity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blm_com_mellebex_driver_ab26_activity_ab26);
    }
}
