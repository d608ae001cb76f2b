package com.ss.union.game.sdk.ad.bidding.constant;

import android.content.Context;

import com.ss.union.game.sdk.ad.bidding.ads.AdFactory;
import com.ss.union.game.sdk.ad.bidding.ads.BannerAd;
import com.ss.union.game.sdk.ad.bidding.ads.FullScreenAd;
import com.ss.union.game.sdk.ad.bidding.ads.InterstitialAd;
import com.ss.union.game.sdk.ad.bidding.ads.NativeExpressAd;
import com.ss.union.game.sdk.ad.bidding.ads.RewardAd;
import com.ss.union.game.sdk.ad.client_bidding.util.CBLogger;
import com.ss.union.game.sdk.ad.model.AdnInfo;

/**
 * The ad networks of client bidding, by the adn_type int of the bidding config. Each one is its
 * network's AdFactory: it hands init and the create calls to the network's own factory, found by
 * class name because each network is its own module. Without that module init does nothing and
 * every create gives null.
 * <p>
 * adn_type 1 is the com.qq.e network (YLH).
 */
public enum AdnType implements AdFactory {
    YLH(1, "ylh", "com.ss.union.game.sdk.ad.expressad.YLHAdNetwork");

    public final int value;
    public final String name;
    private final String factoryClass;
    /**
     * Loaded on first use under the constant's lock. It stays null while the class cannot be
     * loaded, so every later call retries the load and logs again.
     */
    private AdFactory factory;

    AdnType(int value, String name, String factoryClass) {
        this.value = value;
        this.name = name;
        this.factoryClass = factoryClass;
    }

    /** The network of an adn_type, or null for a value no network has. */
    public static AdnType fromValue(int value) {
        for (AdnType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }

    /**
     * Synchronized because each constant is shared by every thread that inits the network or
     * creates its ads.
     */
    private synchronized AdFactory factory() {
        if (factory == null) {
            try {
                // The class needs a public no-arg constructor. Any failure here is logged and
                // leaves the factory null, including a missing class or a class that is not an
                // AdFactory.
                factory = (AdFactory) Class.forName(factoryClass).newInstance();
            } catch (Throwable t) {
                CBLogger.logError("AdnType", name, "no factory " + factoryClass, t);
            }
        }
        return factory;
    }

    @Override
    public void init(Context context, AdnInfo adnInfo) {
        AdFactory f = factory();
        if (f != null) {
            f.init(context, adnInfo);
        }
    }

    @Override
    public BannerAd createBannerAd() {
        AdFactory f = factory();
        // Null when the network's module is not packaged; callers skip that network, as
        // CBNativeExpressAdapter does.
        return f == null ? null : f.createBannerAd();
    }

    @Override
    public InterstitialAd createInterstitialAd() {
        AdFactory f = factory();
        return f == null ? null : f.createInterstitialAd();
    }

    @Override
    public FullScreenAd createFullScreenAd() {
        AdFactory f = factory();
        return f == null ? null : f.createFullScreenAd();
    }

    @Override
    public RewardAd createRewardAd() {
        AdFactory f = factory();
        return f == null ? null : f.createRewardAd();
    }

    @Override
    public NativeExpressAd createNativeExpressAd() {
        AdFactory f = factory();
        return f == null ? null : f.createNativeExpressAd();
    }
}
