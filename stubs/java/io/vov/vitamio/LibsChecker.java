// Stand-in for Vitamio's io.vov.vitamio.LibsChecker (not served by any reachable registry): the
// player is Android's own, so there are no native libraries to install.
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {

    public static boolean checkVitamioLibs(Activity context) {
        return true;
    }
}
