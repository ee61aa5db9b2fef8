/*
 * Turns connectivity broadcasts into a readable summary and a connected flag for a CarrierInfo
 * listener. onReceive builds a string that starts with the action and then adds the details of
 * each extra the intent carries. It hands the string and the flag to onConnectivityChanged once
 * per broadcast.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;

public class ConnectivityReceiver extends BroadcastReceiver {
  private static final String tag = ConnectivityReceiver.class.getSimpleName();
  @NonNull
  private final CarrierInfo listener;

  public ConnectivityReceiver(@NonNull CarrierInfo listener) {
    this.listener = listener;
  }

  @Override
  public void onReceive(@NonNull Context context, @NonNull Intent intent) {
    new StringBuilder("onReceive : ").append(intent.getAction());
    DebugLog.debug();

    String action = intent.getAction() + " : ";
    // Stays false unless a networkInfo extra is present and reports connected; the otherNetwork,
    // noConnectivity and isFailover extras only add text.
    boolean isConnected = false;
    switch (intent.getAction()) {
      case "android.net.conn.CONNECTIVITY_CHANGE":
        if (intent.hasExtra("networkInfo")) {
          NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra("networkInfo");
          if (networkInfo != null) {
            isConnected = networkInfo.isConnected();
            // Each part ends with ", ", so a broadcast with networkInfo and noConnectivity yields
            // "<action> : network = {...}, noConnectivity = false, " with the trailing separator
            // kept.
            action = action + "network = {" + networkInfo.getTypeName() + " / " + networkInfo.getSubtypeName() + " / " + networkInfo.getDetailedState().name() + "}, ";
          }
        }

        if (intent.hasExtra("otherNetwork")) {
          NetworkInfo otherNetworkInfo = (NetworkInfo) intent.getParcelableExtra("otherNetwork");
          action = action + "network = {" + otherNetworkInfo.getTypeName() + " / " + otherNetworkInfo.getSubtypeName() + " / " + otherNetworkInfo.getDetailedState().name() + "}, ";
        }

        if (intent.hasExtra("noConnectivity")) {
          boolean hasNoConnectivity = intent.getBooleanExtra("noConnectivity", false);
          action = action + "noConnectivity = " + hasNoConnectivity + ", ";
        }

        if (intent.hasExtra("isFailover")) {
          boolean hasFailover = intent.getBooleanExtra("isFailover", false);
          action = action + "isFailover = " + hasFailover + ", ";
        }
        break;
      default:
          // Any other action still reaches the listener, flagged as disconnected.
          action = action + "Unknown ConnectivityBroadcastReceiver event?";
          isConnected = false;
          break;
    }

    listener.onConnectivityChanged(action, isConnected);
  }
}
