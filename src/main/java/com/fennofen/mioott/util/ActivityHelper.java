package com.fennofen.mioott.util;

import android.app.Activity;

public class ActivityHelper {

   /**
    * The argument is never read, so null is accepted.
    */
   public static void setupActivity(Activity activity) {
       // Nothing is set up on the activity at the moment.
   }
}
