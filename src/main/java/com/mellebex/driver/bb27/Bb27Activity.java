/*
 * Displays one static layout: onCreate only calls super, then inflates this activity's own layout
 * from R.layout.
 */
package com.mellebex.driver.bb27;

import android.app.Activity;
import android.os.Bundle;

import com.mellebex.driver.R;

public class Bb27Activity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blm_com_mellebex_driver_bb27_activity_bb27);
    }
}
