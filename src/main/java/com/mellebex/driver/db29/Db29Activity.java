/*
 * Displays one static layout: onCreate only calls super, then inflates this activity's own layout
 * from R.layout.
 */
package com.mellebex.driver.db29;

import android.app.Activity;
import android.os.Bundle;

import com.mellebex.driver.R;

public class Db29Activity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blm_com_mellebex_driver_db29_activity_db29);
    }
}
