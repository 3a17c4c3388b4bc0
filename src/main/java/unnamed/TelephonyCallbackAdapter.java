package unnamed;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

/**
 * Telephony display-info listener: an LTE network shown as 5G (LTE advanced pro, NR NSA or NR
 * advanced) sets the holder's network type to 10 (5G NSA), any other to 5 (4G).
 */
public final class TelephonyCallbackAdapter extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
    public final StateHolder holder;

    public TelephonyCallbackAdapter(StateHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onDisplayInfoChanged(TelephonyDisplayInfo info) {
        int type = info.getOverrideNetworkType();
        boolean fiveGNsa = type == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_LTE_ADVANCED_PRO
                || type == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA
                || type == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED;
        holder.setState(fiveGNsa ? 10 : 5);
    }
}
