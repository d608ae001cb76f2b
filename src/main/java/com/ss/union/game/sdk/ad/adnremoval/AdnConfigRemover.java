/*
 * Removes the given ad-network names from the adapter sets of a mediation config class, which is
 * loaded by name at runtime. Every Set-typed field that class declares is changed in place.
 */
package com.ss.union.game.sdk.ad.adnremoval;

import com.ss.union.game.sdk.ad.ad_mediation.util.AdLogger;
import com.ss.union.game.sdk.ad.adnremoval.api.AdnRemover;

import java.lang.reflect.Field;
import java.util.Set;

public class AdnConfigRemover implements AdnRemover {

    @Override
    public void removeAdn(Set<String> adnList) {
        try {

            Class adnAdapterClass = Class.forName("com.bytedance.msdk.adapter.config.DefaultAdapterClasses");
            Field[] fieldArr = adnAdapterClass.getDeclaredFields();
            for (Field field : fieldArr) {
                if (field.getType() == Set.class) {
                    field.setAccessible(true);
                    // Passing the Class object works for static fields, because get ignores its
                    // argument there. Any reflective failure, such as the class being absent,
                    // lands in the catch and is only logged.
                    Set currentAdnConfig =  (Set) field.get(adnAdapterClass);
                    if (currentAdnConfig != null) {
                        currentAdnConfig.removeAll(adnList);
                    }
                    AdLogger.log("currentAdnConfig = " + currentAdnConfig);
                }

            }
        } catch (Exception e) {
            AdLogger.log("removeAdn exception = " + e);
        }

    }
}
