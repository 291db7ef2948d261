/*
 * Reads the Play Store install referrer for the app. It builds a referrer client, starts an
 * asynchronous connection, and reacts only when the setup listener reports a response code. On OK
 * it fetches the referrer and hands its string to onConnection; the two failure codes send a fixed
 * message to their callbacks instead.
 */
package com.zalbetia.android;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

public class ReferrerClient
{
	public void HelloAndroid()
	{
		Log.d("ZalbeTia", "Hello Android");
	}

	public void InitReferrerClient(final Context context, final IReferrerClient callbackReferrerClient)
	{
		// Each call builds its own client, so repeated calls open separate connections.
		final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();

		referrerClient.startConnection(new InstallReferrerStateListener()
		{
			@Override
			public void onInstallReferrerSetupFinished(int responseCode)
			{
				switch (responseCode)
				{
					case InstallReferrerResponse.OK:
						// Connection established.
						Log.d("ZalbeTia", "Connection established.");
						// Stays null if the fetch throws, which means no callback fires at all.
						ReferrerDetails response = null;

						try
						{
							// Get the install referrer data
							response = referrerClient.getInstallReferrer();
						}
						catch (RemoteException e)
						{
							Log.d("ZalbeTia", e.toString());
						}

						// A failed fetch is only logged, so the caller hears nothing for that
						// attempt.
						if (response != null)
						{
							callbackReferrerClient.onConnection(response.getInstallReferrer());
						}
						break;

					case InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
						// API not available on the current Play Store app.
						Log.d("ZalbeTia", "API not available on the current Play Store app.");
						callbackReferrerClient.onNotSupported("API not available on the current Play Store app.");
						// Response codes other than these three match no case and trigger no
						// callback, yet still reach endConnection below.
						break;
					case InstallReferrerResponse.SERVICE_UNAVAILABLE:
						// Connection couldn't be established.
						Log.d("ZalbeTia", "Connection couldn't be established.");
						callbackReferrerClient.onServiceUnavailable("Connection couldn't be established.");
						break;
				}
				// One connection per call: the binding is released once its answer is handled.
				referrerClient.endConnection();
			}

			// A dropped service connection is ignored, with no retry or callback.
			@Override
			public void onInstallReferrerServiceDisconnected()
			{
			}
		});
	}
}
