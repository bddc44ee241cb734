/*
 * Shows a single fixed screen: after the required super.onCreate call, it inflates this activity's
 * own layout resource.
 */
package com.mellebex.driver.c2;

import android.app.Activity;
import android.os.Bundle;

import com.mellebex.driver.R;

public class C2Activity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blm_com_mellebex_driver_c2_activity_c2);
    }
}
