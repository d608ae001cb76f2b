/*
 * loadAD builds exactly count identical views locally at the slot's single eCPM; none carries an
 * ad creative, as views loaded by the real SDK do.
 */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.AdInventory;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the com.qq.e ad SDK's express ad loader: loadAD(count) fills from
 * {@link AdInventory} with count video express views of the requested size, or no ad.
 */
public class NativeExpressAD {

    private final Context context;
    private final ADSize adSize;
    private final String posId;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize adSize, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.adSize = adSize;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD(final int count) {
        AdInventory.load(posId, fill -> {
            List<NativeExpressADView> views = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                views.add(new NativeExpressADView(context, adSize, posId, fill, listener));
            }
            listener.onADLoaded(views);
        }, listener::onNoAD);
    }

    public interface NativeExpressADListener {

        void onADLoaded(List<NativeExpressADView> views);

        void onNoAD(AdError adError);

        void onRenderSuccess(NativeExpressADView view);

        void onRenderFail(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);
    }
}
