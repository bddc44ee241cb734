/*
 * Shows a single fixed screen: after the required super.onCreate call, it inflates this activity's
 * own layout resource.
 */
package com.mellebex.driver.d3;

import android.app.Activity;
import android.os.Bundle;

import com.mellebex.driver.R;

public class F5Activity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blm_com_mellebex_driver_d3_activity_f5);
    }
}
