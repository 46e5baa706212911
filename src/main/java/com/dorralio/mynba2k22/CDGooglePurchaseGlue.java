/*
 * Bridges a native game layer to Google Play in-app billing, reporting every outcome through
 * CDAndroidNativeCalls with numeric codes. onCreate must run first: it builds the d_2 client and
 * the lists that every other method reads, and initGlue then opens the service connection.
 * requestItemList caches item details for the SKUs given to addKnownSKU, and iterateItemList
 * reports them. startTransaction launches a purchase and records the SKU in flight with the
 * caller's purchase id; onPurchasesUpdated, QueryPurchases and getPurchaseHistory later report
 * results against that shared state. consumePurchase and acknowledgePurchase finish purchases.
 */
package com.dorralio.mynba2k22;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import b.c.a.a.b_2;
import b.c.a.a.c0;
import b.c.a.a.c_2;
import b.c.a.a.d_2;
import b.c.a.a.e_2;
import b.c.a.a.f0;
import b.c.a.a.f_2;
import b.c.a.a.g0;
import b.c.a.a.g_2;
import b.c.a.a.h;
import b.c.a.a.h0;
import b.c.a.a.i;
import b.c.a.a.j;
import b.c.a.a.k;
import b.c.a.a.l;
import b.c.a.a.n;
import b.c.a.a.o;
import b.c.a.a.s;
import b.c.a.a.u;
import b.c.a.a.v;
import b.c.a.a.w;
import b.c.a.a.x;
import b.c.a.a.y;
import b.c.a.a.z;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The d_2 client built in onCreate is given this object, and onPurchasesUpdated below overrides a
 * method of l.
 */
public class CDGooglePurchaseGlue implements l
{
	private static final String TAG = "CDGooglePurchaseGlue";
	private static final boolean DEBUG = false;

	/**
	 * Set in onCreate; needed for the package name in each purchase JSON and as the activity
	 * passed to the purchase flow.
	 */
	private Activity mActivity = null;

	/**
	 * Created in onCreate as a d_2, and several methods cast it back to d_2, so they depend on
	 * that concrete type.
	 */
	private c_2  mBillingClient = null;
	/**
	 * Appended by addKnownSKU without removing duplicates; requestItemList queries a copy of it.
	 */
	private List<String> mKnownSKUs;
	/**
	 * Replaced wholesale by a successful requestItemList response; iterateItemList and
	 * startTransaction read it.
	 */
	private List<SkuDetails> mSKUDetailsList;
	/**
	 * Becomes true only when setup returns code 0, and false again on disconnect; canMakePurchase
	 * also checks the live connection.
	 */
	private boolean bCanMakePurchase = false;
	private boolean bIsInSandbox = false;
	/**
	 * Makes the first empty owned-purchase query deliver string code 4 once; later empty queries
	 * take the pending-purchase path instead.
	 */
	private boolean bDidCallQueryPurchase = false;
	/**
	 * Grows from QueryPurchases, skipping entries that equals() already finds;
	 * removePurchaseFromInventory shrinks it.
	 */
	private List<Purchase> mOwnedPurchases;
	/**
	 * Filled from purchase updates where e() is true; nothing here clears it, so
	 * requestEntitlements re-reports earlier entries.
	 */
	private List<Purchase> mEntitlementPurchaseList;
	/**
	 * Maps a SKU to the purchase id passed to startTransaction. An entry is removed after a
	 * successful consume, or when a null-list update or an empty query ends the current purchase.
	 */
	private HashMap<String, String> mTransactionIDSku;
	/**
	 * SKU of the transaction in flight, or "" when none; the null-list and empty-query paths read
	 * it and reset it.
	 */
	private String mCurrentPurchase;

	public CDGooglePurchaseGlue () { }

