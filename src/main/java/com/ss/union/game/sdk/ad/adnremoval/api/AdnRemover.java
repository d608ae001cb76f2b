/*
 * Contract for removing the named ad networks from the mediation setup.
 */
package com.ss.union.game.sdk.ad.adnremoval.api;

import java.util.Set;

public interface AdnRemover {


    void removeAdn(Set<String> adnList);

}
