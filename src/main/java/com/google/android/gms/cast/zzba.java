/*
 * Runnable that applies a status code to zzet.zzev. On 0 it sets zzdo to zzo.zzar, calls the two
 * zzak accessors with true, and calls onConnected on each zzp listener. Any other code sets zzdo
 * to zzo.zzaq, passes the code to each listener's zza, then calls zzn.
 */
package com.google.android.gms.cast;

final class zzba implements Runnable {
    private final int zzeu;
    private final zzay zzet;

    zzba(zzay parent, int statusCode) {
        this.zzet = parent;
        this.zzeu = statusCode;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int statusCode = this.zzeu;
        if (statusCode == 0) {
            this.zzet.zzev.zzdo = zzo.zzar;
            zzak.access$3800(this.zzet.zzev, true);
            zzak.access$4100(this.zzet.zzev, true);
            for (zzp listener : this.zzet.zzev.zzeh) {
                listener.onConnected();
            }
            return;
        }
        this.zzet.zzev.zzdo = zzo.zzaq;
        for (zzp listener : this.zzet.zzev.zzeh) {
            listener.zza(statusCode);
        }
        this.zzet.zzev.zzn();
    }
}
