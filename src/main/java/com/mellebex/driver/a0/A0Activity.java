/*
 * Shows a single fixed screen: after the required super.onCreate call, it inflates this activity's
 * own layout resource.
 */
package com.mellebex.driver.a0;

import android.app.Activity;
import android.os.Bundle;

import com.mellebex.driver.R;

public class A0Activity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blm_com_mellebex_driver_a0_activity_a0);
    }
}
