/*
 * Hosts the native game as a NativeActivity and gives native and script code static entry points,
 * all of which reach the single live instance through mActivity. onCreate publishes that instance,
 * builds mHandler on the main thread and binds the Play Store billing service into mService.
 * Purchases go from BuyProduct to the system purchase screen, back through onActivityResult, and
 * on to the native BoughtProductQueueAdd. RestoreProducts and RequestProduct fill the same native
 * queues from the service. Results for Lua are passed through integer callback handles, and
 * lifecycle events are forwarded to TrackingReceiver and an SDK singleton before the framework
 * sees them.
 */
package com.ralnevan.ww.a1967.Engines_of_War_Android;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.WindowManager;

import com.android.vending.billing.IInAppBillingService;
import com.facebook.Session;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.ralnevan.android.ads.TrackingReceiver;
import com.ralnevan.global.android.Ralnevan;
import com.team6.LuaBridge;

import java.util.ArrayList;

import org.json.JSONObject;

public class MyNativeActivity extends android.app.NativeActivity		
{
	/**
	 * Set in onCreate; every static method below dereferences it without a check, so none of them
	 * may run before the activity has been created.
	 */
	public static MyNativeActivity			mActivity;
	public FacebookManager					mFacebookManager;
	/**
	 * Built in onCreate, which runs on the main thread, so the Handler is tied to that thread's
	 * Looper. Posting to it is how the static entry points move dialogs, billing calls and
	 * finish() onto the UI thread, whatever thread called them.
	 */
	public Handler							mHandler;
	
	/**
	 * Null until onServiceConnected runs after the asynchronous bind in onCreate, and null again
	 * after a disconnect; the billing methods use it without a null check.
	 */
	public IInAppBillingService mService;
	
	/**
	 * Turns the raw binder from the bind in onCreate into the billing interface; the connection is
	 * released in onDestroy.
	 */
	ServiceConnection mServiceConn = new ServiceConnection() {
	   @Override
	   public void onServiceDisconnected(ComponentName name) {
	       mService = null;
	   }

	   @Override
	   public void onServiceConnected(ComponentName name, 
	      IBinder service) {
	       mService = IInAppBillingService.Stub.asInterface(service);  
	   }
	};
	
	public MyNativeActivity()
	{
		System.out.println("@@@ MyNativeActivity::MyNativeActivity");
		// Loads the native library in the constructor, so the native methods declared below are
		// linked before super.onCreate starts the native side.
		System.loadLibrary("MChase"); 
	}
	
	@Override 
	public void onCreate(Bundle savedInstanceState)
	{
		// Published first so that static calls arriving during the rest of startup already find
		// the instance.
		mActivity		= this;
		System.out.println("@@@ MyNativeActivity::onCreate");
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		mHandler = new Handler();
		
		// Setting the package limits this implicit intent to the Play Store app. The bind
		// completes later, so mService is still null when onCreate returns.
		Intent serviceIntent = 
		new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
				
	    mFacebookManager = new FacebookManager();
	    
	    TrackingReceiver.onCreate(this);

	    try {
	        // The PendingIntent reopens this activity from the downloader's notification. A
	        // NameNotFoundException is only printed, and startup continues without the download
	        // check.
	        DownloaderClientMarshaller.startDownloadServiceIfRequired(this,
	                PendingIntent.getActivity(this, 0, getIntent(), PendingIntent.FLAG_IMMUTABLE), T6DownloaderService.class);
	    } catch (PackageManager.NameNotFoundException e) {
	        e.printStackTrace();
	    }
	}
	
	/**
	 * Posted so that finish() runs on the main thread; System.exit(0) then ends the whole process,
	 * native code included.
	 */
	public static void	Exit()
	{
		System.out.println("@@@ MyNativeActivity::Finish");
		mActivity.mHandler.post(new Runnable(){
		    @Override
		    public void run(){
		    	System.out.println("@@@ MyNativeActivity::Finish2");
				mActivity.finish();
				System.out.println("@@@ MyNativeActivity::Finish3");
				System.exit(0);
				System.out.println("@@@ MyNativeActivity::Finish4");
		    }
		 });
	}
		
