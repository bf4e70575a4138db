/*
 * Runnable that, when run, passes the zzu object given at construction to zzak.access$3700 along
 * with zzet.zzev.
 */
package com.google.android.gms.cast;

final class zzbb implements Runnable {
    private final com.google.android.gms.cast.internal.zzu zzew;
    private final zzay zzet;

    zzbb(zzay parent, com.google.android.gms.cast.internal.zzu response) {
        this.zzet = parent;
        this.zzew = response;
    }

    @Override // java.lang.Runnable
    public final void run() {
        zzak.access$3700(this.zzet.zzev, this.zzew);
    }
}