	/**
	 * Does nothing before onCreate has created the client. Otherwise it tries to connect and
	 * reports the setup result to the listener, either at once or, after a successful bind,
	 * without reporting here.
	 */
	public void initGlue ()
	{
		if (mBillingClient != null)
		{
			e_2 listener = new e_2() 
			{
				@Override
                public void onBillingSetupFinished(g_2 billingResult) 
				{
					// Any nonzero setup code leaves the flag unchanged and sends nothing to the
					// native side.
					if (billingResult.a == 0)
						bCanMakePurchase = true;
                }

                @Override
				public void onBillingServiceDisconnected() 
				{
					// A disconnect disables purchases and tells the native side with boolean code
					// 11 set to false.
					bCanMakePurchase = false;
					CDAndroidNativeCalls.deliverBoolean (11, false);
                }
            };

			// Start the connection to the billing service
			d_2 client = (d_2) mBillingClient;
			// If the client already reports a live connection, the listener gets u.l at once and
			// no second bind is made.
			if (client.b())
			{
				b.e.a.d.i.n.a.e("BillingClient", "Service connection is valid. No need to re-initialize.");
				listener.onBillingSetupFinished(u.l);
			}
			else if (client.a_4 == 1)
			{
				b.e.a.d.i.n.a.f("BillingClient", "Client is already in the process of connecting to billing service.");
				listener.onBillingSetupFinished(u.d);
			}
			else if (client.a_4 == 3)
			{
				b.e.a.d.i.n.a.f("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
				listener.onBillingSetupFinished(u.m);
			}
			else
			{
				// Marking the state as 1 before binding means a second initGlue call in the
				// meantime takes the "already connecting" branch above.
				client.a_4 = 1;
				x broadcastManager = client.d;
				w receiver = broadcastManager.b;
				Context context = broadcastManager.a;
				IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
				// The b_4 flag on the receiver keeps a retried setup from registering the same
				// receiver twice.
				if (!receiver.b_4)
				{
					context.registerReceiver(receiver.c.b, filter);
					receiver.b_4 = true;
				}
				b.e.a.d.i.n.a.e("BillingClient", "Starting in-app billing setup.");
				// The s object built from the client and the listener is the connection handed to
				// bindService below.
				client.g = new s(client, listener);
				Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
				intent.setPackage("com.android.vending");
				// Only the first matching service is considered, and it must belong to
				// com.android.vending and have a class name.
				List<ResolveInfo> services = client.e.getPackageManager().queryIntentServices(intent, 0);
				if (services != null && !services.isEmpty())
				{
					ServiceInfo serviceInfo = services.get(0).serviceInfo;
					if (serviceInfo != null)
					{
						String packageName = serviceInfo.packageName;
						String className = serviceInfo.name;
						if ("com.android.vending".equals(packageName) && className != null)
						{
							ComponentName component = new ComponentName(packageName, className);
							Intent bindIntent = new Intent(intent);
							bindIntent.setComponent(component);
							bindIntent.putExtra("playBillingLibraryVersion", client.b_4);
							// Flag 1 is Context.BIND_AUTO_CREATE; after a successful bind this
							// method returns without reporting a result.
							if (client.e.bindService(bindIntent, client.g, 1))
							{
								b.e.a.d.i.n.a.e("BillingClient", "Service was bonded successfully.");
								return;
							}
							b.e.a.d.i.n.a.f("BillingClient", "Connection to Billing service is blocked.");
						}
						else
						{
							b.e.a.d.i.n.a.f("BillingClient", "The device doesn't have valid Play Store.");
						}
					}
				}
				// Every failure path ends here: resetting the state to 0 lets a later initGlue
				// retry, and the listener gets u.c.
				client.a_4 = 0;
				b.e.a.d.i.n.a.e("BillingClient", "Billing service unavailable on device.");
				listener.onBillingSetupFinished(u.c);
			}
		}
	}

	/**
	 * Must precede every other call. The activity is stored before the null check, and calling
	 * this again replaces the client and discards every list, the map and the pending purchase.
	 */
	public void onCreate (Activity activity, Bundle icicle) 
	{
		mActivity = activity;

		// Create the billing client
		if (activity == null)
			throw new IllegalArgumentException("Please provide a valid Context.");
		mBillingClient = new d_2(null, true, activity, this);
		
		// Initialize the array list of known SKU
		mKnownSKUs = new ArrayList<String> ();

		// Initialize an array of SkuDetails
		mSKUDetailsList = new ArrayList<SkuDetails> ();

		// Initialize List of <Purchase> that we already own
		mOwnedPurchases = new ArrayList<Purchase> ();
		
		mTransactionIDSku = new HashMap<String, String> ();
		mEntitlementPurchaseList = new ArrayList<Purchase> ();

		mCurrentPurchase = "";
	}
	
	/**
	 * The lifecycle hooks below are empty; the client and cached state persist until onCreate runs
	 * again.
	 */
	public void onStart (Activity activity) 
	{
	}

	public void onResume () 
	{
	}
	
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) 
	{
	}
	
