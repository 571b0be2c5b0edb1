/*
 * Extends AndroidLauncher; the onCreate override adds no steps beyond the parent call.
 */
package com.zenvalio.tom.pkxyxm2jztg.youku;

import android.os.Bundle;

import com.zenvalio.tom.pkxyxm2jztg.AndroidLauncher;

public class TmpMain extends AndroidLauncher {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
    }

}