	@Override
    protected void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	 }
	
	/**
	 * Normalises the response-code extra to an int. Examples: a missing extra gives OK (0),
	 * Integer 7 gives 7, Long 0L gives 0, and any other type is logged and treated as
	 * USER_CANCELED (1).
	 */
	int getResponseCodeFromIntent(Intent i) {
		Object responseCode = i.getExtras().get(RESPONSE_CODE);
		if (responseCode == null) {
	        System.out.println("Intent with no response code, assuming OK (known issue)");
	        return BILLING_RESPONSE_RESULT_OK;
		}
		if (responseCode instanceof Integer) {
			return ((Integer)responseCode).intValue();
		} else if (responseCode instanceof Long) {
			return (int)((Long)responseCode).longValue();
		} else {
			System.out.println("Unexpected type for intent response code.");
			System.out.println(responseCode.getClass().getName());
	        return BILLING_RESPONSE_RESULT_USER_CANCELED;
		}
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// The SDK singleton gets the first chance at every result; only results it declines reach
		// super and the active Facebook session.
		if(!Ralnevan.getInstance().handleActivityResult(requestCode,resultCode, data))
		{
			super.onActivityResult(requestCode, resultCode, data);
			Session session = Session.getActiveSession();
			session.onActivityResult(this, requestCode, resultCode, data);
		}
     		// This check sits outside the branch above, so a purchase result is processed even
     		// when the singleton has also claimed it.
     		if (requestCode == RC_BUY)
     		{
     			int ResponseCode  = getResponseCodeFromIntent(data);
     			String PurchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
     			
     			System.out.println("@@@ onPurchaseStateChange canceled: " + PurchaseData);
     			String Signature = data.getStringExtra(RESPONSE_INAPP_SIGNATURE);
     			System.out.println("@@@ onPurchaseStateChange canceled: " + Signature);
     			// On OK, the purchase JSON supplies productId and purchaseToken, which go to the
     			// native queue together with the signature. If parsing fails, the error is printed
     			// and nothing is queued. Any other code, a user cancel included, reaches native
     			// code as the PaymentCancelled command.
     			if (ResponseCode  == BILLING_RESPONSE_RESULT_OK)
     			{
     				System.out.println("@@@ onPurchaseStateChange aa");
     				try
     				{
     					System.out.println("@@@ onPurchaseStateChange a");
     					JSONObject jo = new JSONObject(PurchaseData);
     					System.out.println("@@@ onPurchaseStateChange b");
     					String sku = jo.getString("productId");
     					System.out.println("@@@ onPurchaseStateChange c");
     					String Token = jo.getString("purchaseToken");
     					
     					System.out.println("@@@ onPurchaseStateChange d");
     					BoughtProductQueueAdd(sku, Signature, Token);
     					System.out.println("@@@ onPurchaseStateChange e");

     				}
     				catch(Exception e)
     				{
     					e.printStackTrace();
     				}
     			}
     			else
     			{
     				System.out.println("@@@ onPurchaseStateChange ac");
     			    OSCommand("OSCommand", "PaymentCancelled");
     			}
     		}
     }
	
	/**
	 * Asks the service for owned in-app items on the main thread and queues each one through
	 * BoughtProductQueueAdd, so native code handles restored items exactly like new purchases.
	 */
	public static void	RestoreProducts()
	{
		System.out.println("@@@ MyNativeActivity::restoring products");
		mActivity.mHandler.post(new Runnable(){
		    @Override
		    public void run(){
		    	 try
		    	 {
			    	 Bundle ownedItems = mActivity.mService.getPurchases(3, 
			    	            mActivity.getPackageName(), ITEM_TYPE_INAPP, null);
			    	 
			    	 int response = ownedItems.getInt(RESPONSE_CODE);
			    	 if (response == BILLING_RESPONSE_RESULT_OK) 
			    	 {
			    		System.out.println("@@@ MyNativeActivity::restoring products2");
			    	    ArrayList<String> ownedSkus =
			    	       ownedItems.getStringArrayList(RESPONSE_INAPP_ITEM_LIST);
			    	    ArrayList<String> purchaseDataList =
			    	       ownedItems.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST);
			    	    ArrayList<String> SignatureList =
				    	       ownedItems.getStringArrayList(RESPONSE_INAPP_SIGNATURE_LIST);
			    	    ArrayList<String> PurchaseTokenList=
				    	       ownedItems.getStringArrayList(RESPONSE_INAPP_TOKEN_LIST);
			    	    String continuationToken = 
			    	       ownedItems.getString(RESPONSE_INAPP_CONTINUATION_TOKEN);
			    	    
			    	    // Purchase data and signatures are paired by the same index i. An
			    	    // exception on any entry leaves the loop, so later entries are not queued,
			    	    // and only a log line records it.
			    	    for (int i = 0; i < purchaseDataList.size(); ++i) 
			    	    {
			    	    	System.out.println("@@@ MyNativeActivity::restoring products" + i);
			    	       String PurchaseData = purchaseDataList.get(i);
			    	       JSONObject jo = new JSONObject(PurchaseData);
	     					String sku = jo.getString("productId");
	     					String Token = jo.getString("purchaseToken");
	     					
			    	       System.out.println("@@@ MyNativeActivity::restoring products" + PurchaseData);
			    	       System.out.println("@@@ MyNativeActivity::restoring products" + sku);
			    	       String Signature = SignatureList.get(i);
			    	       System.out.println("@@@ MyNativeActivity::restoring products" + Signature);
			    	       System.out.println("@@@ MyNativeActivity::restoring products" + Token);
			    	       BoughtProductQueueAdd(sku, Signature, Token);
			    	    }

			    	 }
		    	 }
		    	 catch(Exception e)
		    	 {
		    		 System.out.println("@@@ MyNativeActivity::exception restore products");
		    	 }

		    	 
		    }
		 });
	}
	
	@Override
	protected void onStart()
	{
		System.out.println("@@@ MyNativeActivity::onStart");
		 // Each lifecycle hook notifies TrackingReceiver, and where present the SDK singleton,
		 // before calling super.
		 TrackingReceiver.onStart(this);
		 super.onStart();
	}
	@Override
	protected void onRestart()
	{
		System.out.println("@@@ MyNativeActivity::onStart");
		 TrackingReceiver.onRestart(this);
		 super.onRestart();
	}
	@Override
	protected void onStop()
	{
		Ralnevan.getInstance().onStop();
		System.out.println("@@@ MyNativeActivity::onStop");
		 TrackingReceiver.onStop(this);
		 super.onStop();
	}
	@Override
	public void	onResume()
	{
		Ralnevan.getInstance().onResume();
		 TrackingReceiver.onResume(this);
		 super.onResume();
	}
		  @Override
	public void	onPause()
	{
		Ralnevan.getInstance().onPause();
		 TrackingReceiver.onPause(this);
		 super.onPause();
	}
	@Override
	protected void onDestroy()
	{
		 // The script side is told to exit before teardown, and the billing connection is released
		 // only after super.onDestroy has returned.
		 LuaBridge.CallStringFunction("exit");
		 System.out.println("@@@ MyNativeActivity::onDestroy");
		 TrackingReceiver.onDestroy(this);
		 super.onDestroy();
		  if (mServiceConn != null) 
		  {
		    unbindService(mServiceConn);
		  }
	}
	
	/**
	 * Success is a script callback handle: CallFunction1 passes the result to that callback, and
	 * then "UnRef" is called with the same handle as text. The value is the locale's three-letter
	 * country code; a United States locale, for example, gives "USA".
	 */
	public static void	GetUserCountry(int Success)
	{
		String cc = mActivity.getResources().getConfiguration().locale.getISO3Country();
		System.out.println("@@@ MyNativeActivity::GetUserCountry COUNTRY: "+cc);
		LuaBridge.CallFunction1(Success,cc);
		LuaBridge.CallStringFunction1("UnRef",Integer.toString(Success));
	}
	
	/**
	 * Same handle pattern as GetUserCountry, here delivering the Android release string from
	 * Build.VERSION.RELEASE.
	 */
	public static void	GetOSVersion(int Success)
	{
		String version = Build.VERSION.RELEASE;
		System.out.println("@@@ MyNativeActivity::GetOSVersion VERSION: "+version);
		LuaBridge.CallFunction1(Success,version);
		LuaBridge.CallStringFunction1("UnRef",Integer.toString(Success));
	}
	
	/**
	 * Same handle pattern. It delivers this package's versionName, or "0.01" if the package lookup
	 * throws NameNotFoundException.
	 */
	public static void	GetAppVersion(int Success)
	{
		String packagename;
		PackageInfo pInfo;
		packagename = mActivity.getApplicationContext().getPackageName();
		String version;
		
		try
		{
		    pInfo = MyNativeActivity.mActivity.getApplicationContext().getPackageManager().getPackageInfo(packagename, 0);
			 version = pInfo.versionName;
			System.out.println("@@@ MyNativeActivity::GetAppVersion VERSION: "+version);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			version = "0.01";
		}
		LuaBridge.CallFunction1(Success, version);
		LuaBridge.CallStringFunction1("UnRef",Integer.toString(Success));
	}
	
	/**
	 * Posted because dialogs must be created on the UI thread. The single neutral button only
	 * dismisses the dialog, and nothing is reported back to the caller.
	 */
	public static void	DisplayMessageBox(final String Title,final String Description,final String Button)
	{
		mActivity.mHandler.post(new Runnable(){
		    @Override
		    public void run(){
			AlertDialog ad = new AlertDialog.Builder(mActivity).create();  
			ad.setTitle(Title);  
			ad.setMessage(Description);  
			ad.setButton(DialogInterface.BUTTON_NEUTRAL, Button, new DialogInterface.OnClickListener() {  
			public void onClick(DialogInterface dialog, int id) {  
			dialog.cancel();  
			}  
			});  
			ad.show(); 
			
		    }
		});
	}
	
	/**
	 * The three native methods are implemented in the library loaded by the constructor.
	 */
	public static native void		OSCommand(String command,String argument);
	
	public static native void		StoreProductQueueAdd(String identifier, String title, String description, String price, boolean isAvailable);
	
	/**
	 * Runs on the caller's thread rather than being posted. It copies the ids into a fresh list
	 * for the query Bundle, and each detail the service returns becomes a native store entry
	 * marked available; ids the service omits are never queued. Any exception, including a null
	 * mService, stops the request after a log line, and entries already queued stay queued.
	 */
	public static void	RequestProduct(ArrayList<String> Identifiers)
	{
		 System.out.println("@@@ MyNativeActivity::Started RequestProduct");
		 MyNativeActivity activity = MyNativeActivity.mActivity;
		 try
		 {
			 ArrayList<String> skuList = new ArrayList<String> ();
			 for (int i  = 0; i < Identifiers.size(); i++)
			 {
					String id= Identifiers.get(i);
					skuList.add(id);
			 }
			 Bundle querySkus = new Bundle();
			 querySkus.putStringArrayList(GET_SKU_DETAILS_ITEM_LIST, skuList);
			 
			 Bundle skuDetails = activity.mService.getSkuDetails(3, activity.getPackageName(), ITEM_TYPE_INAPP, querySkus);
			 
			 int response = skuDetails.getInt(RESPONSE_CODE);
			 if (response == BILLING_RESPONSE_RESULT_OK) 
			 {
			    ArrayList<String> responseList
			       = skuDetails.getStringArrayList(RESPONSE_GET_SKU_DETAILS_LIST);
			    for (String thisResponse : responseList) 
			    {
			       JSONObject object = new JSONObject(thisResponse);
			        String Identifier = object.getString("productId");
			        String Price = object.getString("price");
			        String Title = object.getString("title");
			        String Description = object.getString("description");
			    	System.out.println("@@@ MyNativeActivity:: Identifier: " +Identifier+ " Price: " + Price + " Title: " + Title + " Description: " + Description);
			    	StoreProductQueueAdd(Identifier, Title, Description, Price , true);
			    }
			 }
		 }
		 catch (Exception e)
		 {
			 System.out.println("@@@ MyNativeActivity::exception RequestProduct");

		 }
	}
	
	/**
	 * Posted to the main thread. ID is sent both as the SKU and as the developer payload. On OK,
	 * the purchase screen starts under RC_BUY, and its outcome arrives in onActivityResult. A
	 * non-OK code or an exception leaves no trace.
	 */
	public static void BuyProduct(final String ID)
	{
		mActivity.mHandler.post(new Runnable(){
		    @Override
		    public void run(){
				 try 
				 {
					 	Bundle buyIntentBundle = mActivity.mService.getBuyIntent(3, mActivity.getPackageName(), ID,
					              ITEM_TYPE_INAPP, ID);
					          PendingIntent pendingIntent = buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT);
					          if(buyIntentBundle.getInt(RESPONSE_CODE) == BILLING_RESPONSE_RESULT_OK)
					          {
					        	  mActivity.startIntentSenderForResult(pendingIntent.getIntentSender(), 
					        	  RC_BUY,
					        	  new Intent(), 0, 0, 0);

					          }

				 }
				 catch(Exception e)
				 {
				 }
		    }
		});
	}
	
	public static native void BoughtProductQueueAdd(String sku, String signature, String token);
	
	/**
	 * Called synchronously on the caller's thread. It returns false only when the service answers
	 * with a code other than BILLING_RESPONSE_RESULT_OK.
	 */
	public static boolean	ConsumeProduct(String Token)
	{
		System.out.println("@@@ MyNativeActivity::ConsumeProduct " + Token);
		boolean ret = true;
		try 
		{
			int ConsumeResponse;
			ConsumeResponse = mActivity.mService.consumePurchase(3, mActivity.getPackageName(), Token);
			        
			if (ConsumeResponse != BILLING_RESPONSE_RESULT_OK)
			{
				ret = false;
			}
		}
		catch(RemoteException e)
		{
		}
		return ret;
	}
	
	/**
	 * Builds the expansion-file path from PackageVersion.xAPKS. Example: IsMain true, file version
	 * 19 and package p give "/Android/obb/p/main.19.p.obb". The result has no storage root in
	 * front of it.
	 */
	public static String GetObbPath(boolean IsMain)
	{
		String PackageName 		= mActivity.getPackageName();
		String Root				= "/Android/obb/" + mActivity.getPackageName();
		PackageVersion Version;
		String FileName;
		if (IsMain)
		{
			Version 	= PackageVersion.xAPKS[0];
			FileName 	= "main.";
		}
		else
		{
			Version 	= PackageVersion.xAPKS[1];
			FileName = "patch.";
		}
		FileName = FileName + Version.mFileVersion+ "." + PackageName+ ".obb";

		return Root + "/" + FileName;
	}
	
	public static void	OpenWebsite(String URL)
	{
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
		// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
		// context rather than from an Activity.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mActivity.getApplicationContext().startActivity(i);
	}
	
	
	//---------------------------------
	// Facebook
	//---------------------------------
	public FacebookManager				GetFacebookManager()
	{
		System.out.println("@@@ MyNativeActivity.GetFacebookManager");
		return mFacebookManager;
	}
	/**
	 * These wrappers call FacebookManager directly on whatever thread invokes them, while the
	 * dialog and achievement wrappers below post to mHandler first.
	 */
	public static void Facebook_CreateSession()
	{
		mActivity.mFacebookManager.CreateSession();
	}
	public static void Facebook_Login()
	{
		mActivity.mFacebookManager.Login();
	}
	public static void Facebook_Logout()
	{
		mActivity.mFacebookManager.Logout();
	}
	public static void Facebook_FeedDialog(final String Link,final String Picture, final String Name, final String Caption, final String Description)
	{
		mActivity.mHandler.post(new Runnable(){
		    @Override
		    public void run(){
		    	 mActivity.mFacebookManager.FeedDialog(Link, Picture, Name, Caption, Description);
		    }
		 });
	   
	}
	public static void Facebook_ApprequestDialog(final String Title,final String Message)
	{
		mActivity.mHandler.post(new Runnable(){
		    @Override
		    public void run(){
		    	 mActivity.mFacebookManager.ApprequestDialog(Title, Message);
		    }
		 });
	
	}
	public static void Facebook_PostAchievement(final String AchievementURL)
	{
		 mActivity.mHandler.post(new Runnable(){
			    @Override
			    public void run(){
			    	mActivity.mFacebookManager.PostAchievement(AchievementURL);  
			    }
			 });
	
	}
	public static String Facebook_GetHashkey(String PackageName)
	{
		return mActivity.mFacebookManager.GetHashkey(PackageName);
	}
	public static void Facebook_GetUserinfo()
	{
		mActivity.mFacebookManager.GetUserinfo();
	}
	public static void Facebook_GetUserLikes()
	{
		mActivity.mFacebookManager.GetUserLikes();
	}
	public static void Facebook_GetUserFriends()
	{
		mActivity.mFacebookManager.GetUserFriends();
	}
	public static void Facebook_GetImage(String URL, String ID)
	{
		mActivity.mFacebookManager.GetImage(URL,ID);
	}
	public static void Facebook_PostScore()
	{
    	mActivity.mFacebookManager.PostScore(); 
	}
	
    /** The request has been successfully fulfilled. */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    /** The user has canceled. */
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED= 1;
    /** The billing API version is not supported for the type requested. */
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    /** Requested product is not available for purchase. */
    public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
    /** Error resulting from incorrect usage of the API. */
    public static final int BILLING_RESPONSE_RESULT_DEVELOPER_ERROR = 5;
    /** A fatal error during the API action. */
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
    /** Failure to purchase since item is already owned. */
    public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
    /** Failure to consume since item is not owned. */
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
    
    /**
     * Request code passed to startIntentSenderForResult in BuyProduct and matched in
     * onActivityResult; it must stay distinct from the codes the SDK singleton and the Facebook
     * session handle.
     */
    public static final int RC_BUY = 10001;
    /**
     * Keys used in the Bundles and Intents that the billing service returns; the code constants
     * above are compared against the value stored under RESPONSE_CODE.
     */
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
    public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    public static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
    public static final String RESPONSE_INAPP_TOKEN_LIST = "INAPP_DATA_PURCHASETOKEN_LIST";
    public static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    public static final String RESPONSE_INAPP_ITEM_LIST = "INAPP_PURCHASE_ITEM_LIST";
    public static final String RESPONSE_INAPP_PURCHASETOKEN = "INAPP_DATA_PURCHASETOKEN";
    public static final String RESPONSE_INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";
    public static final String GET_SKU_DETAILS_ITEM_LIST = "ITEM_ID_LIST";
    public static final String GET_SKU_DETAILS_ITEM_TYPE_LIST = "ITEM_TYPE_LIST";
    public static final String RESPONSE_GET_SKU_DETAILS_LIST = "DETAILS_LIST";
    /**
     * Every query and purchase in this class passes this in-app item type.
     */
    public static final String ITEM_TYPE_INAPP = "inapp";
    public static final String ITEM_TYPE_SUBS = "subs";

}