	public void onStop ()
	{
	}
	
	public void onDestroy () 
	{
	}

	/**
	 * Takes effect only on the next requestItemList; adding the same SKU twice keeps both entries.
	 */
	public void addKnownSKU (String aSKUToAdd)
	{
		mKnownSKUs.add (aSKUToAdd);
	}

	/**
	 * Consumes by token alone, for getPurchaseHistory; the listener ignores the result. Nothing
	 * happens without a client or a connection, and a null token throws.
	 */
	public void internalConsumePurchase (final String aPrePurchaseToken)
	{
    	if (mBillingClient != null)
		{
    		if (mBillingClient.b() == true)
			{
				i listener = new i() 
				{
            		@Override
					public void onConsumeResponse(final g_2 billingResult, String purchaseToken) 
					{
            		}
            	};
        		h consumeParams;

            	if (aPrePurchaseToken == null) 
            	{
            		throw new IllegalArgumentException("Purchase token must be set");
            	}
            		
            	consumeParams = new h();
            	consumeParams.a = aPrePurchaseToken;
            		
	        	mBillingClient.a(consumeParams, listener);
			}
		}
	}

	/**
	 * Reports each cached item, then boolean code 10 as true, even when the cache is empty. The
	 * price in micros prefers original_price_micros: with original 1990000 and price 990000 it
	 * sends "1990000", and with no original it sends the 990000 price.
	 */
	public void iterateItemList ()
	{
		for (SkuDetails SkuDetail : mSKUDetailsList) 
		{
			String spriceCurrencyCode;

			spriceCurrencyCode = SkuDetail.b.optString("price_currency_code");
			CDAndroidNativeCalls.deliverPurchaseItemDescription (SkuDetail.b.optString("description"),
																		"GOOGLE_PLAY",
																		SkuDetail.b.optString("price"),
																		SkuDetail.a (),
																		"",
																		SkuDetail.b.optString("title"),
																		Long.toString(SkuDetail.b.has("original_price_micros") ? SkuDetail.b.optLong("original_price_micros") : SkuDetail.b.optLong("price_amount_micros")),
																		spriceCurrencyCode);
		}

		CDAndroidNativeCalls.deliverBoolean (10, true); // Let the User Interface know
	}

	// Request a <List> of information for the <Skus> (SKU) enumeration
	public void requestItemList ()
	{
		if (mBillingClient != null)
		{
			if (mBillingClient.b() == true)
			{
				// Copying the list keeps SKUs added during the query out of this request.
				final List<String> skuList = new ArrayList<String> (mKnownSKUs);
		
				c_2 billingClient = mBillingClient;
				b.c.a.a.m listener = new b.c.a.a.m()
				{
	                @Override
					public void onSkuDetailsResponse(g_2 billingResult, List<SkuDetails> skuDetailsList) 
					{
	                    // Process the result.
	                    if (billingResult.a == 0 && skuDetailsList != null)
						{
							// The cache is only replaced on code 0 with a list; any failure leaves
							// the earlier details in place and sends boolean code 9 as false.
							mSKUDetailsList = skuDetailsList;
							CDAndroidNativeCalls.deliverBoolean (9, true); // Let the User Interface know
						}
						else
						{
							CDAndroidNativeCalls.deliverBoolean (9, false); // Let the User Interface know
						}
	                }
	            };

				// Query the SKU details of the known in-app SKUs
				d_2 client = (d_2) billingClient;
				if (!client.b())
				{
					// The outer check has already passed, but this repeats it and reports u.m with
					// no list.
					listener.onSkuDetailsResponse(u.m, null);
				}
				else if (TextUtils.isEmpty("inapp"))
				{
					b.e.a.d.i.n.a.f("BillingClient", "Please fix the input params. SKU type can't be empty.");
					listener.onSkuDetailsResponse(u.f, null);
				}
				else
				{
					ArrayList<v> skuParams = new ArrayList<v> ();
					for (String sku : skuList)
					{
						// An empty SKU throws before any query is sent, so the exception reaches
						// the caller of requestItemList.
						if (TextUtils.isEmpty(sku))
						{
							throw new IllegalArgumentException("SKU must be set.");
						}
						skuParams.add(new v(sku));
					}
					// If g returns null, the listener is called directly with client.f() and no
					// list.
					if (client.g(new c0(client, "inapp", skuParams, listener), 30000L, new h0(listener), client.d()) == null)
					{
						listener.onSkuDetailsResponse(client.f(), null);
					}
				}
			}
		}
	}

