/*
 * Acts as the DingTalk share event handler and forwards creation, each request, each response and
 * finishing to a delegate built by a factory from the service locator.
 */
package com.mellebex.driver.ddshare;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;

import unnamed.DDShareDelegate;
import unnamed.DDShareDelegateFactory;
import unnamed.ServiceLocator;

public class DDShareActivity extends Activity implements IDDAPIEventHandler {

    public DDShareDelegate shareDelegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate must exist before onReq, onResp or finish run, because each dereferences it
        // directly.
        shareDelegate = ServiceLocator.get(DDShareDelegateFactory.class).create(this);
        shareDelegate.onCreate(savedInstanceState, this, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        shareDelegate.onReq(baseReq, this);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        shareDelegate.onResp(baseResp, this);
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        // Returning false keeps any options panel from showing.
        return false;
    }

    @Override
    public void finish() {
        // The delegate sees the finish before the base activity finishes.
        shareDelegate.finish(this);
        super.finish();
    }
}
