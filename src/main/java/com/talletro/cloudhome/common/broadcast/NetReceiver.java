/*
 * Listens for connectivity broadcasts and shows or hides a caller-supplied "no network" banner. On
 * each broadcast it queries the current active network, hides the banner for Wi-Fi, Ethernet or
 * mobile, shows it when no network is available, and logs the state it found.
 */
package com.talletro.cloudhome.common.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.RelativeLayout;

import zennozo.talletro.cc.cateye.view.photoview.log.LogManager;
import zennozo.talletro.cc.gateway.utils.SystemManagerUtils;
import zennozo.talletro.cloud.home.R;

/**
 * 网络变化广播接收
 *
 */
public class NetReceiver extends BroadcastReceiver {

    private RelativeLayout rlNoNet;

    /**
     * The banner must be non-null, because onReceive calls setVisibility on it without a check.
     */
    public NetReceiver(RelativeLayout rlNoNet) {
        this.rlNoNet = rlNoNet;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        ConnectivityManager mConnectivityManager = SystemManagerUtils.getConnectivityManager(context);
        NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no default network exists; null and not-available
        // both fall to the else branch and show the banner.
        if (info != null && info.isAvailable()) {
            String name = info.getTypeName();
            // Other connected types, such as VPN or Bluetooth, match no branch, so the banner
            // keeps its previous visibility and nothing is logged.
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {//WIFI
                rlNoNet.setVisibility(View.GONE);
                LogManager.getLogger().i("network",context.getString(R.string.wifi_network));
            } else if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {//有线
                // Wi-Fi, Ethernet and mobile all hide the banner.
                rlNoNet.setVisibility(View.GONE);
                LogManager.getLogger().i("network",context.getString(R.string.network_ethernet));

            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {//移动网络
                rlNoNet.setVisibility(View.GONE);
                LogManager.getLogger().i("network", context.getString(R.string.mobile_network));
            }
        } else {
            rlNoNet.setVisibility(View.VISIBLE);
            LogManager.getLogger().i("network",context.getString(R.string.network_disconnected));
        }
    }
}