	// Delivers the state of each queried purchase to the native side
	public void QueryOnPurchasesUpdated (g_2 billingResult, List<Purchase> purchases)
	{
		if (billingResult.a == 0 && purchases != null)
		{
			for (Purchase purchase : purchases) 
			{
				if (purchase.b () == 1 && !purchase.e())
				{
					String sTransactionID = "";
					if (mTransactionIDSku.containsKey (getSku(purchase)))
					{
						sTransactionID = mTransactionIDSku.get(getSku(purchase));
					}

					String strOriginalJson = "";
					JSONObject objOriginalJson = new JSONObject();

					try
					{
						objOriginalJson.put("purchaseToken", purchase.d());
						objOriginalJson.put("sku", getSku(purchase));
						objOriginalJson.put("orderID", purchase.a());
						objOriginalJson.put("transactionID", sTransactionID);
						objOriginalJson.put("time", purchase.c());
						objOriginalJson.put("state", purchase.b());
						objOriginalJson.put("packageName", mActivity.getApplicationContext().getPackageName());

						// Built last, so if any put throws, the receipt stays "" and the response
						// is still delivered.
						strOriginalJson = objOriginalJson.toString();
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}

					CDAndroidNativeCalls.deliverObject(34, purchase);
					CDAndroidNativeCalls.deliverPurchaseResponse (billingResult.a, sTransactionID, getSku(purchase), strOriginalJson);
				}
				else if (purchase.b() == 2 || purchase.b() == 0)
				{
					String sTransactionID = "";
					if (mTransactionIDSku.containsKey (getSku(purchase)))
					{
						sTransactionID = mTransactionIDSku.get(getSku(purchase));
					}

					CDAndroidNativeCalls.deliverPurchaseResponse (9, sTransactionID, getSku(purchase), ""); // <response, transactionID, SKU, "">
				}
				else if (purchase.e())
				{
					mEntitlementPurchaseList.add(purchase);
				}
			}
		}
	}

