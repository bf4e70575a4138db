/*
 * Runnable that, when run, passes the zzb result given at construction to zzak.access$3600 along
 * with zzet.zzev.
 */
package com.google.android.gms.cast;

final class zzbe implements Runnable {
    private final com.google.android.gms.cast.internal.zzb zzex;
    private final zzay zzet;

    zzbe(zzay parent, com.google.android.gms.cast.internal.zzb result) {
        this.zzet = parent;
        this.zzex = result;
    }

    @Override // java.lang.Runnable
    public final void run() {
        zzak.access$3600(this.zzet.zzev, this.zzex);
    }
}
