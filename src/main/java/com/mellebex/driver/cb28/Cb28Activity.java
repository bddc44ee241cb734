/*
 * Displays one static layout: onCreate only calls super, then inflates this activity's own layout
 * from R.layout.
 */
package com.mellebex.driver.cb28;

import android.app.Activity;
import android.os.Bundle;

import com.mellebex.driver.R;

public class Cb28Activity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blm_com_mellebex_driver_cb28_activity_cb28);
    }
}