	/**
	 * Handles each purchase in a non-null list by result code. Code 0 follows the same branches as
	 * QueryOnPurchasesUpdated. Code 7 reports a state-1 purchase as response 0 and drops purchases
	 * where e() is true. Any other code is passed on with an empty receipt. Unlike the null-list
	 * path, these paths keep the SKU's transaction mapping.
	 */
	@Override
    public void onPurchasesUpdated (final g_2 billingResult, final List<Purchase> purchases) 
	{
		if (purchases != null)
		{
			for (Purchase purchase : purchases)
			{
				String sTransactionID = "";
				if (mTransactionIDSku.containsKey (getSku(purchase)))
				{
					sTransactionID = mTransactionIDSku.get(getSku(purchase));
				}

				if (billingResult.a == 0)
				{
					if (purchase.b() == 1 && !purchase.e())
					{
						String strOriginalJson = "";
						JSONObject objOriginalJson = new JSONObject();

						try
						{
							objOriginalJson.put("purchaseToken", purchase.d());
							objOriginalJson.put("sku", getSku(purchase));
							objOriginalJson.put("orderID", purchase.a());
							objOriginalJson.put("transactionID", sTransactionID);
							objOriginalJson.put("time", purchase.c());
							objOriginalJson.put("state", purchase.b());
							objOriginalJson.put("packageName", mActivity.getApplicationContext().getPackageName());
	
							strOriginalJson = objOriginalJson.toString();
						}
						catch (JSONException e)
						{
							strOriginalJson = "";
							e.printStackTrace();
						}

						CDAndroidNativeCalls.deliverObject(34, purchase);
						CDAndroidNativeCalls.deliverPurchaseResponse (billingResult.a, sTransactionID, getSku(purchase), strOriginalJson);
					}						
					else if (purchase.b() == 2)
					{
						CDAndroidNativeCalls.deliverPurchaseResponse (9, sTransactionID, getSku(purchase), "");
					}
					else if (purchase.b() == 0)
					{
						CDAndroidNativeCalls.deliverPurchaseResponse (9, sTransactionID, getSku(purchase), "");
					}
					else if (purchase.e())
					{
						mEntitlementPurchaseList.add(purchase);
					}
				}
				else if (billingResult.a == 7)
				{
					if (purchase.b() == 1 && !purchase.e())
					{
						String strOriginalJson = "";
						JSONObject objOriginalJson = new JSONObject();

						try
						{
							objOriginalJson.put("purchaseToken", purchase.d());
							objOriginalJson.put("sku", getSku(purchase));
							objOriginalJson.put("orderID", purchase.a());
							objOriginalJson.put("transactionID", sTransactionID);
							objOriginalJson.put("time", purchase.c());
							objOriginalJson.put("state", purchase.b());
							objOriginalJson.put("packageName", mActivity.getApplicationContext().getPackageName());
	
							strOriginalJson = objOriginalJson.toString();
						}
						catch (JSONException e)
						{
							strOriginalJson = "";
							e.printStackTrace();
						}

						CDAndroidNativeCalls.deliverObject(34, purchase);
						// Code 7 with a purchased state is reported as success (0) with a full
						// receipt, so the native side can handle it like a new purchase.
						CDAndroidNativeCalls.deliverPurchaseResponse (0, sTransactionID, getSku(purchase), strOriginalJson);
					}						
					else if (purchase.b() == 2)
					{
						CDAndroidNativeCalls.deliverPurchaseResponse (9, sTransactionID, getSku(purchase), "");
					}
					else if (purchase.b() == 0)
					{
						CDAndroidNativeCalls.deliverPurchaseResponse (9, sTransactionID, getSku(purchase), "");
					}
				}
				else
				{
					CDAndroidNativeCalls.deliverPurchaseResponse (billingResult.a, sTransactionID, getSku(purchase), "");
				}			
			}
		}
		else // null list
		{
			// With no list, the result can only be tied to mCurrentPurchase; its transaction id is
			// taken and the mapping is removed, so every branch below reports against that SKU.
			String sTransactionID = "";
			if (mCurrentPurchase.length () > 0)
			{
				if (mTransactionIDSku.containsKey (mCurrentPurchase))
				{
					sTransactionID = mTransactionIDSku.get(mCurrentPurchase);
					mTransactionIDSku.remove(mCurrentPurchase);										
				}
			}

			if (billingResult.a == 1)
			{
				CDAndroidNativeCalls.deliverPurchaseResponse (billingResult.a, sTransactionID, mCurrentPurchase, "");
			}
			else if (billingResult.a == 7)
			{
				// getPurchaseHistory copies mCurrentPurchase when it is called, so the reset below
				// must come after this call; its report for code 7 carries an empty transaction
				// id.
				getPurchaseHistory ();
			}
			else
			{
				CDAndroidNativeCalls.deliverPurchaseResponse (billingResult.a, sTransactionID, mCurrentPurchase, "");
			}	
				
			mCurrentPurchase = "";
		}
    }

	/**
	 * Returns the first entry of the productIds array, or productId only when productIds is
	 * absent, or "" when neither exists. For example, ["a","b"] gives "a" and logs a count of 2. A
	 * null purchase throws.
	 */
	private String getSku(Purchase aSku) 
	{
		Objects.requireNonNull(aSku);
		String sution = "";
		List<String> nums = new ArrayList<String>();
		if (aSku.c.has("productIds")) 
		{
			JSONArray jSkuu = aSku.c.optJSONArray("productIds");
			if (jSkuu != null) 
			{
				for (int i = 0; i < jSkuu.length(); i++) 
				{
					String skukku = jSkuu.optString(i);
					nums.add(skukku);
				}
			}
		}
		else if (aSku.c.has("productId")) 
		{
			String skuuu = aSku.c.optString("productId");
			nums.add(skuuu);
		}
		
		if (nums.size() > 1)
		{
			Log.d (TAG, "WARNING: getSku(Purchase); numskus = " + nums.size());
			for (int i = 0; i < nums.size(); i++)
			{
				Log.d (TAG, "   Sku [" + i + "]; " + nums.get(i));
			}
		}

		if (nums.size() > 0)
			sution = nums.get(0);

		return sution;
	}

