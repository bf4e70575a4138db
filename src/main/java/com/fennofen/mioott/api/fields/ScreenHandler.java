/*
 * Declares a contract of screen and message operations that callers invoke on an implementation.
 * Nearly every method takes an Android Context and a ResultCallback, followed by a growing tail of
 * String tags, a message text and sometimes a boolean flag. Because this is an interface with no
 * default methods, any implementer must supply every method. Methods come in families by verb
 * (update, open, display, hide and others) that share the same parameter shapes, so a new overload
 * should keep the existing order: context, callback, tags, then message.
 */
package com.fennofen.mioott.api.fields;

import android.content.Context;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.api.task.OtpTask.OtpRequestType;

public interface ScreenHandler {

    /**
     * This is the shortest shape, with only the context and callback and no text.
     */
    void updateScreen(Context context, ResultCallback callBack);

    void updateMessage(Context context, ResultCallback callBack,
                       String message);

    /**
     * With one tag the order is tag, then message; both are Strings, so swapping them still
     * compiles and goes unnoticed at build time.
     */
    void updateTitledMessage(Context context, ResultCallback callBack,
                             String tag, String message);

    void updateMessageDetails(Context context,
                              ResultCallback callBack, String tag1, String tag2,
                              String message);

    /**
     * The update and hide Extended variants take three tags, while displayMessageExtended takes
     * four, so the names do not share one arity.
     */
    void updateMessageExtended(Context context,
                               ResultCallback callBack, String tag1, String tag2,
                               String tag3, String message);

    /**
     * Flagged variants end with the boolean and take no message text.
     */
    void updateMessageFlagged(Context context,
                              ResultCallback callBack, String tag1, String tag2,
                              boolean flag);

    void openScreen(Context context, ResultCallback callBack);

    void openMessage(Context context, ResultCallback callBack,
                     String message);

    void openTitledMessage(Context context,
                           ResultCallback callBack, String tag, String message);

    void startScreen(Context context, ResultCallback callBack);

    void startMessage(Context context, ResultCallback callBack,
                      String message);

    void stopScreen(Context context, ResultCallback callBack);

    void stopMessage(Context context, ResultCallback callBack,
                     String message);

    void fetchTsiNumber(Context context, ResultCallback callBack);

    void pauseMessage(Context context, ResultCallback callBack,
                      String message);

    void resumeScreen(Context context, ResultCallback callBack);

    void resumeMessage(Context context, ResultCallback callBack,
                       String message);

    void saveScreen(Context context, ResultCallback callBack);

    void saveMessage(Context context, ResultCallback callBack,
                     String message);

    void loadScreen(Context context, ResultCallback callBack);

    void loadMessage(Context context, ResultCallback callBack,
                     String message);

    void fetchMessage(Context context, ResultCallback callBack,
                      String message);

    void queueMessage(Context context, ResultCallback callBack,
                      String message);

    void sendMessage(Context context, ResultCallback callBack,
                     String message);

    void retryMessage(Context context, ResultCallback callBack,
                      String message);

    void cancelMessage(Context context, ResultCallback callBack,
                       String message);

    /**
     * close and closeWithReason take no Context, only the callback and, for the second, a reason
     * String.
     */
    void close(ResultCallback callBack);

    void closeWithReason(ResultCallback callBack, String reason);

    void displayScreen(Context context, ResultCallback callBack);

    /**
     * This is the only method here that takes an OtpRequestType, imported from the OTP task
     * package, plus a url and a download package id.
     */
    void displayScreenWithLink(Context context,
                               ResultCallback callBack, OtpRequestType type, String url,
                               String externalDownloadPackageId);

    void displayMessage(Context context, ResultCallback callBack,
                        String message);

    void displayTitledMessage(Context context,
                              ResultCallback callBack, String tag, String message);

    void displayMessageDetails(Context context,
                               ResultCallback callBack, String tag1, String tag2,
                               String message);

    /**
     * Full takes three tags here, the same count as the update and hide Extended variants.
     */
    void displayMessageFull(Context context,
                            ResultCallback callBack, String tag1, String tag2,
                            String tag3, String message);

    void displayMessageExtended(Context context,
                                ResultCallback callBack, String tag1, String tag2,
                                String tag3, String tag4, String message);

    void displayMessageComplete(Context context,
                                ResultCallback callBack, String tag1, String tag2,
                                String tag3, String tag4, String tag5, String message);

    void displayMessageFlagged(Context context,
                               ResultCallback callBack, String tag1, String tag2,
                               boolean flag);

    /**
     * Unlike displayMessageFlagged, the flag comes before the tags here, and a message text
     * follows.
     */
    void displayFlaggedMessage(Context context,
                               ResultCallback callBack, boolean flag, String tag1,
                               String message);

    /**
     * Carries five tags after the flag; long runs of String parameters make the argument order
     * easy to get wrong, so match positions against this declaration.
     */
    void displayFlaggedMessageFull(Context context,
                                   ResultCallback callBack, boolean flag, String tag1,
                                   String tag2, String tag3, String tag4, String tag5, String message);

    /**
     * dismiss, refresh and reset take no arguments at all, so any state they act on must live in
     * the implementation.
     */
    void dismiss();

    void hideScreen(Context context, ResultCallback callBack);

    void hideMessage(Context context, ResultCallback callBack,
                     String message);

    void hideTitledMessage(Context context,
                           ResultCallback callBack, String tag, String message);

    void loadTitledMessage(Context context,
                           ResultCallback callBack, String tag, String message);

    void hideMessageDetails(Context context,
                            ResultCallback callBack, String tag1, String tag2,
                            String message);

    void saveMessageDetails(Context context,
                            ResultCallback callBack, String tag1, String tag2,
                            String message);

    void hideMessageExtended(Context context,
                             ResultCallback callBack, String tag1, String tag2,
                             String tag3, String message);

    void hideMessageFlagged(Context context,
                            ResultCallback callBack, String tag1, String tag2,
                            boolean flag);

    /**
     * hideItem mirrors close: it takes the callback only and has a variant that also takes a
     * reason.
     */
    void hideItem(ResultCallback callBack);

    void hideItemWithReason(ResultCallback callBack, String reason);

    void refresh();

    void reset();
}
