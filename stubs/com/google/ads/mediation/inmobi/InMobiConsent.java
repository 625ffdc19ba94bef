// Stand-in for the InMobi mediation adapter's consent call (a service, not rebuilt): it accepts the call and does nothing.
package com.google.ads.mediation.inmobi;

import org.json.JSONObject;

public class InMobiConsent {

    public static void updateGDPRConsent(JSONObject consentObject) {
    }
}