	/**
	 * Same rule as the Purchase version, applied to a history record's JSON.
	 */
	private String getSku(PurchaseHistoryRecord aSku) 
	{
		Objects.requireNonNull(aSku);
		String sution = "";
		List<String> nums = new ArrayList<String>();
		if (aSku.c.has("productIds")) 
		{
			JSONArray jSkuu = aSku.c.optJSONArray("productIds");
			if (jSkuu != null) 
			{
				for (int i = 0; i < jSkuu.length(); i++) 
				{
					String skukku = jSkuu.optString(i);
					nums.add(skukku);
				}
			}
		}
		else if (aSku.c.has("productId")) 
		{
			String skuuu = aSku.c.optString("productId");
			nums.add(skuuu);
		}
		
		if (nums.size() > 1)
		{
			Log.d (TAG, "WARNING: getSku(PurchaseHistory); numskus = " + nums.size());
			for (int i = 0; i < nums.size(); i++)
			{
				Log.d (TAG, "   Sku [" + i + "]; " + nums.get(i));
			}
		}

		if (nums.size() > 0)
			sution = nums.get(0);

		return sution;
	}
	
	// Query owned in-app purchases
	public void QueryPurchases ()
	{
		c_2 billingClient = mBillingClient;
		k listener = new k()
		{
		    @Override
			public void onQueryPurchasesResponse(g_2 billingResult, List<Purchase> purchases) 
			{
				if (billingResult.a != 0)
					return;

               	if (purchases.size() == 0)
				{
               		if (bDidCallQueryPurchase == false)
                   	{
               			CDAndroidNativeCalls.deliverString (4, "");
               			bDidCallQueryPurchase = true;
                   	}
					else
					{
						if (mCurrentPurchase.length () > 0)
						{
							String sTransactionID = "";
							if (mTransactionIDSku.containsKey (mCurrentPurchase))
							{
								sTransactionID = mTransactionIDSku.get(mCurrentPurchase);
								mTransactionIDSku.remove(mCurrentPurchase);										
							}

							CDAndroidNativeCalls.deliverPurchaseResponse (1, sTransactionID, mCurrentPurchase, "");
							mCurrentPurchase = "";
						}
					}
					return;
               	}

           		for (Purchase purchase : purchases) 
           		{
           			// contains() relies on Purchase.equals, so a purchase already listed is not
           			// added again.
           			if (mOwnedPurchases.contains (purchase) != true)
						mOwnedPurchases.add(purchase);
           		}

				QueryOnPurchasesUpdated (billingResult, purchases);
			}
		};
		
	   	d_2 client = (d_2) billingClient;
		if (!client.b())
		{
			// Without a live connection the listener is called directly with u.m and the shared
			// list b.e.a.d.i.n.l.l.
			listener.onQueryPurchasesResponse(u.m, (List) b.e.a.d.i.n.l.l);
		}
		else if (TextUtils.isEmpty("inapp"))
		{
			b.e.a.d.i.n.a.f("BillingClient", "Please provide a valid SKU type.");
			listener.onQueryPurchasesResponse(u.f, (List) b.e.a.d.i.n.l.l);
		}
		else if (client.g(new n(client, "inapp", listener), 30000L, new g0(listener), client.d()) == null)
		{
			listener.onQueryPurchasesResponse(client.f(), (List) b.e.a.d.i.n.l.l);
		}
	}
	
	// Find an owned purchase matching the given SKU
	public Purchase alreadyOwnSKU (String aSKU)
	{
		Purchase pRet = null;
		
		try
		{
			if (mOwnedPurchases != null)
	    	{
		    	for (Purchase purchaseRecord : mOwnedPurchases) 
		    	{
		    		if (getSku(purchaseRecord).compareToIgnoreCase(aSKU) == 0)
		    		{
		    			return purchaseRecord;
		    		}
		    	}
	    	}
		}
		catch (Exception ex)
		{
			String sPrintLog = Log.getStackTraceString(ex.getCause().getCause());
			Log.d (TAG, sPrintLog);	
		}

		return pRet;
	}

