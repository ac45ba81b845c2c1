/*
 * Reads the advertising ID by binding straight to the identifier service in com.google.android.gms
 * and calling it over raw Binder IPC. getAdvertisingId binds, blocks until ServiceConnector
 * receives the IBinder, asks AdvertisingIdService for the ID, and always unbinds afterwards.
 * Connection callbacks arrive on the main thread, so this must not be called from the main thread,
 * or the wait never ends.
 */
package com.garravio.games.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

public final class AdvertisingIdFetcher {

    public static String getAdvertisingId(Context context) throws Exception {
        // getPackageInfo throws NameNotFoundException when com.android.vending is absent, so in
        // that case the method fails before any bind is attempted.
        context.getPackageManager().getPackageInfo("com.android.vending", 0);
        ServiceConnector connector = new ServiceConnector();
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        // A false return means the bind was refused, and that is reported as an IOException.
        if (context.bindService(intent, connector, Context.BIND_AUTO_CREATE)) {
            try {
                return new AdvertisingIdService(connector.takeBinder()).fetchId();
            } finally {
                context.unbindService(connector);
            }
        } else {
            throw new IOException("Google Play connection failed");
        }
    }

    /**
     * Passes the IBinder from the connection callback to the waiting caller through a one-slot
     * queue. takeBinder may be called once per connector; a second call throws
     * IllegalStateException.
     */
    private static final class ServiceConnector implements ServiceConnection {
        boolean bound;
        private final LinkedBlockingQueue<IBinder> binderQueue;
        private ServiceConnector() {
            this.bound = false;
            this.binderQueue = new LinkedBlockingQueue<>(1);
        }

        final IBinder takeBinder() throws InterruptedException {
            if (this.bound) {
                throw new IllegalStateException();
            } else {
                this.bound = true;
                // take() blocks with no timeout until onServiceConnected puts the binder.
                return this.binderQueue.take();
            }
        }

        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            try {
                this.binderQueue.put(service);
            } catch (InterruptedException ignored) {
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
        }
    }

    private static final class AdvertisingIdService implements IInterface {
        private final IBinder remote;

        AdvertisingIdService(IBinder remote) {
            this.remote = remote;
        }

        final String fetchId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String id;
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                this.remote.transact(1, data, reply, 0);
                // Rethrows any exception the remote side wrote into the reply before the ID string
                // is read.
                reply.readException();
                id = reply.readString();
            } finally {
                // Both parcels are recycled even when transact or readException throws.
                reply.recycle();
                data.recycle();
            }

            return id;
        }

        @Override
        public final IBinder asBinder() {
            return this.remote;
        }
    }
}
