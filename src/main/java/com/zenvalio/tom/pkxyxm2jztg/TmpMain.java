/*
 * Activity that, when created, runs base setup and prints a fixed marker line to standard output.
 */
package com.zenvalio.tom.pkxyxm2jztg;

import android.app.Activity;
import android.os.Bundle;

public class TmpMain extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaabbbbbbbbss");
    }

}