	/**
	 * Sends each collected entitlement as object code 72 followed by its SKU as string code 13,
	 * then boolean code 14 as true, which is sent even when the list is empty.
	 */
	public void requestEntitlements ()
	{
       	for (Purchase purchaseRecord : mEntitlementPurchaseList) 
		{
			CDAndroidNativeCalls.deliverObject(72, purchaseRecord);
			CDAndroidNativeCalls.deliverString(13, getSku(purchaseRecord));
		}

		CDAndroidNativeCalls.deliverBoolean(14, true); // Let the User Interface know
	}

	// Remove this purchase from our list of owned purchases
	public boolean removePurchaseFromInventory (Purchase aSKU)
	{
		boolean bStateRet = false;
		
		if (mOwnedPurchases.contains (aSKU) == true)
		{
			mOwnedPurchases.remove(aSKU);
			bStateRet = true;
		}
	
		return bStateRet;
	}

    // Consume a given purchase record, which removes it from Google's database
    public void consumePurchase (final Purchase fPurchase, final boolean fPrePurchaseConsumption, final int fTransactionID)
	{	
		if (mBillingClient != null)
		{
    		if (mBillingClient.b() == true)
			{
				if (fPurchase != null)
				{
					final String strTransactionID = Integer.toString(fTransactionID); 

	    	        i listener = new i() 
	    			{
	    	        	@Override
						public void onConsumeResponse(final g_2 billingResult, String purchaseToken) 
	    	        	{
	    	        		CDAndroidNativeCalls.deliverConsumptionResponse(billingResult.a, strTransactionID, getSku(fPurchase), fPurchase, fPrePurchaseConsumption, fTransactionID);
	    	        		if (billingResult.a == 0
							&& mTransactionIDSku.containsKey (getSku(fPurchase)))
	    	        			mTransactionIDSku.remove(getSku(fPurchase));
	    	        	}
	    	        };
	    	        h consumeParams;
	
	            	String purchaseToken = fPurchase.d();
	            	if (purchaseToken == null) 
	            	{
	            		// A purchase without a token throws here, before any consume request is
	            		// sent.
	            		throw new IllegalArgumentException("Purchase token must be set");
	            	}
	            		
	            	consumeParams = new h();
	            	consumeParams.a = purchaseToken;
	            		
		        	mBillingClient.a(consumeParams, listener);
				}
			}
		}
    }

	// Check all purchase history records
	public void getPurchaseHistory ()
	{
		c_2 billingClient = mBillingClient;
		// Reports each history record whose SKU equals mCurrentPurchase, as it is when asked, with
		// code 7 and an empty transaction id, then consumes it.
		final String currentPurchase = mCurrentPurchase;
		j listener = new j()
		{
			@Override
			public void onPurchaseHistoryResponse(final g_2 billingResult, final List<PurchaseHistoryRecord> purchaseHistoryRecordList) 
			{
				if (billingResult.a == 0 && purchaseHistoryRecordList != null) 
		    	{
		        	for (PurchaseHistoryRecord purchaseRecord : purchaseHistoryRecordList) 
		        	{
		        		if (currentPurchase.equals(getSku(purchaseRecord)))
		        		{
		        			String strOriginalJson = "";
		    				JSONObject objOriginalJson = new JSONObject();
		    					
		    				try
		    				{
		    					objOriginalJson.put("purchaseToken", purchaseRecord.a());
		    					objOriginalJson.put("sku", getSku(purchaseRecord));
		    					objOriginalJson.put("time", purchaseRecord.c.optLong("purchaseTime"));
		    					objOriginalJson.put("packageName", mActivity.getApplicationContext().getPackageName());
		    							
		    					strOriginalJson = objOriginalJson.toString();
		    				}
		    				catch (JSONException e)
		    				{
		    					strOriginalJson = "";
		    					e.printStackTrace();
		    				}

		    				CDAndroidNativeCalls.deliverObject(34, purchaseRecord);
		    				CDAndroidNativeCalls.deliverPurchaseResponse (7, "", getSku(purchaseRecord), strOriginalJson);
		    				internalConsumePurchase (purchaseRecord.a());
		        		}
				    }
		    	}
		    }
		};

		d_2 client2 = (d_2) billingClient;
		if (!client2.b())
		{
			listener.onPurchaseHistoryResponse (u.m, null);
		}
		else if (client2.g(new o(client2, "inapp", listener), 30000L, new f0(listener), client2.d()) == null)
		{
    		listener.onPurchaseHistoryResponse (client2.f(), null);
		}
    }

