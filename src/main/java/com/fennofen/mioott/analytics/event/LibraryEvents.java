/*
 * Builds the swimlane event Bundle for a library section, deriving both the parameter name and its
 * value from the section key.
 */
package com.fennofen.mioott.analytics.event;

import android.os.Bundle;

import com.fennofen.mioott.analytics.ParamsBuilder;

import java.util.HashMap;

public class LibraryEvents {

    /**
     * Public section keys usable as the libraryKey argument; the suffix is appended to form the
     * parameter name.
     */
    public static class LibraryKeys {
        public static String recentlyWatched = "recentlywatched";
        public static String myLibrary = "mylibrary";
        public static String swimlaneNameSuffix = "_swimlanename";
    }

    /**
     * For recentlywatched and Top Picks, this yields the single entry recentlywatched_swimlanename
     * = recentlywatched_Top Picks. String concatenation turns a null argument into the text null
     * instead of failing.
     */
    public static Bundle createLibrarySwimlaneBundle(String libraryKey, String swimlaneNameValue)
    {
        String swimlaneNameKey = libraryKey + LibraryKeys.swimlaneNameSuffix;
        String swimlaneNameVal = libraryKey + "_" + swimlaneNameValue;
        HashMap<String,Object> inputList = new HashMap<String, Object>();
        inputList.put(swimlaneNameKey, swimlaneNameVal);

        ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
        Bundle bundle = paramsBuilder.buildBundle(inputList);
        return bundle;
    }
}