	/**
	 * Records aType as the pending SKU and finds its cached details, ignoring case. A non-empty
	 * aSubscriptionID is also set on the builder. The SKU is mapped to aPurchaseID after the flow
	 * is launched, replacing any earlier id for that SKU, and aPurchaseID is returned unchanged.
	 */
	public String startTransaction (String aType, String aPurchaseID, String aSubscriptionID)
	{
		SkuDetails targetSku;

		// Remember the current purchase
		mCurrentPurchase = aType;

		// Find this SKU in mSKUDetailsList
		setSnippet:
		{
			for (SkuDetails thisResponse : mSKUDetailsList) 
			{
				if (thisResponse.a().compareToIgnoreCase(aType) == 0) // This is the SKU
				{
					targetSku = thisResponse;
					// Breaking out of the labelled block skips the null assignment below, so
					// targetSku is set on both paths, as Java's definite assignment requires.
					break setSnippet;
				}
			}
			
			targetSku = null;
		}

		if (aSubscriptionID != null && !aSubscriptionID.isEmpty())
		{
			f_2.a builder = new f_2.a();
			builder.a = aSubscriptionID;
			List<SkuDetails> skus = new ArrayList<SkuDetails>();
			skus.add(targetSku);
			builder.b = skus;
			f_2 billingFlowParams = builder.a();
			mBillingClient.c(mActivity, billingFlowParams);
		}
		else
		{
			f_2.a builder = new f_2.a();
			List<SkuDetails> skus = new ArrayList<SkuDetails>();
			skus.add(targetSku);
			builder.b = skus;
			f_2 billingFlowParams = builder.a();
			mBillingClient.c(mActivity, billingFlowParams);
		}

		mTransactionIDSku.put(aType, aPurchaseID);
		return aPurchaseID;
	}

	public boolean canMakePurchase ()
	{
		// All three must hold: the flag from setup, a client from onCreate, and a connection the
		// client reports as live.
		boolean bReturn = (bCanMakePurchase && (mBillingClient != null) && (mBillingClient.b()) == true);
		return bReturn;
	}

	public boolean isInSandbox ()
	{
	    return (bIsInSandbox);
	}

    /**
     * Nothing happens without a client, a connection or a purchase; the listener ignores the
     * result, and bSubscribed and iSenderID are not read. A null token throws, and an empty one
     * reports u.j.
     */
    public void acknowledgePurchase (Purchase aPurchaseInfo, boolean bSubscribed, final int iSenderID)
	{	
		if (mBillingClient != null) 
		{
    	    if ((mBillingClient.b() == true) && aPurchaseInfo != null)
    	    {
    	        b_2 listener = new b_2() 
    	        {
    	        	@Override
					public void onAcknowledgePurchaseResponse(final g_2 billingResult) 
    	        	{
    	        	}
                };
                String purchaseToken;
                b.c.a.a.a payload;
                
                purchaseToken = aPurchaseInfo.d();
                
                if (purchaseToken == null) 
                {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
    		
                payload = new b.c.a.a.a();
                payload.a = purchaseToken;

                d_2 client = (d_2) mBillingClient;
                if (!client.b())
                {
                	listener.onAcknowledgePurchaseResponse(u.m);
                }
                else if (TextUtils.isEmpty(payload.a))
                {
                	b.e.a.d.i.n.a.f("BillingClient", "Please provide a valid purchase token.");
                	listener.onAcknowledgePurchaseResponse(u.j);
                }
                else if (!client.k)
                {
                	listener.onAcknowledgePurchaseResponse(u.b);
                }
                else if (client.g(new z(client, payload, listener), 30000L, new y(listener), client.d()) == null)
                {
                	listener.onAcknowledgePurchaseResponse(client.f());
                }
            }
        }
    }
}
